package com.ixvarex.snap.bingo.tflite;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.List;

/** A detector of objects in an image: what it finds, how sure it is and where. */
public interface Classifier {
  /** The objects found in the bitmap, each with its box in the bitmap's pixels. */
  List<Recognition> recognizeImage(Bitmap bitmap);

  void setNumThreads(int numThreads);

  void setUseNNAPI(boolean isChecked);

  /** One object found: its label, the detector's confidence in it (0..1) and its box. */
  class Recognition {
    private final String title;
    private final Float confidence;
    private RectF location;

    public Recognition(final String title, final Float confidence, final RectF location) {
      this.title = title;
      this.confidence = confidence;
      this.location = location;
    }

    public String getTitle() {
      return title;
    }

    public Float getConfidence() {
      return confidence;
    }

    public RectF getLocation() {
      return location;
    }

    /** Moves the box, for instance into another frame's coordinates. */
    public void setLocation(RectF location) {
      this.location = location;
    }
  }
}
