/*
 * Finds an option cell's circle card and its number label by id and stores them in the ViewHolder,
 * throwing if either view is missing or of the wrong type. unbind nulls both fields and clears the
 * target, so a second unbind call throws.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class BingoCellOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BingoCellOptionsAdapter.ViewHolder target;

  @UiThread
  public BingoCellOptionsAdapter$ViewHolder_ViewBinding(BingoCellOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.BingoCircleCV = Utils.findRequiredViewAsType(source, R.id.BingoCircleCV, "field 'BingoCircleCV'", CardView.class);
    target.BingoCircleTV = Utils.findRequiredViewAsType(source, R.id.BingoCircleTV, "field 'BingoCircleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BingoCellOptionsAdapter.ViewHolder target = this.target;
    // The target is already null after a first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BingoCircleCV = null;
    target.BingoCircleTV = null;
  }
}
