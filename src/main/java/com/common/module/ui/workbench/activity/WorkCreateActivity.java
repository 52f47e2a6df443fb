/*
 * Builds and submits a new work order from a form that can be prefilled in several ways, chosen by
 * the bundle values read in initBundleData. A businessType of 1, 2 or 3 starts from a device,
 * fault or alarm and chains presenter callbacks: device info, then contract detail, then regional
 * managers. Any other value lets the user find a contract by typing its number. A non-empty
 * reportworkId instead loads an existing area report and copies its fields. One shared
 * OptionsPickerView serves five lists, with selectType telling its listener which one a pick
 * updates. Photos upload in the background, and submitReport sends only the returned URLs.
 */
package com.common.module.ui.workbench.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.PicBean;
import com.common.module.bean.TypeItem;
import com.common.module.bean.devices.Contract;
import com.common.module.bean.devices.ContractSearchResult;
import com.common.module.bean.devices.Devices;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.faultalarm.FaultAlarmSolution;
import com.common.module.bean.order.AreaReportItem;
import com.common.module.bean.order.RegionalManagers;
import com.common.module.bean.order.WorkAddParams;
import com.common.module.bean.order.WorkDeviceIds;
import com.common.module.bean.order.WorkRelationVo;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.base.contact.ImageUploadContact;
import com.common.module.ui.base.presenter.ImageUploadPresenter;
import com.common.module.ui.devices.contact.ContractDetailContact;
import com.common.module.ui.devices.contact.ContractListContact;
import com.common.module.ui.devices.contact.DeviceCollectTypesContact;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.contact.FaultAlarmDetailContact;
import com.common.module.ui.devices.presenter.ContractDetailPresenter;
import com.common.module.ui.devices.presenter.ContractListPresenter;
import com.common.module.ui.devices.presenter.DeviceCollectTypesPresenter;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.devices.presenter.FaultAlarmDetailPresenter;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.dialog.activity.WorkDeviceSelectDialogActivity;
import com.common.module.ui.mine.adapter.FeedBackPicListAdapter;
import com.common.module.ui.workbench.adapter.AreaReportDeviceListAdapter;
import com.common.module.ui.workbench.contact.AreaReportDetailContact;
import com.common.module.ui.workbench.contact.RegionalManagersContact;
import com.common.module.ui.workbench.contact.WorkAddContact;
import com.common.module.ui.workbench.contact.WorkTypeContact;
import com.common.module.ui.workbench.presenter.AreaReportDetailPresenter;
import com.common.module.ui.workbench.presenter.RegionalManagersPresenter;
import com.common.module.ui.workbench.presenter.WorkAddPresenter;
import com.common.module.ui.workbench.presenter.WorkTypePresenter;
import com.common.module.utils.CamraUtils;
import com.common.module.utils.CommentDialogUtil;
import com.common.module.utils.ConstantUtils;
import com.common.module.utils.DateUtils;
import com.common.module.utils.GifSizeFilter;
import com.common.module.utils.GlideEngine;
import com.common.module.utils.KeyBoardUtil;
import com.common.module.utils.ListUtils;
import com.common.module.utils.StringUtils;
import com.common.module.utils.ThreadUtil;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建工单（区域上报）
 */
public class WorkCreateActivity extends LoadingActivity implements View.OnClickListener, ImageUploadContact.View, WorkTypeContact.View, DeviceCollectTypesContact.View
        , ContractListContact.View, WorkAddContact.View, FaultAlarmDetailContact.View, DevicesInfoContact.View, RegionalManagersContact.View
        , AreaReportDetailContact.View, ContractDetailContact.View {

    /**
     * Area report id from bundle key DATA4. When it is non-empty, the form is filled from that
     * report and the contract search watcher is not attached at start. A successful submit then
     * posts AREA_REPORT_TRUN_WORK_CHANGE.
     */
    private String reportworkId;
    /**
     * Report loaded by queryReportWorkDetailView; stays null when reportworkId is empty.
     */
    private AreaReportItem item;
    /**
     * Id of the fault or alarm (bundle key DATA) used to query its detail. For contract-based
     * orders the contract picker overwrites it with the chosen contract id, and a loaded report
     * overwrites it too.
     */
    private String businessId;
    /**
     * Source of the order: 1 device, 2 fault, 3 alarm, anything else contract-based. It is read
     * with Bundle.getInt, so a missing key gives 0, and a loaded report replaces it.
     */
    private Integer businessType;
    /**
     * Device id from bundle key DATA3, queried for its simple info when businessType is 1, 2 or 3.
     */
    private String deviceId;

    /**
     * Each presenter reports back through the matching View method implemented further down; all
     * of them are created in initView before any request starts.
     */
    private ImageUploadPresenter imageUploadPresenter;
    private WorkTypePresenter workTypePresenter;
    private DeviceCollectTypesPresenter deviceTypesPresenter;
    /**
     * Picker source lists, each cleared and refilled when its presenter returns. The matching
     * index field further down remembers the row to reselect when that picker reopens.
     */
    private List<TypeItem> deviceTypes;
    private List<TypeItem> orderTypes;
    private List<Contract> contracts;
    private List<TypeItem> workServiceTypes;
    private List<RegionalManagers> regionalManagers;

    private ContractListPresenter contractListPresenter;
    private ContractDetailPresenter contractDetailPresenter;
    private WorkAddPresenter workAddPresenter;

    private FaultAlarmDetailPresenter faultAlarmDetailPresenter;
    private DevicesInfoPresenter devicesInfoPresenter;
    private RegionalManagersPresenter regionalManagersPresenter;
    private AreaReportDetailPresenter areaReportDetailPresenter;

    private EditText ed_report_title;
    private TextView ed_device_type;
    private TextView ed_work_type;
    private EditText ed_contract_no;
    private TextView tv_contract_name;
    private TextView ed_customer_company_name;
    private EditText ed_customer_name;
    private EditText ed_customer_phone;
    private TextView ed_regional_manager;
    private LinearLayout ll_1_level;
    private LinearLayout ll_2_level;
    private LinearLayout ll_3_level;
    private LinearLayout ll_4_level;
    private ImageView iv_1_level;
    private ImageView iv_2_level;
    private ImageView iv_3_level;
    private ImageView iv_4_level;
    private EditText ed_remark;
    private ImageView iv_contract_clear;
    private TextView ed_work_service_type;

    private TextView tv_add_devices;
    private TextView tv_no_device_data;
    private LinearLayout ls_device;
    private RecyclerView recyclerViewDevice;
    private AreaReportDeviceListAdapter deviceListAdapter;

    /**
     * Fault or alarm summary shown inside ls_fault_alarm; the title views among them are
     * relabelled by businessType in initView.
     */
    private TextView tv_fault_type;
    private TextView tv_fault_no;
    private TextView tv_fault_time;
    private TextView tv_link_fault_title;
    private TextView tv_fault_no_title;
    private TextView tv_fault_detail_btn;
    private TextView tv_fault_type_title;


    private TextView tv_area_report_submit;

    /**
     * Regional manager id sent with the order and required by submitReport. It is set by the
     * manager picker or by initDefaultRegionalManager, which only fills it while it is still
     * empty.
     */
    private String areaManagerId;
    /**
     * Manager value taken from the contract detail; initDefaultRegionalManager compares it with
     * manager names, not ids.
     */
    private String contractAreaManagerId;

    /**
     * Values collected for the request. submitReport rereads the text fields from the inputs,
     * while the code fields are set by picker selections or by preselection in the presenter
     * callbacks.
     */
    private String serviceType;
    private String title;
    private String workDesc;
    private String customer;
    private String customerPhone;
    private String workType;
    /**
     * Internal contract id (Contract.getId), distinct from the contract number shown in
     * ed_contract_no. It gates adding devices and is required to submit.
     */
    private String contractMainId;
    private String photoUrls;
    private String productType;  //设备类型

    /**
     * Reporter of a loaded report; initDefaultRegionalManager first looks for a manager whose id
     * equals it.
     */
    private String reportUserId;

    private LinearLayout ls_fault_alarm;
    /**
     * Links to the fault or alarm this order comes from, sent unchanged by submitReport. Stays
     * null when no fault or alarm detail and no report link has been loaded.
     */
    private List<WorkRelationVo> workRelationVOS;
    private List<WorkDeviceIds> deviceIds;
    /**
     * Devices shown in the device list and passed to the selection dialog. This one instance is
     * cleared and refilled rather than replaced, so the adapter, the dialog and submitReport all
     * see the same list.
     */
    private ArrayList<Devices> devicesList;

    /**
     * Requested together in pic(). onRequestPermissionsResult checks only grantResults[0], which
     * given this order is the camera entry.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int MY_PERMISSIONS_REQUEST_SAVE = 300;
    private int REQUEST_CODE_CHOOSE = 100;

    private OptionsPickerView pvOptions;  //自定义的展示和隐藏
    private FeedBackPicListAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Upper bound on picList entries, counting the add tile while it is still present. With 6, six
     * photos fill the grid and the tile is gone.
     */
    private int maxPhoto = 6;
    /**
     * Camera output target returned by CamraUtils.takePic and read back in onActivityResult.
     */
    private Uri feedBackImgUri;

    /**
     * Rows last picked or preselected in each picker list, passed to setSelectOptions when that
     * picker reopens. contractsIndex is stored but the contract picker is shown without it.
     */
    private int deviceTypesIndex = 0;
    private int orderTypesIndex = 0;
    private int contractsIndex = 0;
    private int workServiceTypesIndex = 0;
    private int regionalManagersIndex = 0;
    private int selectType = 1;
    //选择器类型
    //1-设备类型，2-工单类型，3-合同列表，4-服务类型，5-区域经理
    private int priorityLevel = 4; //1-紧急，2-高，3-一般,4-低
    /**
     * Local thumbnails for the photo grid. Its last entry starts as an empty PicBean that acts as
     * the add tile, and addPic inserts in front of it.
     */
    private List<PicBean> picList;

    private List<String> OssResultPicList; //上传到OSS成功的图片地址

    //合同编号输入监听，输入4位及以上时搜索合同
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String keyword = s.toString();
            // Length is measured by StringUtils.getLength, not String.length. Typing the fourth
            // character of a number searches with all four, and every later edit at that length or
            // longer searches again.
            if (!TextUtils.isEmpty(keyword) && StringUtils.getLength(keyword) >= 4) {
                searchContractByKeyword(keyword);
            }
            // The clear icon tracks the field: shown for any text and hidden once the field is
            // empty, including after iv_contract_clear empties it.
            if (!TextUtils.isEmpty(keyword)) {
                iv_contract_clear.setVisibility(View.VISIBLE);
            } else {
                iv_contract_clear.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Receives the device selection made in WorkDeviceSelectDialogActivity; other event codes fall
     * through to the base handling only.
     */
    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        switch (event.eventCode) {
            case EventCode.WORK_ADD_DEVICES_CHANGE://获取变频器列表
                // The payload is cast unchecked to a device list. An empty or null list clears the
                // selection and shows the no-data text instead of the list.
                List<Devices> list = (List<Devices>) event.data;
                if (!ListUtils.isEmpty(list)) {
                    // Refilling devicesList in place keeps it the list that tv_add_devices hands
                    // to the dialog next time and that submitReport turns into deviceIds.
                    devicesList.clear();
                    devicesList.addAll(list);
                    deviceListAdapter.setDataList(devicesList);
                    recyclerViewDevice.setVisibility(View.VISIBLE);
                    tv_no_device_data.setVisibility(View.GONE);
                } else {
                    devicesList.clear();
                    deviceListAdapter.setDataList(devicesList);
                    recyclerViewDevice.setVisibility(View.GONE);
                    tv_no_device_data.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Required by FaultAlarmDetailContact.View; nothing on this screen reacts to a fault status
     * update.
     */
    @Override
    public void updateFaultStatusView(String faId) {

    }

    /**
     * Bundle keys: DATA business id, DATA2 business type, DATA3 device id, DATA4 report id. With a
     * null bundle all four stay unset.
     */
    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            businessId = bundle.getString("DATA");
            businessType = bundle.getInt("DATA2");
            deviceId = bundle.getString("DATA3");
            reportworkId = bundle.getString("DATA4");
        }
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    /**
     * Event subscription must stay on for onMessageEvent to receive the selected devices from the
     * device dialog.
     */
    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    /**
     * Creates every presenter with this activity as its view and allocates the lists before any
     * adapter or callback can use them. It then wires the views, and only after that builds the
     * picker and starts the first requests, because the callbacks write into these lists and
     * views.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        imageUploadPresenter = new ImageUploadPresenter(this);
        workTypePresenter = new WorkTypePresenter(this);
        deviceTypesPresenter = new DeviceCollectTypesPresenter(this);
        contractListPresenter = new ContractListPresenter(this);
        contractDetailPresenter = new ContractDetailPresenter(this);
        workAddPresenter = new WorkAddPresenter(this);
        faultAlarmDetailPresenter = new FaultAlarmDetailPresenter(this);
        devicesInfoPresenter = new DevicesInfoPresenter(this);
        regionalManagersPresenter = new RegionalManagersPresenter(this);
        areaReportDetailPresenter = new AreaReportDetailPresenter(this);


        deviceTypes = new ArrayList<>();
        orderTypes = new ArrayList<>();
        contracts = new ArrayList<>();
        workServiceTypes = new ArrayList<>();
        regionalManagers = new ArrayList<>();
        devicesList = new ArrayList<>();
        picList = new ArrayList<>();
        OssResultPicList = new ArrayList<>();


        setCenterTitle(R.string.work_create_title);
        setBackArrowVisable(View.VISIBLE);
        ed_report_title = getView(R.id.ed_report_title);

        ed_work_service_type = getView(R.id.ed_work_service_type);
        ed_work_service_type.setOnClickListener(this);
        ed_device_type = getView(R.id.ed_device_type);
        ed_device_type.setOnClickListener(this);
        ed_work_type = getView(R.id.ed_work_type);
        ed_work_type.setOnClickListener(this);
        iv_contract_clear = getView(R.id.iv_contract_clear);
        iv_contract_clear.setOnClickListener(this);
        ed_contract_no = getView(R.id.ed_contract_no);
        tv_contract_name = getView(R.id.tv_contract_name);
        // Long-pressing the contract name or the company name copies its trimmed text and consumes
        // the long press.
        tv_contract_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String orderNo = tv_contract_name.getText().toString().trim();
                copy(mContext,orderNo);
                return true;
            }
        });
        ed_customer_company_name = getView(R.id.ed_customer_company_name);
        ed_customer_company_name.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String orderNo = ed_customer_company_name.getText().toString().trim();
                copy(mContext,orderNo);
                return true;
            }
        });
        ed_customer_name = getView(R.id.ed_customer_name);
        ed_customer_phone = getView(R.id.ed_customer_phone);
        ed_regional_manager = getView(R.id.ed_regional_manager);
        ed_regional_manager.setOnClickListener(this);
        ll_4_level = getView(R.id.ll_4_level);
        iv_4_level = getView(R.id.iv_4_level);
        ll_3_level = getView(R.id.ll_3_level);
        iv_3_level = getView(R.id.iv_3_level);
        ll_2_level = getView(R.id.ll_2_level);
        iv_2_level = getView(R.id.iv_2_level);
        ll_1_level = getView(R.id.ll_1_level);
        iv_1_level = getView(R.id.iv_1_level);
        ll_4_level.setOnClickListener(this);
        ll_3_level.setOnClickListener(this);
        ll_2_level.setOnClickListener(this);
        ll_1_level.setOnClickListener(this);
        ed_remark = getView(R.id.ed_remark);

        ls_device = getView(R.id.ls_device);
        ls_device.setOnClickListener(this);

        tv_no_device_data = getView(R.id.tv_no_device_data);
        tv_add_devices = getView(R.id.tv_add_devices);
        tv_add_devices.setOnClickListener(this);
        recyclerViewDevice = getView(R.id.recycler_view_devices);
        deviceListAdapter = new AreaReportDeviceListAdapter(mContext);
        //list中的数据的一条view可以现实在一行内
        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerViewDevice.setLayoutManager(mLinearLayoutManager1);
        // Disabling nested scrolling lets the device list scroll with the surrounding page instead
        // of on its own.
        recyclerViewDevice.setNestedScrollingEnabled(false);
        recyclerViewDevice.setAdapter(deviceListAdapter);
        //条目点击事件
        deviceListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<Devices>() {
            @Override
            public void onItemClick(View view, Devices data, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("DATA", data.getId());
                UiSkipUtil.gotoDevicesDetail(mContext, bundle);
            }
        });

        ls_fault_alarm = getView(R.id.ls_fault_alarm);
        ls_fault_alarm.setOnClickListener(this);
        // The fault or alarm block stays hidden until a fault/alarm detail or a loaded report
        // supplies data.
        ls_fault_alarm.setVisibility(View.GONE);

        tv_fault_no = getView(R.id.tv_fault_no);
        tv_fault_type = getView(R.id.tv_fault_type);
        tv_fault_time = getView(R.id.tv_fault_time);
        tv_link_fault_title = getView(R.id.tv_link_fault_title);
        tv_fault_no_title = getView(R.id.tv_fault_no_title);
        tv_fault_detail_btn = getView(R.id.tv_fault_detail_btn);
        tv_fault_type_title = getView(R.id.tv_fault_type_title);

        // Only businessType 2 and 3 relabel the block; other values keep the layout's own texts.
        if(businessType == 2){
            tv_link_fault_title.setText("关联故障");
            tv_fault_no_title.setText("故障编号");
            tv_fault_detail_btn.setText("查看故障");
            tv_fault_type_title.setText("故障类型");
        }else if(businessType == 3){
            tv_link_fault_title.setText("关联告警");
            tv_fault_no_title.setText("告警编号");
            tv_fault_detail_btn.setText("查看告警");
            tv_fault_type_title.setText("告警类型");
        }



        tv_area_report_submit = getView(R.id.tv_area_report_submit);
        tv_area_report_submit.setOnClickListener(this);


        recyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        // Four-column photo grid. picList starts with one empty PicBean, so the grid first shows a
        // single add tile.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new FeedBackPicListAdapter(this);
        PicBean addBean = new PicBean();
        picList.add(addBean);
        adapter.setDatas(picList);
        recyclerView.setAdapter(adapter);

        // A tile without a file path is the add tile and starts the permission checks and the
        // chooser. A photo tile opens the viewer over the uploaded URLs, always starting at the
        // first one, and does nothing until at least one upload has returned.
        adapter.setOnItemClickListener((view, bean, position) -> {
            switch (view.getId()) {
                case R.id.pic_iv:  //图片缩略图
                    if (TextUtils.isEmpty(bean.getFilePath())) { //未添加图片
                        pic();
                    } else {
                        if (!ListUtils.isEmpty(OssResultPicList)) {
                            UiSkipUtil.gotoPhotoViewActivity(mContext, (ArrayList<String>) OssResultPicList, OssResultPicList.get(0));
                        }
                    }
                    break;
            }
        });
        // The picker is built before any request is started, so every presenter callback that uses
        // pvOptions finds it set.
        initOptionPicker();
        initDeviceAndFaultInfo();
    }

    /**
     * 设备类型，故障信息初始化
     */
    private void initDeviceAndFaultInfo() {
        // One loading dialog covers all requests started here, and each view callback calls
        // dismissDialog when its answer arrives. Service types are always fetched so the service
        // picker has data and a loaded report can preselect its area-report entry.
        showWaitLoadingDialog("");
        workTypePresenter.getWorkServiceTypes();  //获取工单服务类型
        // Source 1 queries only the device, and only when deviceId is set. Fault (2) or alarm (3)
        // queries the detail with type 1 or 2, matching the relation type used later; the device
        // query continues through getDevicesInfoView to the contract detail and the managers.
        if (businessType == 1 || businessType == 2 || businessType == 3) {  //设备
            if (businessType == 1 && !TextUtils.isEmpty(deviceId)) {
                devicesInfoPresenter.queryDeviceSimpleInfo(deviceId);
            }
            if (businessType == 2 || businessType == 3) { //故障告警
                faultAlarmDetailPresenter.getFaultAlarmDetailByIds(businessId, businessType == 2 ? 1 : 2);
                //根据设备ID获取合同ID，区域经理ID
                devicesInfoPresenter.queryDeviceSimpleInfo(deviceId);
            }
        } else {  //其他合同，添加合同编号输入框监听
            // Contract-based orders get the contract number search only when no report is loaded,
            // since a report supplies its contract and locks that field.
            if (TextUtils.isEmpty(reportworkId)) {  //不是上级详情过来的
                setTextWatcherListener();
            }
        }
        // A report supplies its own device type. So device types are fetched, and the type whose
        // name contains 变频 preselected, only when no report is being loaded.
        if (!TextUtils.isEmpty(reportworkId)) {
            areaReportDetailPresenter.queryReportWorkDetailById(reportworkId);
        } else {
            deviceTypesPresenter.queryDeviceTypes();
        }
    }

    //搜索合同编号
    private void setTextWatcherListener() {
        // TextView keeps a list of watchers, so attaching this one twice would run each search
        // twice. Callers pair it with removeTextWatcherListener around programmatic text changes.
        ed_contract_no.addTextChangedListener(textWatcher);
    }

    //去除搜索合同编号
    private void removeTextWatcherListener() {
        ed_contract_no.removeTextChangedListener(textWatcher);
    }


    @Override
    public void onClick(View v) {
        // A fresh bundle per click; only the fault/alarm entry fills it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Each picker entry sets selectType before showing, because the shared picker's select
            // listener branches on it. With an empty list the entry fetches the list instead. Only
            // getWorkTypeView opens the picker on arrival; the device type, service type and
            // manager callbacks just fill their lists, so a second tap is needed.
            case R.id.ed_device_type:    //设备类型
                selectType = 1;
                if (!ListUtils.isEmpty(deviceTypes)) {
                    pvOptions.setPicker(deviceTypes);
                    pvOptions.setSelectOptions(deviceTypesIndex);
                    pvOptions.show();
                } else {
                    showWaitLoadingDialog("");
                    deviceTypesPresenter.queryDeviceTypes();
                }
                break;
            case R.id.ed_work_type:  //工单类型
                selectType = 2;
                if (!ListUtils.isEmpty(orderTypes)) {
                    pvOptions.setPicker(orderTypes);
                    pvOptions.setSelectOptions(orderTypesIndex);
                    pvOptions.show();
                } else {
                    showWaitLoadingDialog("");
                    workTypePresenter.getWorkType();
                }
                break;
            case R.id.ed_work_service_type: //服务类型
                selectType = 4;
                if (!ListUtils.isEmpty(workServiceTypes)) {
                    pvOptions.setPicker(workServiceTypes);
                    pvOptions.setSelectOptions(workServiceTypesIndex);
                    pvOptions.show();
                } else {
                    showWaitLoadingDialog("");
                    workTypePresenter.getWorkServiceTypes();
                }
                break;
            case R.id.ed_regional_manager: //区域经理
                selectType = 5;
                if (!ListUtils.isEmpty(regionalManagers)) {
                    pvOptions.setPicker(regionalManagers);
                    pvOptions.setSelectOptions(regionalManagersIndex);
                    pvOptions.show();
                } else {
                    showWaitLoadingDialog("");
                    regionalManagersPresenter.queryRegionalManagers();
                }
                break;
            // When the watcher is attached, clearing the number fires it with empty text, which
            // hides this icon and runs no search.
            case R.id.iv_contract_clear:  //合同编号输入框清除按钮
                ed_contract_no.setText("");
                ed_customer_company_name.setText("");
                tv_contract_name.setText("");
                break;
            // The four priority rows act as one radio group: all icons are reset, then the tapped
            // one is marked and its level stored.
            case R.id.ll_4_level:  //低
                setLevelDefaultBg();
                iv_4_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 4;
                break;
            case R.id.ll_3_level:  //一般
                setLevelDefaultBg();
                iv_3_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 3;
                break;
            case R.id.ll_2_level:  //高
                setLevelDefaultBg();
                iv_2_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 2;
                break;
            case R.id.ll_1_level:  //紧急
                setLevelDefaultBg();
                iv_1_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 1;
                break;

            // Needs a chosen contract; without contractMainId the tap is ignored silently. The
            // dialog gets the contract, the device type and the current selection, and its result
            // comes back through onMessageEvent.
            case R.id.tv_add_devices:  //添加关联设备
                if (TextUtils.isEmpty(contractMainId)) {
                    return;
                }
                WorkDeviceSelectDialogActivity.start(mContext, contractMainId, productType, devicesList);
                break;

            case R.id.tv_area_report_submit:  //提交区域上报
                submitReport();
                break;
            // Opens the fault or alarm detail using the same mapping as the detail query
            // (businessType 2 gives 1, otherwise 2), with the device id under DATA3.
            case R.id.ls_fault_alarm: //故障告警详情
                bundle.putString("DATA", businessId);
                bundle.putInt("DATA2", businessType == 2 ? 1 : 2);
                bundle.putString("DATA3", deviceId);
                UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);
                break;
        }
    }

    /*复制到剪贴板*/
    public static void copy(Context context, String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
        // The clip carries no label, and the toast confirms the copy even for empty text.
        ClipData clipData = ClipData.newPlainText(null, content);
        cmb.setPrimaryClip(clipData);
        ToastUtils.show(context, "复制成功");
    }

    /**
     * Passes the keyword with the current productType, so results depend on the device type
     * chosen, along with the fixed arguments 1 and 100. Results arrive in searchContractsView.
     */
    private void searchContractByKeyword(String keyword) {
        contractListPresenter.searchContracts(keyword, productType, 1, 100);
    }


    /**
     * Reads the four free-text fields, then checks in a fixed order, stopping at the first failure
     * with its toast. The order is: title present with String.length() of at most 50, service
     * type, device type, work type, contract, regional manager, then description present and at
     * most 3000. Customer name and phone are optional.
     */
    private void submitReport() {
        WorkAddParams workAddParams = new WorkAddParams();
        title = ed_report_title.getText().toString().trim();
        workDesc = ed_remark.getText().toString().trim();
        customer = ed_customer_name.getText().toString().trim();
        customerPhone = ed_customer_phone.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToastDialog(getString(R.string.order_area_report_title_toast));
            return;
        }else if (title.length() > 50) {
            showToastDialog(getString(R.string.order_area_report_title_toast2));
            return;
        }
        if (TextUtils.isEmpty(serviceType)) {
            showToastDialog(getString(R.string.order_area_report_service_type_toast));
            return;
        }

        if (TextUtils.isEmpty(productType)) {
            showToastDialog(getString(R.string.order_area_report_product_type_toast));
            return;
        }
        if(TextUtils.isEmpty(workType)){
            showToastDialog(getString(R.string.order_area_report_work_type_toast));
            return;
        }
        if (TextUtils.isEmpty(contractMainId)) {
            showToastDialog(getString(R.string.order_area_report_contractid_toast));
            return;
        }

        if (TextUtils.isEmpty(areaManagerId)) {
            showToastDialog(getString(R.string.order_area_manager_id_toast));
            return;
        }


        if (TextUtils.isEmpty(workDesc)) {
            showToastDialog(getString(R.string.order_area_report_work_desc_toast));
            return;
        }else if (workDesc.length() > 3000) {
            showToastDialog(getString(R.string.order_area_report_work_desc_toast2));
            return;
        }


        //工单标题
        workAddParams.setTitle(title);
        //区域经理id
        workAddParams.setAreaManagerId(areaManagerId);
        //合同id
        workAddParams.setContractMainId(contractMainId);
        //图片列表
        workAddParams.setPhotoUrlsList(OssResultPicList);
        //优先级
        workAddParams.setPriorityLevel(priorityLevel);
        //设备类型
        workAddParams.setProductType(productType);
        //工单描述
        workAddParams.setWorkDesc(workDesc);
        //工单类型
        workAddParams.setWorkType(workType);
        //工单服务类型
        workAddParams.setServiceType(serviceType);
        //客户名称
        workAddParams.setCustomer(customer);
        //客户电话
        workAddParams.setCustomerPhone(customerPhone);

        // Only photos whose upload has already returned are in OssResultPicList, so thumbnails
        // still uploading are not sent. workRelationVOS stays null unless a fault, alarm or report
        // link was set.
        workAddParams.setWorkRelationVOS(workRelationVOS);

        //工单ID  不为空代表是上报工单
        workAddParams.setReportworkId(reportworkId);

        // deviceIds is reset, then rebuilt only when devicesList has entries.
        deviceIds = null;
        // Example: two selected devices with ids a and b give deviceIds [a, b]; with none, the
        // request carries null rather than an empty list.
        if (!ListUtils.isEmpty(devicesList)) {
            deviceIds = new ArrayList<>();
            for (int i = 0; i < devicesList.size(); i++) {
                deviceIds.add(new WorkDeviceIds(devicesList.get(i).getId()));
            }
        }
        workAddParams.setDeviceIds(deviceIds);
        showWaitLoadingDialog("提交中...");
        // The outcome arrives in addWorkOrderView, or in errorView, which for this endpoint's path
        // shows the status code in a dialog.
        workAddPresenter.addWorkOrder(workAddParams);
    }


    /**
     * Builds the single picker shared by all five lists; the lists are attached later with
     * setPicker.
     */
    private void initOptionPicker() {

        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // selectType decides which list options1 indexes, so it must match the list last
                // passed to setPicker. Each case stores the code or id, shows the display text and
                // remembers the row.
                switch (selectType) {
                    case 1:  //设备类型
                        productType = deviceTypes.get(options1).getCode();
                        ed_device_type.setText(deviceTypes.get(options1).getPickerViewText());
                        deviceTypesIndex = options1;
                        break;
                    case 2:  //工单类型
                        workType = orderTypes.get(options1).getCode();
                        ed_work_type.setText(orderTypes.get(options1).getPickerViewText());
                        orderTypesIndex = options1;
                        break;
                    case 3: //合同列表
                        // The watcher is detached while the contract number is written, so the
                        // programmatic setText does not start another search and reopen the
                        // picker. It is attached again afterwards.
                        removeTextWatcherListener();
                        Contract contract = contracts.get(options1);
                        contractMainId = contract.getId();
                        ed_contract_no.setText(contract.getContractId());
                        tv_contract_name.setText(contract.getContractName());
                        ed_customer_company_name.setText(contract.getCompanyName());
                        // For contract-based orders the chosen contract becomes the business id;
                        // for device, fault or alarm orders businessId keeps pointing at the
                        // source.
                        if (businessType != 1 && businessType != 2 && businessType != 3) {
                            businessId = contract.getId();
                        }
                        setTextWatcherListener();
                        contractsIndex = options1;
                        break;
                    case 4: //服务类型
                        serviceType = workServiceTypes.get(options1).getCode();
                        ed_work_service_type.setText(workServiceTypes.get(options1).getPickerViewText());
                        workServiceTypesIndex = options1;
                        break;
                    case 5: //区域经理
                        areaManagerId = regionalManagers.get(options1).getId();
                        ed_regional_manager.setText(regionalManagers.get(options1).getPickerViewText());
                        regionalManagersIndex = options1;
                        break;
                }

            }
        })
                .setBgColor(getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.color_343952))
                .setContentTextSize(18)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. Finish calls returnData,
                        // which delivers the current rows to the select listener further up, while
                        // cancel only dismisses. Outside taps are ignored, so only one of these
                        // two closes the picker.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                }).setOutSideCancelable(false).build();

        // When the picker runs as a dialog, its content is stretched full width at the bottom with
        // the slide animation and a 0.3 dim. When getDialog returns null none of this applies.
        Dialog mDialog = pvOptions.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Resets all four priority icons to unselected; callers then mark one.
     */
    private void setLevelDefaultBg() {
        iv_1_level.setImageResource(R.mipmap.order_radio_unselect);
        iv_2_level.setImageResource(R.mipmap.order_radio_unselect);
        iv_3_level.setImageResource(R.mipmap.order_radio_unselect);
        iv_4_level.setImageResource(R.mipmap.order_radio_unselect);
    }

    /**
     * Stops when the base-class check reports either permission as refused. Above API 21, storage
     * write and camera must both be granted before the chooser opens. Otherwise all three
     * permissions are requested and onRequestPermissionsResult continues.
     */
    private void pic() {
        if (judgmentPermissionIsRefuse(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return;//判断是否禁止了该权限
        if (judgmentPermissionIsRefuse(Manifest.permission.CAMERA)) return;//判断是否禁止了该权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED) {
                selectPhoto();
            } else {
                //申请权限
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_STORAGE,
                        MY_PERMISSIONS_REQUEST_SAVE);
            }
        } else {
            selectPhoto();
        }
    }

    /**
     * Lets the user pick camera or album. The camera file is named with the current epoch
     * milliseconds followed by _work.jpg.
     */
    private void selectPhoto() {
        CommentDialogUtil.picSelect(this, new CommentDialogUtil.Action() {
            @Override
            public void camera() {
                feedBackImgUri = CamraUtils.takePic(WorkCreateActivity.this,System.currentTimeMillis() + "_work.jpg");
            }

            @Override
            public void album() {
                openAlbum();
            }
        });
    }

    private void openAlbum() {
        // Album selections are capped by the photos already shown. With maxPhoto 6 and 2 shown
        // photos, up to 4 images can be picked.
        int selectPicCount = maxPhoto;
        // The add tile has no file path, so only real photos are counted.
        if (!ListUtils.isEmpty(picList)) {
            int shown = 0;
            for (PicBean bean : picList) {
                if (!TextUtils.isEmpty(bean.getFilePath())) {
                    shown++;
                }
            }
            selectPicCount = maxPhoto - shown;
        }

        // Images only, limited to selectPicCount, with GIFs filtered by GifSizeFilter and
        // originals allowed up to maxOriginalSize 10. The paths come back to onActivityResult
        // under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .maxSelectable(selectPicCount)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_SAVE) {
            if (requestCode == MY_PERMISSIONS_REQUEST_SAVE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    selectPhoto();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bitmap bitmap = CamraUtils.getBitmap(this, feedBackImgUri);
            String fileUrl = ConstantUtils.getWorkImagePath();
            CamraUtils.saveBitmapFile(bitmap, fileUrl);
            PicBean photoBean = new PicBean();
            photoBean.setFilePath(fileUrl);
            addPic(photoBean);

            List<String> filePaths = new ArrayList<>();
            filePaths.add(fileUrl);
            showWaitLoadingDialog("");
            imageUploadPresenter.upload(filePaths, 2);

        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (!ListUtils.isEmpty(pathList)) {
                for (int i = 0; i < pathList.size(); i++) {
                    PicBean photoBean = new PicBean();
                    photoBean.setFilePath(pathList.get(i));
                    addPic(photoBean);
                }
            }
            // The runnable reads the paths again from data, so it uploads the same list that
            // became thumbnails. The dialog is dismissed in uploadsResultView.
            showWaitLoadingDialog("上传中...");
            ThreadUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    imageUploadPresenter.upload(Matisse.obtainPathResult(data), 2);
                }
            });
        }
    }

    /**
     * Keeps the add tile last: a new photo goes just before the final entry, and if that pushes
     * the list past maxPhoto the final entry is dropped. Example with maxPhoto 6: five photos plus
     * the tile become six photos plus the tile, then the tile is removed, so no further adds are
     * offered.
     */
    private void addPic(PicBean picBean) {
        //安全校验
        if (picList.size() > 0) {
            picList.add(picList.size() - 1, picBean);
        } else {
            picList.add(picBean);
        }

        if (picList.size() > maxPhoto) {
            picList.remove(picList.size() - 1);
        }
        adapter.notifyDataSetChanged();
        // The grid is set to full width and scrolled to its last entry so the newest item is
        // visible.
        recyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.scrollToPosition(picList.size() - 1);
    }

    @Override
    public void uploadsResultView(boolean isSuccess, List<String> resultList, String errorMsg, Integer errorCode) {
        dismissDialog();
        if (isSuccess && !ListUtils.isEmpty(resultList)) {
            OssResultPicList.addAll(resultList);
        }
    }

    @Override
    public void getWorkTypeView(List<TypeItem> list) {
        dismissDialog();

        if (!ListUtils.isEmpty(list)) {
            orderTypes.clear();
            orderTypes.addAll(list);

            if (!TextUtils.isEmpty(workType)) {
                for (int i = 0; i < orderTypes.size(); i++) {
                    if (workType.equals(orderTypes.get(i).getCode())) {
                        orderTypesIndex = i;
                    }
                }
            }
            pvOptions.setPicker(orderTypes);
            pvOptions.setSelectOptions(orderTypesIndex);
            pvOptions.show();
        }
    }

    @Override
    public void getWorkServiceTypeView(List<TypeItem> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            workServiceTypes.clear();
            workServiceTypes.addAll(list);
            if (!TextUtils.isEmpty(reportworkId)) {
                //默认选中区域上报
                for (int i = 0; i < workServiceTypes.size(); i++) {
                    if (workServiceTypes.get(i).getName().contains("区域上报")) {
                        serviceType = workServiceTypes.get(i).getCode();
                        ed_work_service_type.setText(workServiceTypes.get(i).getPickerViewText());
                        workServiceTypesIndex = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void getContractDevicesListView(List<Devices> list) {

    }

    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean bean) {

    }

    @Override
    public void queryDeviceTypesView(List<DevicesTypeBean> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            deviceTypes.clear();
            for (int i = 0; i < list.size(); i++) {
                TypeItem typeItem = new TypeItem();
                typeItem.setCode(list.get(i).getCode());
                typeItem.setName(list.get(i).getName());
                deviceTypes.add(typeItem);
            }

            if (deviceTypes.size() > 0) {
                for (int i = 0; i < deviceTypes.size(); i++) {
                    if (deviceTypes.get(i).getName().contains("变频")) {
                        productType = deviceTypes.get(i).getCode();
                        ed_device_type.setText(deviceTypes.get(i).getPickerViewText());
                        deviceTypesIndex = i;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void searchContractsView(ContractSearchResult result) {
        dismissDialog();

        if (result != null && !ListUtils.isEmpty(result.getData())) {
            KeyBoardUtil.closeKeyboard(ed_contract_no, mContext);
            selectType = 3;
            contracts.clear();
            contracts.addAll(result.getData());
            pvOptions.setPicker(contracts);
            pvOptions.show();
        }
    }

    @Override
    public void queryRegionalManagersView(List<RegionalManagers> list) {
        dismissDialog();
        if (!ListUtils.isEmpty(list)) {
            this.regionalManagers.clear();
            this.regionalManagers.addAll(list);
            initDefaultRegionalManager();
        }
    }

    @Override
    public void addWorkOrderView(final String result) {
        dismissDialog();
        if (!TextUtils.isEmpty(reportworkId)) {
            postEvent(EventCode.AREA_REPORT_TRUN_WORK_CHANGE);
        }
        showToastDialog("新增成功", "确定");
        toastDialogSetClickListener(new ToastDialogFragment.OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                if (!TextUtils.isEmpty(result)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", result);
                    UiSkipUtil.gotoOrderDetail(mContext, bundle);
                }
                finish();
            }
        });
    }

    @Override
    public void errorView(String msg, int status, String api) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            if ("kttcy/worklist/v1/workList/addWorkOrder".equals(api)) {
                showToastDialog(msg + "(status=" + status + ")");
            } else {
                ToastUtils.show(mContext, msg);
            }
        }
    }

    @Override
    public void getDevicesInfoView(DevicesInfo devicesInfo) {
        dismissDialog();

        if (devicesInfo != null) {
            ls_device.setVisibility(View.VISIBLE);
            devicesList.clear();
            devicesList.add(new Devices("" + devicesInfo.getId(), devicesInfo.getUnitModel(), devicesInfo.getName()));
            deviceListAdapter.setDataList(devicesList);
            recyclerViewDevice.setVisibility(View.VISIBLE);
            tv_no_device_data.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(devicesInfo.getContractId())) {  //通过故障，告警关联到的设备
                contractDetailPresenter.getContractDetail(devicesInfo.getContractId());
            }

        }
    }

    @Override
    public void getContractDetailView(Contract data) {
        // Fills and locks the contract fields and stores contractMainId for device selection and
        // submit. It also requests managers so a default can be picked.
        dismissDialog();
        if (data != null) {
            // The contract's area manager (areaPic, the person's name as 合同详情 shows it) is set
            // before requesting the managers so that initDefaultRegionalManager can match it when
            // the list arrives.
            contractAreaManagerId = data.getAreaPic();
            regionalManagersPresenter.queryRegionalManagers();

            ed_contract_no.setText(data.getContractId());
            //合同信息是唯一的，则禁用输入框输入
            ed_contract_no.setEnabled(false);
            ed_contract_no.setTextColor(getResources().getColor(R.color.color_9BA1B5));
            contractMainId = data.getId();
            tv_contract_name.setText(data.getContractName());
            ed_customer_company_name.setText(data.getCompanyName());
        }
    }

    @Override
    public void getFaultAlarmDetailView(FaultAlarmItem data) {
        dismissDialog();
        if (data != null) {

            workRelationVOS = new ArrayList<>();
            WorkRelationVo workRelationVo = new WorkRelationVo();
            workRelationVo.setRelationId(data.getId());
            workRelationVo.setRelationType(businessType == 2 ? 1 : 2);
            workRelationVOS.add(workRelationVo);


            // Title built from customer name and description: customer A with description B gives
            // A(B), and customer A alone gives A.
            String title = "";
            if (!TextUtils.isEmpty(data.getCustomerName())) {
                title = data.getCustomerName() + (TextUtils.isEmpty(data.getFaDesc()) ? "" : "(");
            }
            if (!TextUtils.isEmpty(data.getFaDesc())) {
                title = title + data.getFaDesc() + ")";
            }
            ed_report_title.setText(title);


            ls_fault_alarm.setVisibility(View.VISIBLE);

            //故障（告警）编号
            tv_fault_no.setText(data.getId());
            tv_fault_type.setText(data.getFaDesc());
            tv_fault_time.setText(DateUtils.formatDateByYYMMDDHHmm(data.getOccurrenceTime()));
        } else {
            ls_fault_alarm.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryReportWorkDetailView(AreaReportItem data) {
        dismissDialog();
        if (data != null) {
            item = data;
            businessType = item.getBusinessType();
            businessId = item.getBusinessId();
            reportUserId = item.getReportUserId();
            regionalManagersPresenter.queryRegionalManagers();
            contractDetailPresenter.getContractDetail(item.getContractMainId());

            //标题
            title = item.getTitle();
            ed_report_title.setText(title);
            //图片
            photoUrls = item.getPhotos();
            // The report's photos are a comma-separated URL string. Each one becomes a thumbnail
            // and, already uploaded, goes straight into OssResultPicList. Example: u1,u2 gives two
            // thumbnails before the add tile and OssResultPicList [u1, u2].
            if (!TextUtils.isEmpty(item.getPhotos())) {
                OssResultPicList.clear();
                String[] urls = item.getPhotos().split(",");
                if (urls != null && urls.length > 0) {
                    for (int i = 0; i < urls.length; i++) {
                        PicBean picBean = new PicBean();
                        picBean.setFilePath(urls[i]);
                        addPic(picBean);
                        OssResultPicList.add(urls[i]);
                    }
                }
            }

            //紧急处理
            priorityLevel = item.getPriorityLevel();
            setLevelDefaultBg();
            // Only levels 1 to 4 mark an icon; any other value leaves all four unselected while
            // priorityLevel keeps it.
            switch (priorityLevel) {
                case 1:
                    iv_1_level.setImageResource(R.mipmap.order_radio_select);
                    break;
                case 2:
                    iv_2_level.setImageResource(R.mipmap.order_radio_select);
                    break;
                case 3:
                    iv_3_level.setImageResource(R.mipmap.order_radio_select);
                    break;
                case 4:
                    iv_4_level.setImageResource(R.mipmap.order_radio_select);
                    break;
            }
            //设备类型
            productType = "" + item.getProductType();
            // With a description present, the device type is fixed: the text is dimmed, the
            // drawables removed and the field disabled, so it cannot be picked again.
            if (!TextUtils.isEmpty(item.getProductTypeDesc())) {
                ed_device_type.setText(item.getProductTypeDesc());
                ed_device_type.setTextColor(getResources().getColor(R.color.color_9BA1B5));
                ed_device_type.setCompoundDrawables(null, null, null, null);
                ed_device_type.setEnabled(false);
                productType = "" + item.getProductType();
            }
            //已添加的合同Id
            contractMainId = item.getContractMainId();
            // A report with a contract number locks the contract field the same way;
            // contractMainId is taken from the report even when the number is empty.
            if (!TextUtils.isEmpty(item.getContractId())) {
                ed_contract_no.setText(item.getContractId());
                ed_contract_no.setTextColor(getResources().getColor(R.color.color_9BA1B5));
                ed_contract_no.setEnabled(false);
                tv_contract_name.setText(item.getContractName());
                ed_customer_company_name.setText(item.getCompanyName());
            }

            //工单描述
            workDesc = item.getWorkDesc();
            ed_remark.setText(workDesc);
            //工单类型
            workType = "" + item.getWorkType();
            ed_work_type.setText(item.getWorkTypeDesc());


            // The report's device replaces the selection, with its name left empty.
            if (item.getDeviceInfo() != null) {
                devicesList.clear();
                devicesList.add(new Devices(item.getDeviceInfo().getDeviceId(), item.getDeviceInfo().getDeviceModel(), ""));
                deviceListAdapter.setDataList(devicesList);
                recyclerViewDevice.setVisibility(View.VISIBLE);
                tv_no_device_data.setVisibility(View.GONE);
            }


            // Relation type 1 when the report marks a fault, otherwise 2, the same mapping as
            // getFaultAlarmDetailView.
            if (item.getFaultAlarmInfo() != null) {
                workRelationVOS = new ArrayList<>();
                WorkRelationVo workRelationVo = new WorkRelationVo();
                workRelationVo.setRelationId(item.getFaultAlarmInfo().getFaId());
                workRelationVo.setRelationType(item.getFaultAlarmInfo().isFaultFlag() ? 1 : 2);
                workRelationVOS.add(workRelationVo);
                ls_fault_alarm.setVisibility(View.VISIBLE);
                tv_fault_no.setText(item.getFaultAlarmInfo().getFaId());
                tv_fault_type.setText(item.getFaultAlarmInfo().getReportError());
                tv_fault_time.setText(DateUtils.formatDateByYYMMDDHHmm(item.getFaultAlarmInfo().getTime()));
            }
        }
    }

    //设置默认区域经理
    private void initDefaultRegionalManager() {
        // Fills areaManagerId only while it is empty, so a manager chosen by hand is kept. It
        // first looks for a manager whose id equals the reporter's id, and failing that, one whose
        // name equals contractAreaManagerId. Neither loop stops at a match, so the last match
        // wins. Example: if the reporter id is not listed but the contract value equals manager
        // X's name, X is chosen.
        if (TextUtils.isEmpty(areaManagerId) && !TextUtils.isEmpty(reportUserId) && !ListUtils.isEmpty(regionalManagers)) {
            for (int i = 0; i < regionalManagers.size(); i++) {
                if (regionalManagers.get(i).getId().equals(reportUserId)) {
                    areaManagerId = regionalManagers.get(i).getId();
                    ed_regional_manager.setText(regionalManagers.get(i).getPickerViewText());
                    regionalManagersIndex = i;
                }
            }
        }
        if (TextUtils.isEmpty(areaManagerId) && !TextUtils.isEmpty(contractAreaManagerId) && !ListUtils.isEmpty(regionalManagers)) {
            for (int i = 0; i < regionalManagers.size(); i++) {
                if (regionalManagers.get(i).getName().equals(contractAreaManagerId)) {
                    areaManagerId = regionalManagers.get(i).getId();
                    ed_regional_manager.setText(regionalManagers.get(i).getPickerViewText());
                    regionalManagersIndex = i;
                }
            }
        }
    }

    @Override
    public void getFaultAlarmSolutionView(FaultAlarmSolution data) {

    }


    @Override
    protected int getViewLayout() {
        return R.layout.activity_work_create_new;
    }

}
