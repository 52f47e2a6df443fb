/*
 * Shows the detail of one fault or alarm record and the actions on it. initBundleData reads the
 * record id and its kind (1 fault, 2 alarm) before initView runs, and that kind picks the titles,
 * backgrounds and labels, and is passed to every presenter call. initView binds the views, then
 * starts the detail and favourite requests through two presenters, and their results come back
 * through the contract callbacks below. The three tab fragments need the device id, so they are
 * built only when the first detail response arrives, and until then the history and base-info tabs
 * ignore taps. The bottom buttons open a popup with the new-work-order and status actions, jump to
 * the area report, or fetch a cause and solution shown in a dialog.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.common.module.R;
import com.common.module.bean.faultalarm.FaultAlarmItem;
import com.common.module.bean.faultalarm.FaultAlarmSolution;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.devices.FaultAlarmDevicesBaseInfoFragment;
import com.common.module.ui.devices.FaultAlarmHistoryFragment;
import com.common.module.ui.devices.FaultAlarmSectionFragment;
import com.common.module.ui.devices.contact.CollectContact;
import com.common.module.ui.devices.contact.FaultAlarmDetailContact;
import com.common.module.ui.devices.presenter.CollectPresenter;
import com.common.module.ui.devices.presenter.FaultAlarmDetailPresenter;
import com.common.module.ui.dialog.FaultSolutionDialogFragment;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.dialog.filterdialog.FaultDetailMoreBtnOption;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

/**
 * Implements both presenter view contracts, so each presenter reports its results back through
 * this activity's callback methods.
 */
public class FaultAlarmDetailActivity extends LoadingActivity implements View.OnClickListener, CollectContact.View, FaultAlarmDetailContact.View {

    private LinearLayout ll_info_top;
    private TextView tv_fault_alarm_type_des, tv_fault_alarm_number_title, tv_fault_alarm_number, tv_fault_alarm_create_time;

    private LinearLayout ll_section, ll_history, ll_base_info;
    private TextView tv_section, tv_history, tv_base_info;
    private View line_section, line_history, line_base_info;

    private FrameLayout fl_content;
    private TextView tv_more_operate, tv_create_order_operate, tv_solution_operate;

    /**
     * Read from the "DATA" extra. It is passed unchanged to every presenter call and forwarded as
     * "DATA" when opening work-order screens.
     */
    private String faultAlarmId;
    //默认是故障
    private int FAULT_ALARM_TYPE = 1;

    private CollectPresenter collectPresenter;
    /**
     * Mirrors the favourite state. judgeCollectView sets it and collectView flips it, and it
     * decides whether a star tap sends action 1 or 2.
     */
    private boolean isCollected = false;
    private ImageView iv_right_option;
    private FaultAlarmDetailPresenter faultAlarmDetailPresenter;
    /**
     * Stays null until the first non-null detail response. The star and create-order clicks return
     * early while it is null.
     */
    private FaultAlarmItem faultAlarmItem;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_fault_alarm_detail;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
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
    protected void initBundleData(Bundle extras) {
        super.initBundleData(extras);
        if (extras != null) {
            faultAlarmId = extras.getString("DATA");
            if (1 == extras.getInt("DATA2")) {
                FAULT_ALARM_TYPE = 1;
            } else if (2 == extras.getInt("DATA2")) {
                FAULT_ALARM_TYPE = 2;
            } else if (2 == extras.getInt("DATA2")) {
                FAULT_ALARM_TYPE = 2;
            } else {
                FAULT_ALARM_TYPE = 1;
            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        faultAlarmDetailPresenter = new FaultAlarmDetailPresenter(this);
        collectPresenter = new CollectPresenter(this);
        if (2 == FAULT_ALARM_TYPE) {
            setCenterTitle(R.string.alarm_detail_title);
        } else {
            setCenterTitle(R.string.fault_detail_title);
        }
        setBackArrowVisable(View.VISIBLE);

        iv_right_option = getView(R.id.iv_right_option);
        iv_right_option.setImageResource(R.mipmap.collection_icon);
        iv_right_option.setVisibility(View.VISIBLE);
        iv_right_option.setOnClickListener(this);

        ll_info_top = getView(R.id.ll_info_top);
        tv_fault_alarm_type_des = getView(R.id.tv_fault_alarm_type_des);
        tv_fault_alarm_number_title = getView(R.id.tv_fault_alarm_number_title);
        tv_fault_alarm_number = getView(R.id.tv_fault_alarm_number);
        tv_fault_alarm_create_time = getView(R.id.tv_fault_alarm_create_time);

        ll_section = getView(R.id.ll_section);
        ll_section.setOnClickListener(this);
        tv_section = getView(R.id.tv_section);
        line_section = getView(R.id.line_section);

        ll_history = getView(R.id.ll_history);
        ll_history.setOnClickListener(this);
        tv_history = getView(R.id.tv_history);
        line_history = getView(R.id.line_history);

        ll_base_info = getView(R.id.ll_base_info);
        ll_base_info.setOnClickListener(this);
        tv_base_info = getView(R.id.tv_base_info);
        line_base_info = getView(R.id.line_base_info);

        fl_content = getView(R.id.fl_content);

        tv_more_operate = getView(R.id.tv_more_operate);
        tv_more_operate.setOnClickListener(this);
        tv_create_order_operate = getView(R.id.tv_create_order_operate);
        tv_create_order_operate.setOnClickListener(this);
        tv_solution_operate = getView(R.id.tv_solution_operate);
        tv_solution_operate.setOnClickListener(this);
        //创建工单按钮权限判断
        if (!UserStore.getInstances().hasOperation("reportworks")) {
            // Without the "reportworks" operation the button is greyed out and disabled, so its
            // click case never runs.
            tv_create_order_operate.setBackgroundResource(R.drawable.devices_detail_bottom_tab_btn_bg);
            tv_create_order_operate.setTextColor(getResources().getColor(R.color.color_4dffffff));
            tv_create_order_operate.setEnabled(false);
        }

        // Fault and alarm differ in the header background and the text of the number title and the
        // first two tab labels.
        if (FAULT_ALARM_TYPE == 1) {
            ll_info_top.setBackgroundResource(R.mipmap.fault_alarm_head_info_bg);
            tv_fault_alarm_number_title.setText("故障编号");
            tv_section.setText("故障断面");
            tv_history.setText("故障历史");
        } else {
            ll_info_top.setBackgroundResource(R.mipmap.fault_alarm_head_info_bg_alarm);
            tv_fault_alarm_number_title.setText("报警编号");
            tv_section.setText("报警断面");
            tv_history.setText("报警历史");
        }

        requestData();
    }

    private void requestData() {
        // The loading dialog is closed by getFaultAlarmDetailView or errorView. judgeCollectView
        // does not close it.
        showWaitLoadingDialog("");
        faultAlarmDetailPresenter.getFaultAlarmDetailByIds(faultAlarmId, FAULT_ALARM_TYPE);
        // Maps 1 to 1 and anything else to 2. These are the only values FAULT_ALARM_TYPE can hold,
        // so the type sent always equals it.
        int type;
        if (FAULT_ALARM_TYPE == 1) {
            type = 1;
        } else {
            type = 2;
        }
        collectPresenter.judgeCollect(faultAlarmId, type);
    }

    /**
     * Built once in initDefault and kept in mFragments in tab order: section 0, history 1, base
     * info 2.
     */
    FaultAlarmSectionFragment faultAlarmSectionFragment;
    FaultAlarmHistoryFragment faultAlarmHistoryFragment;
    FaultAlarmDevicesBaseInfoFragment faultAlarmDevicesBaseInfoFragment;

    /**
     * Index into mFragments of the visible tab. It starts at 0, matching the section fragment that
     * is added first.
     */
    private int mIndex;
    private Fragment[] mFragments;

    /**
     * Requires faultAlarmItem to be non-null for its device id. getFaultAlarmDetailView calls it
     * only while mFragments is null, so later refreshes keep the existing fragments.
     */
    private void initDefault() {
        faultAlarmSectionFragment = FaultAlarmSectionFragment.newInstance("断面", faultAlarmId, FAULT_ALARM_TYPE, faultAlarmItem.getDeviceId());
        faultAlarmHistoryFragment = FaultAlarmHistoryFragment.newInstance("故障历史", faultAlarmItem.getDeviceId(), FAULT_ALARM_TYPE);
        faultAlarmDevicesBaseInfoFragment = FaultAlarmDevicesBaseInfoFragment.newInstance("基本信息", faultAlarmItem.getDeviceId());
        mFragments = new Fragment[]{faultAlarmSectionFragment, faultAlarmHistoryFragment, faultAlarmDevicesBaseInfoFragment};
        // Only the section fragment is added here. The other two are added the first time their
        // tab is selected.
        beginTransactionWithoutRestored(R.id.fl_content).add(R.id.fl_content, faultAlarmSectionFragment).commit();
        // mIndex is still 0, so this call returns at once and leaves the section fragment showing.
        setIndexSelected(0);
    }

    /**
     * Switching from 0 to 2 the first time hides section and adds base info. Going back from 2 to
     * 0 hides base info and shows the already-added section. Selecting the current index does
     * nothing.
     */
    private void setIndexSelected(int tabIndex) {
        if (mIndex == tabIndex) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(mFragments[mIndex]);
        //随后再判断当前Fragment 是否已经被加过
        if (!mFragments[tabIndex].isAdded()) {
            ft.add(R.id.fl_content, mFragments[tabIndex]).show(mFragments[tabIndex]);
        } else {
            ft.show(mFragments[tabIndex]);
        }
        ft.commit();
        //再次赋值
        mIndex = tabIndex;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Ignored before the detail arrives. Action 1 adds the favourite and 2 removes it, and
            // the outcome lands in collectView.
            case R.id.iv_right_option:
                //收藏按钮
                if (faultAlarmItem == null) {
                    return;
                }
                int type;
                if (FAULT_ALARM_TYPE == 1) {
                    type = 1;
                } else {
                    type = 2;
                }
                showWaitLoadingDialog("");
                if (!isCollected) {
                    //收藏
                    collectPresenter.collect(faultAlarmId, type, 1);
                } else {
                    //取消收藏
                    collectPresenter.collect(faultAlarmId, type, 2);
                }
                break;
            case R.id.ll_section:
                setIndexSelected(0);
                // The tab order is iniTabDefault first, to grey out every tab and hide every
                // underline, and then the tapped tab alone is set white with its underline shown.
                iniTabDefault();
                tv_section.setTextColor(getResources().getColor(R.color.color_ffffff));
                line_section.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_history:
                // The history and base-info tabs are inert until initDefault has built the
                // fragments.
                if (mFragments == null) {
                    break;
                }
                setIndexSelected(1);
                iniTabDefault();
                tv_history.setTextColor(getResources().getColor(R.color.color_ffffff));
                line_history.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_base_info:
                if (mFragments == null) {
                    break;
                }
                setIndexSelected(2);
                iniTabDefault();
                tv_base_info.setTextColor(getResources().getColor(R.color.color_ffffff));
                line_base_info.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_more_operate://更多
                //弹出更多按钮的pop
                FaultDetailMoreBtnOption moreBtnOption = new FaultDetailMoreBtnOption(mContext);
                TextView fault_detail_add_new_work = moreBtnOption.findViewById(R.id.tv_add_new_work);
                if (UserStore.getInstances().hasOperation("addWork")) {
                    fault_detail_add_new_work.setEnabled(true);
                    fault_detail_add_new_work.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else {
                    fault_detail_add_new_work.setEnabled(false);
                    fault_detail_add_new_work.setTextColor(getResources().getColor(R.color.color_575a71));
                }
                TextView fault_detail_no_deal = moreBtnOption.findViewById(R.id.tv_no_deal_operate);
                if ((faultAlarmItem != null && faultAlarmItem.getFaultAlarmStatus() == 2)) {
                    fault_detail_no_deal.setEnabled(true);
                    fault_detail_no_deal.setTextColor(getResources().getColor(R.color.color_ffffff));
                } else {
                    fault_detail_no_deal.setEnabled(false);
                    fault_detail_no_deal.setTextColor(getResources().getColor(R.color.color_575a71));
                }
                fault_detail_add_new_work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //新增工单
                        Bundle bundle = new Bundle();
                        bundle.putString("DATA", faultAlarmId);
                        // The work screens get 2 for a fault and 3 for an alarm in "DATA2", plus
                        // the device id in "DATA3".
                        bundle.putInt("DATA2", 1 == FAULT_ALARM_TYPE ? 2 : 3);
                        bundle.putString("DATA3", faultAlarmItem.getDeviceId());
                        UiSkipUtil.gotoWorkCreateActivity(mContext, bundle);
                        moreBtnOption.dismiss();
                    }
                });

                fault_detail_no_deal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation first. On confirm, the status update is sent with
                        // status 6 and its result comes back in updateFaultStatusView. Cancel does
                        // nothing.
                        WarningDialogFragment warningDialogFragment = WarningDialogFragment.newInstance("提示", "是否确认不以处理该" + ((FAULT_ALARM_TYPE == 1) ? "故障" : "报警"));
                        if (warningDialogFragment.isAdded()) {
                            warningDialogFragment.dismissAllowingStateLoss();
                        }
                        FragmentManager fragmentManager = FaultAlarmDetailActivity.this.getSupportFragmentManager();
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.add(warningDialogFragment, "warn_dialog");
                        transaction.commitAllowingStateLoss();
                        //设置接口回调
                        warningDialogFragment.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                            @Override
                            public void onConfirmClick() {
                                //不以处理按钮
                                showWaitLoadingDialog("");
                                faultAlarmDetailPresenter.updateFaultStatus(faultAlarmId, 6, FAULT_ALARM_TYPE);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                        moreBtnOption.dismiss();
                    }
                });
                moreBtnOption.setFaultAlarmItem(faultAlarmItem, FAULT_ALARM_TYPE);
                moreBtnOption.setAutoLocatePopup(true);
                moreBtnOption.showPopupWindow(v);
                break;
            case R.id.tv_create_order_operate://创建工单
                if (faultAlarmItem == null) {
                    return;
                }
                // Sends the same id, 2/3 kind code and device id as the popup's new-work action,
                // but opens the area report screen.
                Bundle bundle = new Bundle();
                bundle.putString("DATA", faultAlarmId);
                bundle.putInt("DATA2", 1 == FAULT_ALARM_TYPE ? 2 : 3);
                bundle.putString("DATA3", faultAlarmItem.getDeviceId());
                UiSkipUtil.gotoAreaReportActivity(mContext, bundle);
                break;
            case R.id.tv_solution_operate://查看方案
                showWaitLoadingDialog("");
                // 2 for an alarm and 1 for a fault. The answer is shown by
                // getFaultAlarmSolutionView.
                int probCauseSolution;
                if (2 == FAULT_ALARM_TYPE) {
                    probCauseSolution = 2;
                } else {
                    probCauseSolution = 1;
                }
                faultAlarmDetailPresenter.getFaultAlarmSolution(faultAlarmId, probCauseSolution);
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tab labels to grey and hides their underlines, so only the caller's chosen
     * tab is highlighted afterwards.
     */
    private void iniTabDefault() {
        tv_section.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        line_section.setVisibility(View.GONE);
        tv_history.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        line_history.setVisibility(View.GONE);
        tv_base_info.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        line_base_info.setVisibility(View.GONE);
    }

    @Override
    public void collectView(String result) {
        dismissDialog();
        if (!TextUtils.isEmpty(result)) {
            if (!isCollected) {
                iv_right_option.setImageResource(R.mipmap.collection_select_icon);
                isCollected = true;
                ToastUtils.show(mContext, "收藏成功");
            } else {
                iv_right_option.setImageResource(R.mipmap.collection_icon);
                isCollected = false;
                ToastUtils.show(mContext, "取消收藏成功");
            }
        }
    }

    @Override
    public void judgeCollectView(boolean result) {
        if (result) {
            isCollected = true;
            iv_right_option.setImageResource(R.mipmap.collection_select_icon);
        } else {
            isCollected = false;
            iv_right_option.setImageResource(R.mipmap.collection_icon);
        }
    }

    @Override
    public void getFaultAlarmDetailView(FaultAlarmItem data) {
        dismissDialog();
        if (data != null) {
            faultAlarmItem = data;
            if (faultAlarmItem != null) {
                tv_fault_alarm_type_des.setText(faultAlarmItem.getFaDesc());
                tv_fault_alarm_number.setText(faultAlarmItem.getId());
                tv_fault_alarm_create_time.setText(DateUtils.formatDateByYYMMDDHHmm(faultAlarmItem.getOccurrenceTime()));
            }
            if (mFragments == null) initDefault();
        }
    }

    @Override
    public void getFaultAlarmSolutionView(FaultAlarmSolution data) {
        dismissDialog();
        if (data != null) {
            FaultSolutionDialogFragment dialog = FaultSolutionDialogFragment.newInstance(data.getProbableCause(), data.getSolution());
            if (dialog.isAdded()) {
                dialog.dismissAllowingStateLoss();
            }
            FragmentManager fragmentManager = FaultAlarmDetailActivity.this.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(dialog, "solution_dialog");
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    public void updateFaultStatusView(String data) {
        dismissDialog();
        ToastUtils.show(mContext, "操作成功");
        //重新刷新一下当前页面数据
        requestData();
        postEvent(EventCode.WORK_STATUS_UPDATE);
    }

    @Override
    public void errorView(String message, int apiErrorCode, String detail) {
        dismissDialog();
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(mContext, message);
        }
    }
}
