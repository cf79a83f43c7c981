/*
 * Both constructors pass their arguments unchanged to StaggeredGridLayoutManager, one matching the
 * XML attribute signature and one taking a span count and orientation.
 */
package com.ixvarex.snap.bingo.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

// Staggered grid layout manager with predictive item animations disabled
public class MyGridLayoutManager extends StaggeredGridLayoutManager {

  public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public MyGridLayoutManager(int spanCount, int orientation) {
    super(spanCount, orientation);
  }

  /**
   * Returning false makes RecyclerView skip the predictive pre-layout pass when items change.
   */
  @Override
  public boolean supportsPredictiveItemAnimations() {
    return false;
  }
}
