// Stand-in for MPAndroidChart, written for this project: the chart's description label (the app only hides it).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
