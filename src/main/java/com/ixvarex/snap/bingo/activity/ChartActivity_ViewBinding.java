/*
 * Copies the views of ChartActivity's layout into its annotated fields and later clears them. The
 * constructor looks each one up by id and type, throwing if it is missing or of another class;
 * unbind nulls the same fields and drops the target.
 */
package com.ixvarex.snap.bingo.activity;

import android.view.View;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvarex.snap.bingo.R;

public class ChartActivity_ViewBinding implements Unbinder {
  private ChartActivity target;

  @UiThread
  public ChartActivity_ViewBinding(ChartActivity target, View source) {
    this.target = target;

    // A failed lookup throws partway, leaving earlier fields set.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.chartRV = Utils.findRequiredViewAsType(source, R.id.chartRV, "field 'chartRV'", RecyclerView.class);
    target.todayRB = Utils.findRequiredViewAsType(source, R.id.todayRB, "field 'todayRB'", RadioButton.class);
    target.last7DaysRB = Utils.findRequiredViewAsType(source, R.id.last7DaysRB, "field 'last7DaysRB'", RadioButton.class);
    target.lastMonthRB = Utils.findRequiredViewAsType(source, R.id.lastMonthRB, "field 'lastMonthRB'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChartActivity target = this.target;
    // The target is nulled first, so a second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.chartRV = null;
    target.todayRB = null;
    target.last7DaysRB = null;
    target.lastMonthRB = null;
  }
}
