/*
 * Plots the devices that match the current filters as map markers and opens a device's detail when
 * its info window is tapped. Filter state lives in fields. Two event codes update it, one for
 * product type and one for the status/province filters, and each change triggers requestData when
 * the fragment is valid. A response replaces all markers and stores each device object on its
 * marker, so onInfoWindowClick can read the device id from it. The camera then moves to the first
 * plotted device.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.common.module.R;
import com.common.module.bean.Province;
import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.MapDeviceBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.contact.DeviceMapListContact;
import com.common.module.ui.devices.presenter.DeviceMapListPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

/**
 * 设备地图：当前筛选条件下的设备以标注点显示，点击标注的信息窗口进入设备详情
 */
public class MapDevicesFragment extends BaseFragment implements DeviceMapListContact.View, AMap.OnInfoWindowClickListener {

    private MapView mMapView;
    private AMap mAMap;
    private DeviceMapListPresenter deviceMapListPresenter;
    /**
     * Stays "1" until a type-change event replaces it with the event's string.
     */
    private String productType = "1";//地图目前只展示变频设备
    /**
     * Starts from the fragment arguments and is later overwritten by the filter event; only its
     * city code, as a string, is sent.
     */
    private Province province;
    private TypeItem runStatusType;
    private TypeItem faultStatusType;
    private TypeItem onlineStatusType;
    private TypeItem lifeStatusType;

    public static MapDevicesFragment newInstance(String title, Province province) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", title);
        bundle.putParcelable("DATA2", province);
        MapDevicesFragment fragment = new MapDevicesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            province = bundle.getParcelable("DATA2");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_devices_map;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        deviceMapListPresenter = new DeviceMapListPresenter(this);
        mMapView = getView(R.id.map);
        mMapView.onCreate(savedInstanceState);
        mAMap = mMapView.getMap();
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.setOnInfoWindowClickListener(this);
        // The first query runs as soon as the view is built, not on visibility, with no status
        // filters set.
        requestData();
    }

    private void requestData() {
        showWaitLoadingDialog("");
        // Each unset filter is sent as null, not an empty code.
        deviceMapListPresenter.queryMapDeviceList(productType,
                runStatusType == null ? null : runStatusType.getCode(),
                faultStatusType == null ? null : faultStatusType.getCode(),
                onlineStatusType == null ? null : onlineStatusType.getCode(),
                province == null ? null : province.getCityCode() + "",
                lifeStatusType == null ? null : lifeStatusType.getCode());
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.DEVICE_MAP_LIST_CHANGE_TYPE == event.eventCode) {//设备类型
            productType = (String) event.data;
            // The new type is stored even when the fragment is not valid, so the next request
            // still uses it.
            if (isFragmentValid()) {
                requestData();
            }
        } else if (EventCode.DEVICE_LIST_MAP_FILTER_CHANGE == event.eventCode) {//筛选条件
            // The array must hold at least five elements in this fixed order: run, fault, online,
            // province, life. A shorter array throws ArrayIndexOutOfBoundsException. A null
            // element means that filter is unset.
            runStatusType = (TypeItem) event.dataArray[0];
            faultStatusType = (TypeItem) event.dataArray[1];
            onlineStatusType = (TypeItem) event.dataArray[2];
            province = (Province) event.dataArray[3];
            lifeStatusType = (TypeItem) event.dataArray[4];
            if (isFragmentValid()) {
                requestData();
            }
        }
    }

    @Override
    public void queryMapDeviceListView(MapDeviceBean bean) {
        dismissDialog();
        // Cleared before the empty check, so an empty result removes every old marker.
        mAMap.clear();
        if (bean == null || ListUtils.isEmpty(bean.getData())) {
            return;
        }
        LatLng first = null;
        for (MapDeviceBean.MapDevice device : bean.getData()) {
            // Devices without both coordinates get no marker and cannot become the camera target.
            if (TextUtils.isEmpty(device.getLatitude()) || TextUtils.isEmpty(device.getLongitude())) {
                continue;
            }
            LatLng latLng = new LatLng(Double.parseDouble(device.getLatitude()), Double.parseDouble(device.getLongitude()));
            Marker marker = mAMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(device.getName())
                    .snippet("机组编号：" + (TextUtils.isEmpty(device.getUnitSn()) ? "--" : device.getUnitSn())
                            + "\n运行状态：" + (TextUtils.isEmpty(device.getRunStatusName()) ? "--" : device.getRunStatusName())));
            if (marker != null) {
                // The device is attached so the info-window click can recover its id.
                marker.setObject(device);
            }
            // The first device that has coordinates is the one the camera centers on.
            if (first == null) {
                first = latLng;
            }
        }
        if (first != null) {
            // Zoom 5 is a wide, regional view; the camera does not fit all markers.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 5));
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The instanceof check also filters out markers without an attached object.
        if (marker.getObject() instanceof MapDeviceBean.MapDevice) {
            Bundle bundle = new Bundle();
            bundle.putString("DATA", ((MapDeviceBean.MapDevice) marker.getObject()).getId());
            UiSkipUtil.gotoDevicesDetail(mContext, bundle);
        }
    }

    @Override
    public void queryDeviceLocationView(DeviceLocationBean bean) {

    }

    @Override
    public void updateDeviceLocationView(String result) {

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
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Null-checked because onDestroy can run even if initView never created the map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
