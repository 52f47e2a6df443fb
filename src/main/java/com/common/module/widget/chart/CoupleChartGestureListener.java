/*
 * Watches chart gestures and reports when a drag ends at an edge of the x axis. onChartTranslate
 * adds up the horizontal movement of the current gesture. onChartGestureEnd compares the visible
 * range with the axis limits and passes the drag distance to the edge listener. The total is
 * cleared at both the start and the end of each gesture.
 */
package com.common.module.widget.chart;

import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * 拖动手势结束时，如果图表已经拖到最左/最右边缘，通知加载前一段/后一段数据
 */
public class CoupleChartGestureListener implements OnChartGestureListener {

    private final OnEdgeListener mEdgeListener;
    private final BarLineChartBase mChart;
    /**
     * 本次手势累计的水平拖动距离，向右拖为正
     */
    private float mDistance;

    public CoupleChartGestureListener(OnEdgeListener edgeListener, BarLineChartBase chart) {
        mEdgeListener = edgeListener;
        mChart = chart;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        mDistance = 0;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // No listener or no chart data means nothing is reported, and the total stays as it was
        // until the next gesture start.
        if (mEdgeListener == null || mChart.getData() == null) {
            return;
        }
        // A rightward drag with a positive total, whose lowest visible x is at or below the axis
        // minimum, reports the left edge. Drags of 30 then 15 give edgeLoad(45, true).
        if (mDistance > 0 && mChart.getLowestVisibleX() <= mChart.getXAxis().getAxisMinimum()) {
            mEdgeListener.edgeLoad(mDistance, true);
        } else if (mDistance < 0 && mChart.getHighestVisibleX() >= mChart.getXAxis().getAxisMaximum()) {
            // A leftward drag at the maximum reports the right edge, and the total is negated so
            // the distance is positive.
            mEdgeListener.edgeLoad(-mDistance, false);
        }
        mDistance = 0;
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        mDistance += dX;
    }

    public interface OnEdgeListener {
        void edgeLoad(float distance, boolean left);
    }
}
