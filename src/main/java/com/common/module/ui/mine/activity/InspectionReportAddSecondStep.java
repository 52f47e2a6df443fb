/*
 * Runs the second step of creating or editing an inspection report for one device. The screen
 * shows the device header, a list of check items toggled by tap, a single-choice conclusion list,
 * a running-time window, a free-text opinion and up to three photos, and it sends the gathered
 * ReportQuery to be saved as a draft or generated. On start it reads a report id and a device id,
 * then asks presenters for device info, the conclusion options, and either the existing report's
 * detail (when an id is present) or the device's default check items. Those callbacks can arrive
 * in any order, so running hours and the preselected conclusion are reapplied by whichever
 * callback comes later. The shared query collects check-window times from the day picker, the time
 * pickers and the loaded report, while photos pass through a permission check, the camera or
 * album, local display and an upload whose returned URLs are what get submitted.
 */
package com.common.module.ui.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.PicBean;
import com.common.module.bean.devices.DevicesBaseInfoBean;
import com.common.module.bean.devices.DevicesInfo;
import com.common.module.bean.devices.ResultItem;
import com.common.module.bean.order.InspectionReportBean;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.bean.order.ReportQuery;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.base.contact.ImageUploadContact;
import com.common.module.ui.base.presenter.ImageUploadPresenter;
import com.common.module.ui.devices.contact.DevicesInfoContact;
import com.common.module.ui.devices.presenter.DevicesInfoPresenter;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.dialog.activity.OneDaySelectDialogActivity;
import com.common.module.ui.mine.adapter.InspectionReportPicListAdapter;
import com.common.module.ui.mine.adapter.InspectionReportProjectItemAdapter;
import com.common.module.ui.mine.adapter.InspectionReportResultListAdapter;
import com.common.module.ui.mine.contact.InspectionCheckItemContact;
import com.common.module.ui.mine.contact.InspectionReportContact;
import com.common.module.ui.mine.contact.InspectionReportOptContact;
import com.common.module.ui.mine.presenter.InspectionCheckItemPresenter;
import com.common.module.ui.mine.presenter.InspectionReportOptPresenter;
import com.common.module.ui.mine.presenter.InspectionReportPresenter;
import com.common.module.utils.CamraUtils;
import com.common.module.utils.CommentDialogUtil;
import com.common.module.utils.ConstantUtils;
import com.common.module.utils.DateUtils;
import com.common.module.utils.GifSizeFilter;
import com.common.module.utils.GlideEngine;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ThreadUtil;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;
import com.google.gson.Gson;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 新建巡检报告第二步
 */
public class InspectionReportAddSecondStep extends LoadingActivity implements View.OnClickListener, BaseAdapter.OnItemClickListener<ReportCheckItem>, ImageUploadContact.View, DevicesInfoContact.View, InspectionCheckItemContact.View, InspectionReportOptContact.View, InspectionReportContact.View {
    private InspectionReportPicListAdapter imageAdapter;
    private RecyclerView imageRecyclerView;

    /**
     * Picture slots shown in the grid; while fewer than maxPhoto pictures exist, the last entry is
     * an empty PicBean that acts as the add button.
     */
    private List<PicBean> picList;
    /**
     * Local file paths of images taken or picked, appended each time an upload is started.
     */
    private List<String> resultPicList;
    /**
     * Remote URLs returned by uploads plus those of a loaded report; this list, not the local
     * paths, is sent as the query's image list.
     */
    private List<String> OssResultPicList;
    /**
     * URI handed out by CamraUtils.takePic; onActivityResult reads it back to decode the photo for
     * request code 1.
     */
    private Uri feedBackImgUri = null;
    private ImageUploadPresenter imageUploadPresenter;
    private DevicesInfoPresenter devicesInfoPresenter;
    private InspectionCheckItemPresenter checkItemPresenter;
    private InspectionReportOptPresenter inspectionReportOptPresenter;
    private InspectionReportPresenter inspectionReportPresenter;

    //头部视图
    private TextView tv_device_name;
    private ImageView iv_device_logo;
    private TextView tv_unitSn;
    private TextView tv_contractSn;
    private TextView tv_unitModel;
    private TextView tv_running_time;
    private ImageView iv_run_time_select;
    private RelativeLayout rl_inspection_report_time;
    private TextView tv_inspection_report_time;
    private XRecyclerView recyclerView;
    private InspectionReportProjectItemAdapter projectItemAdapter;
    /**
     * Check items shown and submitted, filled either from the device's default items or from the
     * loaded report.
     */
    private List<ReportCheckItem> mList;
    private TextView tv_save_submit;
    private TextView tv_inspection_report_submit;
    private RecyclerView recyclerView_result;
    private InspectionReportResultListAdapter resultListAdapter;
    private List<ResultItem> resultItems;
    /**
     * Chosen conclusion option; while it is null both the save and the submit buttons stop with a
     * toast dialog.
     */
    private ResultItem resultItem;
    private EditText ed_inspection_result;

    /**
     * Request body built up across pickers and callbacks and sent by both the save and the submit
     * buttons.
     */
    private ReportQuery query;
    //时间选择
    private long inspectionDate;
    //检查开始时间
    private long checkTimeFrom;
    //检查结束时间
    private long checkTimeTo;
    /**
     * Display text of the picked start time in the form hour时minute分, reused when the end time is
     * shown.
     */
    private String runStartTime;
    private String runEndTime;
    private DevicesInfo devicesInfo;
    private InspectionReportItem reportItem;




    /**
     * Both permissions are requested together whenever either one is missing.
     */
    private static String PERMISSIONS_STORAGE[] = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int MY_PERMISSIONS_REQUEST_SAVE = 300;
    private String deviceId;
    //图片选择
    private int REQUEST_CODE_CHOOSE = 100;
    private int maxPhoto=3;//限制图片选择张数
    /**
     * Whether a running-time window is chosen; it is sent as runFlag and drives the checkbox
     * image.
     */
    private boolean isCheckRunningTime=true;

    /**
     * Report id from the "DATA" extra; when non-empty the screen edits that report instead of
     * creating one.
     */
    private String id;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        id= bundle.getString("DATA");
        deviceId=bundle.getString("DATA2");
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_inspection_report_second_step;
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
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        imageUploadPresenter = new ImageUploadPresenter(this);
        devicesInfoPresenter = new DevicesInfoPresenter(this);
        checkItemPresenter=new InspectionCheckItemPresenter(this);
        inspectionReportOptPresenter=new InspectionReportOptPresenter(this);
        inspectionReportPresenter = new InspectionReportPresenter(this);

        setCenterTitle(R.string.mine_inspection_report_new_title);
        setBackArrowVisable(View.VISIBLE);
        mList =new ArrayList<>();
        resultItems=new ArrayList<>();
        query = new ReportQuery();
        inspectionDate=DateUtils.getNowTime();

        // The default window is the 30 minutes before now; for example, opening at 10:00 gives
        // 9:30 to 10:00.
        checkTimeFrom=inspectionDate-30*60*1000;
        checkTimeTo=inspectionDate;
        query.setCheckTimeFrom(checkTimeFrom);
        query.setCheckTimeTo(checkTimeTo);



        tv_device_name = (TextView) getView(R.id.tv_device_name);
        iv_device_logo = (ImageView) getView(R.id.iv_device_logo);
        tv_unitSn = (TextView) getView(R.id.tv_unitSn);
        tv_contractSn = (TextView) getView(R.id.tv_contractSn);
        tv_unitModel = (TextView) getView(R.id.tv_unitModel);
        //选择日期
        rl_inspection_report_time = (RelativeLayout) getView(R.id.rl_inspection_report_time);
        tv_inspection_report_time = (TextView) getView(R.id.tv_inspection_report_time);
        rl_inspection_report_time.setOnClickListener(this);
        tv_inspection_report_time.setText(DateUtils.formatDateByYYMMDD2(inspectionDate));


        //检查项
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        projectItemAdapter = new InspectionReportProjectItemAdapter(this);
        recyclerView.setAdapter(projectItemAdapter);
        projectItemAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        // Both text callbacks write into the resultContent of the item at pos, and positions
        // beyond the list are ignored.
        projectItemAdapter.setOnOperationListener(new InspectionReportProjectItemAdapter.OnOperationListener() {
            @Override
            public void runningTimeTextChange(String str, int pos) {
                if (!ListUtils.isEmpty(mList)){
                    if (pos < mList.size()){
                        mList.get(pos).setResultContent(str);
                    }
                }
            }

            @Override
            public void remarkTextChange(String str, int pos) {
                if (!ListUtils.isEmpty(mList)){
                    if (pos < mList.size()){
                        mList.get(pos).setResultContent(str);
                    }
                }
            }
        });


        //当前运行时间
        tv_running_time = (TextView) getView(R.id.tv_running_time);
        iv_run_time_select = (ImageView) getView(R.id.iv_run_time_select);
        iv_run_time_select.setOnClickListener(this);
        // The running-time checkbox starts unchecked with runFlag false, which overrides the
        // field's initial true.
        isCheckRunningTime=false;
        query.setRunFlag(false);

        //控制结论
        recyclerView_result = (RecyclerView) getView(R.id.recyclerView_result);
        recyclerView_result.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        resultListAdapter = new InspectionReportResultListAdapter(this);
        recyclerView_result.setAdapter(resultListAdapter);
        // Keeps a single selection: it clears every flag, marks the tapped option, remembers it as
        // resultItem and refreshes the adapter.
        resultListAdapter.setOnItemClickListener(new InspectionReportResultListAdapter.OnItemClickListener<ResultItem>() {
            @Override
            public void onItemClick(View view, ResultItem item, int position) {
                for (int i = 0; i < resultItems.size(); i++) {
                    resultItems.get(i).setSelect(false);
                }
                resultItems.get(position).setSelect(true);
                resultItem=item;
                resultListAdapter.setDatas(resultItems);
            }
        });

        ed_inspection_result = (EditText) getView(R.id.ed_inspection_result);

        tv_save_submit = (TextView) getView(R.id.tv_save_submit);
        tv_inspection_report_submit = (TextView) getView(R.id.tv_inspection_report_submit);
        tv_save_submit.setOnClickListener(this);
        tv_inspection_report_submit.setOnClickListener(this);

        // Creates the picture lists and the grid before requestData, because a loaded report
        // writes its image URLs into them.
        initAddImageView();

        requestData();
    }

    /**
     * Issues the device-info and conclusion-option requests in every case, and the detail request
     * only when an id exists; only the detail request shows the loading dialog, which the detail
     * or error callback dismisses.
     */
    private void requestData() {
        //设备详情
        devicesInfoPresenter.getDevicesInfo(deviceId);
        if (!TextUtils.isEmpty(id)) {
            showWaitLoadingDialog("");
            inspectionReportPresenter.queryInspectionReportDetail(id);
        } else {
            checkItemPresenter.deviceCheckItems(deviceId);
        }
        //巡检结果
        checkItemPresenter.deviceCheckReportResults(deviceId);
    }

    //初始化图片
    private void initAddImageView() {
        // Sets up a 4-column grid whose only initial entry is the empty add slot.
        picList = new ArrayList<>();
        resultPicList = new ArrayList<>();
        OssResultPicList= new ArrayList<>();
        imageRecyclerView = findViewById(R.id.rv_pic);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        imageRecyclerView.setLayoutManager(manager);
        imageAdapter = new InspectionReportPicListAdapter(this);
        picList.add(new PicBean());
        imageAdapter.setDatas(picList);
        imageRecyclerView.setAdapter(imageAdapter);
        // A tap opens the picker only on a slot without a file path, which is the add slot; taps
        // on existing pictures do nothing.
        imageAdapter.setOnItemClickListener((view, item, position) -> {
            switch (view.getId()) {
                case R.id.pic_iv:
                    if (TextUtils.isEmpty(item.getFilePath())) {
                        pic();
                    }
                    break;

            }
        });
    }


    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.CALEMDAR_ONE_DAY_SELECT == event.eventCode) {
            inspectionDate = (long) event.data;
            String time=  DateUtils.formatDateByYYMMDD2(inspectionDate);
            tv_inspection_report_time.setText(time);
            String yearMonthDay = DateUtils.formatDateByYYMMDD(inspectionDate);
            String mCheckTimeFrom = DateUtils.formatDateByHHmmss(query.getCheckTimeFrom());
            String mCheckTimeTo = DateUtils.formatDateByHHmmss(query.getCheckTimeTo());
            String from = yearMonthDay + " " + mCheckTimeFrom;
            String to = yearMonthDay + " " + mCheckTimeTo;
            query.setCheckTimeFrom(DateUtils.formatYYMMDDHHmmssToDate(from));
            query.setCheckTimeTo(DateUtils.formatYYMMDDHHmmssToDate(to));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_run_time_select:
                // Tapping a checked box clears the window by setting both ends to
                // DateUtils.getTimesmorning(); tapping an unchecked box starts the chain of start
                // and end pickers.
                if (isCheckRunningTime) {
                    iv_run_time_select.setImageResource(R.mipmap.checkbox_nomal);
                    isCheckRunningTime=false;
                    tv_running_time.setText("");
                    query.setCheckTimeTo(DateUtils.getTimesmorning());
                    query.setCheckTimeFrom(DateUtils.getTimesmorning());
                } else {
                    popRunStartTimeDialog();
                }
                break;
            case R.id.rl_inspection_report_time:
                OneDaySelectDialogActivity.start(mContext,inspectionDate);
                break;
            case R.id.tv_save_submit:
                query.setDeviceId(deviceId);
                // For a new report each item's result is copied from defaultValue, since
                // onItemClick toggles defaultValue rather than result when there is no id.
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.isEmpty(id)) {
                        mList.get(i).setResult(mList.get(i).getDefaultValue());
                    }
                }
                query.setCheckItems(mList);
                query.setImgUrlList(OssResultPicList);
                query.setCheckType("2");
                // Saving a draft requires both a conclusion and a non-empty opinion.
                if (resultItem==null){
                    showToastDialog("巡检结论意见不能为空");
                    return;
                }
                query.setResult(resultItem.getCode());
                String save_content = ed_inspection_result.getText().toString().trim();
                if (TextUtils.isEmpty(save_content)) {
                    showToastDialog("巡检结论意见不能为空");
                    return;
                }
                query.setContent(save_content);
                query.setRunFlag(isCheckRunningTime);
                showWaitLoadingDialog("");
                inspectionReportOptPresenter.reportSave(query);
                break;
            case R.id.tv_inspection_report_submit:
                query.setDeviceId(deviceId);
                for (int i = 0; i < mList.size(); i++) {
                    if (TextUtils.isEmpty(id)) {
                        mList.get(i).setResult(mList.get(i).getDefaultValue());
                    }
                }
                query.setCheckItems(mList);
                query.setImgUrlList(OssResultPicList);
                query.setCheckType("2");
                // Submitting sends the trimmed opinion as is and checks only that a conclusion is
                // chosen.
                String submit_content = ed_inspection_result.getText().toString().trim();
                query.setContent(submit_content);
                if (resultItem==null){
                    showToastDialog("巡检结论意见不能为空");
                    return;
                }
                query.setResult(resultItem.getCode());
                query.setRunFlag(isCheckRunningTime);
                showWaitLoadingDialog("");
                inspectionReportOptPresenter.reportGenerate(query);
                break;
        }
    }

    @Override
    public void onItemClick(View view, ReportCheckItem item, int position) {
        if (TextUtils.isEmpty(id)) {
            if (item.getDefaultValue() == 0) {
                mList.get(position).setDefaultValue(1);
            } else {
                mList.get(position).setDefaultValue(0);
            }
            projectItemAdapter.setDataList(mList);
        } else {
            if (item.getResult() == 0) {
                mList.get(position).setResult(1);
            } else {
                mList.get(position).setResult(0);
            }
            projectItemAdapter.setDataList(mList);
        }
    }
    /**
     * Opens the picker at the current clock time; the chosen time, joined with the inspection
     * day's date parts, becomes checkTimeFrom and then opens the end picker.
     */
    private void popRunStartTimeDialog() {
        String year = DateUtils.formatDateByyyyy(inspectionDate);
        String month =  DateUtils.formatDateByMM(inspectionDate);
        String day = DateUtils.formatDateBydd(inspectionDate);
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        runStartTime=hourOfDay+"时"+minute+"分";
                        tv_running_time.setText(runStartTime);

                        // Hour and minute are joined without zero padding, so 9 and 5 give
                        // "9:5:00".
                        String start = year + "-" + month + "-" + day + " " + hourOfDay + ":" + minute + ":00";
                        query.setCheckTimeFrom(DateUtils.formatYYMMDDHHmmssToDate(start));
                        popRunEndTimeDialog(hourOfDay,minute);

                    }
                }, hour, minute, true);
        timePickerDialog.setTitle("开始时间");

        timePickerDialog.show();
    }

    /**
     * Proposes an end 30 minutes after the start, on the same inspection day.
     */
    private void popRunEndTimeDialog(int hourTime, int minuteTime) {
        String year = DateUtils.formatDateByyyyy(inspectionDate);
         String month =  DateUtils.formatDateByMM(inspectionDate);
        String day = DateUtils.formatDateBydd(inspectionDate);
        Calendar c = Calendar.getInstance();
        int hour = hourTime;
        int minute = minuteTime + 30;
        // Minutes past 59 carry into the hour modulo 24; for example, 23:45 gives 0:15 on the same
        // date.
        if (minute > 59) {
            minute -= 60;
            hour = (hour + 1) % 24;
        }
        String date = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00";
        long endTime1 = DateUtils.formatYYMMDDHHmmssToDate(date);

        // If the proposed end lies in the future, the picker opens at the current clock time
        // instead.
        if (System.currentTimeMillis() < endTime1) {
            hour = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
        }

        TimePickerDialog timePickerDialog = new TimePickerDialog(mContext,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        runEndTime = hourOfDay + "时" + minute + "分";
                        tv_running_time.setText(runStartTime + " - " + runEndTime);
                        iv_run_time_select.setImageResource(R.mipmap.checkbox_on);
                        isCheckRunningTime = true;

                        String end = year + "-" + month + "-" + day + " " + hourOfDay + ":" + minute + ":00";
                        long endTime = DateUtils.formatYYMMDDHHmmssToDate(end);

                        // diffTime uses the end time as picked, before the two checks below
                        // replace endTime with now.
                        long diffTime = endTime - query.getCheckTimeFrom(); //时间差
                        long now = System.currentTimeMillis();
                        if (endTime > now) {
                            ToastUtils.show(mContext, "运行结束时间不能超过当前时间！默认结束时间为当前时间");
                            tv_running_time.setText(runStartTime + " - " + DateUtils.formatDateByHHmmV2(now));
                            endTime = now;
                        }
                        if (endTime < query.getCheckTimeFrom()) {
                            ToastUtils.show(mContext, "运行结束时间不能小于开始时间！");
                            tv_running_time.setText(runStartTime + " - " + DateUtils.formatDateByHHmmV2(now));
                            endTime = now;
                        }
                        // A window longer than 30 minutes resets both ends to getTimesmorning and
                        // unchecks the box; for example, 9:00 to 9:40 gives 40 minutes, so it is
                        // rejected, while 9:00 to 9:25 is stored as checkTimeTo.
                        if (diffTime > 30*60 * 1000) {
                            query.setCheckTimeTo(DateUtils.getTimesmorning());
                            query.setCheckTimeFrom(DateUtils.getTimesmorning());
                            showToastDialog("当前选择运行时间超过30分钟，请修改后重新提交");
                            tv_running_time.setText("");
                            iv_run_time_select.setImageResource(R.mipmap.checkbox_nomal);
                            isCheckRunningTime = false;
                        } else {
                            query.setCheckTimeTo(endTime);
                        }
                    }
                }, hour, minute, true);
        timePickerDialog.setTitle("结束时间");
        timePickerDialog.show();
    }

    @Override
    public void getDevicesInfoView(DevicesInfo devicesInfo) {
        if(devicesInfo==null) return;
        this.devicesInfo=devicesInfo;
        tv_device_name.setText(devicesInfo.getName());
        GlideUtils.load(iv_device_logo, devicesInfo.getDevicePicUrl());
        tv_unitSn.setText(devicesInfo.getUnitSn());
        tv_contractSn.setText(devicesInfo.getContractSn());
        tv_unitModel.setText(devicesInfo.getUnitModel());
        setDeviceRunningHours();
    }


    /**
     * Needs both devicesInfo and mList, so it runs from every callback that supplies either one;
     * it writes the device's running hours into each item with itemId "1010" and itemType 2.
     */
    private void setDeviceRunningHours() {
        if(devicesInfo==null){return;}
        if (ListUtils.isEmpty(mList)) {return;}
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getItemId().equals("1010")&&mList.get(i).getItemType()==2){
                mList.get(i).setResultContent(devicesInfo.getRunningHours());
            }
        }
    }

    @Override
    public void getDevicesBaseInfoView(DevicesBaseInfoBean devicesBaseInfoBean) {

    }

    @Override
    public void deviceCheckItemsView(List<ReportCheckItem> mLists) {
        if(!ListUtils.isEmpty(mLists)){
            mList.addAll(mLists);
            setDeviceRunningHours();
            projectItemAdapter.setDataList(mList);
        }
    }

    @Override
    public void deviceCheckReportResultsView(List<ResultItem> mLists) {
        if(!ListUtils.isEmpty(mLists)){
            resultItems.addAll(mLists);
            // The saved report's result option is preselected when the report arrived first, else
            // the first option, so resultItem is set whenever any options exist.
            int selected = 0;
            // Later matches overwrite earlier ones, so the last matching option wins, and with no
            // match index 0 stays.
            for (int i = 0; reportItem != null && i < resultItems.size(); i++) {
                if (resultItems.get(i).getCode().equals(reportItem.getResult() + "")) selected = i;
            }
            resultItem=resultItems.get(selected);
            resultItems.get(selected).setSelect(true);
            resultListAdapter.setDatas(resultItems);
        }
    }

    @Override
    public void queryInspectionReportDetailView(InspectionReportItem item) {
        dismissDialog();
        if(item==null)return;
        this.reportItem=item;
        setDeviceRunningHours();
        query.setId(item.getId());
        //检查日期
        inspectionDate=item.getCheckTimeStart();
        tv_inspection_report_time.setText(DateUtils.formatDateByYYMMDD2(item.getCheckTimeStart()));
        //开始结束时间
        query.setCheckTimeFrom(item.getCheckTimeStart());
        query.setCheckTimeTo(item.getCheckTimeEnd());
        //设置选项
        if (!ListUtils.isEmpty(item.getCheckItems())) {
            mList.addAll(item.getCheckItems());
            // Running hours are applied again once the report's items are in mList.
            setDeviceRunningHours();
            projectItemAdapter.setDataList(mList);
        }
        //开启运行时间
        if (item.getRunFlag()) {
            iv_run_time_select.setImageResource(R.mipmap.checkbox_on);
        } else {
            iv_run_time_select.setImageResource(R.mipmap.checkbox_nomal);
        }
        isCheckRunningTime=item.getRunFlag();
        // The stored window is shown as text whether or not runFlag is set.
        tv_running_time.setText(DateUtils.formatDateByHHmm(item.getCheckTimeStart()) + " - " + DateUtils.formatDateByHHmm(item.getCheckTimeEnd()));

        // The saved result is matched here if the result options have already arrived, else when
        // they arrive. Codes are compared as strings against the report result's text form.
        if (!ListUtils.isEmpty(resultItems) &&item.getResult()!=null) {
            for (int i = 0; i < resultItems.size(); i++) {
                if (resultItems.get(i).getCode().equals(item.getResult() + "")) {
                    resultItems.get(i).setSelect(true);
                    resultItem=resultItems.get(i);
                } else {
                    resultItems.get(i).setSelect(false);
                }
            }
        }
        resultListAdapter.setDatas(resultItems);

        ed_inspection_result.setText(item.getContent());
        // Loaded URLs count as already uploaded; the grid is rebuilt from them and gets an add
        // slot only below maxPhoto, so 2 URLs give 2 pictures plus the add slot and 3 give none.
        if (!ListUtils.isEmpty(item.getImgUrls())){
            OssResultPicList.addAll(item.getImgUrls());
            picList.clear();
            for (int i = 0; i < item.getImgUrls().size(); i++) {
                picList.add(new PicBean(item.getImgUrls().get(i)));
            }
            if (picList.size() < maxPhoto) {
                picList.add(new PicBean());
            }
            imageAdapter.setDatas(picList);
        }
    }

    @Override
    public void queryInspectionReportsView(InspectionReportBean inspectionReportBean) {

    }

    @Override
    public void queryInspectionReportDetailPowerView(InspectionReportItem inspectionReportItem) {

    }

    @Override
    public void reportDelete(String data) {

    }

    @Override
    public void reportGenerateView(InspectionReportItem item) {
        dismissDialog();
        showToastDialog("巡检报告生成成功");
        toastDialogSetClickListener(new ToastDialogFragment.OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                finish();
            }
        });
    }

    @Override
    public void reportSaveView(InspectionReportItem item) {
        dismissDialog();
        showToastDialog("巡检报告暂存成功");
        toastDialogSetClickListener(new ToastDialogFragment.OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                finish();
            }
        });

    }

    @Override
    public void errorView(String msg, int errorCode, String data) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }




    /**
     * Stops when judgmentPermissionIsRefuse returns true for either permission; above LOLLIPOP it
     * opens the chooser only when both are granted and otherwise requests both with code 300,
     * while older versions go straight to the chooser.
     */
    private void pic() {
        //多功能选择框
        if (judgmentPermissionIsRefuse(Manifest.permission.WRITE_EXTERNAL_STORAGE)){return;}
        if (judgmentPermissionIsRefuse(Manifest.permission.CAMERA)){return;}

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                selectPhoto();
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_SAVE);
            }
        } else {
            selectPhoto();
        }

    }

    /**
     * Offers the camera or the album; the camera path keeps its URI for onActivityResult, and the
     * album path goes through openAlbum.
     */
    private void selectPhoto() {
        CommentDialogUtil.picSelect(this, new CommentDialogUtil.Action() {
            @Override
            public void camera() {
                feedBackImgUri = CamraUtils.takePic(InspectionReportAddSecondStep.this, System.currentTimeMillis() + "_inspection_report.jpg");
            }

            @Override
            public void album() {
                openAlbum();
            }
        });
    }

    private void openAlbum() {
        // Lowers the selectable count by the images already shown, whether or not their upload
        // has returned. Example: 3 with 1 shown gives 2.
        int maxSelectable = maxPhoto;
        if(!ListUtils.isEmpty(picList)){
            maxSelectable=maxPhoto-(picList.size()-1);
        }
        // Offers images only, passed through GifSizeFilter, with the chosen paths returned under
        // REQUEST_CODE_CHOOSE.
        Matisse.from(InspectionReportAddSecondStep.this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                .maxSelectable(maxSelectable)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) { //相机拍照
            // Decodes the photo from feedBackImgUri and saves it to a work image path, and that
            // saved path is what gets shown and uploaded.
            Bitmap bitmap = CamraUtils.getBitmap(this, feedBackImgUri);
            String path = ConstantUtils.getWorkImagePath();
            CamraUtils.saveBitmapFile(bitmap, path);
            PicBean picBean = new PicBean();
            picBean.setFilePath(path);
            addPic(picBean);
            List<String> strings = new ArrayList<>();
            strings.add(path);
            resultPicList.addAll(strings);
            showWaitLoadingDialog("");
            // The camera upload is started on the calling thread, while the album upload below
            // runs on ThreadUtil's executor; both report back through uploadsResultView.
            imageUploadPresenter.upload(strings, 9);
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            Log.e("List<Uri> mUris = ", new Gson().toJson(Matisse.obtainResult(data)));
            Log.e("List<String> mPaths = ", new Gson().toJson(Matisse.obtainPathResult(data)));
            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainOriginalState(data)));

            // Each picked path is inserted before the add slot through addPic.
            List<String> paths = Matisse.obtainPathResult(data);
            if (!ListUtils.isEmpty(paths)) {
                for (int i = 0; i < paths.size(); i++) {
                    PicBean picBean = new PicBean();
                    picBean.setFilePath(paths.get(i));
                    addPic(picBean);
                }
            }
            resultPicList.addAll(Matisse.obtainPathResult(data));
            showWaitLoadingDialog("上传中...");
            ThreadUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    imageUploadPresenter.upload(Matisse.obtainPathResult(data), 9);
                }
            });
        }
    }

    /**
     * Inserts before the last entry, which is the add slot, and drops the last entry once the size
     * passes maxPhoto; for example, [a, b, +] plus c becomes [a, b, c, +], and the + is removed,
     * leaving [a, b, c].
     */
    private void addPic(PicBean picBean) {
        if (picList.size() > 0) {
            picList.add(picList.size() - 1, picBean);
        } else {
            picList.add(picBean);
        }
        if (picList.size() > maxPhoto) {
            picList.remove(picList.size() - 1);
        }
        imageAdapter.notifyDataSetChanged();
        imageRecyclerView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        imageRecyclerView.scrollToPosition(picList.size() - 1);
    }

    @Override
    public void uploadsResultView(boolean isSucceed, List<String> imageFiles, String msg, Integer errorCode) {
        dismissDialog();
        if(isSucceed&&!ListUtils.isEmpty(imageFiles)){
            OssResultPicList.addAll(imageFiles);
        } else if (!isSucceed) {
            ToastUtils.show(mContext, TextUtils.isEmpty(msg) ? "图片上传失败" : msg);
        }
    }
}
