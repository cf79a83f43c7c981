/*
 * Declares the settings screen's views as public final fields, two bindable view model fields and
 * abstract setters for both. A subclass supplies the views through the constructor and implements
 * the setters, which are how callers hand in the view models.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sample.android.classytaxijava.ui.BillingViewModel;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;

public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final TextView premiumPlansTV;

  @NonNull
  public final LinearLayout settingsTransferMessage;

  @NonNull
  public final TextView settingsTransferMessageText;

  @NonNull
  public final Button subscriptionOption1yearPremiumButton2;

  @NonNull
  public final Button subscriptionOption3monthsPremiumButton;

  @NonNull
  public final Button subscriptionOptionMonthlyButton;

  @NonNull
  public final Button subscriptionOptionWeeklyButton;

  @Bindable
  protected SubscriptionStatusViewModel mSubscriptionViewModel;

  /**
   * Set through setBillingViewModel; it may be null, since that setter accepts null.
   */
  @Bindable
  protected BillingViewModel mBillingViewModel;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView premiumPlansTV, LinearLayout settingsTransferMessage,
      TextView settingsTransferMessageText, Button subscriptionOption1yearPremiumButton2,
      Button subscriptionOption3monthsPremiumButton, Button subscriptionOptionMonthlyButton,
      Button subscriptionOptionWeeklyButton) {
    // The superclass receives the bindings component, the root view and the number of observed
    // fields; the seven views are then stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.premiumPlansTV = premiumPlansTV;
    this.settingsTransferMessage = settingsTransferMessage;
    this.settingsTransferMessageText = settingsTransferMessageText;
    this.subscriptionOption1yearPremiumButton2 = subscriptionOption1yearPremiumButton2;
    this.subscriptionOption3monthsPremiumButton = subscriptionOption3monthsPremiumButton;
    this.subscriptionOptionMonthlyButton = subscriptionOptionMonthlyButton;
    this.subscriptionOptionWeeklyButton = subscriptionOptionWeeklyButton;
  }

  /**
   * Both setters accept null, so code that reads these fields cannot assume a view model is
   * present.
   */
  public abstract void setSubscriptionViewModel(@Nullable SubscriptionStatusViewModel subscriptionViewModel);

  public abstract void setBillingViewModel(@Nullable BillingViewModel billingViewModel);
}
