package com.sample.android.classytaxijava.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One subscription of the signed-in user as the subscription server reports it, kept in the Room
 * table `subscriptions`. SubscriptionStatusDao_Impl reads and writes these fields directly, so
 * their names are the column names.
 */
@Entity(tableName = "subscriptions")
public class SubscriptionStatus {

    /**
     * 0 lets the insert pick the next free key.
     */
    @PrimaryKey(autoGenerate = true)
    public int primaryKey;

    /**
     * The server's answer for this subscription, as it came.
     */
    public String subscriptionStatusJson;

    /**
     * The purchase is already registered to another user of the app.
     */
    public boolean subAlreadyOwned;

    /**
     * The purchase is also known to Google Play on this device.
     */
    public boolean isLocalPurchase;

    public String sku;

    public String purchaseToken;

    /**
     * The user may use the content of this subscription now.
     */
    public boolean isEntitlementActive;

    public boolean willRenew;

    /**
     * End of the paid period in milliseconds since the epoch; null when the server sent none.
     */
    public Long activeUntilMillisec;

    public boolean isFreeTrial;

    public boolean isGracePeriod;

    public boolean isAccountHold;

    @NonNull
    @Override
    public String toString() {
        return "SubscriptionStatus{" +
                "primaryKey=" + primaryKey +
                ", subscriptionStatusJson='" + subscriptionStatusJson + '\'' +
                ", subAlreadyOwned=" + subAlreadyOwned +
                ", isLocalPurchase=" + isLocalPurchase +
                ", sku='" + sku + '\'' +
                ", purchaseToken='" + purchaseToken + '\'' +
                ", isEntitlementActive=" + isEntitlementActive +
                ", willRenew=" + willRenew +
                ", activeUntilMillisec=" + activeUntilMillisec +
                ", isFreeTrial=" + isFreeTrial +
                ", isGracePeriod=" + isGracePeriod +
                ", isAccountHold=" + isAccountHold +
                '}';
    }
}
