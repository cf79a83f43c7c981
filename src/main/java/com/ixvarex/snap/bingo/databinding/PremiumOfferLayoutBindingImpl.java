/*
 * Binds the premium offer layout, which has no bound expressions. The four named views are found
 * by id and exposed as fields, and the two view-model setters only store their values.
 * executeBindings just clears the dirty flag, and because no LiveData is observed, onFieldChange
 * always returns false.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixvarex.snap.bingo.R;

public class PremiumOfferLayoutBindingImpl extends PremiumOfferLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.premiumOfferCV, 1);
        sViewsWithIds.put(R.id.subscriptionPeriodTV, 2);
        sViewsWithIds.put(R.id.buyPriceTV, 3);
        sViewsWithIds.put(R.id.pricePerMonthTV, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PremiumOfferLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root FrameLayout, and indexes 1 through 4 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PremiumOfferLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing here is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that is ever set; its only effect is that hasPendingBindings
                // reports true until the next executeBindings.
                mDirtyFlags = 0x4L;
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

    // variable ids: 1 = billingViewModel, 3 = subscriptionViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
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
        // Stores the value without setting a dirty bit or requesting a rebind, since no view reads
        // it.
        this.mBillingViewModel = BillingViewModel;
    }
    public void setSubscriptionViewModel(@Nullable com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel SubscriptionViewModel) {
        this.mSubscriptionViewModel = SubscriptionViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with no observed fields, no change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
