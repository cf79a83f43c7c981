/*
 * Wires a MergeDeckCheckBoxAdapter.ViewHolder to its card and check box by id when it is
 * constructed. unbind nulls both fields, so the holder no longer references the row views.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class MergeDeckCheckBoxAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MergeDeckCheckBoxAdapter.ViewHolder target;

  @UiThread
  public MergeDeckCheckBoxAdapter$ViewHolder_ViewBinding(
      MergeDeckCheckBoxAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups require the ids to exist in the row layout with the stated types.
    target.mergeDeckCV = Utils.findRequiredViewAsType(source, R.id.mergeDeckCV, "field 'mergeDeckCV'", CardView.class);
    target.mergeDeckCB = Utils.findRequiredViewAsType(source, R.id.mergeDeckCB, "field 'mergeDeckCB'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MergeDeckCheckBoxAdapter.ViewHolder target = this.target;
    // The first call clears target, so unbinding the same holder twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mergeDeckCV = null;
    target.mergeDeckCB = null;
  }
}
