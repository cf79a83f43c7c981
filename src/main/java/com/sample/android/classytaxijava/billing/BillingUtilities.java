package com.sample.android.classytaxijava.billing;

import android.text.TextUtils;

import com.sample.android.classytaxijava.Constants;
import com.sample.android.classytaxijava.data.SubscriptionStatus;

import java.util.List;

/**
 * The states a subscription from the server can be in. Every check takes null, meaning "no such
 * subscription", and answers false for it. A subscription that is registered to another user
 * (subAlreadyOwned) gives this user nothing and only ever needs a transfer.
 */
public final class BillingUtilities {

    private BillingUtilities() {
    }

    /**
     * The first subscription in the list with the given product id, or null when there is none or
     * the list is null.
     */
    public static SubscriptionStatus getSubscriptionForSku(List<SubscriptionStatus> subscriptions, String sku) {
        if (subscriptions == null) {
            return null;
        }
        for (SubscriptionStatus subscription : subscriptions) {
            if (subscription != null && TextUtils.equals(subscription.sku, sku)) {
                return subscription;
            }
        }
        return null;
    }

    /**
     * Active content of any of the app's subscriptions. A premium plan includes the basic content,
     * so this is also true for premium subscriptions.
     */
    public static boolean isBasicContent(SubscriptionStatus subscription) {
        return subscription != null &&
                subscription.isEntitlementActive &&
                !subscription.subAlreadyOwned;
    }

    /**
     * Active content of one of the premium products in Constants.PREMIUM_SKU_LIST.
     */
    public static boolean isPremiumContent(SubscriptionStatus subscription) {
        return subscription != null &&
                subscription.isEntitlementActive &&
                !subscription.subAlreadyOwned &&
                Constants.PREMIUM_SKU_LIST.contains(subscription.sku);
    }

    /**
     * Still active but cancelled: the content ends at activeUntilMillisec unless the user
     * subscribes again.
     */
    public static boolean isSubscriptionRestore(SubscriptionStatus subscription) {
        return subscription != null &&
                subscription.isEntitlementActive &&
                !subscription.willRenew &&
                !subscription.isGracePeriod &&
                !subscription.subAlreadyOwned;
    }

    /**
     * Still active while Google Play retries a failed payment.
     */
    public static boolean isGracePeriod(SubscriptionStatus subscription) {
        return subscription != null &&
                subscription.isEntitlementActive &&
                subscription.isGracePeriod &&
                !subscription.subAlreadyOwned;
    }

    /**
     * Suspended after a failed payment: no content until the payment method is fixed.
     */
    public static boolean isAccountHold(SubscriptionStatus subscription) {
        return subscription != null &&
                !subscription.isEntitlementActive &&
                subscription.isAccountHold &&
                !subscription.subAlreadyOwned;
    }

    /**
     * Bought with the Google account on this device but registered to another user of the app, so
     * it can be moved to the signed-in user.
     */
    public static boolean isTransferRequired(SubscriptionStatus subscription) {
        return subscription != null &&
                subscription.subAlreadyOwned &&
                subscription.isLocalPurchase;
    }

    /**
     * The subscription counts as active although its paid period is over, so the stored status is
     * likely out of date and worth asking the server again.
     */
    public static boolean shouldRefreshDue2Expiry(SubscriptionStatus subscription) {
        return subscription != null &&
                subscription.isEntitlementActive &&
                subscription.activeUntilMillisec != null &&
                subscription.activeUntilMillisec < System.currentTimeMillis();
    }
}
