package com.sample.android.classytaxijava.data;

/**
 * The content of a basic subscription, the value of SubscriptionStatusViewModel.basicContent.
 */
public class BasicBasic extends ContentResource {
}
