package com.sample.android.classytaxijava.data;

/**
 * Content that a subscription unlocks. SubscriptionBindingAdapter takes it as the value of the
 * basicImage and premiumImage attributes; this app serves no such content, so it carries nothing.
 */
public class ContentResource {
}
