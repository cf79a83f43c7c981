/*
 * Connects a BingoFullGameNumbersAdapter.ViewHolder to its cell layout. The constructor looks up
 * the card and text views by id and stores them in the holder's fields. Later, unbind sets those
 * fields to null so the holder no longer refers to them.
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

public class BingoFullGameNumbersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BingoFullGameNumbersAdapter.ViewHolder target;

  @UiThread
  public BingoFullGameNumbersAdapter$ViewHolder_ViewBinding(
      BingoFullGameNumbersAdapter.ViewHolder target, View view) {
    this.target = target;

    target.BingoCircleCV = Utils.findRequiredViewAsType(view, R.id.BingoCircleCV, "field 'BingoCircleCV'", CardView.class);
    target.BingoCircleTV = Utils.findRequiredViewAsType(view, R.id.BingoCircleTV, "field 'BingoCircleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BingoFullGameNumbersAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BingoCircleCV = null;
    target.BingoCircleTV = null;
  }
}
