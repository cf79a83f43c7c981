/*
 * Builds the premium-offer screen's bindings and keeps its subscription display current. The
 * constructor lets mapBindings walk the inflated tree into a 21-slot array, guided by the include
 * table and the id table. It then casts each slot into the base-class fields, adopts the four
 * nested bindings and marks everything dirty. Setters and change callbacks from LiveData or child
 * bindings set bits in mDirtyFlags and request a rebind. executeBindings then clears the bits
 * under the lock and re-reads the subscriptions only when a relevant bit is set. It passes that
 * list to the adapter that updates the offer views, then runs each nested binding.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvarex.snap.bingo.BR;

public class ActivityPremiumOfferBindingImpl extends ActivityPremiumOfferBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 must equal the size given to mapBindings and cover every slot used. Slots 0 and 1 are
        // the bound containers, 2 to 5 are includes, and 6 to 20 are views with ids.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // Inside the view in slot 0, one content layout is included and placed in slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"content_premium_offer"},
            new int[] {5},
            new int[] {com.ixvarex.snap.bingo.R.layout.content_premium_offer});
        // Slot 1 holds three copies of the same offer layout, and their order here decides which
        // copy becomes which field. For example, the first include lands in slot 2, which the
        // constructor casts to PremiumOffer1FL.
        sIncludes.setIncludes(1, 
            new String[] {"premium_offer_layout", "premium_offer_layout", "premium_offer_layout"},
            new int[] {2, 3, 4},
            new int[] {com.ixvarex.snap.bingo.R.layout.premium_offer_layout, com.ixvarex.snap.bingo.R.layout.premium_offer_layout, com.ixvarex.snap.bingo.R.layout.premium_offer_layout});
        // Maps each view id to the slot the constructor reads it from. If a number here changes
        // without the matching cast below, fields are misrouted.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.app_bar, 6);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.toolbar_layout, 7);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.appNameTV, 8);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.appPremiumTV, 9);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.textView9, 10);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.AdsOfferCL, 11);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.AdsOfferTitleTV, 12);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.showMeTV, 13);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.free4AdsCV, 14);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.textView15, 15);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.toolbar, 16);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.appName2LL, 17);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.appName2TV, 18);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.appPremium2TV, 19);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.cancelPremiumIB, 20);
    }
    /**
     * Root of the bound tree; executeBindings passes it to the adapter that updates the offer
     * views.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Binding of the included content layout from slot 5. invalidateAll, hasPendingBindings and
     * executeBindings use it directly, so slot 5 must hold a binding after mapping.
     */
    @Nullable
    private final com.ixvarex.snap.bingo.databinding.ContentPremiumOfferBinding mboundView01;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ActivityPremiumOfferBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the array before the private constructor runs, because Java evaluates
        // the this(...) arguments first.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumOfferBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observer slots: ids 0 to 2 for the three offer bindings and 3 for the subscriptions
        // LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding) bindings[2]
            , (com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding) bindings[3]
            , (com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding) bindings[4]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageButton) bindings[20]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[16]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            );
        // Links each nested binding to this one, so its rebinding is driven through this binding's
        // pass.
        setContainedBinding(this.PremiumOffer1FL);
        setContainedBinding(this.PremiumOffer2FL);
        setContainedBinding(this.PremiumOffer3FL);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        // mapBindings found this view by its tag; clearing it leaves no layout tag on the view
        // once the field holds it.
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.ixvarex.snap.bingo.databinding.ContentPremiumOfferBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Stores this binding on the root view so it can be fetched from the view later.
        setRootTag(root);
        // Forces the first pass. The field starts as all ones, but invalidateAll replaces that
        // with the single full-refresh bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the full-refresh bit. It is part of the 0x68 mask in executeBindings, so
                // the next pass re-reads the subscriptions.
                mDirtyFlags = 0x40L;
        }
        // Nested bindings keep their own flags, so each must be invalidated as well.
        PremiumOffer1FL.invalidateAll();
        PremiumOffer2FL.invalidateAll();
        PremiumOffer3FL.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks its own flags first, then each nested binding in turn, and returns true as
            // soon as any of them has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (PremiumOffer1FL.hasPendingBindings()) {
            return true;
        }
        if (PremiumOffer2FL.hasPendingBindings()) {
            return true;
        }
        if (PremiumOffer3FL.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the subscriptionViewModel id is accepted. Any other id stores nothing and returns
        // false, so the caller learns this layout has no such variable.
        if (BR.subscriptionViewModel == variableId) {
            setSubscriptionViewModel((com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubscriptionViewModel(@Nullable com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel SubscriptionViewModel) {
        this.mSubscriptionViewModel = SubscriptionViewModel;
        synchronized(this) {
            // 0x20 marks the view model itself as replaced. Since 0x20 & 0x68 = 0x20, the next
            // pass reads the subscriptions afresh.
            mDirtyFlags |= 0x20L;
        }
        // Notifies listeners of this bindable property, then schedules executeBindings.
        notifyPropertyChanged(BR.subscriptionViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is an observer slot from the constructor's count of 4. An unknown slot
        // returns false, meaning no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangePremiumOffer1FL((com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding) object, fieldId);
            case 1 :
                return onChangePremiumOffer2FL((com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding) object, fieldId);
            case 2 :
                return onChangePremiumOffer3FL((com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding) object, fieldId);
            case 3 :
                return onChangeSubscriptionViewModelSubscriptions((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangePremiumOffer1FL(com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding PremiumOffer1FL, int fieldId) {
        // Only a whole-object change sets bit 0x1; a specific field id returns false and is
        // ignored. 0x1 lies outside the 0x68 mask, so it leads only to the nested bindings running
        // again, not to the offer-view update.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePremiumOffer2FL(com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding PremiumOffer2FL, int fieldId) {
        // Same rule as the first offer, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePremiumOffer3FL(com.ixvarex.snap.bingo.databinding.PremiumOfferLayoutBinding PremiumOffer3FL, int fieldId) {
        // Same rule as the first offer, using bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelSubscriptions(androidx.lifecycle.LiveData SubscriptionViewModelSubscriptions, int fieldId) {
        // A new value in the subscriptions LiveData sets 0x8, which is inside the 0x68 mask, so
        // the list is read again and passed to the offer-view update.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
        androidx.lifecycle.LiveData subscriptionViewModelSubscriptions = null;
        java.util.List SubscriptionViewModelSubscriptionsGetValue = null;

        // 0x68 combines full refresh 0x40, view model 0x20 and LiveData 0x8. For example, a change
        // only in PremiumOffer2FL gives 0x2 & 0x68 = 0, so both this block and the adapter call
        // are skipped.
        if ((dirtyFlags & 0x68L) != 0) {



                // With a null view model the LiveData reference stays null, and the registration
                // below is given null.
                if (subscriptionViewModel != null) {
                    // read subscriptionViewModel.subscriptions
                    subscriptionViewModelSubscriptions = subscriptionViewModel.subscriptions;
                }
                // Points observer slot 3 at the current LiveData, so after the view model is
                // swapped, updates arrive from the new one.
                updateLiveDataRegistration(3, subscriptionViewModelSubscriptions);


                // The LiveData may exist but hold no value yet; getValue then gives null and the
                // adapter receives null.
                if (subscriptionViewModelSubscriptions != null) {
                    // read subscriptionViewModel.subscriptions.getValue()
                    SubscriptionViewModelSubscriptionsGetValue = (java.util.List) subscriptionViewModelSubscriptions.getValue();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Receives the root view and a possibly null list. It runs on every relevant change,
            // including when the view model is null.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.updatePremiumOfferViews(this.mboundView0, SubscriptionViewModelSubscriptionsGetValue);
        }
        // Nested bindings run after the outer work on every pass, whether or not any outer bit was
        // set.
        executeBindingsOn(PremiumOffer1FL);
        executeBindingsOn(PremiumOffer2FL);
        executeBindingsOn(PremiumOffer3FL);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
