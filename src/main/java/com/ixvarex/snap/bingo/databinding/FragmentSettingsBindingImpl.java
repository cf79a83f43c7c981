/*
 * Connects the settings screen's views to a subscription-status view model and a billing view
 * model. The constructor finds twelve views, creates six click listeners and marks everything for
 * a full refresh. After that, setters and LiveData change callbacks OR bits into mDirtyFlags and
 * ask for a rebind, and executeBindings reads and clears those bits to decide which views to
 * refresh. The loading value drives the progress bar, and the subscriptions list drives the
 * LinearLayout through SubscriptionBindingAdapter. Every button click goes through
 * _internalCallbackOnClick, which reads the matching view model at click time.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvarex.snap.bingo.R;

/**
 * Implements the click callback interface so each bound button can report back here under its own
 * integer id.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements com.ixvarex.snap.bingo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.premium_plansTV, 9);
        sViewsWithIds.put(R.id.settings_transfer_message, 10);
        sViewsWithIds.put(R.id.settings_transfer_message_text, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView7;
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array at 12, one slot for each view index from 0 to 11, then hands it
        // to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData observation slots: slot 0 for loading and slot 1 for
        // subscriptions, matching onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.subscriptionOption1yearPremiumButton2.setTag(null);
        this.subscriptionOption3monthsPremiumButton.setTag(null);
        this.subscriptionOptionMonthlyButton.setTag(null);
        this.subscriptionOptionWeeklyButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 2);
        // Sets only the 0x20 bit, so the first executeBindings attaches every listener and reads
        // both LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit, and every mask in executeBindings includes it;
                // assigning rather than ORing is enough because this bit alone already reaches
                // every branch.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 = billingViewModel, 3 = subscriptionViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 1 and 3 are accepted; any other id returns false and changes nothing. A value
        // of the wrong type throws ClassCastException from the cast.
        if (1 == variableId) {
            setBillingViewModel((com.sample.android.classytaxijava.ui.BillingViewModel) variable);
        }
        else if (3 == variableId) {
            setSubscriptionViewModel((com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillingViewModel(@Nullable com.sample.android.classytaxijava.ui.BillingViewModel BillingViewModel) {
        this.mBillingViewModel = BillingViewModel;
        synchronized(this) {
            // Bit 0x4 is in none of the masks in executeBindings, so setting the billing model
            // refreshes no view; the click handlers read mBillingViewModel when a button is
            // pressed, so the new value still takes effect.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setSubscriptionViewModel(@Nullable com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel SubscriptionViewModel) {
        this.mSubscriptionViewModel = SubscriptionViewModel;
        synchronized(this) {
            // Bit 0x8 falls in both the 0x29 and 0x2a masks, so the next pass re-reads both
            // LiveData fields from the new model and moves the observers onto them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match those given to updateLiveDataRegistration; returning true tells
        // the base class that a rebind is needed, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubscriptionViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSubscriptionViewModelSubscriptions((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change (field id 0) marks loading dirty; any other field id is ignored
     * and returns false.
     */
    private boolean onChangeSubscriptionViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> SubscriptionViewModelLoading, int fieldId) {
        // field id 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same rule as loading but sets 0x2, so only the settings list is refreshed.
     */
    private boolean onChangeSubscriptionViewModelSubscriptions(androidx.lifecycle.LiveData SubscriptionViewModelSubscriptions, int fieldId) {
        // field id 0 means the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during binding sets
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Represents the variable of the subscriptionViewModel
        com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
        // values local to methods
        boolean subscriptionViewModelLoadingGetValue = false;
        java.util.List subscriptionViewModelSubscriptionsGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> subscriptionViewModelLoading = null;
        androidx.lifecycle.LiveData subscriptionViewModelSubscriptions = null;

        // Bit layout: 0x1 means loading changed, 0x2 subscriptions changed, 0x8 the subscription
        // model was replaced and 0x20 a full refresh. 0x2b is the union of the two inner masks.
        // For example, a loading change alone gives 0x1, which passes 0x29 but not 0x2a, so only
        // the progress bar is updated.
        if ((dirtyFlags & 0x2bL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                // read subscriptionViewModel.loading
                subscriptionViewModelLoading = (subscriptionViewModel != null) ? subscriptionViewModel.loading : null;
                // Observes the current loading LiveData in slot 0; with no model this is null and
                // the value stays false.
                updateLiveDataRegistration(0, subscriptionViewModelLoading);


                // safeUnbox turns a null Boolean into false, so an unset value is passed on as
                // false.
                if (subscriptionViewModelLoading != null) {
                    // read subscriptionViewModel.loading.getValue()
                    subscriptionViewModelLoadingGetValue = ViewDataBinding.safeUnbox(subscriptionViewModelLoading.getValue());
                }
            }
            if ((dirtyFlags & 0x2aL) != 0) {
                // read subscriptionViewModel.subscriptions
                subscriptionViewModelSubscriptions = (subscriptionViewModel != null) ? subscriptionViewModel.subscriptions : null;
                // Slot 1 observes subscriptions; with no model, or no value yet, the list passed
                // on stays null.
                updateLiveDataRegistration(1, subscriptionViewModelSubscriptions);


                if (subscriptionViewModelSubscriptions != null) {
                    // read subscriptionViewModel.subscriptions.getValue()
                    subscriptionViewModelSubscriptionsGetValue = (java.util.List) subscriptionViewModelSubscriptions.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // Receives null whenever the model, its LiveData or its value is null, and the adapter
            // decides how to show that.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.updateSettingsViews(this.mboundView1, subscriptionViewModelSubscriptionsGetValue);
        }
        // Listeners are attached only on a full refresh, because they are fixed objects created
        // once in the constructor.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView7.setOnClickListener(mCallback6);
            this.subscriptionOption1yearPremiumButton2.setOnClickListener(mCallback5);
            this.subscriptionOption3monthsPremiumButton.setOnClickListener(mCallback4);
            this.subscriptionOptionMonthlyButton.setOnClickListener(mCallback3);
            this.subscriptionOptionWeeklyButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Runs under the same mask that read the loading value, so it never gets the default
            // false from a read that was skipped.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.loadingProgressBar(this.mboundView8, subscriptionViewModelLoadingGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Ids map to buttons as wired in executeBindings: 1 is mboundView2, 2 weekly, 3 monthly, 4
        // three-month, 5 one-year and 6 mboundView7. Each case reads the model field at click time
        // and skips the call when it is null, so a click before a model is set does nothing.
        switch(sourceId) {
            case 5: {
                // billingViewModel
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {




                    // Passes a fixed plan string; cases 2, 3 and 4 differ from this one only in
                    // that string.
                    billingViewModel.buyPremium("1year_subscription");
                }
                break;
            }
            case 6: {
                // subscriptionViewModel
                com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
                // subscriptionViewModel != null
                boolean subscriptionViewModelJavaLangObjectNull = false;



                subscriptionViewModelJavaLangObjectNull = (subscriptionViewModel) != (null);
                if (subscriptionViewModelJavaLangObjectNull) {




                    // The only click that goes to the subscription model rather than the billing
                    // model.
                    subscriptionViewModel.transferSubscriptions();
                }
                break;
            }
            case 3: {
                // billingViewModel
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {




                    billingViewModel.buyPremium("1_month_subscription");
                }
                break;
            }
            case 4: {
                // billingViewModel
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {




                    billingViewModel.buyPremium("3_months_subscription");
                }
                break;
            }
            case 1: {
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;
                // billingViewModel
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;


                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    // The only billing click that passes no plan string.
                    billingViewModel.openPlayStoreSubscriptions();
                }
                break;
            }
            case 2: {
                // billingViewModel
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {




                    billingViewModel.buyPremium("weekly_subscription");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
