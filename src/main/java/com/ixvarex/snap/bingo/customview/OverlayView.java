/*
 * Lets other classes paint onto this view. Each registered DrawCallback is handed the same Canvas
 * on every draw pass, in the order it was added, and the view paints nothing of its own.
 */
package com.ixvarex.snap.bingo.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

/** A simple View providing a render callback to other classes. */
@SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
public class OverlayView extends View {
  // Raw list that keeps insertion order. A callback added twice runs twice per draw.
  private final List callbacks = new LinkedList();

  public OverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Interface defining the callback for client classes. */
  public interface DrawCallback {
    void drawCallback(final Canvas canvas);
  }

  @SuppressWarnings("unchecked")
  public void addCallback(final DrawCallback callback) {
    callbacks.add(callback);
  }

  @SuppressWarnings("unchecked")
  @Override
  public synchronized void draw(final Canvas canvas) {
    for (final DrawCallback callback : (List<OverlayView.DrawCallback>) callbacks) {
      callback.drawCallback(canvas);
    }
  }
}
