/*
 * Looks up each view of a pattern card in the inflated item view by resource id and stores it in
 * the matching ViewHolder field. The constructor must run before the holder's fields are used.
 * unbind sets those fields back to null and works only once: a second call finds no target and
 * throws.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class BingoCardsList4PatternAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so that unbind can null the same holder's fields; it is set to null on the first
   * unbind.
   */
  private BingoCardsList4PatternAdapter.ViewHolder target;

  @UiThread
  public BingoCardsList4PatternAdapter$ViewHolder_ViewBinding(BingoCardsList4PatternAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name goes into that error message.
    target.bingoCardRV = Utils.findRequiredViewAsType(source, R.id.bingoCardRV, "field 'bingoCardRV'", RecyclerView.class);
    target.patternCardCL = Utils.findRequiredViewAsType(source, R.id.patternCardCL, "field 'patternCardCL'", ConstraintLayout.class);
    target.patternCardCV = Utils.findRequiredViewAsType(source, R.id.patternCardCV, "field 'patternCardCV'", CardView.class);
    target.patternEnableCB = Utils.findRequiredViewAsType(source, R.id.patternEnableCB, "field 'patternEnableCB'", CheckBox.class);
    target.bingoPatternLL = Utils.findRequiredViewAsType(source, R.id.bingoPatternLL, "field 'bingoPatternLL'", LinearLayout.class);
    target.cancelDelPatternIB = Utils.findRequiredViewAsType(source, R.id.cancelDelPatternIB, "field 'cancelDelPatternIB'", ImageButton.class);
    target.delPatternIB = Utils.findRequiredViewAsType(source, R.id.delPatternIB, "field 'delPatternIB'", ImageButton.class);
    target.debugWinCards4PatternTxt = Utils.findRequiredViewAsType(source, R.id.debugWinCards4PatternTxt, "field 'debugWinCards4PatternTxt'", TextView.class);
    target.delPatternFL = Utils.findRequiredViewAsType(source, R.id.delPatternFL, "field 'delPatternFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BingoCardsList4PatternAdapter.ViewHolder target = this.target;
    // A repeat call arrives here with target already null, so calling unbind a second time throws
    // rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled; this is what makes a repeat call fail at
    // the check above.
    this.target = null;

    target.bingoCardRV = null;
    target.patternCardCL = null;
    target.patternCardCV = null;
    target.patternEnableCB = null;
    target.bingoPatternLL = null;
    target.cancelDelPatternIB = null;
    target.delPatternIB = null;
    target.debugWinCards4PatternTxt = null;
    target.delPatternFL = null;
  }
}
