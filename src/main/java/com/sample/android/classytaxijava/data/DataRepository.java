package com.sample.android.classytaxijava.data;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sample.android.classytaxijava.data.disk.LocalDataSource;
import com.sample.android.classytaxijava.data.network.SubscriptionServer;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The user's subscriptions: the subscription server decides them, and the `subscriptions` table
 * keeps the last answer. Every server call runs on the executor, one after another.
 */
public class DataRepository {
    private static final String TAG = "DataRepository";

    private final LocalDataSource localDataSource;
    private final SubscriptionServer server;
    private final Executor executor;

    /**
     * Holds no value until the first server request starts, then true while a request runs and
     * false after it.
     */
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public DataRepository(LocalDataSource localDataSource, SubscriptionServer server, Executor executor) {
        this.localDataSource = localDataSource;
        this.server = server;
        this.executor = executor;
    }

    public LiveData<List<SubscriptionStatus>> getSubscriptions() {
        return localDataSource.getSubscriptions();
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /**
     * Asks the server for the user's subscriptions and stores its answer.
     */
    public void fetchSubscriptions() {
        executor.execute(() -> {
            loading.postValue(true);
            List<SubscriptionStatus> subscriptions = server.fetchSubscriptionStatus();
            Log.d(TAG, "fetchSubscriptions: " + subscriptions.size());
            localDataSource.updateSubscriptions(subscriptions);
            loading.postValue(false);
        });
    }

    /**
     * Registers a purchase for the signed-in user and stores the statuses the server answers with.
     */
    public void registerSubscription(final String sku, final String purchaseToken) {
        executor.execute(() -> {
            loading.postValue(true);
            List<SubscriptionStatus> subscriptions = server.registerSubscription(sku, purchaseToken);
            Log.d(TAG, "registerSubscription: " + sku + " " + subscriptions.size());
            localDataSource.updateSubscriptions(subscriptions);
            loading.postValue(false);
        });
    }

    /**
     * Moves a purchase that the server has under another user to the signed-in user.
     */
    public void transferSubscription(final String sku, final String purchaseToken) {
        executor.execute(() -> {
            loading.postValue(true);
            List<SubscriptionStatus> subscriptions = server.transferSubscription(sku, purchaseToken);
            Log.d(TAG, "transferSubscription: " + sku + " " + subscriptions.size());
            localDataSource.updateSubscriptions(subscriptions);
            loading.postValue(false);
        });
    }

    /**
     * Gives the server the messaging instance id, so it can tell this device about changes.
     */
    public void registerInstanceId(final String instanceId) {
        executor.execute(() -> server.registerInstanceId(instanceId));
    }

    public void unregisterInstanceId(final String instanceId) {
        executor.execute(() -> server.unregisterInstanceId(instanceId));
    }

    /**
     * Drops the stored subscriptions, for example when another user signs in.
     */
    public void deleteLocalUserData() {
        localDataSource.deleteLocalUserData();
    }
}
