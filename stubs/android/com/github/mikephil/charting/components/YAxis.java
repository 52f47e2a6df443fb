// Stand-in for MPAndroidChart, written for this project: a vertical axis (left or right of the chart).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
        mSpacePercentTop = 0.1f;
        mSpacePercentBottom = 0.1f;
    }

    public AxisDependency getAxisDependency() {
        return mDependency;
    }

    /** true fixes the minimum at 0; false lets it follow the data again. */
    public void setStartAtZero(boolean startAtZero) {
        if (startAtZero) {
            setAxisMinimum(0f);
        } else {
            resetAxisMinimum();
        }
    }

    /** Gap in dp between the labels and the content area. */
    public void setXOffset(float offset) {
        mXOffset = Utils.convertDpToPixel(offset);
    }
}
