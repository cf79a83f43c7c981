package com.ixvarex.snap.bingo.libs;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;

/**
 * A seek bar drawn as a colour gradient; moving the thumb reports the colour under it. The
 * gradient runs from black through the hues to white, so both dark and light colours can be
 * picked.
 */
public class ColorSeekBar extends SeekBar {

  private static final int[] COLORS = {
      0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
      0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF
  };

  private OnColorChangeListener onColorChangeListener;

  public interface OnColorChangeListener {
    void onColorChangeListener(int color);
  }

  public ColorSeekBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    setMax(1000);
    GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, COLORS);
    gradient.setCornerRadius(8 * getResources().getDisplayMetrics().density);
    setProgressDrawable(gradient);

    // The seek bar's own change listener is taken here, so the colour listener is the only way
    // to follow the bar.
    super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (onColorChangeListener != null) {
          onColorChangeListener.onColorChangeListener(getColor());
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {}

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {}
    });
  }

  public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
    this.onColorChangeListener = onColorChangeListener;
  }

  /**
   * Blends the two gradient stops either side of the thumb; the ends give black and white.
   */
  private int getColor() {
    float position = (float) getProgress() / getMax() * (COLORS.length - 1);
    int index = Math.min((int) position, COLORS.length - 2);
    return ColorUtils.blendARGB(COLORS[index], COLORS[index + 1], position - index);
  }
}
