// Stand-in for MPAndroidChart, written for this project: maps chart values to pixels and back for one axis.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;

public class Transformer {
    private final ViewPortHandler mViewPortHandler;
    private final Matrix mValueToPixel = new Matrix();
    private final Matrix mAll = new Matrix();
    private final Matrix mInverse = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** Fits the value range [xMin, xMin + deltaX] x [yMin, yMin + deltaY] into the content area. */
    public void prepareMatrix(float xMin, float deltaX, float yMin, float deltaY) {
        float width = mViewPortHandler.getContentRect().width();
        float height = mViewPortHandler.getContentRect().height();
        mValueToPixel.reset();
        mValueToPixel.postTranslate(-xMin, -yMin);
        // A zero delta gives a scale of 1 in this stub, whereas MPAndroidChart divides anyway and
        // sets the resulting infinite scale to 0.
        mValueToPixel.postScale(deltaX == 0f ? 1f : width / deltaX, deltaY == 0f ? 1f : -height / deltaY);
        mValueToPixel.postTranslate(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom());
    }

    private Matrix all() {
        mAll.set(mValueToPixel);
        mAll.postConcat(mViewPortHandler.getMatrixTouch());
        return mAll;
    }

    public void pointValuesToPixel(float[] pts) {
        all().mapPoints(pts);
    }

    public void pathValueToPixel(Path path) {
        path.transform(all());
    }

    public MPPointF getValuesByTouchPoint(float x, float y) {
        float[] pts = new float[]{x, y};
        all().invert(mInverse);
        mInverse.mapPoints(pts);
        return new MPPointF(pts[0], pts[1]);
    }

    public MPPointF getPixelForValues(float x, float y) {
        float[] pts = new float[]{x, y};
        pointValuesToPixel(pts);
        return new MPPointF(pts[0], pts[1]);
    }
}
