package com.ixvarex.snap.bingo.env;

import android.graphics.Matrix;

/** Utility class for manipulating images. */
public class ImageUtils {
  // Channels are computed in fixed point with 10 fractional bits after an 8-bit value, so each one
  // lies in 0..2^18-1 before it is shifted back to 8 bits.
  private static final int MAX_CHANNEL_VALUE = 262143;

  private ImageUtils() {}

  /** One pixel from BT.601 video-range YUV (Y 16..235, U and V centred on 128) to opaque ARGB. */
  private static int yuvToRgb(int y, int u, int v) {
    y = Math.max(y - 16, 0);
    u -= 128;
    v -= 128;

    // 1.164 * 1024 = 1192; 1.596, 0.813, 0.391 and 2.018 likewise.
    int y1192 = 1192 * y;
    int r = y1192 + 1634 * v;
    int g = y1192 - 833 * v - 400 * u;
    int b = y1192 + 2066 * u;

    r = Math.min(Math.max(r, 0), MAX_CHANNEL_VALUE);
    g = Math.min(Math.max(g, 0), MAX_CHANNEL_VALUE);
    b = Math.min(Math.max(b, 0), MAX_CHANNEL_VALUE);

    return 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
  }

  /**
   * Converts a YUV 4:2:0 frame (the planes of a YUV_420_888 image) to ARGB pixels, row by row into
   * out, which holds width * height values. U and V are sampled once per 2x2 pixels; their pixel
   * stride is 1 for planar and 2 for interleaved layouts.
   */
  public static void convertYUV420ToARGB8888(
      byte[] yData,
      byte[] uData,
      byte[] vData,
      int width,
      int height,
      int yRowStride,
      int uvRowStride,
      int uvPixelStride,
      int[] out) {
    int outIndex = 0;
    for (int row = 0; row < height; row++) {
      int yRow = yRowStride * row;
      int uvRow = uvRowStride * (row >> 1);
      for (int col = 0; col < width; col++) {
        int uvIndex = uvRow + (col >> 1) * uvPixelStride;
        out[outIndex++] =
            yuvToRgb(0xff & yData[yRow + col], 0xff & uData[uvIndex], 0xff & vData[uvIndex]);
      }
    }
  }

  /**
   * The matrix that maps a srcWidth x srcHeight frame onto a dstWidth x dstHeight one: the source
   * is turned by applyRotation degrees (a multiple of 90, either sign) about its centre and then
   * scaled to the destination; a quarter turn swaps the source's sides first. With
   * maintainAspectRatio the larger of the two scale factors is used on both axes, so the
   * destination is filled and the overflow falls outside it; otherwise each axis is scaled on its
   * own. Example: 640x480 to 300x300 with no rotation scales x by 0.469 and y by 0.625.
   */
  public static Matrix getTransformationMatrix(
      final int srcWidth,
      final int srcHeight,
      final int dstWidth,
      final int dstHeight,
      final int applyRotation,
      final boolean maintainAspectRatio) {
    final Matrix matrix = new Matrix();

    if (applyRotation != 0) {
      // Turn about the source's centre, which is moved to the origin first.
      matrix.postTranslate(-srcWidth / 2.0f, -srcHeight / 2.0f);
      matrix.postRotate(applyRotation);
    }

    // A quarter turn (90 or 270, either sign) swaps width and height.
    final boolean transpose = (Math.abs(applyRotation) + 90) % 180 == 0;
    final int inWidth = transpose ? srcHeight : srcWidth;
    final int inHeight = transpose ? srcWidth : srcHeight;

    if (inWidth != dstWidth || inHeight != dstHeight) {
      final float scaleFactorX = dstWidth / (float) inWidth;
      final float scaleFactorY = dstHeight / (float) inHeight;
      if (maintainAspectRatio) {
        final float scaleFactor = Math.max(scaleFactorX, scaleFactorY);
        matrix.postScale(scaleFactor, scaleFactor);
      } else {
        matrix.postScale(scaleFactorX, scaleFactorY);
      }
    }

    if (applyRotation != 0) {
      // Back from the origin to the destination's centre.
      matrix.postTranslate(dstWidth / 2.0f, dstHeight / 2.0f);
    }

    return matrix;
  }
}
