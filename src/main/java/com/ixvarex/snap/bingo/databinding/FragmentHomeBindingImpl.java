/*
 * Keeps the home screen's views in step with a subscription status view model and sends three
 * button clicks to view model actions. The constructor looks up the views, wires three click
 * listeners and calls invalidateAll, which sets the full-rebind bit and asks for a rebind. Bits in
 * mDirtyFlags record what changed: setSubscriptionViewModel sets one bit, and each of the three
 * LiveData observers registered inside executeBindings sets its own bit through onFieldChange.
 * executeBindings takes and clears those bits under the object's lock, rereads only the LiveData
 * whose masks match, and passes the values to the binding adapters. Clicks arrive in
 * _internalCallbackOnClick, which picks the action by the listener's id.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvarex.snap.bingo.R;

public class FragmentHomeBindingImpl extends FragmentHomeBinding implements com.ixvarex.snap.bingo.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are passed to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 15 of the bindings array are found by view id; slots 0 to 6 get no entry
        // here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_small_card, 7);
        sViewsWithIds.put(R.id.home_restore_message, 8);
        sViewsWithIds.put(R.id.home_grace_period_message, 9);
        sViewsWithIds.put(R.id.home_main_card, 10);
        sViewsWithIds.put(R.id.home_transfer_message, 11);
        sViewsWithIds.put(R.id.home_account_hold_message, 12);
        sViewsWithIds.put(R.id.home_basic_image, 13);
        sViewsWithIds.put(R.id.home_basic_text, 14);
        sViewsWithIds.put(R.id.home_paywall_message, 15);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.widget.Button mboundView2;
    @Nullable
    private final android.widget.Button mboundView5;
    @Nullable
    private final android.widget.ProgressBar mboundView6;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;

    public FragmentHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the size of the bindings array, one more than the highest slot, 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local fields, matching ids 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange; the remaining arguments pass selected
        // array slots to the superclass fields.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Each bound view's tag is cleared once the view is held in a field.
        this.accountHoldButton.setTag(null);
        this.homeBasicMessage.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback15 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 3);
        mCallback13 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings attaches the listeners and reads
        // every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits. 0x20 lies inside every
                // mask tested in executeBindings (0x2f, 0x29, 0x2a, 0x2c and 0x20), so the next
                // pass redoes all work.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is still owed. The
            // read is made under the same lock the writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only subscriptionViewModel has a setter here, so a billingViewModel is not taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.ixvarex.snap.bingo.BR.subscriptionViewModel == variableId) {
            setSubscriptionViewModel((com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller can tell the variable was not accepted.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubscriptionViewModel(@Nullable com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel SubscriptionViewModel) {
        // The field is written before the dirty bit is set under the lock, so a pass that sees the
        // bit also sees the new view model.
        this.mSubscriptionViewModel = SubscriptionViewModel;
        synchronized(this) {
            // Bit 0x8 falls in each of the three LiveData masks, so a new view model, or null,
            // makes the next pass re-register and reread all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateLiveDataRegistration: 0 for subscriptions, 1 for
        // basicContent, 2 for loading. Returning true tells the base class a rebind is needed; any
        // other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubscriptionViewModelSubscriptions((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeSubscriptionViewModelBasicContent((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeSubscriptionViewModelLoading((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelSubscriptions(androidx.lifecycle.LiveData SubscriptionViewModelSubscriptions, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the subscriptions bit is set, so the next pass touches only the work
                    // under mask 0x29.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelBasicContent(androidx.lifecycle.LiveData SubscriptionViewModelBasicContent, int fieldId) {
        // Any field id other than 0 is ignored and returns false, leaving no bit set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelLoading(androidx.lifecycle.LiveData SubscriptionViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock. A change that arrives while
            // this pass runs sets fresh bits and is handled by a later pass instead of being
            // wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData subscriptionViewModelBasicContent = null;
        java.util.List subscriptionViewModelSubscriptionsGetValue = null;
        com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
        boolean subscriptionViewModelLoadingGetValue = false;
        com.sample.android.classytaxijava.data.BasicBasic subscriptionViewModelBasicContentGetValue = null;
        androidx.lifecycle.LiveData subscriptionViewModelLoading = null;
        androidx.lifecycle.LiveData subscriptionViewModelSubscriptions = null;

        // 0x2f is the OR of the three masks below, so all reads are skipped when none of their
        // bits is set.
        if ((dirtyFlags & 0x2fL) != 0) {


            // 0x29 is subscriptions (0x1), view model (0x8) and full rebind (0x20). If only
            // loading changed, dirtyFlags is 0x4, and 0x4 & 0x29 is 0, so this block and the
            // updateHomeViews call are skipped.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (subscriptionViewModel != null) {
                        // read subscriptionViewModel.subscriptions
                        subscriptionViewModelSubscriptions = subscriptionViewModel.subscriptions;
                    }
                    // Registration runs even when the value is null. Passing null drops the
                    // observer left from a previous view model, so an old LiveData no longer marks
                    // this binding dirty.
                    updateLiveDataRegistration(0, subscriptionViewModelSubscriptions);

                    if (subscriptionViewModelSubscriptions != null) {
                        // read subscriptionViewModel.subscriptions.getValue()
                        subscriptionViewModelSubscriptionsGetValue = (java.util.List) subscriptionViewModelSubscriptions.getValue();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (subscriptionViewModel != null) {
                        // read subscriptionViewModel.basicContent
                        subscriptionViewModelBasicContent = subscriptionViewModel.basicContent;
                    }
                    updateLiveDataRegistration(1, subscriptionViewModelBasicContent);

                    if (subscriptionViewModelBasicContent != null) {
                        // read subscriptionViewModel.basicContent.getValue()
                        subscriptionViewModelBasicContentGetValue = (com.sample.android.classytaxijava.data.BasicBasic) subscriptionViewModelBasicContent.getValue();
                    }
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (subscriptionViewModel != null) {
                        // read subscriptionViewModel.loading
                        subscriptionViewModelLoading = subscriptionViewModel.loading;
                    }
                    updateLiveDataRegistration(2, subscriptionViewModelLoading);

                    // read subscriptionViewModel.loading.getValue()
                    subscriptionViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(subscriptionViewModelLoading != null ? (java.lang.Boolean) subscriptionViewModelLoading.getValue() : null);
            }
        }
        // Listeners are attached only on a full rebind. Each click reads the view model when it
        // happens, so replacing the view model needs no new listeners.
        if ((dirtyFlags & 0x20L) != 0) {

            this.accountHoldButton.setOnClickListener(mCallback14);
            this.mboundView2.setOnClickListener(mCallback13);
            this.mboundView5.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            // The values are passed as read, so a null view model or an unset LiveData gives null
            // to updateBasicContent and updateHomeViews.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.updateBasicContent(this.homeBasicMessage, subscriptionViewModelBasicContentGetValue);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.updateHomeViews(this.mboundView1, subscriptionViewModelSubscriptionsGetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.loadingProgressBar(this.mboundView6, subscriptionViewModelLoadingGetValue);
        }
    }

    /**
     * sourceId comes from the listener that fired: 1 is mboundView2, 2 is accountHoldButton, 3 is
     * mboundView5. Any other id does nothing, and callbackArg_0 is not read.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // subscriptionViewModel.transferSubscriptions()
                com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
                // subscriptionViewModel != null
                boolean subscriptionViewModelJavaLangObjectNull = false;



                // Reading the field once means the null check and the call use the same object
                // even if the field is reassigned between them. A null view model makes the click
                // do nothing.
                subscriptionViewModelJavaLangObjectNull = (subscriptionViewModel) != (null);
                if (subscriptionViewModelJavaLangObjectNull) {


                    subscriptionViewModel.transferSubscriptions();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // billingViewModel.openAccountHoldSubscription()
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                // With mBillingViewModel null, the account hold click does nothing.
                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    billingViewModel.openAccountHoldSubscription();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // billingViewModel.buyBasic()
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                // Likewise, buyBasic runs only when a billing view model is present at click time.
                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    billingViewModel.buyBasic();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subscriptionViewModel.subscriptions
        flag 1 (0x2L): subscriptionViewModel.basicContent
        flag 2 (0x4L): subscriptionViewModel.loading
        flag 3 (0x8L): subscriptionViewModel
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
