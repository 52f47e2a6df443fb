// Stand-in for MPAndroidChart, written for this project: drag, pinch, fling and tap handling of a line chart.
package com.github.mikephil.charting.listener;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

public class BarLineChartTouchListener extends ChartTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int PINCH = 2;

    private final BarLineChartBase mChart;
    private final GestureDetector mGestureDetector;
    private final Matrix mSavedMatrix = new Matrix();
    private final Matrix mMatrix = new Matrix();
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private int mTouchMode = NONE;
    private float mStartX, mStartY, mStartDist, mStartDistX, mMidX, mMidY;
    private float mLastDx, mLastDy;
    private float mLastScaleX, mLastScaleY;
    private VelocityTracker mVelocityTracker;
    private MotionEvent mLastEvent;
    private float mDecelerationVelocity;
    private long mDecelerationLastTime;
    private final Runnable mDecelerationStep = new Runnable() {
        @Override
        public void run() {
            computeDeceleration();
        }
    };

    public BarLineChartTouchListener(BarLineChartBase chart) {
        mChart = chart;
        mGestureDetector = new GestureDetector(chart.getContext(), this);
        ViewConfiguration config = ViewConfiguration.get(chart.getContext());
        mTouchSlop = config.getScaledTouchSlop();
        mMinFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        mGestureDetector.onTouchEvent(event);
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopDeceleration();
                if (listener != null) {
                    listener.onChartGestureStart(event, mLastGesture);
                }
                mLastGesture = ChartGesture.NONE;
                mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                mStartX = event.getX();
                mStartY = event.getY();
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2 && mChart.isScaleEnabled()) {
                    mSavedMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
                    mStartDist = spacing(event);
                    mStartDistX = Math.abs(event.getX(0) - event.getX(1));
                    mMidX = (event.getX(0) + event.getX(1)) / 2f;
                    mMidY = (event.getY(0) + event.getY(1)) / 2f;
                    mLastScaleX = 1f;
                    mLastScaleY = 1f;
                    mTouchMode = mStartDist > 10f ? PINCH : NONE;
                    disallowParentIntercept();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == PINCH && event.getPointerCount() >= 2) {
                    scale(event);
                } else if (mTouchMode == DRAG) {
                    translate(event);
                } else if (mTouchMode == NONE && mChart.isDragEnabled()
                        && Math.abs(event.getX() - mStartX) + Math.abs(event.getY() - mStartY) > mTouchSlop) {
                    mTouchMode = DRAG;
                    if (mChart.getViewPortHandler().getScaleX() > 1f) {
                        disallowParentIntercept();
                    }
                    translate(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == DRAG) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocity = mVelocityTracker.getXVelocity();
                    // A fast enough drag always starts a glide here. MPAndroidChart first checks
                    // whether drag deceleration is enabled on the chart.
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        mLastEvent = MotionEvent.obtain(event);
                        mDecelerationVelocity = velocity;
                        mDecelerationLastTime = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
                        mChart.postOnAnimation(mDecelerationStep);
                    }
                }
                endGesture(event, listener);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mTouchMode = NONE;
                break;
            case MotionEvent.ACTION_CANCEL:
                endGesture(event, listener);
                break;
            default:
                break;
        }
        return true;
    }

    private void endGesture(MotionEvent event, OnChartGestureListener listener) {
        mTouchMode = NONE;
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        if (listener != null) {
            listener.onChartGestureEnd(event, mLastGesture);
        }
    }

    private void disallowParentIntercept() {
        if (mChart.getParent() != null) {
            mChart.getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void translate(MotionEvent event) {
        float dX = event.getX() - mStartX;
        float dY = event.getY() - mStartY;
        mLastGesture = ChartGesture.DRAG;
        mMatrix.set(mSavedMatrix);
        mMatrix.postTranslate(dX, dY);
        mChart.getViewPortHandler().refresh(mMatrix);
        mChart.invalidate();
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartTranslate(event, dX - mLastDx, dY - mLastDy);
        }
        mLastDx = dX;
        mLastDy = dY;
    }

    private void scale(MotionEvent event) {
        float dist = spacing(event);
        float scaleX;
        float scaleY;
        if (mChart.isPinchZoomEnabled()) {
            scaleX = dist / mStartDist;
            scaleY = scaleX;
        } else {
            float distX = Math.abs(event.getX(0) - event.getX(1));
            scaleX = mStartDistX > 10f ? distX / mStartDistX : 1f;
            scaleY = 1f;
        }
        mLastGesture = ChartGesture.PINCH_ZOOM;
        mMatrix.set(mSavedMatrix);
        mMatrix.postScale(scaleX, scaleY, mMidX, mMidY);
        mChart.getViewPortHandler().refresh(mMatrix);
        mChart.invalidate();
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartScale(event, scaleX / mLastScaleX, scaleY / mLastScaleY);
        }
        mLastScaleX = scaleX;
        mLastScaleY = scaleY;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mLastDx = 0f;
        mLastDy = 0f;
        return true;
    }

    /**
     * A tap always changes the highlight here. MPAndroidChart first checks whether highlighting
     * per tap is enabled on the chart.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mLastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartSingleTapped(e);
        }
        Highlight h = mChart.getHighlightByTouchPoint(e.getX(), e.getY());
        Highlight last = mChart.getHighlighted();
        if (h == null || (last != null && last.getDataSetIndex() == h.getDataSetIndex() && last.getX() == h.getX())) {
            mChart.highlightValue(null);
        } else {
            mChart.highlightValue(h);
        }
        return true;
    }

    /**
     * A double tap here only notifies the listener. In MPAndroidChart it also zooms in when
     * double-tap zoom is on, which it is by default.
     */
    @Override
    public boolean onDoubleTap(MotionEvent e) {
        mLastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartDoubleTapped(e);
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        mLastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartLongPressed(e);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        mLastGesture = ChartGesture.FLING;
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null) {
            listener.onChartFling(e1, e2, velocityX, velocityY);
        }
        return true;
    }

    /** Stops the glide that follows a fling. */
    public void stopDeceleration() {
        mDecelerationVelocity = 0f;
        mChart.removeCallbacks(mDecelerationStep);
    }

    private void computeDeceleration() {
        if (mDecelerationVelocity == 0f) {
            return;
        }
        long now = android.view.animation.AnimationUtils.currentAnimationTimeMillis();
        float dt = Math.max(1, now - mDecelerationLastTime) / 1000f;
        mDecelerationLastTime = now;
        // The friction factor is fixed at 0.9 per step here, and only X moves. MPAndroidChart
        // takes the factor from the chart's drag-deceleration friction setting and glides on both
        // axes.
        mDecelerationVelocity *= 0.9f;
        float dX = mDecelerationVelocity * dt;
        mMatrix.set(mChart.getViewPortHandler().getMatrixTouch());
        mMatrix.postTranslate(dX, 0f);
        mChart.getViewPortHandler().refresh(mMatrix);
        mChart.invalidate();
        OnChartGestureListener listener = mChart.getOnChartGestureListener();
        if (listener != null && mLastEvent != null) {
            listener.onChartTranslate(mLastEvent, dX, 0f);
        }
        if (Math.abs(mDecelerationVelocity) >= 1f) {
            mChart.postOnAnimation(mDecelerationStep);
        } else {
            mDecelerationVelocity = 0f;
        }
    }
}
