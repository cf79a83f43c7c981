package com.ixvarex.snap.bingo.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A {@link TextureView} that can be adjusted to a specified aspect ratio.
 */
@SuppressWarnings( {"WeakerAccess", "UnusedDeclaration", "UnnecessaryLocalVariable"})
public class AutoFitTextureView extends TextureView {


  // Zero in either ratio field means no aspect ratio is set, and onMeasure then takes the full
  // spec size.
  private int ratioWidth = 0;
  private int ratioHeight = 0;

  public AutoFitTextureView(final Context context, final AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AutoFitTextureView(final Context context, final AttributeSet attrs, final int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Sets the aspect ratio for this view. The size of the view will be measured based on the ratio
   * calculated from the parameters. Note that the actual sizes of parameters don't matter, that is,
   * calling setAspectRatio(2, 3) and setAspectRatio(4, 6) make the same result.
   *
   * @param width  Relative horizontal size
   * @param height Relative vertical size
   */
  public void setAspectRatio(final int width,  final int height) {
    // Only negative values are rejected. Zero is accepted and turns the ratio off again.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Size cannot be negative.");
    }
    ratioWidth = width;
    ratioHeight = height;
    requestLayout();
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec,  final int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    final int width = MeasureSpec.getSize(widthMeasureSpec);
    final int height = MeasureSpec.getSize(heightMeasureSpec);
    if (0 == ratioWidth || 0 == ratioHeight) {
      setMeasuredDimension(width, height);
    } else {
      // The view keeps the largest box of the ratio that fits. For example, 1080x1920 at 3:4 needs
      // 1920*3/4 = 1440 width, which is more than 1080, so the result is 1080x1440.
      if (width < height * ratioWidth / ratioHeight) {
        setMeasuredDimension((width), (width * ratioHeight / ratioWidth));
      } else {
        setMeasuredDimension((height * ratioWidth / ratioHeight), height);
      }
    }
  }
}
