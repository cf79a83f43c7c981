/*
 * Maps the shortcut layout's inflated views into the base-class fields and does no other work at
 * bind time. The constructor runs mapBindings over 16 slots using only the id table, since there
 * are no includes, then casts slot by slot. invalidateAll, hasPendingBindings and executeBindings
 * only set, test and clear mDirtyFlags. No variable is stored and no field is observed.
 */
package com.ixvarex.snap.bingo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BingoShortcutBindingImpl extends BingoShortcutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so this binding has no nested bindings to adopt.
        sIncludes = null;
        // Slot 0 is the root, which has no entry here. Slots 1 to 15 come from these ids in groups
        // of three: CardView, foundNum TextView, Bingo TextView. For example, BingoICV is slot 4
        // and is cast as the fifth constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoBCV, 1);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.foundNumBTV, 2);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoBTV, 3);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoICV, 4);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.foundNumITV, 5);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoITV, 6);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoNCV, 7);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.foundNumNTV, 8);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoNTV, 9);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoGCV, 10);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.foundNumGTV, 11);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoGTV, 12);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoOCV, 13);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.foundNumOTV, 14);
        sViewsWithIds.put(com.ixvarex.snap.bingo.R.id.BingoOTV, 15);
    }

    public BingoShortcutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 must be greater than the highest slot used, 15, so every mapped view has a place in
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BingoShortcutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observer count 0, matching an onFieldChange that always returns false.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tag mapBindings used to find the root view.
        this.BingoShortcutLL.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is ever set; executeBindings clears it without touching any view.
                mDirtyFlags = 0x1L;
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
        // Stores nothing for any id and returns true.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings reports false afterwards
        // until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
