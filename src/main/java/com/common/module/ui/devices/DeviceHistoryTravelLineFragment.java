/*
 * Shows one day's travel track for a device on a night-style map. A chosen day is turned into a
 * start and end time in GMT+8, the presenter is asked for the positions in that window, and they
 * are drawn as a polyline with a marker built from an inflated view holding the device image. The
 * first request waits until the fragment first becomes visible. Later requests come from the
 * date-picker event, which rebuilds the window and reloads. Every request shows a wait dialog that
 * both presenter callbacks, queryDeviceTrajectoryView and errorView, dismiss. The fragment
 * forwards its own lifecycle callbacks to the MapView.
 */
package com.common.module.ui.devices;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.common.module.R;
import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.DeviceTravelLocationBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.contact.DeviceLocationContact;
import com.common.module.ui.devices.presenter.DeviceLocationPresenter;
import com.common.module.ui.dialog.activity.OneDaySelectDialogActivity;
import com.common.module.utils.DateUtils;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 设备某一天的行驶轨迹，在地图上画线，起点标注设备图片。与轨迹数据页共用日期选择（事件 21）
 */
public class DeviceHistoryTravelLineFragment extends BaseFragment implements View.OnClickListener, DeviceLocationContact.View {

    private String deviceId;
    private String deviceImage;
    private MapView mMapView;
    private AMap mAMap;
    private View deviceView;
    private TextView tv_date_time;
    private DeviceLocationPresenter deviceLocationPresenter;
    /**
     * Set by requestData, so only the first visibility change loads data; date changes call
     * requestData directly and are not blocked by this flag.
     */
    private boolean isLoaded;

    /**
     * Epoch milliseconds that bound the selected day. If parsing fails they keep their previous
     * values, which are 0 before any day has been parsed.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Always equal to startTime after selectDay; passed to the date picker as its preset and shown
     * as the current date label.
     */
    private long selectDateTime;
    /**
     * Both formatters get GMT+8 in initView, so day boundaries do not depend on the phone's own
     * time zone.
     */
    private SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd");

    public static DeviceHistoryTravelLineFragment newInstance(String deviceId, String deviceImage) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", deviceId);
        bundle.putString("DATA2", deviceImage);
        DeviceHistoryTravelLineFragment fragment = new DeviceHistoryTravelLineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("DATA");
            deviceImage = bundle.getString("DATA2");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_device_his_travel_location_line;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        deviceLocationPresenter = new DeviceLocationPresenter(this);
        // The zone must be set before selectDay runs below, or the first window would be parsed in
        // the default zone.
        YMD_HMS.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        YMD.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Formatting now with YMD gives today's date in GMT+8. For that day the window runs from
        // 00:00:00 to 23:59:59 GMT+8, with endTime - startTime = 86,399,000 ms.
        selectDay(YMD.format(Calendar.getInstance().getTime()));

        RelativeLayout rl_date_time = getView(R.id.rl_date_time);
        rl_date_time.setOnClickListener(this);
        tv_date_time = getView(R.id.tv_date_time);
        tv_date_time.setText(DateUtils.formatDateByYYMMDD(selectDateTime));

        mMapView = getView(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.setMapType(AMap.MAP_TYPE_NIGHT);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Inflated once with no parent and reused for every marker icon; fromView turns it into a
        // bitmap each time a marker is added.
        deviceView = LayoutInflater.from(mContext).inflate(R.layout.adapter_info_windows_device_location, null);
        ImageView iv_device_logo = deviceView.findViewById(R.id.iv_device_logo);
        GlideUtils.load(iv_device_logo, deviceImage);
    }

    /**
     * day 为 yyyy-MM-dd，取这一天 00:00:00 到 23:59:59
     */
    private void selectDay(String day) {
        try {
            // The end is the last whole second of the day, not the next midnight, so a point
            // stamped exactly at the next 00:00:00 is outside the window.
            startTime = YMD_HMS.parse(day + " 00:00:00").getTime();
            endTime = YMD_HMS.parse(day + " 23:59:59").getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        selectDateTime = startTime;
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible && !isLoaded) {
            requestData();
        }
    }

    private void requestData() {
        isLoaded = true;
        showWaitLoadingDialog("");
        // The millisecond bounds go to the presenter as decimal strings.
        deviceLocationPresenter.queryDeviceTrajectory(deviceId, startTime + "", endTime + "");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_date_time) {
            OneDaySelectDialogActivity.start(mContext, selectDateTime);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.CALEMDAR_ONE_DAY_SELECT == event.eventCode) {
            // The picked timestamp is formatted to a day string and parsed again, so any time of
            // day inside the picked date snaps back to that day's 00:00:00.
            selectDay(DateUtils.formatDateByYYMMDD((long) event.data));
            tv_date_time.setText(DateUtils.formatDateByYYMMDD(selectDateTime));
            requestData();
        }
    }

    @Override
    public void queryDeviceTrajectoryView(DeviceTravelLocationBean data) {
        dismissDialog();
        // Clearing first removes the previous day's line and marker; an empty result then leaves a
        // blank map plus a toast.
        mAMap.clear();
        List<LatLng> points = new ArrayList<>();
        if (data != null && data.getDevicePositioningLists() != null) {
            for (DeviceLocationBean location : data.getDevicePositioningLists()) {
                // Points missing either coordinate are skipped. A non-numeric coordinate would
                // make parseDouble throw NumberFormatException.
                if (TextUtils.isEmpty(location.getGaoDeLatitude()) || TextUtils.isEmpty(location.getGaoDeLongitude())) {
                    continue;
                }
                points.add(new LatLng(Double.parseDouble(location.getGaoDeLatitude()), Double.parseDouble(location.getGaoDeLongitude())));
            }
        }
        if (points.isEmpty()) {
            ToastUtils.show(mContext, "当天无轨迹数据");
            return;
        }
        mAMap.addPolyline(new PolylineOptions().addAll(points).width(10f).color(Color.parseColor("#00FFB0")));
        // The device marker goes on the last point in the list as returned.
        mAMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).icon(BitmapDescriptorFactory.fromView(deviceView)));
        // A single point has no extent to fit bounds to, so it is centered at zoom 15. Two or more
        // points are framed by their bounding box with 80 px padding.
        if (points.size() == 1) {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), 15));
        } else {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LatLng point : points) {
                builder.include(point);
            }
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 80));
        }
    }

    @Override
    public void queryDeviceLocationView(DeviceLocationBean info) {

    }

    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with mMapView.onCreate in initView, so the map is released with the view rather
        // than with the fragment.
        mMapView.onDestroy();
    }
}
