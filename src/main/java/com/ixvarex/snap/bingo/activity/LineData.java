/*
 * Pairs a mutable line of text with the rectangle that bounds it.
 */
package com.ixvarex.snap.bingo.activity;

import android.graphics.Rect;

class LineData {
    public StringBuilder text;
    public Rect boundingBox;

    public LineData(StringBuilder text, Rect boundingBox) {
        this.text = text;
        this.boundingBox = boundingBox;
    }
}
