/*
 * Declares the home fragment layout's binding: eleven public view fields assigned once by the
 * constructor, plus two bindable view model fields for a subclass. The views are the home screen's
 * cards and message blocks for account hold, basic, grace period, paywall, restore and transfer
 * states, and they are passed in already cast. Only the subscription view model has an abstract
 * setter declared here, which is how callers supply it.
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
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button accountHoldButton;
    @NonNull
    public final android.widget.LinearLayout homeAccountHoldMessage;
    @NonNull
    public final android.widget.ImageView homeBasicImage;
    @NonNull
    public final android.widget.LinearLayout homeBasicMessage;
    @NonNull
    public final android.widget.TextView homeBasicText;
    @NonNull
    public final android.widget.TextView homeGracePeriodMessage;
    @NonNull
    public final androidx.cardview.widget.CardView homeMainCard;
    @NonNull
    public final android.widget.LinearLayout homePaywallMessage;
    @NonNull
    public final android.widget.TextView homeRestoreMessage;
    @NonNull
    public final androidx.cardview.widget.CardView homeSmallCard;
    @NonNull
    public final android.widget.LinearLayout homeTransferMessage;
    /**
     * Protected so the subclass can read it while binding; it is stored through the abstract
     * setter below.
     */
    @Bindable
    protected SubscriptionStatusViewModel mSubscriptionViewModel;
    /**
     * Held for subclasses; this class declares no setter for it.
     */
    @Bindable
    protected BillingViewModel mBillingViewModel;
    /**
     * The view arguments must arrive in this order, matching the assignments below.
     * _localFieldCount is passed through to tell the base class how many observable fields will be
     * registered.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button accountHoldButton
        , android.widget.LinearLayout homeAccountHoldMessage
        , android.widget.ImageView homeBasicImage
        , android.widget.LinearLayout homeBasicMessage
        , android.widget.TextView homeBasicText
        , android.widget.TextView homeGracePeriodMessage
        , androidx.cardview.widget.CardView homeMainCard
        , android.widget.LinearLayout homePaywallMessage
        , android.widget.TextView homeRestoreMessage
        , androidx.cardview.widget.CardView homeSmallCard
        , android.widget.LinearLayout homeTransferMessage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountHoldButton = accountHoldButton;
        this.homeAccountHoldMessage = homeAccountHoldMessage;
        this.homeBasicImage = homeBasicImage;
        this.homeBasicMessage = homeBasicMessage;
        this.homeBasicText = homeBasicText;
        this.homeGracePeriodMessage = homeGracePeriodMessage;
        this.homeMainCard = homeMainCard;
        this.homePaywallMessage = homePaywallMessage;
        this.homeRestoreMessage = homeRestoreMessage;
        this.homeSmallCard = homeSmallCard;
        this.homeTransferMessage = homeTransferMessage;
    }
    /**
     * Accepts null to clear the model.
     */
    public abstract void setSubscriptionViewModel(@Nullable com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel);
}
