/*
 * Binds a pattern view holder's card view and text view to its fields from the inflated cell, and
 * clears those fields again on unbind.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

/**
 * Inner class ViewHolder_ViewBinding
 */
public class BingoCard4PatternAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BingoCard4PatternAdapter.ViewHolder target;

  /**
   * Each view is found by id in the source and cast to the field's type; a missing or wrongly
   * typed view fails the lookup with the field named in the message.
   */
  public BingoCard4PatternAdapter$ViewHolder_ViewBinding(BingoCard4PatternAdapter.ViewHolder target, View source) {
    this.target = target;

    target.BingoCircleCV = Utils.findRequiredViewAsType(source, R.id.BingoCircleCV, "field 'BingoCircleCV'", CardView.class);
    target.BingoCircleTV = Utils.findRequiredViewAsType(source, R.id.BingoCircleTV, "field 'BingoCircleTV'", TextView.class);
  }

  @Override
  public void unbind() {
    BingoCard4PatternAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BingoCircleCV = null;
    target.BingoCircleTV = null;
  }
}
