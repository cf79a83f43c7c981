package com.sample.android.classytaxijava;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Constants {

    /**
     * The subscription product ids that give premium, the same ids the subscription buttons buy
     * and the settings screen labels.
     */
    public static final List<String> PREMIUM_SKU_LIST = Collections.unmodifiableList(Arrays.asList(
            "1_month_subscription",
            "3_months_subscription",
            "1year_subscription",
            "weekly_subscription"));

    private Constants() {
    }
}
