/*
 * Connects a LuckyNumChartAdapter.ViewHolder to the views inside its row: the constructor looks up
 * the number label, the win-count label and the progress bar by id and stores them in the holder's
 * fields, and unbind clears them again.
 */
package com.ixvarex.snap.bingo.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class LuckyNumChartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LuckyNumChartAdapter.ViewHolder target;

  @UiThread
  public LuckyNumChartAdapter$ViewHolder_ViewBinding(LuckyNumChartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup requires the id to exist in the row layout with the given type, so all three
    // views must be present.
    target.numberInfoTV = Utils.findRequiredViewAsType(source, R.id.numberInfoTV, "field 'numberInfoTV'", TextView.class);
    target.numWinsTV = Utils.findRequiredViewAsType(source, R.id.numWinsTV, "field 'numWinsTV'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LuckyNumChartAdapter.ViewHolder target = this.target;
    // The first call sets target to null, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberInfoTV = null;
    target.numWinsTV = null;
    target.progressBar = null;
  }
}
