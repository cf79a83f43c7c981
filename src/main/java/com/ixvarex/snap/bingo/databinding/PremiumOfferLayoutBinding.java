/*
 * Declares the views and view-model fields of the premium offer layout's binding, plus static
 * inflate helpers. The four views are fixed at construction, and subclasses supply the setters
 * that store the two view models. The one-argument inflate falls back to the default binding
 * component, and both inflate R.layout.premium_offer_layout with no parent and without attaching.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sample.android.classytaxijava.ui.BillingViewModel;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;
import com.ixvarex.snap.bingo.R;

public abstract class PremiumOfferLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView buyPriceTV;

  @NonNull
  public final CardView premiumOfferCV;

  @NonNull
  public final TextView pricePerMonthTV;

  @NonNull
  public final TextView subscriptionPeriodTV;

  protected BillingViewModel mBillingViewModel;

  protected SubscriptionStatusViewModel mSubscriptionViewModel;

  protected PremiumOfferLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView buyPriceTV, CardView premiumOfferCV, TextView pricePerMonthTV,
      TextView subscriptionPeriodTV) {
    // The fields are assigned after the base constructor and are final, so the views cannot be
    // swapped later.
    super(_bindingComponent, _root, _localFieldCount);
    this.buyPriceTV = buyPriceTV;
    this.premiumOfferCV = premiumOfferCV;
    this.pricePerMonthTV = pricePerMonthTV;
    this.subscriptionPeriodTV = subscriptionPeriodTV;
  }

  public abstract void setBillingViewModel(@Nullable BillingViewModel billingViewModel);

  public abstract void setSubscriptionViewModel(@Nullable SubscriptionStatusViewModel subscriptionViewModel);

  @NonNull
  public static PremiumOfferLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PremiumOfferLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The cast assumes this layout inflates to this binding type; a mismatch throws
    // ClassCastException.
    return (PremiumOfferLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.premium_offer_layout, null, false, component);
  }
}
