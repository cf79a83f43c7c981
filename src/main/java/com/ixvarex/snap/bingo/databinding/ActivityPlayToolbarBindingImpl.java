/*
 * Concrete binding for the play toolbar. A static table maps 48 view ids to slots, mapBindings
 * fills a 49-slot array from the inflated root, and the constructor casts each slot into the
 * parent's fields. The class has no variables, observed fields or binding expressions, so its
 * flags only record whether a pass is pending. ActivityPlayBindingImpl invalidates it and executes
 * it after its own pass.
 */
package com.ixvarex.snap.bingo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvarex.snap.bingo.R;

public class ActivityPlayToolbarBindingImpl extends ActivityPlayToolbarBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The toolbar contains no included layouts.
    sIncludes = null;
    // Slots 1 to 48 come from view ids. Slot 0 is the root, which has no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.callNumberHistoryLL, 1);
    sViewsWithIds.put(R.id.currentCalledNumberCV, 2);
    sViewsWithIds.put(R.id.currentCalledNumberTV, 3);
    sViewsWithIds.put(R.id.calledNumber1CV, 4);
    sViewsWithIds.put(R.id.calledNumber1TV, 5);
    sViewsWithIds.put(R.id.calledNumber2CV, 6);
    sViewsWithIds.put(R.id.calledNumber2TV, 7);
    sViewsWithIds.put(R.id.numberMsgTV, 8);
    sViewsWithIds.put(R.id.patternMsgTV, 9);
    sViewsWithIds.put(R.id.frameLayout, 10);
    sViewsWithIds.put(R.id.deckTileTV, 11);
    sViewsWithIds.put(R.id.achievementLL, 12);
    sViewsWithIds.put(R.id.achievementIB, 13);
    sViewsWithIds.put(R.id.achievementTV, 14);
    sViewsWithIds.put(R.id.leaderboardLL, 15);
    sViewsWithIds.put(R.id.leaderboardIB, 16);
    sViewsWithIds.put(R.id.leaderboardTV, 17);
    sViewsWithIds.put(R.id.delDeckLL, 18);
    sViewsWithIds.put(R.id.delDeckIB, 19);
    sViewsWithIds.put(R.id.delDeckTV, 20);
    sViewsWithIds.put(R.id.deckMergeLL, 21);
    sViewsWithIds.put(R.id.deckMergeIB, 22);
    sViewsWithIds.put(R.id.deckMergeTV, 23);
    sViewsWithIds.put(R.id.searchPatternLL, 24);
    sViewsWithIds.put(R.id.searchPatternSV, 25);
    sViewsWithIds.put(R.id.editDbLL, 26);
    sViewsWithIds.put(R.id.editDbIB, 27);
    sViewsWithIds.put(R.id.editDbTV, 28);
    sViewsWithIds.put(R.id.LuckyDaubLL, 29);
    sViewsWithIds.put(R.id.LuckyDaubIB, 30);
    sViewsWithIds.put(R.id.LuckyDaubTV, 31);
    sViewsWithIds.put(R.id.WinnerFilterLL, 32);
    sViewsWithIds.put(R.id.WinnerFilterIB, 33);
    sViewsWithIds.put(R.id.resetNumbersLL, 34);
    sViewsWithIds.put(R.id.resetNumbersIB, 35);
    sViewsWithIds.put(R.id.resetNavTV, 36);
    sViewsWithIds.put(R.id.saveDeckTitleLL, 37);
    sViewsWithIds.put(R.id.saveDeckTitleIB, 38);
    sViewsWithIds.put(R.id.shareCardsLL, 39);
    sViewsWithIds.put(R.id.shareCardsIB, 40);
    sViewsWithIds.put(R.id.warningIB, 41);
    sViewsWithIds.put(R.id.warningChangeDuringGameIB, 42);
    sViewsWithIds.put(R.id.favoriteLL, 43);
    sViewsWithIds.put(R.id.favoriteIB, 44);
    sViewsWithIds.put(R.id.scanLL, 45);
    sViewsWithIds.put(R.id.scanIB, 46);
    sViewsWithIds.put(R.id.premiumTicketLL, 47);
    sViewsWithIds.put(R.id.premiumTicketIB, 48);
  }

  /**
   * -1 sets every bit, so the binding counts as pending from the start.
   */
  private long mDirtyFlags = -1L;

  public ActivityPlayToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 49 slots: the root at slot 0 plus the 48 id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
  }
  private ActivityPlayToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count is 0. The casts follow the parent's parameter order, not slot order: slot
    // 30, LuckyDaubIB, comes first, and slot 0, the root ConstraintLayout, is ninth.
    super(bindingComponent, root, 0
      , (ImageButton) bindings[30]
      , (LinearLayout) bindings[29]
      , (TextView) bindings[31]
      , (ImageButton) bindings[33]
      , (LinearLayout) bindings[32]
      , (ImageButton) bindings[13]
      , (LinearLayout) bindings[12]
      , (TextView) bindings[14]
      , (ConstraintLayout) bindings[0]
      , (LinearLayout) bindings[1]
      , (CardView) bindings[4]
      , (TextView) bindings[5]
      , (CardView) bindings[6]
      , (TextView) bindings[7]
      , (CardView) bindings[2]
      , (TextView) bindings[3]
      , (ImageButton) bindings[22]
      , (LinearLayout) bindings[21]
      , (TextView) bindings[23]
      , (TextView) bindings[11]
      , (ImageButton) bindings[19]
      , (LinearLayout) bindings[18]
      , (TextView) bindings[20]
      , (ImageButton) bindings[27]
      , (LinearLayout) bindings[26]
      , (TextView) bindings[28]
      , (ImageButton) bindings[44]
      , (LinearLayout) bindings[43]
      , (FrameLayout) bindings[10]
      , (ImageButton) bindings[16]
      , (LinearLayout) bindings[15]
      , (TextView) bindings[17]
      , (TextView) bindings[8]
      , (TextView) bindings[9]
      , (ImageButton) bindings[48]
      , (LinearLayout) bindings[47]
      , (TextView) bindings[36]
      , (ImageButton) bindings[35]
      , (LinearLayout) bindings[34]
      , (ImageButton) bindings[38]
      , (LinearLayout) bindings[37]
      , (ImageButton) bindings[46]
      , (LinearLayout) bindings[45]
      , (LinearLayout) bindings[24]
      , (SearchView) bindings[25]
      , (ImageButton) bindings[40]
      , (LinearLayout) bindings[39]
      , (ImageButton) bindings[42]
      , (ImageButton) bindings[41]
      );
    // Clears the root's tag once mapped, then setRootTag links the root to this binding.
    this.bingoContainerCL.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough, since nothing here is bound selectively.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Stays pending until executeBindings clears the flags.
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags, so hasPendingBindings returns false afterwards, including when the
    // parent checks it.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
