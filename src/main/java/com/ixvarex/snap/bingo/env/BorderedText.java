package com.ixvarex.snap.bingo.env;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Typeface;

/** Text drawn white with a black border, so it stays readable over any camera picture. */
public class BorderedText {
  private final Paint interiorPaint;
  private final Paint exteriorPaint;

  /**
   * Creates a left-aligned bordered text object with a white interior and a black exterior with
   * the specified text size.
   *
   * @param textSize text size in pixels
   */
  public BorderedText(final float textSize) {
    interiorPaint = new Paint();
    interiorPaint.setTextSize(textSize);
    interiorPaint.setColor(Color.WHITE);
    interiorPaint.setStyle(Style.FILL);
    interiorPaint.setAntiAlias(false);

    // The border is a stroke an eighth of the text size wide, drawn under the fill.
    exteriorPaint = new Paint();
    exteriorPaint.setTextSize(textSize);
    exteriorPaint.setColor(Color.BLACK);
    exteriorPaint.setStyle(Style.FILL_AND_STROKE);
    exteriorPaint.setStrokeWidth(textSize / 8);
    exteriorPaint.setAntiAlias(false);
  }

  public void setTypeface(Typeface typeface) {
    interiorPaint.setTypeface(typeface);
    exteriorPaint.setTypeface(typeface);
  }

  /** Draws the text with its baseline starting at (posX, posY). */
  public void drawText(final Canvas canvas, final float posX, final float posY, final String text) {
    canvas.drawText(text, posX, posY, exteriorPaint);
    canvas.drawText(text, posX, posY, interiorPaint);
  }
}
