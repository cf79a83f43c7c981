/*
 * Keeps the premium screen's views in step with a subscription status view model and sends four
 * clicks to view model actions. The constructor looks up the views, wires four listeners and calls
 * invalidateAll to mark a full rebind. setVariable accepts nothing, and the three LiveData
 * observers registered in executeBindings each set a bit in mDirtyFlags through onFieldChange.
 * executeBindings takes and clears those bits under the lock, rereads only the LiveData whose
 * masks match, and passes the values to the binding adapters. Clicks arrive in
 * _internalCallbackOnClick, which picks the action by the listener's id.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvarex.snap.bingo.R;

public class FragmentPremiumBindingImpl extends FragmentPremiumBinding implements com.ixvarex.snap.bingo.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are passed to mapBindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 16 are found by view id, so the bindings array needs 17 entries; slots 0 to 7
        // get no entry here.
        sViewsWithIds.put(R.id.premium_restore_message, 8);
        sViewsWithIds.put(R.id.premium_grace_period_message, 9);
        sViewsWithIds.put(R.id.premium_main_card, 10);
        sViewsWithIds.put(R.id.premium_transfer_message, 11);
        sViewsWithIds.put(R.id.premium_account_hold_message, 12);
        sViewsWithIds.put(R.id.premium_premium_image, 13);
        sViewsWithIds.put(R.id.premium_premium_text, 14);
        sViewsWithIds.put(R.id.premium_paywall_message, 15);
        sViewsWithIds.put(R.id.premium_upgrade_message, 16);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.widget.Button mboundView6;
    @Nullable
    private final android.widget.ProgressBar mboundView7;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentPremiumBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPremiumBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 counts observed fields, for ids 0 to 2. Slot 2 becomes premiumSmallCard, 3
        // premiumTransferButton, 4 premiumAccountHoldButton and 5 premiumPremiumContent: the four
        // superclass views that this class binds.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Each bound view's tag is cleared once the view is held in a field.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ProgressBar) bindings[7];
        this.mboundView7.setTag(null);
        // These four superclass views are bound below, so their tags are cleared just like those
        // of the private views.
        this.premiumAccountHoldButton.setTag(null);
        this.premiumPremiumContent.setTag(null);
        this.premiumSmallCard.setTag(null);
        this.premiumTransferButton.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback17 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 2);
        mCallback19 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 4);
        mCallback16 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 1);
        mCallback18 = new com.ixvarex.snap.bingo.generated.callback.OnClickListener(this, 3);
        // Marks everything dirty so the first executeBindings attaches the listeners and reads
        // every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits. 0x20 lies inside every mask that
                // executeBindings tests, so the next pass redoes all work.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout's view model fields have no setter in this class, so no variable is taken.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is subscriptions, 1 is loading and 2 is premiumContent. These differ from the home
        // binding, where 1 and 2 are basicContent and loading. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubscriptionViewModelSubscriptions((androidx.lifecycle.LiveData) object, fieldId);
            case 1 :
                return onChangeSubscriptionViewModelLoading((androidx.lifecycle.LiveData) object, fieldId);
            case 2 :
                return onChangeSubscriptionViewModelPremiumContent((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelSubscriptions(androidx.lifecycle.LiveData SubscriptionViewModelSubscriptions, int fieldId) {
        // field id 0: the whole value changed
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the subscriptions bit is set, so the next pass redoes only the work
                    // under mask 0x29.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelLoading(androidx.lifecycle.LiveData SubscriptionViewModelLoading, int fieldId) {
        // Field ids other than 0 are ignored and return false, leaving no bit set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelPremiumContent(androidx.lifecycle.LiveData SubscriptionViewModelPremiumContent, int fieldId) {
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
            // Copying and clearing together under the lock means a change arriving mid-pass sets
            // fresh bits for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.sample.android.classytaxijava.data.BasicPremium subscriptionViewModelPremiumContentGetValue = null;
        java.util.List subscriptionViewModelSubscriptionsGetValue = null;
        com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
        androidx.lifecycle.LiveData subscriptionViewModelSubscriptions = null;
        boolean subscriptionViewModelLoadingGetValue = false;
        androidx.lifecycle.LiveData subscriptionViewModelLoading = null;
        androidx.lifecycle.LiveData subscriptionViewModelPremiumContent = null;

        // 0x2f is the OR of the three masks below; with none of their bits set, all reads are
        // skipped.
        if ((dirtyFlags & 0x2fL) != 0) {


            // If only premiumContent changed, dirtyFlags is 0x4. 0x4 & 0x29 and 0x4 & 0x2a are 0,
            // while 0x4 & 0x2c is 4, so only the premium content is reread and passed to
            // updatePremiumContent.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (subscriptionViewModel != null) {
                        // read subscriptionViewModel.subscriptions
                        subscriptionViewModelSubscriptions = subscriptionViewModel.subscriptions;
                    }
                    // Registration runs even with null, which drops an observer left from an
                    // earlier view model.
                    updateLiveDataRegistration(0, subscriptionViewModelSubscriptions);

                    if (subscriptionViewModelSubscriptions != null) {
                        // read subscriptionViewModel.subscriptions.getValue()
                        subscriptionViewModelSubscriptionsGetValue = (java.util.List) subscriptionViewModelSubscriptions.getValue();
                    }
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (subscriptionViewModel != null) {
                        // read subscriptionViewModel.loading
                        subscriptionViewModelLoading = subscriptionViewModel.loading;
                    }
                    updateLiveDataRegistration(1, subscriptionViewModelLoading);

                    // read subscriptionViewModel.loading.getValue()
                    subscriptionViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(subscriptionViewModelLoading != null ? (java.lang.Boolean) subscriptionViewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (subscriptionViewModel != null) {
                        // read subscriptionViewModel.premiumContent
                        subscriptionViewModelPremiumContent = subscriptionViewModel.premiumContent;
                    }
                    updateLiveDataRegistration(2, subscriptionViewModelPremiumContent);

                    if (subscriptionViewModelPremiumContent != null) {
                        // read subscriptionViewModel.premiumContent.getValue()
                        subscriptionViewModelPremiumContentGetValue = (com.sample.android.classytaxijava.data.BasicPremium) subscriptionViewModelPremiumContent.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // The value is passed as read, so a null view model or an unset LiveData gives
            // updatePremiumViews a null list.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.updatePremiumViews(this.mboundView1, subscriptionViewModelSubscriptionsGetValue);
        }
        // Listeners are attached only on a full rebind. Each click reads its view model when it
        // happens, so listeners need no refresh.
        if ((dirtyFlags & 0x20L) != 0) {

            this.mboundView6.setOnClickListener(mCallback19);
            this.premiumAccountHoldButton.setOnClickListener(mCallback18);
            this.premiumSmallCard.setOnClickListener(mCallback16);
            this.premiumTransferButton.setOnClickListener(mCallback17);
        }
        if ((dirtyFlags & 0x2aL) != 0) {

            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.loadingProgressBar(this.mboundView7, subscriptionViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // As with the list, a null view model here gives updatePremiumContent a null value.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.updatePremiumContent(this.premiumPremiumContent, subscriptionViewModelPremiumContentGetValue);
        }
    }

    /**
     * sourceId comes from the listener that fired: 1 is premiumSmallCard, 2 is
     * premiumTransferButton, 3 is premiumAccountHoldButton, 4 is mboundView6. Any other id does
     * nothing, and callbackArg_0 is not read.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // billingViewModel.openPlayStoreSubscriptions()
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                // Reading the field once means the null check and the call use the same object
                // even if the field changes between them. A null view model makes the click do
                // nothing.
                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    billingViewModel.openPlayStoreSubscriptions();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // subscriptionViewModel.transferSubscriptions()
                com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
                // subscriptionViewModel != null
                boolean subscriptionViewModelJavaLangObjectNull = false;



                // The transfer action reads mSubscriptionViewModel, unlike the other three cases,
                // which use the billing view model.
                subscriptionViewModelJavaLangObjectNull = (subscriptionViewModel) != (null);
                if (subscriptionViewModelJavaLangObjectNull) {


                    subscriptionViewModel.transferSubscriptions();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // billingViewModel.openAccountHoldSubscription()
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    billingViewModel.openAccountHoldSubscription();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // billingViewModel.buyUpgrade()
                com.sample.android.classytaxijava.ui.BillingViewModel billingViewModel = mBillingViewModel;
                // billingViewModel != null
                boolean billingViewModelJavaLangObjectNull = false;



                // buyUpgrade runs only when a billing view model is present at click time.
                billingViewModelJavaLangObjectNull = (billingViewModel) != (null);
                if (billingViewModelJavaLangObjectNull) {


                    billingViewModel.buyUpgrade();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subscriptionViewModel.subscriptions
        flag 1 (0x2L): subscriptionViewModel.loading
        flag 2 (0x4L): subscriptionViewModel.premiumContent
        flag 3 (0x8L): subscriptionViewModel
        flag 5 (0x20L): full rebind
    flag mapping end*/
}
