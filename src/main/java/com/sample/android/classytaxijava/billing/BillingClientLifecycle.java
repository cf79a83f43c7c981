package com.sample.android.classytaxijava.billing;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.sample.android.classytaxijava.Constants;
import com.sample.android.classytaxijava.SingleLiveEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's one connection to Google Play Billing. It connects when an observed lifecycle is
 * created and stays connected for the life of the app, as several screens share it.
 */
public class BillingClientLifecycle implements DefaultLifecycleObserver, PurchasesUpdatedListener,
        BillingClientStateListener {
    private static final String TAG = "BillingLifecycle";

    /**
     * The user's subscription purchases as Google Play last reported them, from a purchase query
     * or from a purchase flow.
     */
    public final MutableLiveData<List<Purchase>> purchaseUpdateEvent = new MutableLiveData<>();

    /**
     * The purchases a purchase flow just reported, once per update.
     */
    public final SingleLiveEvent<List<Purchase>> purchaseUpdateEvent2 = new SingleLiveEvent<>();

    /**
     * The product details of Constants.PREMIUM_SKU_LIST, by product id. Null until Google Play has
     * answered.
     */
    public final MutableLiveData<Map<String, ProductDetails>> skusWithSkuDetails = new MutableLiveData<>();

    private final Application app;
    private BillingClient billingClient;

    public BillingClientLifecycle(Application app) {
        this.app = app;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        Log.d(TAG, "ON_CREATE");
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(app)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build())
                    .build();
        }
        if (!billingClient.isReady()) {
            Log.d(TAG, "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * True while no billing client has been made, that is before a billing screen was created.
     */
    public boolean isBillingNull() {
        return billingClient == null;
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + billingResult.getDebugMessage());
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            querySkuDetails();
            queryPurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
    }

    private void querySkuDetails() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String sku : Constants.PREMIUM_SKU_LIST) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(products)
                .build();
        billingClient.queryProductDetailsAsync(params, (billingResult, result) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Log.w(TAG, "queryProductDetails: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                return;
            }
            Map<String, ProductDetails> details = new HashMap<>();
            for (ProductDetails productDetails : result.getProductDetailsList()) {
                details.put(productDetails.getProductId(), productDetails);
            }
            Log.d(TAG, "queryProductDetails: " + details.size() + " of " + Constants.PREMIUM_SKU_LIST.size());
            skusWithSkuDetails.postValue(details);
        });
    }

    /**
     * Asks Google Play for the user's subscriptions; the answer goes to purchaseUpdateEvent.
     * Returns false when there is no connection to ask over.
     */
    public boolean queryPurchases() {
        if (billingClient == null || !billingClient.isReady()) {
            Log.e(TAG, "queryPurchases: BillingClient is not ready");
            return false;
        }
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS)
                        .build(),
                (billingResult, purchases) -> {
                    Log.d(TAG, "queryPurchases: " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        purchaseUpdateEvent.postValue(purchases);
                    }
                });
        return true;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + billingResult.getDebugMessage());
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (purchases != null) {
                purchaseUpdateEvent.postValue(purchases);
                purchaseUpdateEvent2.postValue(purchases);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
        }
    }

    /**
     * Starts Google Play's purchase screen. Its outcome arrives in onPurchasesUpdated; without a
     * connection the returned result only tells so.
     */
    public void launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult billingResult = billingClient.launchBillingFlow(activity, params);
        Log.d(TAG, "launchBillingFlow: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    }

    /**
     * Tells Google Play that the purchase was received, which it requires within three days.
     */
    public void acknowledgePurchase(String purchaseToken) {
        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();
        billingClient.acknowledgePurchase(params, billingResult ->
                Log.d(TAG, "acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage()));
    }
}
