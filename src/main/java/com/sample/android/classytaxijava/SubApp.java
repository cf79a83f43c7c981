package com.sample.android.classytaxijava;

import android.app.Application;

import com.sample.android.classytaxijava.billing.BillingClientLifecycle;
import com.sample.android.classytaxijava.data.DataRepository;
import com.sample.android.classytaxijava.data.disk.AppDatabase;
import com.sample.android.classytaxijava.data.disk.LocalDataSource;
import com.sample.android.classytaxijava.data.network.SubscriptionServer;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The application: it holds the one billing connection and the one subscription repository of
 * the app, each made on first use. Both getters are static, so they answer through the class as
 * well as through the application object.
 */
public class SubApp extends Application {

    private static SubApp app;
    private static BillingClientLifecycle billingClientLifecycle;
    private static DataRepository repository;

    @Override
    public void onCreate() {
        super.onCreate();
        synchronized (SubApp.class) {
            app = this;
            // A new application object starts with its own billing connection and repository.
            billingClientLifecycle = null;
            repository = null;
        }
    }

    public static synchronized BillingClientLifecycle getBillingClientLifecycle() {
        if (billingClientLifecycle == null) {
            billingClientLifecycle = new BillingClientLifecycle(app);
        }
        return billingClientLifecycle;
    }

    public static synchronized DataRepository getRepository() {
        if (repository == null) {
            // Disk writes and server calls each get their own thread, each taking its work in
            // order.
            Executor diskIO = Executors.newSingleThreadExecutor();
            Executor networkIO = Executors.newSingleThreadExecutor();
            LocalDataSource localDataSource = new LocalDataSource(AppDatabase.getInstance(app), diskIO);
            repository = new DataRepository(localDataSource, new SubscriptionServer(), networkIO);
        }
        return repository;
    }
}
