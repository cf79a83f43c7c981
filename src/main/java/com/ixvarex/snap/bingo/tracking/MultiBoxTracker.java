package com.ixvarex.snap.bingo.tracking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.TypedValue;

import com.ixvarex.snap.bingo.env.BorderedText;
import com.ixvarex.snap.bingo.env.ImageUtils;
import com.ixvarex.snap.bingo.env.Logger;
import com.ixvarex.snap.bingo.tflite.Classifier.Recognition;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the latest detections of the camera frames and draws them over the preview: each one as a
 * rounded box in a colour of its own, labelled with its title and confidence. The detections come
 * in frame coordinates and are turned and scaled onto the canvas as the preview is.
 */
public class MultiBoxTracker {
  private static final Logger LOGGER = new Logger();
  private static final float TEXT_SIZE_DIP = 18;
  // Detections smaller than this on either side, in frame pixels, are not drawn.
  private static final float MIN_SIZE = 16.0f;
  private static final int[] COLORS = {
    Color.BLUE, Color.RED, Color.GREEN, Color.YELLOW, Color.CYAN, Color.MAGENTA, Color.WHITE
  };

  private final List<Recognition> frameRects = new ArrayList<>();
  private final List<Recognition> trackedObjects = new ArrayList<>();
  private final Paint boxPaint = new Paint();
  private final BorderedText borderedText;
  private int frameWidth;
  private int frameHeight;
  private int sensorOrientation;

  public MultiBoxTracker(final Context context) {
    boxPaint.setStyle(Style.STROKE);
    boxPaint.setStrokeWidth(10.0f);
    boxPaint.setStrokeCap(Cap.ROUND);
    boxPaint.setStrokeJoin(Join.ROUND);
    boxPaint.setStrokeMiter(100);

    final float textSizePx =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DIP, context.getResources().getDisplayMetrics());
    borderedText = new BorderedText(textSizePx);
  }

  /** The size of the camera frames and the turn, in degrees, from the frame to the screen. */
  public synchronized void setFrameConfiguration(
      final int width, final int height, final int sensorOrientation) {
    frameWidth = width;
    frameHeight = height;
    this.sensorOrientation = sensorOrientation;
  }

  /**
   * Replaces the detections shown by those of one frame, given in frame coordinates; the list may
   * be empty.
   */
  public synchronized void trackResults(final List<Recognition> results, final long timestamp) {
    LOGGER.i("Processing %d results from %d", results.size(), timestamp);
    frameRects.clear();
    trackedObjects.clear();
    for (final Recognition result : results) {
      final RectF location = result.getLocation();
      if (location == null) {
        continue;
      }
      frameRects.add(result);
      if (location.width() < MIN_SIZE || location.height() < MIN_SIZE) {
        LOGGER.w("Degenerate rectangle! %s", location);
        continue;
      }
      if (trackedObjects.size() < COLORS.length) {
        trackedObjects.add(result);
      }
    }
  }

  /** Draws every detection the size filter kept, fitted to the canvas like the preview. */
  public synchronized void draw(final Canvas canvas) {
    final Matrix frameToCanvasMatrix = getFrameToCanvasMatrix(canvas);
    for (int i = 0; i < trackedObjects.size(); i++) {
      final Recognition recognition = trackedObjects.get(i);
      final RectF trackedPos = new RectF(recognition.getLocation());
      frameToCanvasMatrix.mapRect(trackedPos);
      boxPaint.setColor(COLORS[i]);

      final float cornerSize = Math.min(trackedPos.width(), trackedPos.height()) / 8.0f;
      canvas.drawRoundRect(trackedPos, cornerSize, cornerSize, boxPaint);

      final String label =
          String.format("%s %.2f%%", recognition.getTitle(), 100 * recognition.getConfidence());
      borderedText.drawText(canvas, trackedPos.left + cornerSize, trackedPos.top, label);
    }
  }

  /**
   * Draws every detection of the last frame, small ones included, unturned and unscaled (frame
   * pixels straight onto the canvas), with its confidence.
   */
  public synchronized void drawDebug(final Canvas canvas) {
    final Paint paint = new Paint();
    paint.setColor(Color.RED);
    paint.setAlpha(200);
    paint.setStyle(Style.STROKE);
    for (final Recognition recognition : frameRects) {
      final RectF rect = recognition.getLocation();
      canvas.drawRect(rect, paint);
      borderedText.drawText(canvas, rect.centerX(), rect.centerY(), "" + recognition.getConfidence());
    }
  }

  // The frame turned by sensorOrientation and scaled to fit inside the canvas.
  private Matrix getFrameToCanvasMatrix(final Canvas canvas) {
    final boolean rotated = sensorOrientation % 180 != 0;
    final float multiplier =
        Math.min(
            canvas.getHeight() / (float) (rotated ? frameWidth : frameHeight),
            canvas.getWidth() / (float) (rotated ? frameHeight : frameWidth));
    return ImageUtils.getTransformationMatrix(
        frameWidth,
        frameHeight,
        (int) (multiplier * (rotated ? frameHeight : frameWidth)),
        (int) (multiplier * (rotated ? frameWidth : frameHeight)),
        sensorOrientation,
        false);
  }
}
