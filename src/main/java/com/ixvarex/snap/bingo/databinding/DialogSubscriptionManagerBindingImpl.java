/*
 * Binds the subscription-manager dialog to a subscription status view model and a billing view
 * model. Two LiveData from the status model drive the views: the subscription list fills the
 * settings container, and the loading flag drives the progress indicator. Each LiveData is
 * registered in executeBindings and reported back through onFieldChange as a dirty bit. Six
 * buttons get click listeners on a full pass. Each listener carries a source id that
 * _internalCallbackOnClick turns into a purchase, store or transfer call on whichever model is set
 * at click time.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvarex.snap.bingo.R;

public class DialogSubscriptionManagerBindingImpl extends DialogSubscriptionManagerBinding implements com.ixvarex.snap.bingo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 to 8 are found by binding tag rather than by id, so only slots 9 to 14 appear
        // here.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancelSubscriptionManagerIB, 9);
        sViewsWithIds.put(R.id.subMngSetingsIB, 10);
        sViewsWithIds.put(R.id.premium_plansTV, 11);
        sViewsWithIds.put(R.id.settings_transfer_message, 12);
        sViewsWithIds.put(R.id.settings_transfer_message_text, 13);
        sViewsWithIds.put(R.id.subManagerDataTV, 14);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;
    @NonNull
    private final android.widget.LinearLayout settingsContainer;
    /**
     * Wired to source id 1, which opens the store's subscription page through the billing view
     * model.
     */
    @NonNull
    private final android.widget.Button firstActionButton;
    /**
     * Wired to source id 6, which asks the status view model to transfer subscriptions.
     */
    @NonNull
    private final android.widget.Button secondActionButton;
    @NonNull
    private final android.widget.ProgressBar loadingIndicator;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Listener field names do not follow their source ids; this one carries id 2 and goes on the
     * weekly button.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public DialogSubscriptionManagerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root, eight tagged views and six views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogSubscriptionManagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: local id 0 is the subscription list and local id 1 is the loading
        // flag.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageButton) bindings[10]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            );
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.settingsContainer = (android.widget.LinearLayout) bindings[1];
        this.settingsContainer.setTag(null);
        this.firstActionButton = (android.widget.Button) bindings[2];
        this.firstActionButton.setTag(null);
        this.secondActionButton = (android.widget.Button) bindings[7];
        this.secondActionButton.setTag(null);
        this.loadingIndicator = (android.widget.ProgressBar) bindings[8];
        this.loadingIndicator.setTag(null);
        // The four option buttons were found by tag, so their tags are cleared just like the
        // private views above.
        this.subscriptionOption1yearPremiumButton2.setTag(null);
        this.subscriptionOption3monthsPremiumButton.setTag(null);
        this.subscriptionOptionMonthlyButton.setTag(null);
        this.subscriptionOptionWeeklyButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 5);
        // Each listener keeps the id given here and reports it as sourceId to
        // _internalCallbackOnClick. They are built before invalidateAll so that the full pass has
        // listeners to attach.
        mCallback8 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 2);
        mCallback12 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 3);
        mCallback7 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 1);
        // Comes last because the full pass it schedules attaches the listeners created just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-pass bit; on its own it satisfies the masks 0x25, 0x26 and 0x20
                // in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so the caller can tell the variable was not taken. For a known
        // id, a value of the wrong type makes the cast throw ClassCastException.
        if (com.ixvarex.snap.bingo.BR.billingViewModel == variableId) {
            setBillingViewModel((com.sample.android.classytaxijava.ui.BillingViewModel) variable);
        }
        else if (com.ixvarex.snap.bingo.BR.subscriptionViewModel == variableId) {
            setSubscriptionViewModel((com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscriptionViewModel(@Nullable com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel SubscriptionViewModel) {
        this.mSubscriptionViewModel = SubscriptionViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks 0x25 and 0x26, so a new status model re-reads both of its
            // LiveData and moves the observers to them.
            mDirtyFlags |= 0x4L;
        }
        // Observers of this binding are told the property changed before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setBillingViewModel(@Nullable com.sample.android.classytaxijava.ui.BillingViewModel BillingViewModel) {
        this.mBillingViewModel = BillingViewModel;
        synchronized(this) {
            // Bit 0x10 is in no mask of executeBindings, because the click handlers read
            // mBillingViewModel at click time and no view depends on it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the updateLiveDataRegistration calls: 0 is the subscription list and 1
        // is the loading flag.
        switch (localFieldId) {
            case 0 :
                return onChangeSubscriptionViewModelSubscriptions((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeSubscriptionViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelSubscriptions(androidx.lifecycle.LiveData SubscriptionViewModelSubscriptions, int fieldId) {
        // Field id 0 means the whole value changed; bit 0x1 then re-runs only the
        // settings-container update.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> SubscriptionViewModelLoading, int fieldId) {
        // Bit 0x2 re-runs only the progress indicator block.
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
        // The flags are copied and cleared together, so changes arriving during this pass set new
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model or a LiveData is missing: not loading, and a
        // null list passed to updateSettingsViews.
        java.lang.Boolean subscriptionViewModelLoadingGetValue = false;
        java.util.List subscriptionViewModelSubscriptionsGetValue = null;
        com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> subscriptionViewModelLoading = null;
        androidx.lifecycle.LiveData subscriptionViewModelSubscriptions = null;

        // 0x25 = 0x1 | 0x4 | 0x20. Example: a loading-only change gives dirtyFlags 0x2, and 0x2 &
        // 0x25 = 0, so the list is neither re-read nor re-bound.
        if ((dirtyFlags & 0x25L) != 0) {



                if (subscriptionViewModel != null) {
                    // read subscriptionViewModel.subscriptions
                    subscriptionViewModelSubscriptions = subscriptionViewModel.subscriptions;
                }
                // Passing null drops the observer of a previous model's list.
                updateLiveDataRegistration(0, subscriptionViewModelSubscriptions);


                if (subscriptionViewModelSubscriptions != null) {
                    // read subscriptionViewModel.subscriptions.getValue()
                    subscriptionViewModelSubscriptionsGetValue = (java.util.List) subscriptionViewModelSubscriptions.getValue();
                }
        }
        // 0x26 = 0x2 | 0x4 | 0x20, so a list-only change (0x1) skips this block.
        if ((dirtyFlags & 0x26L) != 0) {



                if (subscriptionViewModel != null) {
                    // read subscriptionViewModel.loading
                    subscriptionViewModelLoading = subscriptionViewModel.loading;
                }
                updateLiveDataRegistration(1, subscriptionViewModelLoading);


                if (subscriptionViewModelLoading != null) {
                    // read subscriptionViewModel.loading.getValue()
                    subscriptionViewModelLoadingGetValue = subscriptionViewModelLoading.getValue();
                }
        }
        if ((dirtyFlags & 0x25L) != 0) {

            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.updateSettingsViews(this.settingsContainer, subscriptionViewModelSubscriptionsGetValue);
        }
        // Listeners are attached only on a full pass, since they never change after construction.
        if ((dirtyFlags & 0x20L) != 0) {

            this.firstActionButton.setOnClickListener(mCallback7);
            this.secondActionButton.setOnClickListener(mCallback12);
            this.subscriptionOption1yearPremiumButton2.setOnClickListener(mCallback11);
            this.subscriptionOption3monthsPremiumButton.setOnClickListener(mCallback10);
            this.subscriptionOptionMonthlyButton.setOnClickListener(mCallback9);
            // Weekly gets id 2, monthly id 3, three-month id 4 and one-year id 5 (set two lines
            // up).
            this.subscriptionOptionWeeklyButton.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // safeUnbox maps a null loading value to false.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.loadingProgressBar(this.loadingIndicator, androidx.databinding.ViewDataBinding.safeUnbox(subscriptionViewModelLoadingGetValue));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads the model field once into a local and calls it only when non-null, so a
        // click before a model is set does nothing. Example: a weekly button click reports id 2,
        // which calls buyPremium with "weekly_subscription".
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // billingViewModel
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    billingViewModel.openPlayStoreSubscriptions();
                }
                break;
            }
            // Id 6 comes from the second action button and uses the status model, not the billing
            // model.
            case 6: {
                // localize variables for thread safety
                // subscriptionViewModel
                com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
                // subscriptionViewModel != null
                boolean subscriptionViewModelJavaLangObjectNull = false;



                subscriptionViewModelJavaLangObjectNull = (subscriptionViewModel) != (null);
                if (subscriptionViewModelJavaLangObjectNull) {


                    subscriptionViewModel.transferSubscriptions();
                }
                break;
            }
            // Ids 2 to 5 differ only in the product id string passed to buyPremium.
            case 2: {
                // localize variables for thread safety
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
            case 4: {
                // localize variables for thread safety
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
            case 3: {
                // localize variables for thread safety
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
            case 5: {
                // localize variables for thread safety
                // billingViewModel
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    billingViewModel.buyPremium("1year_subscription");
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
