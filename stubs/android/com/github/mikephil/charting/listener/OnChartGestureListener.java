// Stand-in for MPAndroidChart, written for this project: told about the touch gestures made on a chart.
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

public interface OnChartGestureListener {
    /** A touch starts; lastPerformedGesture is the gesture of the previous touch. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** The touch ends; lastPerformedGesture is what it did. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** The view was zoomed by these factors since the previous call. */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** The view was moved by (dX, dY) pixels since the previous call, by a drag or the glide after it. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
