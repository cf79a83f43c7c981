/*
 * Declares the subscription-manager dialog's binding: ten public view fields filled once through
 * the constructor, plus two bindable view model fields that the subclass stores through the
 * abstract setters. The subclass decides which views react to each view model and which clicks
 * call into it. Callers only set the models and read the views.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sample.android.classytaxijava.ui.BillingViewModel;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;

@SuppressWarnings("unchecked")
public abstract class DialogSubscriptionManagerBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageButton cancelSubscriptionManagerIB;
    @NonNull
    public final android.widget.TextView premiumPlansTV;
    @NonNull
    public final android.widget.LinearLayout settingsTransferMessage;
    @NonNull
    public final android.widget.TextView settingsTransferMessageText;
    @NonNull
    public final android.widget.TextView subManagerDataTV;
    @NonNull
    public final android.widget.ImageButton subMngSetingsIB;
    @NonNull
    public final android.widget.Button subscriptionOption1yearPremiumButton2;
    @NonNull
    public final android.widget.Button subscriptionOption3monthsPremiumButton;
    @NonNull
    public final android.widget.Button subscriptionOptionMonthlyButton;
    @NonNull
    public final android.widget.Button subscriptionOptionWeeklyButton;
    /**
     * Protected so the subclass can read it both while binding LiveData and when a click arrives;
     * it may be null.
     */
    @Bindable
    protected SubscriptionStatusViewModel mSubscriptionViewModel;
    /**
     * Read by the subclass only when a button is clicked, not while binding views; it may be null.
     */
    @Bindable
    protected BillingViewModel mBillingViewModel;
    /**
     * The view arguments arrive already cast and in this fixed order, matching the assignments
     * below. _localFieldCount tells the base class how many observable fields the subclass will
     * register.
     */
    protected DialogSubscriptionManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageButton cancelSubscriptionManagerIB
        , android.widget.TextView premiumPlansTV
        , android.widget.LinearLayout settingsTransferMessage
        , android.widget.TextView settingsTransferMessageText
        , android.widget.TextView subManagerDataTV
        , android.widget.ImageButton subMngSetingsIB
        , android.widget.Button subscriptionOption1yearPremiumButton2
        , android.widget.Button subscriptionOption3monthsPremiumButton
        , android.widget.Button subscriptionOptionMonthlyButton
        , android.widget.Button subscriptionOptionWeeklyButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelSubscriptionManagerIB = cancelSubscriptionManagerIB;
        this.premiumPlansTV = premiumPlansTV;
        this.settingsTransferMessage = settingsTransferMessage;
        this.settingsTransferMessageText = settingsTransferMessageText;
        this.subManagerDataTV = subManagerDataTV;
        this.subMngSetingsIB = subMngSetingsIB;
        this.subscriptionOption1yearPremiumButton2 = subscriptionOption1yearPremiumButton2;
        this.subscriptionOption3monthsPremiumButton = subscriptionOption3monthsPremiumButton;
        this.subscriptionOptionMonthlyButton = subscriptionOptionMonthlyButton;
        this.subscriptionOptionWeeklyButton = subscriptionOptionWeeklyButton;
    }
    /**
     * Both setters accept null, which clears the model; the subclass then binds default values and
     * ignores the clicks that need that model.
     */
    public abstract void setSubscriptionViewModel(@Nullable com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel);
    public abstract void setBillingViewModel(@Nullable com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel);
}
