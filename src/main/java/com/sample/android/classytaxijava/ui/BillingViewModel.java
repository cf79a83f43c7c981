package com.sample.android.classytaxijava.ui;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.sample.android.classytaxijava.SingleLiveEvent;
import com.sample.android.classytaxijava.SubApp;
import com.sample.android.classytaxijava.billing.BillingUtilities;
import com.sample.android.classytaxijava.data.SubscriptionStatus;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Turns the screens' buy and manage requests into events for the activity: a purchase flow to
 * launch, or the Google Play subscriptions page to open.
 */
public class BillingViewModel extends AndroidViewModel {
    private static final String TAG = "BillingViewModel";

    /**
     * The purchase to start.
     */
    public final SingleLiveEvent<BillingFlowParams> buyEvent = new SingleLiveEvent<>();

    /**
     * The product id whose Google Play page to open, or null for the list of all subscriptions.
     */
    public final SingleLiveEvent<String> openPlayStoreSubscriptionsEvent = new SingleLiveEvent<>();

    private final LiveData<List<SubscriptionStatus>> subscriptions;
    private final LiveData<Map<String, ProductDetails>> skusWithSkuDetails;

    public BillingViewModel(@NonNull Application application) {
        super(application);
        SubApp app = (SubApp) application;
        subscriptions = app.getRepository().getSubscriptions();
        skusWithSkuDetails = app.getBillingClientLifecycle().skusWithSkuDetails;
    }

    public void openPlayStoreSubscriptions() {
        Log.d(TAG, "openPlayStoreSubscriptions");
        openPlayStoreSubscriptionsEvent.postValue(null);
    }

    /**
     * Opens the Google Play page of the subscription on account hold, where the payment method
     * can be fixed.
     */
    public void openAccountHoldSubscription() {
        String sku = null;
        List<SubscriptionStatus> subscriptionStatuses = subscriptions.getValue();
        if (subscriptionStatuses != null) {
            for (SubscriptionStatus subscription : subscriptionStatuses) {
                if (BillingUtilities.isAccountHold(subscription)) {
                    sku = subscription.sku;
                    break;
                }
            }
        }
        Log.d(TAG, "openAccountHoldSubscription: " + sku);
        openPlayStoreSubscriptionsEvent.postValue(sku);
    }

    /**
     * Starts the purchase of a premium plan, with its first offer. Nothing happens while Google
     * Play has not given the product's details.
     */
    public void buyPremium(String sku) {
        Map<String, ProductDetails> details = skusWithSkuDetails.getValue();
        ProductDetails productDetails = details == null ? null : details.get(sku);
        if (productDetails == null) {
            Log.e(TAG, "buyPremium: no product details for " + sku);
            return;
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()) {
            Log.e(TAG, "buyPremium: no offer for " + sku);
            return;
        }
        BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(offers.get(0).getOfferToken())
                .build();
        buyEvent.postValue(BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(productDetailsParams))
                .build());
    }

    /**
     * The app sells no basic plan, so there is nothing to buy.
     */
    public void buyBasic() {
        Log.d(TAG, "buyBasic: no basic plan is sold");
    }

    /**
     * Upgrading goes from a basic plan, which the app does not sell, so there is nothing to buy.
     */
    public void buyUpgrade() {
        Log.d(TAG, "buyUpgrade: no basic plan is sold");
    }
}
