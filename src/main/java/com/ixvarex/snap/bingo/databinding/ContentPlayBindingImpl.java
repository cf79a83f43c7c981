/*
 * Binds the play screen's view tree to its data. The constructor maps 41 view slots from the
 * layout, hands them to the parent binding, keeps the root layout and an included shortcut
 * binding, then marks everything dirty. The one data-driven binding shows or hides the billing
 * progress bar from the subscription view model's loading LiveData. A change to that LiveData
 * comes in through onFieldChange and sets a dirty bit, and the next executeBindings reads the
 * value and calls the binding adapter. The included shortcut binding is kept in step:
 * invalidation, pending checks, the lifecycle owner and execution are all forwarded to it.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixvarex.snap.bingo.R;

public class ContentPlayBindingImpl extends ContentPlayBinding  {

    /**
     * Describes the single included layout: the view in slot 2 hosts a bingo_shortcut layout, and
     * that layout's binding object goes into slot 3 of the bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each layout id to its slot in the bindings array. Slots 0 to 3 are absent here because
     * they hold the root, the two tagged views and the included binding.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized to the same 41 slots passed to mapBindings, so the indexes run from 0 to 40.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(41);
        sIncludes.setIncludes(2, 
            new String[] {"bingo_shortcut"},
            new int[] {3},
            new int[] {R.layout.bingo_shortcut});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.home_small_card, 4);
        sViewsWithIds.put(R.id.cancelBilingWarningIB, 5);
        sViewsWithIds.put(R.id.home_restore_message, 6);
        sViewsWithIds.put(R.id.home_grace_period_message, 7);
        sViewsWithIds.put(R.id.account_hold_messageTV, 8);
        sViewsWithIds.put(R.id.transfer_messageTV, 9);
        sViewsWithIds.put(R.id.bingoNumberListSV, 10);
        sViewsWithIds.put(R.id.currentDeckTV, 11);
        sViewsWithIds.put(R.id.B_bingoNumberListCV, 12);
        sViewsWithIds.put(R.id.B_bingoNumberListRV, 13);
        sViewsWithIds.put(R.id.I_bingoNumberListCV, 14);
        sViewsWithIds.put(R.id.I_bingoNumberListRV, 15);
        sViewsWithIds.put(R.id.N_bingoNumberListCV, 16);
        sViewsWithIds.put(R.id.N_bingoNumberListRV, 17);
        sViewsWithIds.put(R.id.G_bingoNumberListCV, 18);
        sViewsWithIds.put(R.id.G_bingoNumberListRV, 19);
        sViewsWithIds.put(R.id.O_bingoNumberListCV, 20);
        sViewsWithIds.put(R.id.O_bingoNumberListRV, 21);
        sViewsWithIds.put(R.id.S_bingoNumberListCV, 22);
        sViewsWithIds.put(R.id.S_bingoNumberListRV, 23);
        sViewsWithIds.put(R.id.scoreTV, 24);
        sViewsWithIds.put(R.id.activePatternsTV, 25);
        sViewsWithIds.put(R.id.calledNumberProgressTV, 26);
        sViewsWithIds.put(R.id.calledNumProgTitleTV, 27);
        sViewsWithIds.put(R.id.calledNumberPCV, 28);
        sViewsWithIds.put(R.id.cardHistoryListRV, 29);
        sViewsWithIds.put(R.id.groupListRV, 30);
        sViewsWithIds.put(R.id.bingoCardsListRV, 31);
        sViewsWithIds.put(R.id.patternListRV, 32);
        sViewsWithIds.put(R.id.adViewLL, 33);
        sViewsWithIds.put(R.id.bottom_navigation, 34);
        sViewsWithIds.put(R.id.fab, 35);
        sViewsWithIds.put(R.id.addCardsFab, 36);
        sViewsWithIds.put(R.id.arrowIV, 37);
        sViewsWithIds.put(R.id.scanHelpCV, 38);
        sViewsWithIds.put(R.id.emptyCardsMsgTV, 39);
        sViewsWithIds.put(R.id.scanHelpIV, 40);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.ixvarex.snap.bingo.databinding.BingoShortcutBinding mboundView2;

    public ContentPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and fills a 41-element array by slot, using the id
        // map and the include table above. The private constructor then casts each slot to its
        // view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ContentPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields: only the loading LiveData, which is registered
        // under local id 0. The casts must follow the parent constructor's parameter order, not
        // slot order, so reordering either side breaks the binding.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.cardview.widget.CardView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[33]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[36]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[31]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[34]
            , (android.widget.TextView) bindings[27]
            , (com.ixvarex.snap.bingo.percentagechartview.PercentageChartView) bindings[28]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[39]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[35]
            , (androidx.recyclerview.widget.RecyclerView) bindings[30]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (androidx.cardview.widget.CardView) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            );
        // Views found by their binding tag rather than by id get the tag cleared once mapped, and
        // the root gets the same treatment below.
        this.billingLoadingProgressBar.setTag(null);
        this.bingoNumberListLL.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 3 holds the included layout's binding object rather than a view;
        // setContainedBinding attaches it to this binding as a child.
        this.mboundView2 = (com.ixvarex.snap.bingo.databinding.BingoShortcutBinding) bindings[3];
        setContainedBinding(this.mboundView2);
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings applies every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects every block in
                // executeBindings (its mask 0xb contains 0x8).
                mDirtyFlags = 0x8L;
        }
        // The included binding is invalidated too, so a full refresh of this screen also refreshes
        // the shortcut views.
        mboundView2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, so callers waiting for a
        // settled UI also wait for the shortcut.
        if (mboundView2.hasPendingBindings()) {
            return true;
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
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner on lets the included binding observe its own LiveData under the same
        // lifecycle.
        mboundView2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the slot that updateLiveDataRegistration uses in executeBindings for the
        // loading LiveData. Any other id is not observed and yields false.
        switch (localFieldId) {
            case 0 :
                return onChangeSubscriptionViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSubscriptionViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> SubscriptionViewModelLoading, int fieldId) {
        // Field id 0 means the whole value changed. Only then is bit 0x1 set and true returned, so
        // that a rebind gets scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step. A change that lands while the
        // bindings run sets a fresh bit and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to false, so with no view model or no LiveData the progress bar gets the
        // not-loading state.
        java.lang.Boolean subscriptionViewModelLoadingGetValue = false;
        com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel subscriptionViewModel = mSubscriptionViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> subscriptionViewModelLoading = null;

        // Mask 0xb covers bits 0x1, 0x2 and 0x8, so both a loading change and a full invalidation
        // enter this block; for example, 0x1 & 0xb = 0x1, which is non-zero.
        if ((dirtyFlags & 0xbL) != 0) {



                if (subscriptionViewModel != null) {
                    // read subscriptionViewModel.loading
                    subscriptionViewModelLoading = subscriptionViewModel.loading;
                }
                // Called even with null, so a replaced or removed view model stops being observed;
                // slot 0 is the id that onFieldChange later reports.
                updateLiveDataRegistration(0, subscriptionViewModelLoading);


                // getValue can return null before the LiveData is first set; safeUnbox below turns
                // that null into false.
                if (subscriptionViewModelLoading != null) {
                    // read subscriptionViewModel.loading.getValue()
                    subscriptionViewModelLoadingGetValue = subscriptionViewModelLoading.getValue();
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: when loading holds true, the adapter receives true for
            // billingLoadingProgressBar; a null value reaches it as false.
            com.sample.android.classytaxijava.ui.SubscriptionBindingAdapter.loadingProgressBar(this.billingLoadingProgressBar, androidx.databinding.ViewDataBinding.safeUnbox(subscriptionViewModelLoadingGetValue));
        }
        // Runs after this binding's own work, so the shortcut views update in the same pass.
        executeBindingsOn(mboundView2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
