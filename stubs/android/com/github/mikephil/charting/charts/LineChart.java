// Stand-in for MPAndroidChart, written for this project: a line chart view (lines, filled areas, circles, values).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Every data set is mapped through the left-axis transformer, so a set's axis dependency has no
 * effect here, unlike MPAndroidChart.
 */
public class LineChart extends BarLineChartBase implements LineDataProvider {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat mValueFormat = new DecimalFormat("#.##");

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            List<Entry> values = set.getValues();
            int count = Math.min(values.size(), (int) Math.ceil(values.size() * mPhaseX));
            if (count == 0) {
                continue;
            }
            Path line = linePath(set, values, count);
            if (set.isDrawFilledEnabled()) {
                drawFill(canvas, set, line, values.get(0).getX(), values.get(count - 1).getX());
            }
            mLeftAxisTransformer.pathValueToPixel(line);
            mLinePaint.setStyle(Paint.Style.STROKE);
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(set.getLineWidth());
            canvas.drawPath(line, mLinePaint);
            drawCirclesAndValues(canvas, set, values, count);
        }
    }

    /** The line through the first count entries, in value coordinates. */
    private static Path linePath(ILineDataSet set, List<Entry> values, int count) {
        Path path = new Path();
        path.moveTo(values.get(0).getX(), values.get(0).getY());
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < count; i++) {
            Entry prev = values.get(i - 1);
            Entry cur = values.get(i);
            if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                Entry prevPrev = values.get(Math.max(i - 2, 0));
                Entry next = values.get(Math.min(i + 1, count - 1));
                path.cubicTo(prev.getX() + (cur.getX() - prevPrev.getX()) * intensity,
                        prev.getY() + (cur.getY() - prevPrev.getY()) * intensity,
                        cur.getX() - (next.getX() - prev.getX()) * intensity,
                        cur.getY() - (next.getY() - prev.getY()) * intensity,
                        cur.getX(), cur.getY());
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float midX = (prev.getX() + cur.getX()) / 2f;
                path.cubicTo(midX, prev.getY(), midX, cur.getY(), cur.getX(), cur.getY());
            } else {
                path.lineTo(cur.getX(), cur.getY());
            }
        }
        return path;
    }

    private void drawFill(Canvas canvas, ILineDataSet set, Path line, float firstX, float lastX) {
        float fillY;
        if (set.getFillFormatter() != null) {
            fillY = set.getFillFormatter().getFillLinePosition(set, this);
        } else {
            float min = mAxisLeft.getAxisMinimum();
            float max = mAxisLeft.getAxisMaximum();
            fillY = min <= 0f && max >= 0f ? 0f : (min > 0f ? min : max);
        }
        Path fill = new Path(line);
        fill.lineTo(lastX, fillY);
        fill.lineTo(firstX, fillY);
        fill.close();
        mLeftAxisTransformer.pathValueToPixel(fill);
        Drawable drawable = set.getFillDrawable();
        if (drawable != null) {
            int saveId = canvas.save();
            canvas.clipPath(fill);
            Rect bounds = new Rect();
            mViewPortHandler.getContentRect().roundOut(bounds);
            drawable.setBounds(bounds);
            drawable.draw(canvas);
            canvas.restoreToCount(saveId);
        } else {
            mLinePaint.setStyle(Paint.Style.FILL);
            mLinePaint.setColor(set.getFillColor());
            // Fill alpha is fixed at 85 here, which matches MPAndroidChart's default. The set's
            // own fill alpha from setFillAlpha is not read, unlike MPAndroidChart.
            mLinePaint.setAlpha(85);
            canvas.drawPath(fill, mLinePaint);
            mLinePaint.setAlpha(255);
        }
    }

    private void drawCirclesAndValues(Canvas canvas, ILineDataSet set, List<Entry> values, int count) {
        if (!set.isDrawCirclesEnabled() && !set.isDrawValuesEnabled()) {
            return;
        }
        mLinePaint.setStyle(Paint.Style.FILL);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(set.getValueTextSize());
        mValuePaint.setColor(set.getColor());
        float radius = set.getCircleRadius();
        for (int i = 0; i < count; i++) {
            Entry e = values.get(i);
            MPPointF px = mLeftAxisTransformer.getPixelForValues(e.getX(), e.getY());
            if (px.x < mViewPortHandler.contentLeft() - radius || px.x > mViewPortHandler.contentRight() + radius) {
                continue;
            }
            if (set.isDrawCirclesEnabled()) {
                mLinePaint.setColor(set.getCircleColor());
                canvas.drawCircle(px.x, px.y, radius, mLinePaint);
                if (set.isDrawCircleHoleEnabled()) {
                    // The hole is always white here, unlike MPAndroidChart, where
                    // setCircleHoleColor sets it.
                    mLinePaint.setColor(Color.WHITE);
                    canvas.drawCircle(px.x, px.y, radius / 2f, mLinePaint);
                }
            }
            if (set.isDrawValuesEnabled()) {
                // Values use the line color and a fixed "#.##" pattern here. MPAndroidChart uses
                // the set's value text color and value formatter, and it skips values when the
                // visible entries exceed the max visible count.
                canvas.drawText(mValueFormat.format(e.getY()), px.x, px.y - radius - mValuePaint.descent(), mValuePaint);
            }
        }
    }
}
