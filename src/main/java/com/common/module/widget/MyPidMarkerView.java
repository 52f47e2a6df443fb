/*
 * Builds the text of an MPAndroidChart marker for highlighted points whose entries carry
 * DevicePowerItem data and whose series are DevicePidItem lists. COME_FROM_PAGE chooses the layout
 * by exact match. The history and landscape layouts pass numeric values through
 * DecimalFormatUtil.formatDouble2, while the real-time layout prints them as received. The text is
 * set before the base refresh, so getOffset centres the re-measured box above the point.
 */
package com.common.module.widget;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.DevicePowerItem;
import com.common.module.utils.DateUtils;
import com.common.module.utils.DecimalFormatUtil;
import com.common.module.utils.ListUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public class MyPidMarkerView extends MarkerView {
    private String COME_FROM_PAGE = "";
    private final TextView tvContent;
    private long startTime;

    /**
     * Only the constructor and setLineData assign this, and it must be non-null before any
     * named-page layout runs, since each one loops over it.
     */
    private List<DevicePidItem> lineData;

    public MyPidMarkerView(Context context, int layoutResource, List<DevicePidItem> lineData, long startTime) {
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

    public void setLineData(List<DevicePidItem> lineData) {
        this.lineData = lineData;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if ("DevicesRealTimeTelemetryFragment".equals(COME_FROM_PAGE)) {
            StringBuilder stringBuffer = new StringBuilder();
            // This layout takes the timestamp straight from getTime, while the other two parse it
            // from the code string with Long.parseLong, which throws on non-numeric text.
            DevicePowerItem resultItem = (DevicePowerItem) e.getData();

            stringBuffer.append(DateUtils.formatDateByYYMMDDHHmmss(resultItem.getTime()));

            for (int i = 0; i < lineData.size(); i++) {
                final DevicePidItem item = lineData.get(i);
                String fUnit = item.getUnit();

                // A series with an empty statistics list produces no line at all.
                if (ListUtils.isEmpty(lineData.get(i).getStatistics())) {
                    continue;
                }

                stringBuffer.append(System.getProperty("line.separator"));
                stringBuffer.append(item.getName() + ": " + (TextUtils.isEmpty(resultItem.getValue()) ? "--" : resultItem.getValue()));
                stringBuffer.append(TextUtils.isEmpty(fUnit) ? "" : " " + fUnit);
            }

            String tipContent = stringBuffer.toString();
            tvContent.setText(tipContent);
        } else if ("DevicesHistoryCurveHolder".equals(COME_FROM_PAGE)) {
            StringBuilder stringBuffer = new StringBuilder();
            DevicePowerItem resultItem = (DevicePowerItem) e.getData();

            stringBuffer.append(DateUtils.formatDateByYYMMDDHHmmss(Long.parseLong(resultItem.getCode())));

            for (int i = 0; i < lineData.size(); i++) {
                final DevicePidItem item = lineData.get(i);
                String fUnit = item.getUnit();

                if (ListUtils.isEmpty(lineData.get(i).getStatistics())) {
                    continue;
                }

                stringBuffer.append(System.getProperty("line.separator"));
                final String value = TextUtils.isEmpty(resultItem.getValue()) ? "--" : resultItem.getValue();
                // The placeholder is kept away from formatDouble2 so only real readings are
                // formatted; the unit then follows after one space if present.
                stringBuffer.append(item.getName() + ": " + (!"--".equals(value) ? DecimalFormatUtil.formatDouble2(value) : value));
                stringBuffer.append(TextUtils.isEmpty(fUnit) ? "" : " " + fUnit);
            }

            String tipContent = stringBuffer.toString();
            tvContent.setText(tipContent);
        } else if ("DeviceHistoryDataLandActivity".equals(COME_FROM_PAGE) || "DeviceFaultAlarmHistoryDataLandActivity".equals(COME_FROM_PAGE)
                || "DeviceRealTimeDataLandActivity".equals(COME_FROM_PAGE)) {
            StringBuilder stringBuffer = new StringBuilder();
            DevicePowerItem resultItem = (DevicePowerItem) e.getData();

            stringBuffer.append(DateUtils.formatDateByYYMMDDHHmmss(Long.parseLong(resultItem.getCode())));

            // Each series is read at the entry's own index in its statistics list, so series
            // aligned by position show their values for the same sample.
            int index = resultItem.getIndex();

            for (int i = 0; i < lineData.size(); i++) {
                final DevicePidItem item = lineData.get(i);
                String fUnit = item.getUnit();

                if (ListUtils.isEmpty(lineData.get(i).getStatistics())) {
                    continue;
                }

                stringBuffer.append(System.getProperty("line.separator"));

                // The index must be between 0 and size-1 of this series. Anything else prints
                // "--", which avoids reading past shorter series.
                if (index >= 0 && index < item.getStatistics().size()) {
                    final String value = TextUtils.isEmpty((item.getStatistics().get(index)).getValue()) ? "--" : (item.getStatistics().get(index)).getValue();
                    stringBuffer.append(item.getName() + ": " + (!"--".equals(value) ? DecimalFormatUtil.formatDouble2(value) : value));
                } else {
                    stringBuffer.append(item.getName() + ": --");
                }

                stringBuffer.append(TextUtils.isEmpty(fUnit) ? "" : " " + fUnit);
            }

            String tipContent = stringBuffer.toString();
            tvContent.setText(tipContent);
        } else {
            // Unmatched pages, the default empty string included, show only the raw Y value.
            String tipContent = "" + e.getY();
            tvContent.setText(tipContent);
        }

        // Must follow setText, because the base call measures and lays out the view for the new
        // text before getOffset is used.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centres the box horizontally and lifts it by its full height, so width 150 and height 60
        // give (-75, -60).
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
