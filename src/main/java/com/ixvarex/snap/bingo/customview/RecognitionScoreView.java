/*
 * Shows a list of Classifier recognitions as lines of text, one "title: confidence" per line, over
 * a filled background. setResults stores the list and schedules a redraw, and onDraw reads it back
 * and lays the lines out top to bottom at a fixed step.
 */
package com.ixvarex.snap.bingo.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixvarex.snap.bingo.tflite.Classifier;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class RecognitionScoreView extends View  {
  private final float textSizePx;
  private final Paint fgPaint;
  private final Paint bgPaint;
  private  List results;

  public RecognitionScoreView(final Context context, final AttributeSet set) {
    super(context, set);

    // 14 dp converted to pixels for this display, so the text keeps the same physical size at any
    // density.
    textSizePx =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
    fgPaint = new Paint();
    fgPaint.setTextSize(textSizePx);

    bgPaint = new Paint();
    bgPaint.setColor(0xcc4285f4);
  }

  public void setResults(final List<Classifier.Recognition> results) {
    this.results = results;
    // postInvalidate rather than invalidate, so setResults may be called from a thread other than
    // the UI thread.
    postInvalidate();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onDraw(final Canvas canvas) {

    // Each line is 1.5 times the text size below the last; with 28 px text the first baseline is
    // y=42 and the next is 84.
    int y = (int) (fgPaint.getTextSize() * 1.5f);

    // Fills the whole canvas, covering lines from the previous draw.
    canvas.drawPaint(bgPaint);

    // Read once so a concurrent setResults cannot swap the list mid-draw
    final List results = this.results;
    if (results != null) {
      for (final Classifier.Recognition recog : (List<Classifier.Recognition>) results) {
        canvas.drawText(recog.getTitle() + ": " + recog.getConfidence(), 10, y, fgPaint);
        y += (int) (fgPaint.getTextSize() * 1.5f);
      }
    }
  }
}
