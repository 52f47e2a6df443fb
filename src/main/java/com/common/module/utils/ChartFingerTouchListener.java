/*
 * Turns a long press on a bar or line chart into a highlight that follows the finger. The
 * GestureDetector detects the long press and sets mHighlighting. onTouch reads that flag to move
 * the highlight on each move and to clear it on lift or cancel. Chart dragging is off while the
 * flag is set, and the HighlightListener is told when following starts and ends.
 */
package com.common.module.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.BarLineChartBase;

/**
 * 图表手指跟随：长按后高亮跟随手指移动（此时不拖动图表），抬起后取消高亮并恢复拖动
 */
public class ChartFingerTouchListener implements View.OnTouchListener {

    private final BarLineChartBase mChart;
    private final HighlightListener mListener;
    private final GestureDetector mDetector;
    private boolean mHighlighting;

    public ChartFingerTouchListener(BarLineChartBase chart, HighlightListener listener) {
        mChart = chart;
        mListener = listener;
        mDetector = new GestureDetector(chart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                mHighlighting = true;
                mChart.setDragEnabled(false);
                highlight(e);
                if (mListener != null) {
                    mListener.enableHighlight();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event reaches the detector first, so it can time the long press before the switch
        // reads the flag the detector may set.
        mDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mHighlighting) {
                    highlight(event);
                    // Returning true consumes the move while following. Returning false otherwise
                    // leaves the event to the chart's own touch handling.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHighlighting) {
                    mHighlighting = false;
                    // A null highlight clears the current one, and false keeps the chart's
                    // value-selected listener from being called.
                    mChart.highlightValue(null, false);
                    mChart.setDragEnabled(true);
                    if (mListener != null) {
                        mListener.disableHighlight();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void highlight(MotionEvent e) {
        // Maps the touch coordinates to a chart highlight and again skips the value-selected
        // listener.
        mChart.highlightValue(mChart.getHighlightByTouchPoint(e.getX(), e.getY()), false);
    }

    public interface HighlightListener {
        void enableHighlight();

        void disableHighlight();
    }
}
