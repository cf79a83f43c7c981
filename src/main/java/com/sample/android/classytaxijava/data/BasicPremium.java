package com.sample.android.classytaxijava.data;

/**
 * The content of a premium subscription, the value of SubscriptionStatusViewModel.premiumContent.
 */
public class BasicPremium extends ContentResource {
}
