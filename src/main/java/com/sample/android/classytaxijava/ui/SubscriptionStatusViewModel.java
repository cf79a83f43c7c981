package com.sample.android.classytaxijava.ui;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.sample.android.classytaxijava.SubApp;
import com.sample.android.classytaxijava.data.BasicBasic;
import com.sample.android.classytaxijava.data.BasicPremium;
import com.sample.android.classytaxijava.data.DataRepository;
import com.sample.android.classytaxijava.data.SubscriptionStatus;

import java.util.List;

/**
 * The user's subscriptions for the screens, and the requests the screens make about them.
 */
public class SubscriptionStatusViewModel extends AndroidViewModel {
    private static final String TAG = "SubscriptionStatusVM";

    public final LiveData<List<SubscriptionStatus>> subscriptions;

    /**
     * True while a request to the subscription server runs.
     */
    public final LiveData<Boolean> loading;

    /**
     * The app serves no subscription content, so these never get a value.
     */
    public final LiveData<BasicBasic> basicContent = new MutableLiveData<>();

    public final LiveData<BasicPremium> premiumContent = new MutableLiveData<>();

    private final DataRepository repository;

    public SubscriptionStatusViewModel(@NonNull Application application) {
        super(application);
        repository = ((SubApp) application).getRepository();
        subscriptions = repository.getSubscriptions();
        loading = repository.getLoading();
    }

    /**
     * Drops the previous user's subscriptions and asks the server for the new user's.
     */
    public void userChanged() {
        repository.deleteLocalUserData();
        repository.fetchSubscriptions();
    }

    public void registerSubscription(String sku, String purchaseToken) {
        repository.registerSubscription(sku, purchaseToken);
    }

    public void manualRefresh() {
        repository.fetchSubscriptions();
    }

    /**
     * Withdraws the messaging token that BillingWrapActivity registered (kept in CURR_TOKEN).
     */
    public void unregisterInstanceId() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplication());
        String token = prefs.getString("CURR_TOKEN", "");
        if (!token.isEmpty()) {
            repository.unregisterInstanceId(token);
        }
    }

    /**
     * Moves the purchases of the Google account on this device to the signed-in user.
     */
    public void transferSubscriptions() {
        List<Purchase> purchases = ((SubApp) getApplication()).getBillingClientLifecycle().purchaseUpdateEvent.getValue();
        if (purchases == null) {
            Log.d(TAG, "transferSubscriptions: no purchases on this device");
            return;
        }
        for (Purchase purchase : purchases) {
            String sku = purchase.getProducts().get(0);
            repository.transferSubscription(sku, purchase.getPurchaseToken());
        }
    }
}
