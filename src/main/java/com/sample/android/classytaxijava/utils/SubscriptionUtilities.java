package com.sample.android.classytaxijava.utils;

import android.content.res.Resources;

import com.ixvarex.snap.bingo.R;
import com.sample.android.classytaxijava.billing.BillingUtilities;
import com.sample.android.classytaxijava.data.SubscriptionStatus;

public final class SubscriptionUtilities {

    private SubscriptionUtilities() {
    }

    /**
     * The label of a premium plan the user has a subscription for, telling its state. A
     * subscription in none of the known states gets the plain premium label.
     */
    public static String premiumTextForSubscription(Resources res, SubscriptionStatus subscription) {
        if (BillingUtilities.isTransferRequired(subscription)) {
            return res.getString(R.string.subscription_status_transfer);
        }
        if (BillingUtilities.isAccountHold(subscription)) {
            return res.getString(R.string.subscription_status_account_hold);
        }
        if (BillingUtilities.isGracePeriod(subscription)) {
            return res.getString(R.string.subscription_status_grace_period);
        }
        if (BillingUtilities.isSubscriptionRestore(subscription)) {
            return res.getString(R.string.subscription_status_restore);
        }
        if (BillingUtilities.isPremiumContent(subscription)) {
            return res.getString(R.string.subscription_status_current);
        }
        return res.getString(R.string.premium_button_text);
    }
}
