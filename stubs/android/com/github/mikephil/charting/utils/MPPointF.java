// Stand-in for MPAndroidChart, written for this project: a point in pixels or in a fraction of a size.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
