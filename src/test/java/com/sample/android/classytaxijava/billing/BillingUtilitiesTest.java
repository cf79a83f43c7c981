/*
 * Checks how BillingUtilities reads a SubscriptionStatus. premium() builds an active, renewing
 * yearly subscription, and each case changes one or two fields of a fresh copy. Each case then
 * compares states(), a six-letter code with one letter per predicate, so one assertion shows every
 * state at once. The other tests cover picking a subscription by sku from a list and deciding when
 * a passed end time calls for a refresh.
 */
package com.sample.android.classytaxijava.billing;

import com.sample.android.classytaxijava.data.SubscriptionStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules that turn a subscription from the server into a state: the banners, plan labels and
 * the premium check all read them.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingUtilitiesTest {

    /**
     * Returns a new object on each call, so a case that changes its copy cannot affect another
     * case.
     */
    static SubscriptionStatus premium() {
        SubscriptionStatus status = new SubscriptionStatus();
        status.sku = "1year_subscription";
        status.isEntitlementActive = true;
        status.willRenew = true;
        return status;
    }

    /** The states in the order restore, grace period, account hold, transfer, basic, premium. */
    static String states(SubscriptionStatus status) {
        // The leading empty string makes the whole chain string concatenation; without it the
        // first two chars would be added as numbers.
        return "" + (BillingUtilities.isSubscriptionRestore(status) ? 'R' : '-')
                + (BillingUtilities.isGracePeriod(status) ? 'G' : '-')
                + (BillingUtilities.isAccountHold(status) ? 'H' : '-')
                + (BillingUtilities.isTransferRequired(status) ? 'T' : '-')
                + (BillingUtilities.isBasicContent(status) ? 'B' : '-')
                + (BillingUtilities.isPremiumContent(status) ? 'P' : '-');
    }

    @Test
    public void eachStatusFallsInItsOwnState() {
        // A null status is in no state, not even basic.
        assertEquals("------", states(null));
        assertEquals("----BP", states(premium()));

        SubscriptionStatus otherProduct = premium();
        otherProduct.sku = "temp1";
        // Another sku keeps basic content but loses premium.
        assertEquals("----B-", states(otherProduct));

        SubscriptionStatus cancelled = premium();
        cancelled.willRenew = false;
        // An active subscription that will not renew counts as restore and keeps both content
        // levels.
        assertEquals("R---BP", states(cancelled));

        SubscriptionStatus grace = premium();
        grace.willRenew = false;
        grace.isGracePeriod = true;
        // For the same non-renewing subscription, the grace-period flag takes the place of
        // restore.
        assertEquals("-G--BP", states(grace));

        SubscriptionStatus hold = premium();
        hold.isEntitlementActive = false;
        hold.isAccountHold = true;
        // On account hold with the entitlement off, no content is open.
        assertEquals("--H---", states(hold));

        SubscriptionStatus expired = premium();
        expired.isEntitlementActive = false;
        assertEquals("------", states(expired));

        // Registered to another user: nothing for this one, a transfer only when Play on this
        // device knows the purchase.
        SubscriptionStatus owned = premium();
        owned.willRenew = false;
        owned.subAlreadyOwned = true;
        assertEquals("------", states(owned));
        owned.isLocalPurchase = true;
        // isLocalPurchase alone turns the owned case into a transfer, still with no content.
        assertEquals("---T--", states(owned));
        owned.isEntitlementActive = false;
        owned.isAccountHold = true;
        // The hold flags do not show while a transfer is required.
        assertEquals("---T--", states(owned));
    }

    @Test
    public void subscriptionForSkuIsTheFirstOfThatProduct() {
        SubscriptionStatus month = premium();
        month.sku = "1_month_subscription";
        SubscriptionStatus year = premium();
        SubscriptionStatus secondYear = premium();

        // The null entry is skipped, and of two yearly entries the first is returned; assertSame
        // checks identity, not equality.
        assertSame(year, BillingUtilities.getSubscriptionForSku(Arrays.asList(null, month, year, secondYear), "1year_subscription"));
        assertSame(month, BillingUtilities.getSubscriptionForSku(Arrays.asList(month, year), "1_month_subscription"));
        assertNull(BillingUtilities.getSubscriptionForSku(Arrays.asList(month, year), "weekly_subscription"));
        // A null list gives null.
        assertNull(BillingUtilities.getSubscriptionForSku(null, "1year_subscription"));
    }

    @Test
    public void onlyAnActiveSubscriptionPastItsEndNeedsARefresh() {
        SubscriptionStatus status = premium();
        // The baseline never sets activeUntilMillisec, and it must not count as expired.
        assertFalse(BillingUtilities.shouldRefreshDue2Expiry(status));
        status.activeUntilMillisec = System.currentTimeMillis() + 3600000L;
        assertFalse(BillingUtilities.shouldRefreshDue2Expiry(status));
        // An end one hour (3600000 ms) in the past on an active entitlement asks for a refresh;
        // the same hour ahead does not.
        status.activeUntilMillisec = System.currentTimeMillis() - 3600000L;
        assertTrue(BillingUtilities.shouldRefreshDue2Expiry(status));
        status.isEntitlementActive = false;
        // An inactive entitlement needs no refresh, whatever its end time.
        assertFalse(BillingUtilities.shouldRefreshDue2Expiry(status));
        assertFalse(BillingUtilities.shouldRefreshDue2Expiry(null));
    }
}
