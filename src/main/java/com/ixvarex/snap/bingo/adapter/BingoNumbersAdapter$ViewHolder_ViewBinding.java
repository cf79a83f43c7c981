/*
 * Connects a BingoNumbersAdapter.ViewHolder to its cell layout. The constructor finds the card,
 * the number text and the match-count label by id and assigns them to the holder, failing with an
 * exception if any of them is missing. unbind later sets all three fields back to null.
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

public class BingoNumbersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BingoNumbersAdapter.ViewHolder target;

  @UiThread
  public BingoNumbersAdapter$ViewHolder_ViewBinding(BingoNumbersAdapter.ViewHolder target,
      View view) {
    this.target = target;

    target.BingoCircleCV = Utils.findRequiredViewAsType(view, R.id.BingoCircleCV, "field 'BingoCircleCV'", CardView.class);
    target.BingoCircleTV = Utils.findRequiredViewAsType(view, R.id.BingoCircleTV, "field 'BingoCircleTV'", TextView.class);
    target.foundNumTV = Utils.findRequiredViewAsType(view, R.id.foundNumTV, "field 'foundNumTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BingoNumbersAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already dropped the target and cleared the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BingoCircleCV = null;
    target.BingoCircleTV = null;
    target.foundNumTV = null;
  }
}
