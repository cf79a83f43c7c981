/*
 * setProgress either stores the value and invalidates at once, or starts a ValueAnimator whose
 * updates write the progress field and invalidate; onDraw reads that field each time. The ring is
 * sized from the smaller padded side, so it stays round and centred in any view shape.
 */
package com.ixvarex.snap.bingo.percentagechartview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, 0 to 100, and shows the
 * percentage in its centre.
 */
public class PercentageChartView extends View {
  private static final long ANIMATION_DURATION_MS = 400;

  private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF arcBounds = new RectF();
  private float progress;
  private ValueAnimator animator;

  public PercentageChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setColor(0x33FFFFFF);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setStrokeCap(Paint.Cap.ROUND);
    progressPaint.setColor(Color.YELLOW);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  /**
   * With animate the ring runs from the value shown to the new one; otherwise it jumps there.
   */
  public void setProgress(float progress, boolean animate) {
    // Cancelling first stops an older animation from later overwriting the new value with its own
    // updates.
    if (animator != null) {
      animator.cancel();
    }
    if (animate) {
      // Starting from the field's current value, which may be mid-animation, lets the ring carry
      // on without a jump.
      animator = ValueAnimator.ofFloat(this.progress, progress);
      animator.setDuration(ANIMATION_DURATION_MS);
      animator.addUpdateListener(animation -> {
        this.progress = (float) animation.getAnimatedValue();
        invalidate();
      });
      animator.start();
    } else {
      this.progress = progress;
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    float size = Math.min(width, height);
    float stroke = size / 10;
    float cx = getPaddingLeft() + width / 2;
    float cy = getPaddingTop() + height / 2;
    // Taking the stroke off the size keeps the stroke's outer edge inside the padding: a 200x300
    // content area gives size 200, stroke 20 and radius 90, so the outer edge lies 100 from the
    // centre.
    float radius = (size - stroke) / 2;

    trackPaint.setStrokeWidth(stroke);
    progressPaint.setStrokeWidth(stroke);
    arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
    canvas.drawOval(arcBounds, trackPaint);
    // A start of -90 degrees is the top; progress 25 sweeps 90 degrees, a quarter turn clockwise.
    canvas.drawArc(arcBounds, -90, 360 * progress / 100, false, progressPaint);

    textPaint.setTextSize(size / 4);
    // The baseline is moved down by half the text's height so the text sits centred.
    float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
    // Rounding shows 49.6 as 50%.
    canvas.drawText(Math.round(progress) + "%", cx, baseline, textPaint);
  }
}
