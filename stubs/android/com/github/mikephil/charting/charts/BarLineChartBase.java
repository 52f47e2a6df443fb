// Stand-in for MPAndroidChart, written for this project: a chart with X and Y axes that can be dragged, zoomed and tapped.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Draws every axis, grid, legend and highlight itself on each onDraw, after recomputing ranges and
 * matrices. It keeps one value-to-pixel transformer per Y axis, and both share the X range. Unlike
 * MPAndroidChart, it has no separate axis renderers or highlighter.
 */
public abstract class BarLineChartBase extends Chart {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);
    protected XAxisRenderer mXAxisRenderer = new XAxisRenderer(mViewPortHandler, mXAxis, mLeftAxisTransformer);
    protected BarLineChartTouchListener mChartTouchListener;
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mAutoScaleMinMaxEnabled;
    protected boolean mDrawGridBackground;
    protected final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at 5 dp in this stub, unlike MPAndroidChart, where the default minimum offset is 15 dp
     * and setMinOffset can change it.
     */
    private final float mMinOffset = Utils.convertDpToPixel(5f);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChartTouchListener = new BarLineChartTouchListener(this);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(0.5f));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        mXAxisRenderer = renderer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return mScaleEnabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    /** When on, the Y range follows the points currently visible. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Zooms in so that at most this much of the X range is visible at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        calcMinMax();
        mViewPortHandler.setMinimumScaleX(maxXRange > 0f ? mXAxis.mAxisRange / maxXRange : 1f);
        invalidate();
    }

    /** Moves the view so that its left edge shows the given X value. */
    public void moveViewToX(final float xValue) {
        if (!mViewPortHandler.hasChartDimens()) {
            post(new Runnable() {
                @Override
                public void run() {
                    moveViewToX(xValue);
                }
            });
            return;
        }
        prepareForDrawing();
        MPPointF px = mLeftAxisTransformer.getPixelForValues(xValue, 0f);
        android.graphics.Matrix matrix = new android.graphics.Matrix(mViewPortHandler.getMatrixTouch());
        matrix.postTranslate(mViewPortHandler.contentLeft() - px.x, 0f);
        mViewPortHandler.refresh(matrix);
        invalidate();
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    public float getLowestVisibleX() {
        float x = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).x;
        return Math.max(mXAxis.mAxisMinimum, x);
    }

    public float getHighestVisibleX() {
        float x = mLeftAxisTransformer.getValuesByTouchPoint(mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()).x;
        return Math.min(mXAxis.mAxisMaximum, x);
    }

    @Override
    public void notifyDataSetChanged() {
        prepareForDrawing();
        invalidate();
    }

    /**
     * Both Y axes get the Y range of all data here, unlike MPAndroidChart, which computes each
     * axis from the data sets bound to that axis.
     */
    protected void calcMinMax() {
        boolean hasValues = mData != null && mData.getEntryCount() > 0;
        float xMin = hasValues ? mData.getXMin() : 0f;
        float xMax = hasValues ? mData.getXMax() : 0f;
        float yMin = hasValues ? mData.getYMin() : 0f;
        float yMax = hasValues ? mData.getYMax() : 0f;
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    private void calculateOffsets() {
        float left = 0f;
        float right = 0f;
        float top = 0f;
        float bottom = 0f;
        if (mAxisLeft.isEnabled()) {
            left += maxLabelWidth(mAxisLeft) + mAxisLeft.getXOffset();
        }
        if (mAxisRight.isEnabled()) {
            right += maxLabelWidth(mAxisRight) + mAxisRight.getXOffset();
        }
        if (mXAxis.isEnabled()) {
            mAxisPaint.setTextSize(mXAxis.getTextSize());
            float height = mAxisPaint.getFontMetrics().descent - mAxisPaint.getFontMetrics().ascent + mXAxis.getYOffset();
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += height;
            } else {
                top += height;
            }
        }
        // Only whether the legend is enabled is read here; its alignment, orientation and form
        // settings have no effect, unlike MPAndroidChart.
        bottom += legendHeight();
        mViewPortHandler.restrainViewPort(left + mExtraLeftOffset + mMinOffset, top + mExtraTopOffset + mMinOffset,
                right + mExtraRightOffset + mMinOffset, bottom + mExtraBottomOffset + mMinOffset);
    }

    private float maxLabelWidth(YAxis axis) {
        axis.computeEntries(axis.mAxisMinimum, axis.mAxisMaximum);
        mAxisPaint.setTextSize(axis.getTextSize());
        float width = 0f;
        for (float value : axis.mEntries) {
            width = Math.max(width, mAxisPaint.measureText(axis.getValueFormatter().getFormattedValue(value)));
        }
        return width;
    }

    private void prepareMatrices() {
        mLeftAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisMinimum, mAxisLeft.mAxisRange);
        mRightAxisTransformer.prepareMatrix(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisMinimum, mAxisRight.mAxisRange);
    }

    /** Ranges, content area and value-to-pixel matrices for the current data and view. */
    protected void prepareForDrawing() {
        calcMinMax();
        calculateOffsets();
        prepareMatrices();
        if (mAutoScaleMinMaxEnabled && mData != null) {
            float low = getLowestVisibleX();
            float high = getHighestVisibleX();
            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            for (ILineDataSet set : mData.getDataSets()) {
                for (Entry e : set.getValues()) {
                    if (e.getX() >= low && e.getX() <= high) {
                        min = Math.min(min, e.getY());
                        max = Math.max(max, e.getY());
                    }
                }
            }
            if (min <= max) {
                mAxisLeft.calculate(min, max);
                mAxisRight.calculate(min, max);
                prepareMatrices();
            }
        }
        mXAxisRenderer.computeAxis(getLowestVisibleX(), getHighestVisibleX());
        computeVisibleYEntries(mAxisLeft, mLeftAxisTransformer);
        computeVisibleYEntries(mAxisRight, mRightAxisTransformer);
    }

    private void computeVisibleYEntries(YAxis axis, Transformer transformer) {
        float top = transformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentTop()).y;
        float bottom = transformer.getValuesByTouchPoint(mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()).y;
        axis.computeEntries(Math.max(axis.mAxisMinimum, bottom), Math.min(axis.mAxisMaximum, top));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            drawNoData(canvas);
            return;
        }
        prepareForDrawing();
        if (mDrawGridBackground) {
            Paint background = new Paint();
            background.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mViewPortHandler.getContentRect(), background);
        }
        mXAxisRenderer.renderGridLines(canvas);
        drawYGrid(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYGrid(canvas, mAxisRight, mRightAxisTransformer);
        mXAxisRenderer.renderAxisLine(canvas);
        int saveId = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        canvas.restoreToCount(saveId);
        Entry highlighted = drawHighlight(canvas);
        mXAxisRenderer.renderAxisLabels(canvas);
        drawYLabels(canvas, mAxisLeft, mLeftAxisTransformer);
        drawYLabels(canvas, mAxisRight, mRightAxisTransformer);
        drawLegend(canvas);
        if (highlighted != null && mMarker != null) {
            mMarker.refreshContent(highlighted, mHighlight);
            mMarker.draw(canvas, mHighlight.getDrawX(), mHighlight.getDrawY());
        }
    }

    /** Draws the data sets inside the content area. */
    protected abstract void drawData(Canvas canvas);

    private float[] yPixels(YAxis axis, Transformer transformer) {
        float[] pts = new float[axis.mEntries.length * 2];
        for (int i = 0; i < axis.mEntries.length; i++) {
            pts[i * 2 + 1] = axis.mEntries[i];
        }
        transformer.pointValuesToPixel(pts);
        return pts;
    }

    private void drawYGrid(Canvas canvas, YAxis axis, Transformer transformer) {
        if (!axis.isEnabled()) {
            return;
        }
        // The axis line is drawn whenever the axis is enabled, unlike MPAndroidChart, where
        // setDrawAxisLine(false) hides it.
        mAxisPaint.setColor(axis.getAxisLineColor());
        float x = axis == mAxisLeft ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        canvas.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisPaint);
        if (!axis.isDrawGridLinesEnabled()) {
            return;
        }
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
        float[] pts = yPixels(axis, transformer);
        Path path = new Path();
        for (int i = 1; i < pts.length; i += 2) {
            path.moveTo(mViewPortHandler.contentLeft(), pts[i]);
            path.lineTo(mViewPortHandler.contentRight(), pts[i]);
        }
        canvas.drawPath(path, mGridPaint);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, Transformer transformer) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean left = axis == mAxisLeft;
        mAxisPaint.setColor(axis.getTextColor());
        mAxisPaint.setTextSize(axis.getTextSize());
        mAxisPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mViewPortHandler.contentLeft() - axis.getXOffset() : mViewPortHandler.contentRight() + axis.getXOffset();
        Paint.FontMetrics fm = mAxisPaint.getFontMetrics();
        float[] pts = yPixels(axis, transformer);
        for (int i = 0; i < axis.mEntries.length; i++) {
            float y = pts[i * 2 + 1] - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(axis.getValueFormatter().getFormattedValue(axis.mEntries[i]), x, y, mAxisPaint);
        }
        mAxisPaint.setTextAlign(Paint.Align.LEFT);
    }

    private float legendHeight() {
        if (!mLegend.isEnabled() || mData == null || mData.getDataSetCount() == 0) {
            return 0f;
        }
        mAxisPaint.setTextSize(Utils.convertDpToPixel(10f));
        return mAxisPaint.getFontMetrics().descent - mAxisPaint.getFontMetrics().ascent + Utils.convertDpToPixel(6f);
    }

    private void drawLegend(Canvas canvas) {
        float height = legendHeight();
        if (height == 0f) {
            return;
        }
        mAxisPaint.setTextSize(Utils.convertDpToPixel(10f));
        Paint.FontMetrics fm = mAxisPaint.getFontMetrics();
        float centerY = getHeight() - mMinOffset - height / 2f;
        float x = mViewPortHandler.contentLeft();
        Paint form = new Paint(Paint.ANTI_ALIAS_FLAG);
        form.setStyle(Paint.Style.STROKE);
        for (ILineDataSet set : mData.getDataSets()) {
            float formSize = Utils.convertDpToPixel(set.getFormSize());
            form.setColor(set.getColor());
            form.setStrokeWidth(Utils.convertDpToPixel(set.getFormLineWidth()));
            form.setPathEffect(set.getFormLineDashEffect());
            Path line = new Path();
            // Each entry's form is drawn as a short line, unlike MPAndroidChart, whose default
            // legend form is a square.
            line.moveTo(x, centerY);
            line.lineTo(x + formSize, centerY);
            canvas.drawPath(line, form);
            x += formSize + Utils.convertDpToPixel(4f);
            String label = set.getLabel() == null ? "" : set.getLabel();
            mAxisPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(label, x, centerY - (fm.ascent + fm.descent) / 2f, mAxisPaint);
            x += mAxisPaint.measureText(label) + Utils.convertDpToPixel(10f);
        }
    }

    /** Draws the cross lines at the highlighted entry and returns that entry (null if it is gone). */
    private Entry drawHighlight(Canvas canvas) {
        if (mHighlight == null) {
            return null;
        }
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = set == null ? null : closestEntry(set.getValues(), mHighlight.getX());
        if (e == null || e.getX() != mHighlight.getX()) {
            mHighlight = null;
            return null;
        }
        MPPointF px = mLeftAxisTransformer.getPixelForValues(e.getX(), e.getY());
        if (!mViewPortHandler.getContentRect().contains(px.x, px.y)) {
            return null;
        }
        mHighlight.setDraw(px.x, px.y);
        mHighlightPaint.setColor(set.getHighLightColor());
        mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
        Path path = new Path();
        path.moveTo(px.x, mViewPortHandler.contentTop());
        path.lineTo(px.x, mViewPortHandler.contentBottom());
        path.moveTo(mViewPortHandler.contentLeft(), px.y);
        path.lineTo(mViewPortHandler.contentRight(), px.y);
        canvas.drawPath(path, mHighlightPaint);
        return e;
    }

    private static Entry closestEntry(List<Entry> values, float x) {
        Entry closest = null;
        for (Entry e : values) {
            if (closest == null || Math.abs(e.getX() - x) < Math.abs(closest.getX() - x)) {
                closest = e;
            }
        }
        return closest;
    }

    /** The entry nearest to a touch point: the closest X, then among data sets the closest Y on screen. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) {
            return null;
        }
        float xValue = mLeftAxisTransformer.getValuesByTouchPoint(x, y).x;
        Highlight best = null;
        float bestXDistance = Float.MAX_VALUE;
        float bestYDistance = Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            Entry e = closestEntry(mData.getDataSetByIndex(i).getValues(), xValue);
            if (e == null) {
                continue;
            }
            float xDistance = Math.abs(e.getX() - xValue);
            float yDistance = Math.abs(mLeftAxisTransformer.getPixelForValues(e.getX(), e.getY()).y - y);
            if (xDistance < bestXDistance || (xDistance == bestXDistance && yDistance < bestYDistance)) {
                best = new Highlight(e.getX(), e.getY(), i);
                bestXDistance = xDistance;
                bestYDistance = yDistance;
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MPAndroidChart returns false here when touch is disabled or there is no data, where this
        // stub passes the event to View.
        if (!mTouchEnabled || mData == null) {
            return super.onTouchEvent(event);
        }
        return mChartTouchListener.onTouch(this, event);
    }
}
