// Stand-in for MPAndroidChart, written for this project: the chart's content area and its pan/zoom state.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Holds the rectangle the data is drawn in and the touch matrix (pan and zoom, in screen pixels).
 * The matrix is always kept so that the zoomed content covers the whole rectangle.
 */
public class ViewPortHandler {
    private final RectF mContentRect = new RectF();
    private final Matrix mMatrixTouch = new Matrix();
    private final float[] mValues = new float[9];
    private float mChartWidth;
    private float mChartHeight;
    private float mMinScaleX = 1f;
    private float mMaxScaleX = Float.MAX_VALUE;
    private float mMaxScaleY = Float.MAX_VALUE;

    public void setChartDimens(float width, float height) {
        mChartWidth = width;
        mChartHeight = height;
    }

    public boolean hasChartDimens() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
        refresh(mMatrixTouch);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public float contentLeft() {
        return mContentRect.left;
    }

    public float contentRight() {
        return mContentRect.right;
    }

    public float contentTop() {
        return mContentRect.top;
    }

    public float contentBottom() {
        return mContentRect.bottom;
    }

    public float getChartWidth() {
        return mChartWidth;
    }

    public float getChartHeight() {
        return mChartHeight;
    }

    public Matrix getMatrixTouch() {
        return mMatrixTouch;
    }

    public float getScaleX() {
        mMatrixTouch.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    public void setMinimumScaleX(float scale) {
        mMinScaleX = Math.max(1f, scale);
        refresh(mMatrixTouch);
    }

    public void setMaximumScale(float scaleX, float scaleY) {
        mMaxScaleX = scaleX;
        mMaxScaleY = scaleY;
        refresh(mMatrixTouch);
    }

    /** Copies the given matrix into the touch matrix, clamping scale and translation. */
    public void refresh(Matrix newMatrix) {
        if (newMatrix != mMatrixTouch) {
            mMatrixTouch.set(newMatrix);
        }
        mMatrixTouch.getValues(mValues);
        float sx = Math.min(Math.max(mValues[Matrix.MSCALE_X], mMinScaleX), mMaxScaleX);
        float sy = Math.min(Math.max(mValues[Matrix.MSCALE_Y], 1f), mMaxScaleY);
        float tx = mValues[Matrix.MTRANS_X];
        float ty = mValues[Matrix.MTRANS_Y];
        RectF r = mContentRect;
        tx = Math.min(Math.max(tx, r.right - r.right * sx), r.left - r.left * sx);
        ty = Math.min(Math.max(ty, r.bottom - r.bottom * sy), r.top - r.top * sy);
        mValues[Matrix.MSCALE_X] = sx;
        mValues[Matrix.MSCALE_Y] = sy;
        mValues[Matrix.MTRANS_X] = tx;
        mValues[Matrix.MTRANS_Y] = ty;
        mValues[Matrix.MSKEW_X] = 0f;
        mValues[Matrix.MSKEW_Y] = 0f;
        mMatrixTouch.setValues(mValues);
    }
}
