/*
 * Shows the device home screen: a device-count summary above a container that switches between
 * three child pages (the list of 变频 devices, a list of another chosen device type, and a map). A
 * presenter loads the status, province and device-type lists; its callback methods fill the fields
 * here, which then feed the filter dialog and the type picker. Location and server province data
 * are matched by name to set provinceSelect, which is passed into the child pages when initDefault
 * creates them. Counts, filter results and login changes arrive as bus events through
 * onMessageEvent.
 */
package com.common.module.ui.devices;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.Province;
import com.common.module.bean.TypeItem;
import com.common.module.bean.account.User;
import com.common.module.bean.devices.DevicesStatistical;
import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.contact.DeviceTypesContact;
import com.common.module.ui.devices.presenter.DeviceTypesPresenter;
import com.common.module.ui.dialog.activity.DevicesListFilterDialogActivity;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备首页面
 */
public class DevicesHomeFragment extends BaseFragment implements View.OnClickListener, DeviceTypesContact.View {
    private ImageView iv_filter_condition;
    private TextView tv_title, tv_provinceName, tv_location_ing;
    private TextView tv_totalDeviceNum, tv_onlineDeviceNum, tv_offlineDeviceNum, tv_faultDeviceNum, tv_alarmDeviceNum;//总数、在线、离线、故障、告警
    private ImageView iv_search, iv_map_devices;
    CompanyDeviceListFragment companyDeviceListFragment;
    /**
     * Stays null until the picker first selects a type other than 变频; it is then created once and
     * stored in slot 1 of mFragments.
     */
    CompanyOtherDevicesFragment companyOtherDevicesFragment;
    MapDevicesFragment mapDevicesFragment;//地图页面
    /**
     * Toggled only in visMapFragment; it decides whether picker choices switch pages and which
     * type code the filter dialog receives.
     */
    private boolean CURRENT_VISABLE_MAP = false;//当前是否可见地图
    private int CURRENT_PAGE_TYPE = 0;//当前设备类型：0=变频设备，其它为所选设备类型编码
    /**
     * Slots are 0 = 变频 list, 1 = other-type list, 2 = map; slot 1 may be null until filled.
     */
    private Fragment[] mFragments;
    /**
     * Starts at 0, which matches the page initDefault adds directly, so the first hide in
     * setIndexSelected targets the page that is really showing.
     */
    private int mIndex;

    /**
     * Set when a province name from location or statistics matches a server province; null if
     * nothing has matched yet, and child pages then receive null.
     */
    private Province provinceSelect;//当前省份
    private DeviceTypesPresenter deviceTypesPresenter;
    private ArrayList<TypeItem> runStatusTypes;//运行状态
    private ArrayList<TypeItem> faultStatusTypes;//故障状态
    private ArrayList<TypeItem> onlineStatusTypes;//在离网状态
    private ArrayList<Province> provinces;//地址筛选
    private ArrayList<TypeItem> lifeStatusTypes;//生命状态
    private OptionsPickerView pvOptions;
    /**
     * Backs the type picker; while it is empty, pvOptions has not been built.
     */
    private ArrayList<DevicesTypeBean> options1Items = new ArrayList<>();
    /**
     * Province name from the last successful location fix, kept so provincesView can match it if
     * the province list arrives later.
     */
    private String currentProvince;//当前省份

    public static DevicesHomeFragment newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("DATA", data);
        DevicesHomeFragment fragment = new DevicesHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_devices_home;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The presenter must exist before requestTypesData uses it, and the lists must exist
        // before its callbacks clear and fill them.
        deviceTypesPresenter = new DeviceTypesPresenter(this);
        runStatusTypes = new ArrayList<>();
        faultStatusTypes = new ArrayList<>();
        onlineStatusTypes = new ArrayList<>();
        provinces = new ArrayList<>();
        lifeStatusTypes = new ArrayList<>();
        requestTypesData();

        iv_map_devices = getView(R.id.iv_map_devices);
        iv_map_devices.setOnClickListener(this);
        //定位中。。。
        tv_location_ing = getView(R.id.tv_location_ing);
        tv_location_ing.setOnClickListener(this);
        tv_title = getView(R.id.tv_title);
        tv_title.setOnClickListener(this);
        iv_search = getView(R.id.iv_search);
        iv_search.setOnClickListener(this);
        iv_filter_condition = getView(R.id.iv_filter_condition);
        iv_filter_condition.setOnClickListener(this);
        tv_provinceName = getView(R.id.tv_provinceName);
        tv_totalDeviceNum = getView(R.id.tv_totalDeviceNum);
        tv_onlineDeviceNum = getView(R.id.tv_onlineDeviceNum);
        tv_offlineDeviceNum = getView(R.id.tv_offlineDeviceNum);
        tv_faultDeviceNum = getView(R.id.tv_faultDeviceNum);
        tv_alarmDeviceNum = getView(R.id.tv_alarmDeviceNum);

        // Runs after all views are found, because the child pages are added into rl_content.
        initDefault();
    }

    /**
     * 查询所有类型
     */
    private void requestTypesData() {
        //查询运行状态
        deviceTypesPresenter.runStatusTypes();

        //查询故障状态
        deviceTypesPresenter.faultStatusTypes();

        //查询在线状态（离线）
        deviceTypesPresenter.onlineStatusTypes();

        //查询地址
        User user = UserStore.getInstances().getUserValue();
        // Falls back to area 0 when no user is stored.
        int area = 0;
        if (null != user) {
            area = user.getArea();
        }
        deviceTypesPresenter.provinces(area);

        //查询生命状态
        deviceTypesPresenter.lifeStatusTypes();
    }

    /**
     * Builds fresh list and map pages carrying the current provinceSelect, shows the 变频 list, and
     * resets page type and map mode; it runs from initView and again after a location fix.
     */
    private void initDefault() {
        //加载默认界面：公司设备界面
        companyDeviceListFragment = CompanyDeviceListFragment.newInstance(provinceSelect);
        companyOtherDevicesFragment = null;
        mapDevicesFragment = MapDevicesFragment.newInstance("地图", provinceSelect);

        mFragments = new Fragment[]{companyDeviceListFragment, companyOtherDevicesFragment, mapDevicesFragment};
        // Added directly because mIndex is already 0 on the first call, so setIndexSelected(0)
        // returns without any transaction.
        getFragmentManager().beginTransaction().add(R.id.rl_content, companyDeviceListFragment).commit();
        setIndexSelected(0);
        CURRENT_PAGE_TYPE = 0;
        CURRENT_VISABLE_MAP = false;
    }

    /**
     * @param index 0=公司设备列表、1=其它设备列表、2=地图
     */
    private void setIndexSelected(int index) {
        // Selecting the page already shown is a no-op, so no empty transaction is committed.
        if (mIndex == index) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(mFragments[mIndex]);
        // A page is added on its first display only; later switches just hide and show the same
        // instance, keeping its state.
        if (!mFragments[index].isAdded()) {
            transaction
                    .add(R.id.rl_content, mFragments[index]).show(mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        mIndex = index;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search://搜索
                Bundle bundle = new Bundle();
                bundle.putString("DATA", "DevicesHomeFragment");
                // Passes the current type code (0 for 变频, otherwise the picker code) so the search
                // screen knows which device type it serves.
                bundle.putInt("DATA2", CURRENT_PAGE_TYPE);
                UiSkipUtil.gotoSearch(mContext, bundle);
                break;
            case R.id.iv_filter_condition://筛选条件对话框页面
                //查询运行状态
                if (ListUtils.isEmpty(runStatusTypes)) {
                    showWaitLoadingDialog("");
                    deviceTypesPresenter.runStatusTypes();
                }

                //查询故障状态
                if (ListUtils.isEmpty(faultStatusTypes)) {
                    showWaitLoadingDialog("");
                    deviceTypesPresenter.faultStatusTypes();
                }

                //查询在线状态（离线）
                if (ListUtils.isEmpty(onlineStatusTypes)) {
                    showWaitLoadingDialog("");
                    deviceTypesPresenter.onlineStatusTypes();
                }

                //查询地址
                if (ListUtils.isEmpty(provinces)) {
                    showWaitLoadingDialog("");
                    User user = UserStore.getInstances().getUserValue();
                    int area = 0;
                    if (null != user) {
                        area = user.getArea();
                    }
                    deviceTypesPresenter.provinces(area);
                }

                //查询生命状态
                if (ListUtils.isEmpty(lifeStatusTypes)) {
                    showWaitLoadingDialog("");
                    deviceTypesPresenter.lifeStatusTypes();
                }

                // This check runs right after the requests are issued. If any list is still empty,
                // this tap ends here, and the dialog opens on a later tap once the callbacks have
                // filled all five.
                if (ListUtils.isEmpty(runStatusTypes) || ListUtils.isEmpty(faultStatusTypes) || ListUtils.isEmpty(onlineStatusTypes)
                        || ListUtils.isEmpty(provinces) || ListUtils.isEmpty(lifeStatusTypes)) {
                    break;
                }
                if (CURRENT_VISABLE_MAP) {
                    // In map mode, -1 is passed in place of the page type code.
                    DevicesListFilterDialogActivity.start(mContext, runStatusTypes, faultStatusTypes, onlineStatusTypes, provinces, lifeStatusTypes, provinceSelect, -1);
                } else {
                    DevicesListFilterDialogActivity.start(mContext, runStatusTypes, faultStatusTypes, onlineStatusTypes, provinces, lifeStatusTypes, provinceSelect, CURRENT_PAGE_TYPE);
                }
                getActivity().overridePendingTransition(R.anim.slide_in_right, 0);
                break;
            case R.id.iv_map_devices://类型转换（地图、列表）
                //判断位置权限
                requestPermission();
                break;
            case R.id.tv_title://类型筛选弹窗选择
                // Map mode offers no type choice: the title is reset to 变频设备 and a toast explains
                // why.
                if (CURRENT_VISABLE_MAP) {//地图模式下目前只展示变频设备
                    tv_title.setText("变频设备");
                    ToastUtils.show(mContext, "地图目前只有变频设备可以展示");
                } else {
                    // The picker exists only after the types have loaded. The first tap sends the
                    // query, queryDeviceTypesView builds the picker without showing it, and a
                    // later tap opens it.
                    if (!ListUtils.isEmpty(options1Items)) {
                        pvOptions.show();
                    } else {
                        showWaitLoadingDialog("");
                        deviceTypesPresenter.queryDeviceTypes();
                    }
                }
                break;
        }
    }

    @Override
    public void errorView(String msg, int methodCode, String response) {
        // Clears any loading dialog; a toast appears only when the message has text.
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void queryDeviceTypesView(List<DevicesTypeBean> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            // The list is cleared before adding, so a repeated query replaces the types instead of
            // duplicating them, and the picker is rebuilt from the new list.
            options1Items.clear();
            options1Items.addAll(list);
            initOptionPicker();
        }
    }

    @Override
    public void runStatusTypesView(ArrayList<TypeItem> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            runStatusTypes.clear();
            // Prepends a synthetic "全部" entry with code "-1", marked selected, at position 0. An
            // empty response leaves the previous list as it was; the same pattern applies to the
            // other status lists.
            runStatusTypes.add(new TypeItem("-1", "全部", true));
            runStatusTypes.addAll(list);
        }
    }

    @Override
    public void faultStatusTypesView(ArrayList<TypeItem> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            faultStatusTypes.clear();
            faultStatusTypes.add(new TypeItem("-1", "全部", true));
            faultStatusTypes.addAll(list);
        }
    }

    @Override
    public void onlineStatusTypesView(ArrayList<TypeItem> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            onlineStatusTypes.clear();
            onlineStatusTypes.add(new TypeItem("-1", "全部", true));
            onlineStatusTypes.addAll(list);
        }
    }

    @Override
    public void provincesView(ArrayList<Province> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            provinces.clear();
            provinces.addAll(list);

            // Names are matched in both directions, so "广东省" and "广东" match either way. Every
            // match is flagged selected, and provinceSelect ends as the last matching province.
            if (!TextUtils.isEmpty(currentProvince)) {
                for (int i = 0; i < provinces.size(); i++) {
                    if (provinces.get(i).getCityName().contains(currentProvince) || currentProvince.contains(provinces.get(i).getCityName())) {
                        provinces.get(i).setSelect(true);
                        provinceSelect = provinces.get(i);
                        Log.e("接口provinceSelect：", new Gson().toJson(provinceSelect));
                    }
                }
            }
        }
    }

    @Override
    public void lifeStatusTypesView(ArrayList<TypeItem> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            lifeStatusTypes.clear();
            lifeStatusTypes.add(new TypeItem("-1", "全部", true));
            lifeStatusTypes.addAll(list);
        }
    }

    //筛选器
    private void initOptionPicker() {//条件选择器初始化
        //条件选择器
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes options1Items; data is the type's code and title its display
                // text.
                String data = options1Items.get(options1).getCode();
                String title = options1Items.get(options1).getPickerViewText();

                if (!CURRENT_VISABLE_MAP) {
                    // 变频 is recognised by code "1" or by either title. It maps to page 0 and page
                    // type 0, not 1.
                    if ("1".equals(data) || "变频设备".equals(title) || "变频".equals(title)) {
                        setIndexSelected(0);
                        CURRENT_PAGE_TYPE = 0;
                        postEvent(data, EventCode.DEVICE_LIST_CHANGE_TYPE);
                        iv_map_devices.setVisibility(View.VISIBLE);
                    } else {
                        // Codes for other types must be numeric strings, or parseInt throws
                        // NumberFormatException.
                        CURRENT_PAGE_TYPE = Integer.parseInt(data);
                        if (null == companyOtherDevicesFragment) {
                            // The page is created with the first type chosen; later choices reach
                            // it only through the DEVICE_OTHER_LIST_CHANGE_TYPE event below.
                            companyOtherDevicesFragment = CompanyOtherDevicesFragment.newInstance(provinceSelect, CURRENT_PAGE_TYPE + "");
                            mFragments[1] = companyOtherDevicesFragment;
                        }
                        setIndexSelected(1);
                        postEvent(data, EventCode.DEVICE_OTHER_LIST_CHANGE_TYPE);
                        // The map button is hidden while a non-变频 type is shown, so the map can be
                        // reached only from the 变频 list.
                        iv_map_devices.setVisibility(View.GONE);
                    }
                } else {//地图
                    // In map mode the choice is only posted as an event; no page switch happens
                    // here.
                    postEvent(data, EventCode.DEVICE_MAP_LIST_CHANGE_TYPE);
                }
                tv_title.setText(title);
            }
        })
                .setBgColor(mContext.getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE)//设置选中文本的颜色值
                .setDividerColor(mContext.getResources().getColor(R.color.color_343952))//设置分割线的颜色
                .setContentTextSize(20)//设置滚轮文字大小
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tv_finish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tv_cancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData hands the current wheel position to the select
                                // listener above, then the picker closes.
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .build();


        // The container is given full width, aligned to the bottom with no side margins, and the
        // window slides in from the bottom with a light dim.
        Dialog dialog = pvOptions.getDialog();
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // The data is set last, once options1Items has been filled.
        pvOptions.setPicker(options1Items);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // The summary counts posted for the top bar; views are left alone if the fragment is no
        // longer valid.
        if (EventCode.MAIN_TAB_DEVICES_PAGE_TOP_STATUSTUCAL_UPDATE == event.eventCode) {//获取设备类型数量
            if (!isFragmentValid()) {
                return;
            }
            DevicesStatistical data = (DevicesStatistical) event.data;
            if (null != data) {

                String name = data.getProvinceName();
                if (!TextUtils.isEmpty(name)) {
                    tv_provinceName.setText(name + "总计");
                    // The statistics province fills provinceSelect only when neither location nor
                    // provincesView has set it, using the same two-way name match.
                    if (null == provinceSelect) {
                        if (!ListUtils.isEmpty(provinces)) {
                            for (int i = 0; i < provinces.size(); i++) {
                                if (provinces.get(i).getCityName().contains(name) || name.contains(provinces.get(i).getCityName())) {
                                    provinces.get(i).setSelect(true);
                                    provinceSelect = provinces.get(i);
                                }
                            }
                        }
                    }
                } else {
                    // Without a province name the label reads only "总计".
                    tv_provinceName.setText("总计");
                }

                tv_totalDeviceNum.setText(data.getTotalDeviceNum() + "");
                tv_onlineDeviceNum.setText(data.getOnlineDeviceNum() + "");
                tv_offlineDeviceNum.setText(data.getOfflineDeviceNum() + "");
                tv_faultDeviceNum.setText(data.getFaultDeviceNum() + "");
                tv_alarmDeviceNum.setText(data.getAlarmDeviceNum() + "");
            }
        } else if (EventCode.DEVICE_LIST_FILTER_CHANGE == event.eventCode || EventCode.DEVICE_LIST_MAP_FILTER_CHANGE == event.eventCode) {//设备条件
            // Replaces the five lists with the dialog's returned ones at dataArray positions 5 to
            // 9, so the next opening of the filter dialog shows those selections.
            if (null != event.dataArray && event.dataArray.length > 7) {
                runStatusTypes = (ArrayList<TypeItem>) event.dataArray[5];
                faultStatusTypes = (ArrayList<TypeItem>) event.dataArray[6];
                onlineStatusTypes = (ArrayList<TypeItem>) event.dataArray[7];
                provinces = (ArrayList<Province>) event.dataArray[8];
                lifeStatusTypes = (ArrayList<TypeItem>) event.dataArray[9];

                // The lists are logged only while the fragment is valid.
                if (isFragmentValid()) {
                    Gson gson = new Gson();
                    Log.e("home=runStatus=", gson.toJson(runStatusTypes));
                    Log.e("home=faultStatus=", gson.toJson(faultStatusTypes));
                    Log.e("home=province=", gson.toJson(provinces));
                    Log.e("home=lifeStatus=", gson.toJson(lifeStatusTypes));
                }
            }
        } else if (EventCode.DEVICE_LIST_OTHER_FILTER_CHANGE == event.eventCode) {//设备条件
            // Same replacement for the other-type list's filter event, without logging.
            if (null != event.dataArray && event.dataArray.length > 7) {
                runStatusTypes = (ArrayList<TypeItem>) event.dataArray[5];
                faultStatusTypes = (ArrayList<TypeItem>) event.dataArray[6];
                onlineStatusTypes = (ArrayList<TypeItem>) event.dataArray[7];
                provinces = (ArrayList<Province>) event.dataArray[8];
                lifeStatusTypes = (ArrayList<TypeItem>) event.dataArray[9];
            }
        } else if (EventCode.LOGIN_SUCCESS == event.eventCode) {//公司切换成功
            // After a company switch, provinces are reloaded for the new user's area; area is 0 if
            // no user is stored.
            User user = UserStore.getInstances().getUserValue();
            int area = 0;
            if (null != user) {
                area = user.getArea();
            }
            deviceTypesPresenter.provinces(area);
        }
    }

    /**
     * 地图
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Requests a single battery-saving fix with address data, mock locations off and cached
     * results off; the locating label stays visible until the callback.
     */
    private void initLocation() {//定位初始化
        if (null != tv_location_ing) {
            tv_location_ing.setVisibility(View.VISIBLE);
        }
        //初始化client
        mLocationClient = new AMapLocationClient(mContext);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        mLocationOption.setOnceLocation(true);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false); mLocationOption.setLocationCacheEnable(false);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation(); // 启动定位
    }

    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // A null result skips matching but still hides the label and rebuilds the pages.
            if (null != aMapLocation) {
                // Error code 0 means the fix succeeded; otherwise the code and message are only
                // logged.
                if (aMapLocation.getErrorCode() == 0) {
                    currentProvince = aMapLocation.getProvince();
                    Log.e("省份：", currentProvince);
                    Log.e("位置：", aMapLocation.getAddress());

                    if (!ListUtils.isEmpty(provinces)) {
                        for (int i = 0; i < provinces.size(); i++) {
                            // Same two-way name match as provincesView; here the province list
                            // must already be loaded, otherwise provincesView does the matching
                            // later.
                            if (provinces.get(i).getCityName().contains(currentProvince) || currentProvince.contains(provinces.get(i).getCityName())) {
                                provinces.get(i).setSelect(true);
                                provinceSelect = provinces.get(i);
                                Log.e("provinceSelect：", new Gson().toJson(provinceSelect));
                            }
                        }
                    }
                } else {
                    Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                }
            }
            if (null != tv_location_ing) {
                tv_location_ing.setVisibility(View.GONE);
            }

            dismissDialog();
            // The child pages are rebuilt so that they are created with the provinceSelect just
            // found.
            initDefault();
        }
    }

    //定位权限
    private final int MY_PERMISSION_REQUEST_CODE = 4097;
    private static String BACK_LOCATION_PERMISSION = Manifest.permission.ACCESS_BACKGROUND_LOCATION;
    private boolean needCheckBackLocation = false;

    private void requestPermission() {
        // When judgmentPermissionIsRefuse reports true for fine location, the tap does nothing
        // further.
        if (judgmentPermissionIsRefuse(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        } else if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Asks for coarse, fine and background location together; the map is shown from the
            // result callback, not here.
            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, BACK_LOCATION_PERMISSION}, MY_PERMISSION_REQUEST_CODE);
        } else {
            visMapFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_PERMISSION_REQUEST_CODE) {
            // Only grantResults[0] is checked, which is the coarse-location entry because it comes
            // first in the request array.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                visMapFragment();
            } else {//权限被拒
                showToastDialog(getString(R.string.permission_granted_tip, "定位"));
            }
        }
        // The base class still receives every result, including other request codes.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 切换列表、地图
     */
    private void visMapFragment() {
        // Toggles between the map and the list; the search button is hidden on the map and the
        // toggle icon shows the other mode.
        if (!CURRENT_VISABLE_MAP) {//地图
            setIndexSelected(2);
            iv_search.setVisibility(View.GONE);
            iv_map_devices.setImageResource(R.mipmap.devices_list_icon);
        } else {//列表
            // CURRENT_PAGE_TYPE serves as the page index here. The map button is hidden while a
            // non-变频 type is shown, so this is normally 0, the 变频 list.
            setIndexSelected(CURRENT_PAGE_TYPE);
            iv_search.setVisibility(View.VISIBLE);
            iv_map_devices.setImageResource(R.mipmap.devices_location_icon);
        }
        // The flag flips only after the switch, so the branch above reads the mode being left.
        CURRENT_VISABLE_MAP = !CURRENT_VISABLE_MAP;
    }

}
