// Stand-in for ML Kit's InputImage (com.google.mlkit:vision-common), part of the ML Kit text
// recognition stand-in (see com.google.mlkit.vision.text.TextRecognition). Only the bitmap form is
// offered: the bitmap as given, with the clockwise rotation that turns it upright.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, rotationDegrees);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
