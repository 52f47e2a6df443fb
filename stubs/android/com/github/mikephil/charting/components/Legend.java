// Stand-in for MPAndroidChart, written for this project: the legend drawn under the chart, one entry per data set.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
