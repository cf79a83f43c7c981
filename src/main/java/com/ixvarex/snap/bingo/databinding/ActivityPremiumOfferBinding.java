/*
 * Declares typed view references and the bindable subscription view model for the premium-offer
 * layout, so screen code reaches widgets through fields instead of lookups by id. A subclass
 * supplies every reference through the protected constructor. Its setter for
 * mSubscriptionViewModel decides when the layout re-reads subscription data. The three
 * PremiumOffer fields are nested bindings of another layout, not plain views, and each keeps its
 * own binding state.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;

public abstract class ActivityPremiumOfferBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout AdsOfferCL;

    @NonNull
    public final TextView AdsOfferTitleTV;

    /**
     * A nested binding, not a View: its views are reached through its own fields, and the outer
     * binding runs this binding's pending work as part of its own pass.
     */
    @NonNull
    public final PremiumOfferLayoutBinding PremiumOffer1FL;

    @NonNull
    public final PremiumOfferLayoutBinding PremiumOffer2FL;

    @NonNull
    public final PremiumOfferLayoutBinding PremiumOffer3FL;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout appName2LL;

    @NonNull
    public final TextView appName2TV;

    @NonNull
    public final TextView appNameTV;

    @NonNull
    public final TextView appPremium2TV;

    @NonNull
    public final TextView appPremiumTV;

    @NonNull
    public final ImageButton cancelPremiumIB;

    @NonNull
    public final CardView free4AdsCV;

    @NonNull
    public final TextView showMeTV;

    @NonNull
    public final TextView textView15;

    @NonNull
    public final TextView textView9;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CollapsingToolbarLayout toolbarLayout;

    /**
     * Kept by reference; rebinding reads its subscriptions LiveData. It is protected and has no
     * setter here, so a change must go through a subclass setter that also marks the binding
     * dirty, or the views will not refresh.
     */
    @Bindable
    protected SubscriptionStatusViewModel mSubscriptionViewModel;

    /**
     * Each argument goes unchanged into the matching final field. The caller passes them by
     * position and many share a type, so two swapped TextView arguments still compile but point
     * fields at the wrong views. _localFieldCount sizes the superclass's observer slots.
     */
    protected ActivityPremiumOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout AdsOfferCL, TextView AdsOfferTitleTV, PremiumOfferLayoutBinding PremiumOffer1FL,
        PremiumOfferLayoutBinding PremiumOffer2FL, PremiumOfferLayoutBinding PremiumOffer3FL,
        AppBarLayout appBar, LinearLayout appName2LL, TextView appName2TV, TextView appNameTV,
        TextView appPremium2TV, TextView appPremiumTV, ImageButton cancelPremiumIB, CardView free4AdsCV,
        TextView showMeTV, TextView textView15, TextView textView9, Toolbar toolbar,
        CollapsingToolbarLayout toolbarLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.AdsOfferCL = AdsOfferCL;
        this.AdsOfferTitleTV = AdsOfferTitleTV;
        this.PremiumOffer1FL = PremiumOffer1FL;
        this.PremiumOffer2FL = PremiumOffer2FL;
        this.PremiumOffer3FL = PremiumOffer3FL;
        this.appBar = appBar;
        this.appName2LL = appName2LL;
        this.appName2TV = appName2TV;
        this.appNameTV = appNameTV;
        this.appPremium2TV = appPremium2TV;
        this.appPremiumTV = appPremiumTV;
        this.cancelPremiumIB = cancelPremiumIB;
        this.free4AdsCV = free4AdsCV;
        this.showMeTV = showMeTV;
        this.textView15 = textView15;
        this.textView9 = textView9;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
    }
}
