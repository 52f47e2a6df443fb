/*
 * TextView that paints a filled circle behind its text, white by default or in the color given to
 * setColor.
 */
package com.common.module.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 实心圆点，用作曲线的颜色图例
 */
public class MyCircleTextView extends TextView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyCircleTextView(Context context) {
        this(context, null);
    }

    public MyCircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        // Invalidating redraws the circle in the new color.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, so a 20x12 view gets a circle of radius 6 centered
        // at (10, 6).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        // The text is drawn after the circle, so it stays on top.
        super.onDraw(canvas);
    }
}
