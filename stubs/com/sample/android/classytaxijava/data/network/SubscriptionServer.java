// Stand-in for the app's subscription server, the billing service that DataRepository registers
// purchases, transfers and messaging instance ids with and asks for the user's subscription
// statuses. It can't be reached here: this one records every call it gets and knows no
// subscription, so each answer is an empty list and no user counts as paid.
package com.sample.android.classytaxijava.data.network;

import com.sample.android.classytaxijava.data.SubscriptionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubscriptionServer {
    private static final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * The calls received so far, oldest first, each as "name arguments...".
     */
    public static List<String> recordedCalls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    public List<SubscriptionStatus> fetchSubscriptionStatus() {
        calls.add("fetchSubscriptionStatus");
        return new ArrayList<>();
    }

    public List<SubscriptionStatus> registerSubscription(String sku, String purchaseToken) {
        calls.add("registerSubscription " + sku + " " + purchaseToken);
        return new ArrayList<>();
    }

    public List<SubscriptionStatus> transferSubscription(String sku, String purchaseToken) {
        calls.add("transferSubscription " + sku + " " + purchaseToken);
        return new ArrayList<>();
    }

    public void registerInstanceId(String instanceId) {
        calls.add("registerInstanceId " + instanceId);
    }

    public void unregisterInstanceId(String instanceId) {
        calls.add("unregisterInstanceId " + instanceId);
    }
}
