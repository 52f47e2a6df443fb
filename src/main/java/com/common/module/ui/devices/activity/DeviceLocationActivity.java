/*
 * Shows one device's current position on a night-style map. initView builds the map and a marker
 * icon view, then asks the presenter for the location behind a loading dialog. The presenter
 * answers through queryDeviceLocationView or errorView, and both close the dialog. A successful
 * answer places a single marker, centres the camera and starts an asynchronous reverse-geocode
 * lookup, whose result arrives in onRegeocodeSearched and fills the address text. Each lifecycle
 * callback is passed on to the MapView, which the map SDK needs in order to render and to release
 * its resources.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.common.module.R;
import com.common.module.bean.devices.DeviceLocationBean;
import com.common.module.bean.devices.DeviceTravelLocationBean;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.contact.DeviceLocationContact;
import com.common.module.ui.devices.presenter.DeviceLocationPresenter;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

public class DeviceLocationActivity extends LoadingActivity implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, DeviceLocationContact.View {
    private MapView mMapView;
    private AMap mAMap;
    private GeocodeSearch geocoderSearch;

    /**
     * Inflated once in initView with the device image loaded into it; createMarker turns it into a
     * bitmap icon each time a marker is placed.
     */
    View deviceView;
    /**
     * Holds the only marker on the map; queryDeviceLocationView destroys the previous one before
     * adding a new one, so repeated results never stack markers.
     */
    private Marker screenMarker = null;
    private LatLng latLng;
    private String deviceId;
    private String deviceImage;
    private TextView tv_device_address;
    private TextView tv_device_travel_line;
    private String deviceAddress;
    private DeviceLocationPresenter deviceLocationPresenter;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (null != bundle) {
            deviceId = bundle.getString("DATA");
            deviceImage = bundle.getString("DATA2");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_map_location;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        deviceLocationPresenter = new DeviceLocationPresenter(this);

        setCenterTitle(R.string.devices_map_location_title);
        setBackArrowVisable(View.VISIBLE);
        mMapView = (MapView) getView(R.id.map);
        // The MapView must get onCreate with the saved state before initMap asks it for the map
        // object.
        mMapView.onCreate(savedInstanceState);
        initMap();
        tv_device_address = (TextView) getView(R.id.tv_device_address);
        tv_device_travel_line = (TextView) getView(R.id.tv_device_travel_line);
        tv_device_travel_line.setOnClickListener(this);
        // 设备标注点使用的视图
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated with no parent because it is never attached to the screen layout; it only
        // serves as the source for the marker bitmap.
        deviceView = layoutInflater.inflate(R.layout.adapter_info_windows_device_location, null);
        ImageView iv_device_logo = deviceView.findViewById(R.id.iv_device_logo);

        GlideUtils.load(iv_device_logo, deviceImage);

        // The dialog stays up until the presenter calls back into queryDeviceLocationView or
        // errorView, and both of those dismiss it.
        showWaitLoadingDialog("\u8bbe\u5907\u5b9a\u4f4d\u4e2d");
        deviceLocationPresenter.queryDeviceLocation(deviceId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_device_travel_line:
                Bundle bundle = new Bundle();
                bundle.putString("DATA", deviceId);
                bundle.putString("DATA2", deviceImage);
                // Uses the same keys this screen reads, so the history screen receives the same
                // device id and image.
                UiSkipUtil.gotoDeviceLocationHisTravelActivity(mContext, bundle);
                break;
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
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed after the activity's own teardown, releasing the map's
        // resources.
        mMapView.onDestroy();
    }


    private DeviceLocationBean deviceLocationBean;

    @Override
    public void queryDeviceLocationView(DeviceLocationBean deviceLocationBean) {
        dismissDialog();
        // A null bean only closes the dialog and leaves the map and texts unchanged.
        if (null != deviceLocationBean) {
            this.deviceLocationBean = deviceLocationBean;
            // The travel-line link is shown only when getFixedPosition returns 1; any other value
            // hides it.
            if (1 == deviceLocationBean.getFixedPosition()) {
                tv_device_travel_line.setVisibility(View.VISIBLE);
            } else {
                tv_device_travel_line.setVisibility(View.GONE);
            }
            String latitude = deviceLocationBean.getGaoDeLatitude();
            String longitude = deviceLocationBean.getGaoDeLongitude();
            // Double.parseDouble throws on a null or non-numeric string, so the bean must carry
            // both coordinates as decimal text, e.g. "30.27" and "120.15".
            latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // latLonPoint 地理坐标点， 50 范围， GeocodeSearch.AMAP坐标类型
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);
            // The lookup is asynchronous: the address text is filled later in onRegeocodeSearched,
            // while the marker and camera below are set without waiting for it.
            geocoderSearch.getFromLocationAsyn(query);
            if (null != screenMarker) {
                screenMarker.destroy();
            }
            screenMarker = mAMap.addMarker(createMarker(latLng));
            screenMarker.setObject(deviceAddress);
            screenMarker.showInfoWindow();
            // Moves the camera at once, without animation, centred on the device at zoom level 15.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    @Override
    public void errorView(String errorMessage, int errCode, String token) {
        dismissDialog();
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.show(mContext, errorMessage);
        }
    }

    @Override
    public void queryDeviceTrajectoryView(DeviceTravelLocationBean deviceTravelLocationBean) {

    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    /**
     * 初始化Amap对象
     */
    private void initMap() {
        mAMap = mMapView.getMap();
        // clear removes any markers or overlays before the map type and controls are set.
        mAMap.clear();
        mAMap.setMapType(AMap.MAP_TYPE_NIGHT);// 夜景地图模式
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }
        UiSettings mUiSettings = mAMap.getUiSettings();
        mUiSettings.setLogoLeftMargin(6000);
        mUiSettings.setMyLocationButtonEnabled(true); // 显示默认的定位按钮
        // 设置放大缩小按钮是否显示
        mUiSettings.setZoomControlsEnabled(false);
        // 设置默认定位按钮是否显示
        mUiSettings.setMyLocationButtonEnabled(false);
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mAMap.setMyLocationEnabled(false);
        //构造 GeocodeSearch 对象
        geocoderSearch = new GeocodeSearch(this);
        //设置监听
        geocoderSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only the SDK success code is handled. Any other code, or a success without a formatted
        // address, is logged and leaves the address text as it was.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                //获取经纬度
                LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();
                // The query point is the one queryDeviceLocationView sent, so latLng still holds
                // the device position.
                latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                //解析result获取地址描述信息
                deviceAddress = result.getRegeocodeAddress().getFormatAddress();
                tv_device_address.setText(deviceAddress);
            } else {
                Log.e("addressName", "no_result");
            }
        } else {
            Log.e("showerror=", "" + rCode);
        }
    }

    /**
     * 对marker标注点进行初始化
     */
    private MarkerOptions createMarker(LatLng latLng) {
        // fromView renders deviceView into a bitmap at call time, so each marker takes its icon
        // from the view's current state.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(deviceView);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        return options;
    }
}
