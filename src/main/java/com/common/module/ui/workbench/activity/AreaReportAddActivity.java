/*
 * Builds and submits a report work order with a title, device type, work type, contract, priority,
 * description and up to six photos. The integer businessType from the launching bundle picks the
 * mode: 1 preloads device details, 2 and 3 also preload a linked fault or alarm, and any other
 * value lets the user search contracts by typing. Presenters answer through the overridden view
 * callbacks, which fill the lists and fields that the submit path later reads. A single options
 * picker serves three lists, so selectType must be set before it is shown, because its select
 * handler uses selectType to choose which list to read. Submitting validates the form, asks the
 * server for a reminder text, and optionally confirms through a warning dialog before sending the
 * report with the uploaded photo URLs.
 */
package com.common.module.ui.workbench.activity;

import android.Manifest;
import android.app.Dialog;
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
import android.util.Log;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.bean.devices.DevicesTypeBean;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.faultalarm.FaultAlarmSolution;
import com.common.module.bean.order.AreaReportItem;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.base.contact.ImageUploadContact;
import com.common.module.ui.base.presenter.ImageUploadPresenter;
import com.common.module.ui.devices.contact.ContractListContact;
import com.common.module.ui.devices.contact.DeviceCollectTypesContact;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.contact.FaultAlarmDetailContact;
import com.common.module.ui.devices.presenter.ContractListPresenter;
import com.common.module.ui.devices.presenter.DeviceCollectTypesPresenter;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.devices.presenter.FaultAlarmDetailPresenter;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.dialog.adapter.ContractSearchResultAdapter;
import com.common.module.ui.dialog.filterdialog.ContractSearchResultOption;
import com.common.module.ui.mine.adapter.FeedBackPicListAdapter;
import com.common.module.ui.workbench.contact.AreaReportContact;
import com.common.module.ui.workbench.contact.WorkTypeContact;
import com.common.module.ui.workbench.presenter.AreaReportPresenter;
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
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * des:区域远程上报界面
 */

public class AreaReportAddActivity extends LoadingActivity implements View.OnClickListener, ImageUploadContact.View, WorkTypeContact.View,
        DeviceCollectTypesContact.View, ContractListContact.View,AreaReportContact.View,FaultAlarmDetailContact.View,DevicesInfoContact.View{

    /**
     * Device id from the bundle's DATA3 key; a non-empty value suppresses the default device-type
     * choice in queryDeviceTypesView.
     */
    private String deviceId;
    private ImageUploadPresenter imageUploadPresenter;
    private WorkTypePresenter workTypePresenter;
    private DeviceCollectTypesPresenter deviceTypesPresenter;
    private ContractListPresenter contractListPresenter;
    private AreaReportPresenter areaReportPresenter;
    private FaultAlarmDetailPresenter faultAlarmDetailPresenter;
    private DevicesInfoPresenter devicesInfoPresenter;
    /**
     * One shared picker for device types, work types and contracts; the list it reads on confirm
     * depends on selectType.
     */
    private OptionsPickerView pvOptions;
    ContractSearchResultAdapter contractSearchResultAdapter;
    ContractSearchResultOption contractSearchResultOption;
    //工单类型选择器
    private List<TypeItem> orderTypes;
    //设备类型选择器
    private List<TypeItem> deviceTypes;
    //合同选择器
    private List<Contract> contracts;
    /**
     * Local file paths of every chosen or captured picture, collected alongside the grid entries.
     */
    private List<String> resultPicList;
    private ImageView iv_contract_clear;
    private TextView ed_customer_name;
    private EditText ed_report_title,ed_contract_no,ed_remark;
    private TextView ed_device_type,ed_work_type;
    /**
     * productType, workType and contractMainId hold the codes and id picked from the pickers or
     * device info; title and workDesc are read from the inputs only when submitting.
     */
    private String title, productType, workType,workDesc, contractMainId, photoUrls;
    private ImageView iv_4_level,iv_3_level,iv_2_level,iv_1_level;
    private TextView tv_area_report_submit;
    private LinearLayout ll_4_level,ll_3_level,ll_2_level,ll_1_level;
    private Uri feedBackImgUri;
    private TextView tv_devices_model,tv_factory_number,tv_contract_name;
    private TextView  tv_fault_no,tv_fault_type,tv_fault_time;
    private TextView tv_fault_detail_btn,tv_fault_no_title,tv_link_fault_title,tv_fault_type_title;
    private LinearLayout ls_device,ls_fault_alarm;
    /**
     * Report mode read from DATA2: 2 is treated as a fault and 3 as an alarm, and 1 loads only
     * device info.
     */
    private Integer businessType;
    /**
     * For modes 2 and 3 this is the linked fault or alarm id; for other modes it is replaced by
     * the chosen contract's id and cleared with it.
     */
    private String businessId;
    //当前打开的选择器：1-设备类型，2-工单类型，3-合同
    private int selectType=1;
    //等级选择
    private int priorityLevel =4;
    private DevicesInfo info;

    //申请权限的参数
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Request code matched in onRequestPermissionsResult to resume photo selection after the
     * permission prompt.
     */
    private int MY_PERMISSIONS_REQUEST_SAVE = 300;// 保存

    private RecyclerView recyclerView;
    private FeedBackPicListAdapter adapter;
    /**
     * Grid model; when fewer than maxPhoto pictures are present, the last entry is an empty
     * PicBean that acts as the add tile.
     */
    private List<PicBean> picList;
    /**
     * Request code matched in onActivityResult for the album picker result.
     */
    private int REQUEST_CODE_CHOOSE = 100;
    //最大上传图片数量
    private int maxPhoto = 6;
    /**
     * Remote URLs returned by successful uploads; this is the photo list sent with the report.
     */
    private List<String> OssResultPicList;

    /**
     * Plain configuration hooks for the base activity: layout, toolbar and the shared error view.
     */
    @Override
    protected int getViewLayout() {
        return R.layout.activity_area_report_submit;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        // Bundle.getInt yields 0 when DATA2 is absent, which later falls into the contract-search
        // mode.
        super.initBundleData(bundle);
        if (bundle != null) {
            businessId = bundle.getString("DATA");
            businessType = bundle.getInt("DATA2");
            deviceId = bundle.getString("DATA3");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Each presenter receives this activity as its view, so every network reply arrives in one
        // of the overridden callbacks below.
        imageUploadPresenter = new ImageUploadPresenter(this);
        workTypePresenter = new WorkTypePresenter(this);
        deviceTypesPresenter = new DeviceCollectTypesPresenter(this);
        contractListPresenter = new ContractListPresenter(this);
        areaReportPresenter = new AreaReportPresenter(this);
        faultAlarmDetailPresenter = new FaultAlarmDetailPresenter(this);
        devicesInfoPresenter = new DevicesInfoPresenter(this);

        deviceTypes = new ArrayList<>();
        orderTypes = new ArrayList<>();
        contracts = new ArrayList<>();
        setCenterTitle(R.string.area_report_title);
        setBackArrowVisable(View.VISIBLE);
        ed_report_title = getView(R.id.ed_report_title);
        ed_device_type = getView(R.id.ed_device_type);
        ed_device_type.setOnClickListener(this);
        ed_work_type = getView(R.id.ed_work_type);
        ed_work_type.setOnClickListener(this);
        iv_contract_clear = getView(R.id.iv_contract_clear);
        iv_contract_clear.setOnClickListener(this);
        ed_contract_no = getView(R.id.ed_contract_no);

        tv_contract_name =  getView(R.id.tv_contract_name);
        ed_customer_name = getView(R.id.ed_customer_name);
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
        ls_device.setVisibility(View.GONE);
        tv_devices_model = getView(R.id.tv_devices_model);
        tv_factory_number = getView(R.id.tv_factory_number);
        ls_fault_alarm = getView(R.id.ls_fault_alarm);
        ls_fault_alarm.setOnClickListener(this);
        ls_fault_alarm.setVisibility(View.GONE);
        tv_fault_no = getView(R.id.tv_fault_no);
        tv_fault_type = getView(R.id.tv_fault_type);
        tv_fault_time = getView(R.id.tv_fault_time);
        tv_link_fault_title = getView(R.id.tv_link_fault_title);
        tv_fault_no_title = getView(R.id.tv_fault_no_title);
        tv_fault_detail_btn = getView(R.id.tv_fault_detail_btn);
        tv_fault_type_title = getView(R.id.tv_fault_type_title);
        // Modes 2 and 3 relabel the shared linked-item card; other modes keep the layout's own
        // labels.
        if (businessType == 2) {//故障类型初始化
            tv_link_fault_title.setText("关联故障");
            tv_fault_no_title.setText("故障编号");
            tv_fault_detail_btn.setText("查看故障");
            tv_fault_type_title.setText("故障类型");
        } else if (businessType == 3) {//告警类型初始化
            tv_link_fault_title.setText("关联告警");
            tv_fault_no_title.setText("告警编号");
            tv_fault_detail_btn.setText("查看告警");
            tv_fault_type_title.setText("告警类型");
        }

        tv_area_report_submit = getView(R.id.tv_area_report_submit);
        tv_area_report_submit.setOnClickListener(this);
        picList = new ArrayList<>();
        resultPicList = new ArrayList<>();
        OssResultPicList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.rv_pic);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FeedBackPicListAdapter(this);
        // Seeds the grid with the empty add tile so the user has something to tap before any photo
        // exists.
        picList.add(new PicBean());
        adapter.setDatas(picList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, bean, pos) -> {
            switch (view.getId()) {
                case R.id.pic_iv: {
                    // Only the add tile has no file path, so tapping an existing photo does
                    // nothing.
                    if (TextUtils.isEmpty(bean.getFilePath())) {
                        pic();
                    }
                    break;
                }
            }
        });
        //加载数据
        //1.初始化选择器
        initOptionPicker();
        //2.初始化设备和故障告警信息
        initDeviceAndFaultInfo();
        //3.初始化设备类型
        deviceTypesPresenter.queryDeviceTypes();
    }

    /**
     * Starts the preloading for the current mode; modes 1 to 3 show a loading dialog that the
     * device or fault callbacks dismiss.
     */
    private void initDeviceAndFaultInfo() {
        if(businessType==1||businessType==2||businessType==3){
            showWaitLoadingDialog("");
        }else{
            //设置文本变化监听
            setTextWatcherListener();
        }
        if (businessType == 1&&!TextUtils.isEmpty(deviceId)) {
            devicesInfoPresenter.getDevicesInfo(deviceId);
        }
        if (businessType == 2 || businessType == 3) {
            // The presenter receives 1 for a fault (mode 2) and 2 for an alarm (mode 3), a
            // different numbering from businessType.
            faultAlarmDetailPresenter.getFaultAlarmDetailByIds(businessId,
                    businessType == 2 ? 1 : 2);
            devicesInfoPresenter.getDevicesInfo(deviceId);
        }
    }

    /**
     * Attaches the shared watcher; paired with removeTextWatcherListener so programmatic setText
     * calls do not trigger a new search.
     */
    private void setTextWatcherListener(){
        ed_contract_no.addTextChangedListener(textWatcher);
    }
    private void removeTextWatcherListener(){
        ed_contract_no.removeTextChangedListener(textWatcher);
    }

    @Override
    public void onClick(View v) {
        // Used only by the two navigation cases, which pass the same DATA keys this screen itself
        // reads.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ed_device_type: {//设备类型
                selectType=1;
                // If the list is empty it is fetched first; queryDeviceTypesView fills the list
                // but does not open the picker, unlike the work-type callback.
                if(!ListUtils.isEmpty(deviceTypes)){
                    pvOptions.setPicker(deviceTypes);
                    pvOptions.show();
                }else{
                    showWaitLoadingDialog("");
                    deviceTypesPresenter.queryDeviceTypes();
                }
                break;
            }
            case R.id.ed_work_type: {//工单类型
                selectType=2;
                // When the list is empty, getWorkTypeView fills it and opens the picker with
                // selectType already set to 2.
                if(!ListUtils.isEmpty(orderTypes)){
                    pvOptions.setPicker(orderTypes);
                    pvOptions.show();
                }else{
                    showWaitLoadingDialog("");
                    workTypePresenter.getWorkType();
                }
                break;
            }
            case R.id.iv_contract_clear: {
                ed_contract_no.setText("");
                ed_customer_name.setText("");
                tv_contract_name.setText("");
                contractMainId = null;
                // In modes 1 to 3 businessId is the device, fault or alarm id, so only the
                // contract-derived id is cleared.
                if(businessType!=1&&businessType!=2&&businessType!=3){
                    businessId = null;
                }
                break;
            }
            case R.id.ll_1_level: {//level
                // Resets all four icons first so exactly one level appears selected.
                setLevelDefaultBg();
                iv_1_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 1;
                break;
            }
            case R.id.ll_2_level: {//level
                setLevelDefaultBg();
                iv_2_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 2;
                break;
            }
            case R.id.ll_3_level: {//level
                setLevelDefaultBg();
                iv_3_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 3;
                break;
            }
            case R.id.ll_4_level: {//level
                setLevelDefaultBg();
                iv_4_level.setImageResource(R.mipmap.order_radio_select);
                priorityLevel = 4;
                break;
            }
            case R.id.ls_device: {//设备信息
                bundle.putString("DATA",deviceId);
                UiSkipUtil.gotoDevicesDetail(mContext,bundle);
                break;
            }
            case R.id.ls_fault_alarm: {//故障告警
                bundle.putString("DATA", businessId);
                // Converts businessType to the fault/alarm numbering used by the detail screen: 2
                // becomes 1, and anything else becomes 2.
                bundle.putInt("DATA2",  businessType == 2 ? 1 : 2);
                bundle.putString("DATA3",  deviceId);
                UiSkipUtil.gotoFaultAlarmDetail(mContext,bundle);
                break;
            }
            case R.id.tv_area_report_submit: {//提交上报
               queryReportRemind();
               break;
            }
        }
    }




    /**
     * Validates fields in order and stops at the first failure with a toast dialog, so the user
     * sees only one message at a time.
     */
    private void queryReportRemind(){
        title = ed_report_title.getText().toString().trim();
        workDesc = ed_remark.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            showToastDialog(getString(R.string.order_area_report_title_toast));
            return;
        }
        // Titles longer than 50 characters are rejected; a 51-character title fails here even
        // though it passed the emptiness check.
        if (title.length() > 50) {
            showToastDialog(getString(R.string.order_area_report_title_toast2));
            return;
        }
        if (TextUtils.isEmpty(productType)) {
            showToastDialog(getString(R.string.order_area_report_product_type_toast));
            return;
        }
        if (TextUtils.isEmpty(workType)) {
            showToastDialog(getString(R.string.order_area_report_work_type_toast));
            return;
        }
        if (TextUtils.isEmpty(contractMainId)) {
            showToastDialog(getString(R.string.order_area_report_contractid_toast));
            return;
        }
        if (TextUtils.isEmpty(workDesc)) {
            showToastDialog(getString(R.string.order_area_report_work_desc_toast));
            return;
        }
        // The description limit is 3000 characters.
        if (workDesc.length() > 3000) {
            showToastDialog(getString(R.string.order_area_report_work_desc_toast2));
            return;
        }

        // This loading dialog stays open while the reminder query runs; queryReportReminndView
        // either submits or offers a confirmation.
        showWaitLoadingDialog("上报中...");
        if(businessType==1||businessType==2||businessType==3){
            areaReportPresenter.queryReportReminnd(businessId,businessType);
        }else{
            // Modes outside 1 to 3 are reported to the reminder query as type 0, with businessId
            // taken from the chosen contract.
            areaReportPresenter.queryReportReminnd(businessId,0);
        }
    }

    /**
     * Sends the remote URLs from OssResultPicList, so photos whose upload has not returned or has
     * failed are not included.
     */
    private void submitReport(){
        showWaitLoadingDialog("提交中...");
        areaReportPresenter.addReportWorks(businessType,businessId,contractMainId,OssResultPicList,priorityLevel,productType,title,workType,workDesc);
    }

    private void setLevelDefaultBg() {
        iv_1_level.setImageResource(R.mipmap.order_radio_unselect);
        iv_2_level.setImageResource(R.mipmap.order_radio_unselect);
        iv_3_level.setImageResource(R.mipmap.order_radio_unselect);
        iv_4_level.setImageResource(R.mipmap.order_radio_unselect);
    }

    //选择图片
    private void pic() {
        // judgmentPermissionIsRefuse comes from the base activity; a true result for storage or
        // camera ends the attempt here.
        if (judgmentPermissionIsRefuse(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (judgmentPermissionIsRefuse(Manifest.permission.CAMERA)) {
            return;
        }

        // Above API 21 both permissions are checked at run time; if either is missing, all three
        // in PERMISSIONS_STORAGE are requested and selection resumes in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                        MY_PERMISSIONS_REQUEST_SAVE);
            } else {
                selectPhoto();
            }
        } else {
            selectPhoto();
        }
    }

    private void selectPhoto() {
        // Offers camera or album; the camera path keeps the output Uri in feedBackImgUri so
        // onActivityResult can read the captured image.
        CommentDialogUtil.picSelect(this, new CommentDialogUtil.Action() {
            @Override
            public void camera() {
                // A millisecond timestamp in the file name keeps each capture distinct.
                feedBackImgUri = CamraUtils.takePic(AreaReportAddActivity.this, System.currentTimeMillis() + "_work.jpg");
            }

            @Override
            public void album() {
                openAlbum();
            }
        });
    }

    private void openAlbum() {
        //减去已选择的图片数量
        int maxSelectable = maxPhoto;
        // Every picture already shown in the grid is subtracted, whether or not its upload has
        // returned. For example, 4 pictures leave 2 more selectable.
        if(!ListUtils.isEmpty(picList)){
            // picList size minus one drops the add tile from the count; if six photos already fill
            // the grid, the tile is gone and this path cannot be reached.
            maxSelectable=maxPhoto-(picList.size()-1);
        }

        // Returns through onActivityResult with REQUEST_CODE_CHOOSE; GIFs are filtered by the size
        // limits passed to GifSizeFilter.
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .theme(R.style.Matisse_Dracula)//主题  暗色主题 R.style.Matisse_Dracula
                .countable(false)//true:选中后显示数字;false:选中后显示对号
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))//gif过滤
                .maxSelectable(maxSelectable)//设置可选择的图片数量
                .originalEnable(true)//启用原图
                .maxOriginalSize(10)//最大的原图选择
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(REQUEST_CODE_CHOOSE);//请求码
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked, which corresponds to CAMERA, the first entry in
        // PERMISSIONS_STORAGE.
        if (requestCode == MY_PERMISSIONS_REQUEST_SAVE) {
            // If request is cancelled, the result arrays are empty.
            if (requestCode == MY_PERMISSIONS_REQUEST_SAVE
                    && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限获取成功
                selectPhoto();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is handled as the camera result; the bitmap is decoded from
        // feedBackImgUri and saved again under the work image path before upload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bitmap bitmap = CamraUtils.getBitmap(this, feedBackImgUri);
            String imgPath = ConstantUtils.getWorkImagePath();
            CamraUtils.saveBitmapFile(bitmap, imgPath);
            PicBean bean = new PicBean();
            bean.setFilePath(imgPath);
            addPic(bean);
            List<String> selectList = new ArrayList<>();
            selectList.add(imgPath);
            resultPicList.addAll(selectList);
            showWaitLoadingDialog("");
            // The camera photo is uploaded directly from this callback, while album picks are
            // uploaded on a worker thread below.
            imageUploadPresenter.upload(selectList, 2);
        }else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            Gson gson = new Gson();
            // Debug logging of the picker's Uris, paths and original-size flag.
            Log.e("List<Uri> mUris = ", gson.toJson(Matisse.obtainResult(data)));
            Log.e("List<String> mPaths = ", gson.toJson(Matisse.obtainPathResult(data)));
            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));
            List<String> paths = Matisse.obtainPathResult(data);
            if(!ListUtils.isEmpty(paths)){
                for(int i=0;i<paths.size();i++){
                    PicBean bean = new PicBean();
                    bean.setFilePath(paths.get(i));
                    addPic(bean);
                }
            }
            // Every picked path is recorded even if addPic dropped the add tile, so resultPicList
            // can hold more paths than the grid shows.
            resultPicList.addAll(Matisse.obtainPathResult(data));
            showWaitLoadingDialog("上传中...");
            // Upload runs through ThreadUtil; the reply still ends in uploadsResultView, which
            // dismisses the loading dialog.
            ThreadUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    imageUploadPresenter.upload(Matisse.obtainPathResult(data), 2);
                }
            });
        }
    }

    /**
     * Inserts before the last element so the add tile stays at the end; with an empty list the
     * bean is simply appended.
     */
    private void addPic(PicBean bean) {
        if (picList.size() > 0) {
            picList.add(picList.size() - 1, bean);
        } else {
            picList.add(bean);
        }
        // Once the list exceeds maxPhoto, the last element (the add tile) is removed. For example,
        // five photos plus the tile make six; a new photo makes seven, and removing the tile
        // leaves six photos.
        if (picList.size() > maxPhoto) {
            picList.remove(picList.size() - 1);
        }
        adapter.notifyDataSetChanged();
        // Keeps the grid at full width and scrolls to the last cell, which is either the add tile
        // or the newest photo.
        recyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        recyclerView.scrollToPosition(picList.size() - 1);
    }



    /**
     * Called once per upload batch; each successful batch appends its URLs, so OssResultPicList
     * grows in the order the replies arrive.
     */
    @Override
    public void uploadsResultView(boolean isSuccess, List<String> url, String message, Integer code) {
        dismissDialog();
        if (isSuccess&&!ListUtils.isEmpty(url)) {
               OssResultPicList.addAll(url);
        } else {
            // On failure, the pictures stay in the grid but no URL is added, so they are not
            // included in the report.
            ToastUtils.show(mContext, TextUtils.isEmpty(message) ? "图片上传失败" : message);
        }
    }

    /**
     * Copies into the field list the picker already points at, then opens the picker for the
     * work-type choice.
     */
    @Override
    public void getWorkTypeView(List<TypeItem> orderTypes) {
        dismissDialog();
        if(!ListUtils.isEmpty(orderTypes)){
            this.orderTypes.clear();
            this.orderTypes.addAll(orderTypes);
            pvOptions.setPicker(this.orderTypes);
            pvOptions.show();
        }
    }

    /**
     * Required by WorkTypeContact.View; this screen takes no action.
     */
    @Override
    public void getWorkServiceTypeView(List<TypeItem> orderTypes) {

    }
    /**
     * Required by one of the contact interfaces; nothing to update here.
     */
    @Override
    public void updateFaultStatusView(String data) {

    }

    /**
     * Converts server device types to TypeItem so the shared picker can display them, replacing
     * any earlier list.
     */
    @Override
    public void queryDeviceTypesView(List<DevicesTypeBean> deviceCollectTypes) {
        dismissDialog();
        //展示设备类型
        if(!ListUtils.isEmpty(deviceCollectTypes)){
            deviceTypes.clear();
            for(int i=0;i<deviceCollectTypes.size();i++){
                TypeItem typeItem=new TypeItem();
                typeItem.setCode(deviceCollectTypes.get(i).getCode());
                typeItem.setName(deviceCollectTypes.get(i).getName());
                deviceTypes.add(typeItem);
            }
            //设置默认展示数据
            if(TextUtils.isEmpty(deviceId)){
                if(deviceTypes.size()>0){
                    productType=deviceTypes.get(0).getCode();
                    ed_device_type.setText(deviceTypes.get(0).getPickerViewText());
                }
            }

        }
    }

    /**
     * An empty or null result leaves the picker closed and the typed text unchanged.
     */
    @Override
    public void searchContractsView(ContractSearchResult contractSearchResult) {
        dismissDialog();
        if(contractSearchResult!=null&&!ListUtils.isEmpty(contractSearchResult.getData())){
            KeyBoardUtil.closeKeyboard(ed_contract_no,mContext);
            // Set before showing so the picker's confirm handler reads from contracts.
            selectType=3;
            contracts.clear();
            contracts.addAll(contractSearchResult.getData());
            pvOptions.setPicker(contracts);
            pvOptions.show();
        }
    }

    /**
     * An empty reply or the string "0" means there is no reminder and the report is submitted at
     * once; any other text is shown as a warning that the user must confirm.
     */
    @Override
    public void queryReportReminndView(String data) {
        if(TextUtils.isEmpty(data)||"0".equals(data)){
            submitReport();
        }else {
            WarningDialogFragment dialogFragment = WarningDialogFragment.newInstance("提示", data);
            if (dialogFragment.isAdded()) {
                dialogFragment.dismissAllowingStateLoss();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(dialogFragment, "warn_dialog");
            ft.commitAllowingStateLoss();
            dialogFragment.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                @Override
                public void onCancelClick() {
                    // Cancelling closes the loading dialog opened in queryReportRemind, and no
                    // report is sent.
                    dismissDialog();
                }

                @Override
                public void onConfirmClick() {
                    submitReport();
                }
            });
        }
    }

    /**
     * A null reply only closes the loading dialog; a non-null reply shows a success dialog whose
     * confirm button closes the screen.
     */
    @Override
    public void addReportWorksView(AreaReportItem data) {
        dismissDialog();
        if(data!=null){
            showToastDialog("上报成功");
            toastDialogSetClickListener(new ToastDialogFragment.OnDialogBtnClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }
            });
        }

    }

    /**
     * Shows the linked fault or alarm card when an item is returned and hides it otherwise; the
     * occurrence time is formatted by DateUtils.
     */
    @Override
    public void getFaultAlarmDetailView(FaultAlarmItem faultAlarmItem) {
        dismissDialog();
        if(faultAlarmItem!=null){
            ls_fault_alarm.setVisibility(View.VISIBLE);
            tv_fault_no.setText(faultAlarmItem.getId());
            tv_fault_type.setText(faultAlarmItem.getFaDesc());
            tv_fault_time.setText(DateUtils.formatDateByYYMMDDHHmm(faultAlarmItem.getOccurrenceTime()));
        }else{
            ls_fault_alarm.setVisibility(View.GONE);
        }
    }

    /**
     * Required by FaultAlarmDetailContact.View; solutions are not shown on this screen.
     */
    @Override
    public void getFaultAlarmSolutionView(FaultAlarmSolution faultAlarmSolution) {

    }

    /**
     * Fills the device card and, when present, locks the device type and contract fields to the
     * device's values, so the pickers and contract search cannot override them.
     */
    @Override
    public void getDevicesInfoView(DevicesInfo devicesInfo) {
        dismissDialog();
        if(devicesInfo!=null){
            ls_device.setVisibility(View.VISIBLE);
            tv_devices_model.setText(devicesInfo.getUnitModel());
            tv_factory_number.setText(devicesInfo.getContractSn());
            if(!TextUtils.isEmpty(devicesInfo.getDeviceType())){
                ed_device_type.setText(devicesInfo.getDeviceTypeName());
                // Removing the drawables hides the picker arrow together with disabling the field.
                ed_device_type.setCompoundDrawables(null, null, null, null);
                ed_device_type.setEnabled(false);
                productType = devicesInfo.getDeviceType();
            }
            if(!TextUtils.isEmpty(devicesInfo.getContractSn())){
                ed_contract_no.setText(devicesInfo.getContractSn());
                ed_contract_no.setEnabled(false);
                contractMainId = devicesInfo.getContractId();
                tv_contract_name.setText(devicesInfo.getContractName());
                ed_customer_name.setText(devicesInfo.getCompanyName());
            }
        }else{
            ls_device.setVisibility(View.GONE);
        }
    }

    /**
     * Required by DevicesInfoContact.View; base info is not used here.
     */
    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean devicesBaseInfoBean) {
    }

    /**
     * The report-submit endpoint shows a dialog that includes the status code; errors from other
     * endpoints show a short toast, and an empty message only closes the loading dialog.
     */
    @Override
    public void errorView(String message, int code, String apiPath) {
        dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            if ("kttcy/device/v1/reportworks".equals(apiPath)) {
                showToastDialog(message + "(status=" + code + ")");
            } else {
                ToastUtils.show(mContext, message);
            }
        }
    }


    /**
     * Triggers a contract search once the typed text reaches length 4 as measured by
     * StringUtils.getLength, and shows the clear icon whenever the field is not empty.
     */
    TextWatcher textWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String word=s.toString();
            Log.e("afterTextChanged",word);
            if (!TextUtils.isEmpty(word)){
                if(StringUtils.getLength(word)>=4){
                   searchContractByKeyword(word);
                }
            }
            if (!TextUtils.isEmpty(word)) {
                iv_contract_clear.setVisibility(View.VISIBLE);
            } else {
                iv_contract_clear.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Passes the keyword together with the currently selected productType, with 1 and 100 as the
     * remaining arguments.
     */
    private void searchContractByKeyword(String keyword){
        contractListPresenter.searchContracts(keyword,productType,1,100);
    }

    /**
     * Builds the shared picker; options1 is the selected row index in whichever list selectType
     * names.
     */
    private void initOptionPicker(){
        pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (selectType){
                    case 1: {
                        // Row indexes come from the list last given to setPicker, which the click
                        // handlers keep aligned with selectType.
                        productType = deviceTypes.get(options1).getCode();
                        ed_device_type.setText(deviceTypes.get(options1).getPickerViewText());
                        break;
                    }
                    case 2: {
                        workType = orderTypes.get(options1).getCode();
                        ed_work_type.setText(orderTypes.get(options1).getName());
                        break;
                    }
                    case 3: {
                        //暂时去掉监听
                        removeTextWatcherListener();
                        Contract contract=contracts.get(options1);
                        contractMainId = contract.getId();
                        ed_contract_no.setText(contract.getContractSn());
                        tv_contract_name.setText(contract.getContractName());
                        ed_customer_name.setText(contract.getCompanyName());
                        //非设备、故障、告警上报时以合同作为业务ID
                        if(businessType!=1&&businessType!=2&&businessType!=3){
                            businessId=contract.getId();
                        }
                        //打开监听
                        setTextWatcherListener();
                        break;
                    }
                }
            }
        })
                .setBgColor(getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE)
                .setDividerColor(getResources().getColor(R.color.color_343952))
                .setContentTextSize(18)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    // Custom header: Finish calls returnData, which delivers the selection to
                    // onOptionsSelect, before closing; Cancel closes without changing any field.
                    @Override
                    public void customLayout(View v) {
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tvCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });

                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvOptions.dismiss();
                            }
                        });
                    }
                })
                .setOutSideCancelable(false)
                .build();
        // Anchors the picker dialog to the bottom at full width, with a slide animation and a
        // light background dim.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);

            Window window = mDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
                window.setDimAmount(0.3f);
            }
        }
    }


}
