package com.sample.android.classytaxijava.data.disk;

import androidx.lifecycle.LiveData;

import com.sample.android.classytaxijava.data.SubscriptionStatus;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * The repository's way into the `subscriptions` table. Writes run on the given executor, as Room
 * does not write on the main thread.
 */
public class LocalDataSource {

    private final SubscriptionStatusDao subscriptionStatusDao;
    private final Executor executor;

    /**
     * One LiveData for all callers, so a value read through getValue is the one the observers got.
     */
    private final LiveData<List<SubscriptionStatus>> subscriptions;

    public LocalDataSource(AppDatabase database, Executor executor) {
        this.subscriptionStatusDao = database.subscriptionStatusDao();
        this.executor = executor;
        this.subscriptions = subscriptionStatusDao.getAll();
    }

    /**
     * Holds no value until it is observed, as Room runs the query only for active observers.
     */
    public LiveData<List<SubscriptionStatus>> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Replaces the stored list with the given one.
     */
    public void updateSubscriptions(final List<SubscriptionStatus> subscriptionStatuses) {
        executor.execute(() -> {
            subscriptionStatusDao.deleteAll();
            subscriptionStatusDao.insertAll(subscriptionStatuses);
        });
    }

    public void deleteLocalUserData() {
        executor.execute(subscriptionStatusDao::deleteAll);
    }
}
