/*
 * Fills the MPAndroidChart tooltip for a highlighted chart point with text built from the entry
 * and the series list. COME_FROM_PAGE picks the text layout by exact string match, and the
 * constructors and setLineData supply the LineChartItem series that the multi-series layouts read.
 * Any page value that matches none of them shows only the entry's Y value. refreshContent sets the
 * text before the base class re-measures the view, so getOffset places the box using the size of
 * the new text.
 */
package com.common.module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.LineChartItem;
import com.common.module.bean.devices.ResultItem;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ListUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

public class CustomMarkerView extends MarkerView {
    /**
     * Compared by exact, case-sensitive match in refreshContent; the empty default or any unknown
     * value, null included, selects the plain Y-value fallback.
     */
    private String COME_FROM_PAGE = "";
    private final TextView tvContent;
    private long startTime;

    /**
     * Stays null with the two-argument constructor, so setLineData must run before any timestamped
     * layout loops over it, or a NullPointerException follows.
     */
    private List<LineChartItem> lineData;

    public CustomMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);

        // this markerview only displays a textview
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public CustomMarkerView(Context context, int layoutResource, List<LineChartItem> lineData) {
        super(context, layoutResource);

        this.lineData = lineData;

        // this markerview only displays a textview
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public CustomMarkerView(Context context, int layoutResource, List<LineChartItem> lineData, long startTime) {
        super(context, layoutResource);

        this.lineData = lineData;
        this.startTime = startTime;

        // this markerview only displays a textview
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCOME_FROM_PAGE(String COME_FROM_PAGE) {
        this.COME_FROM_PAGE = COME_FROM_PAGE;
    }

    public void setLineData(List<LineChartItem> lineData) {
        this.lineData = lineData;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The entry's data must be a ResultItem whose code is a decimal number string, otherwise
        // the cast or Long.parseLong throws; the parsed number becomes the first line.
        if ("DeviceRealTimeDataLandActivity".equals(COME_FROM_PAGE) || "DevicesRealTimeTelemetryFragment".equals(COME_FROM_PAGE)) {
            StringBuilder stringBuffer = new StringBuilder();
            ResultItem resultItem = (ResultItem) e.getData();

            stringBuffer.append(DateUtils.formatDateByYYMMDDHHmmss(Long.parseLong(resultItem.getCode())));

            for (int i = 0; i < lineData.size(); i++) {
                final LineChartItem item = lineData.get(i);
                String fUnit = item.getfUnit();

                // A series with an empty data list is left out entirely, so it gets neither a
                // separator nor a label line.
                if (ListUtils.isEmpty(lineData.get(i).getDataList())) {
                    continue;
                }

                stringBuffer.append(System.getProperty("line.separator"));
                stringBuffer.append(item.getFname() + ": " + (TextUtils.isEmpty(resultItem.getValue()) ? "--" : resultItem.getValue()));
                // The unit gets a leading space only when present: name A, value 12.5 and unit V
                // give "A: 12.5 V", no unit gives "A: 12.5", and an empty value shows "--".
                stringBuffer.append(TextUtils.isEmpty(fUnit) ? "" : " " + fUnit);
            }

            String tipContent = stringBuffer.toString();
            tvContent.setText(tipContent);
        } else if ("DevicesHistoryCurveHolder".equals(COME_FROM_PAGE)) {
            StringBuilder stringBuffer = new StringBuilder();
            ResultItem resultItem = (ResultItem) e.getData();

            stringBuffer.append(DateUtils.formatDateByYYMMDDHHmmss(Long.parseLong(resultItem.getCode())));

            for (int i = 0; i < lineData.size(); i++) {
                final LineChartItem item = lineData.get(i);
                String fUnit = item.getfUnit();

                if (ListUtils.isEmpty(lineData.get(i).getDataList())) {
                    continue;
                }

                stringBuffer.append(System.getProperty("line.separator"));
                stringBuffer.append(item.getFname() + ": " + (TextUtils.isEmpty(resultItem.getValue()) ? "--" : resultItem.getValue()));
                stringBuffer.append(TextUtils.isEmpty(fUnit) ? "" : " " + fUnit);
            }

            String tipContent = stringBuffer.toString();
            tvContent.setText(tipContent);
        } else if ("DeviceEvaluationActivity".equals(COME_FROM_PAGE)) {
            // Pattern 0.0 keeps exactly one decimal, so Y 87.26 prints as 87.3 and X 1200 as
            // 1200.0; the second line is the X value followed by h.
            DecimalFormat decimalFormat = new DecimalFormat("0.0");

            String healthyScore = "健康分：" + decimalFormat.format(e.getY()) + " ";
            String splitString = System.getProperty("line.separator");
            String workHour = "使用寿命：" + decimalFormat.format(e.getX()) + " h";

            String tipContent = healthyScore + splitString + workHour;
            tvContent.setText(tipContent);
        } else if ("DeviceHistoryDataLandActivity".equals(COME_FROM_PAGE) || "DeviceFaultAlarmHistoryDataLandActivity".equals(COME_FROM_PAGE)) {
            StringBuilder stringBuffer = new StringBuilder();
            ResultItem resultItem = (ResultItem) e.getData();

            stringBuffer.append(DateUtils.formatDateByYYMMDDHHmmss(Long.parseLong(resultItem.getCode())));

            // Unlike the branches above, each series shows the value from its own list at the
            // entry's stored index, so every series reports its own reading for the same position.
            int index = resultItem.getIndex();

            for (int i = 0; i < lineData.size(); i++) {
                final LineChartItem item = lineData.get(i);
                String fUnit = item.getfUnit();

                if (ListUtils.isEmpty(lineData.get(i).getDataList())) {
                    continue;
                }

                stringBuffer.append(System.getProperty("line.separator"));

                // The bounds check lets series of different lengths share one index. Positions
                // outside 0..size-1 show "--" instead of throwing.
                if (index >= 0 && index < item.getDataList().size()) {
                    final String value = TextUtils.isEmpty((item.getDataList().get(index)).getValue()) ? "--" : (item.getDataList().get(index)).getValue();
                    stringBuffer.append(item.getFname() + ": " + value);
                } else {
                    stringBuffer.append(item.getFname() + ": --");
                }

                stringBuffer.append(TextUtils.isEmpty(fUnit) ? "" : " " + fUnit);
            }

            String tipContent = stringBuffer.toString();
            tvContent.setText(tipContent);
        } else {
            // String concatenation of the raw Y value, so 3.5f shows "3.5".
            String tipContent = "" + e.getY();
            tvContent.setText(tipContent);
        }

        // The base implementation measures and lays out the view, so it runs after setText;
        // calling it earlier would leave getOffset working from the old text's size.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the box left by half its width and up by its full height, so it sits centred
        // above the point; width 201 and height 80 give (-100, -80) through integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
