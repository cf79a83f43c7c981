/*
 * Connects the bingo cell holder to its two views, the card and its label. Each view is looked up
 * by id in the item view and stored in the holder; unbind clears both and drops the holder.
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

public class BuildCustomizeBingoCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuildCustomizeBingoCardAdapter.ViewHolder target;

  @UiThread
  public BuildCustomizeBingoCardAdapter$ViewHolder_ViewBinding(BuildCustomizeBingoCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the item layout
    // must contain both ids with these types.
    target.BingoCircleCV = Utils.findRequiredViewAsType(source, R.id.BingoCircleCV, "field 'BingoCircleCV'", CardView.class);
    target.BingoCircleTV = Utils.findRequiredViewAsType(source, R.id.BingoCircleTV, "field 'BingoCircleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildCustomizeBingoCardAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call clears the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BingoCircleCV = null;
    target.BingoCircleTV = null;
  }
}
