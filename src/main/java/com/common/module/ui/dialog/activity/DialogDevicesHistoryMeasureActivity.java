/*
 * Shows a bottom-popup dialog where the user picks up to five history-curve parameters from two
 * groups: data measurement items and status items. Each group is a list of parents, and each
 * parent has child parameters. hisDataTypesBean holds both groups and all their selection flags,
 * and every click handler and callback reads and changes it. A parent flag marks which parent's
 * children the right-hand list shows, and a child flag marks a chosen parameter. A group with no
 * items is loaded through the presenter by type and stored by queryMeasureListView. Pressing OK
 * collects the chosen children from both groups, marks and colours them, posts them on EventBus
 * together with the bean, and closes the dialog.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.ChartTypeSelectVO;
import com.common.module.bean.devices.DevicePidItem;
import com.common.module.bean.devices.HisDataTypesBean;
import com.common.module.bean.devices.HisDataTypesItem;
import com.common.module.bean.devices.ResultItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.devices.contact.DevicesHistoryContact;
import com.common.module.ui.devices.presenter.DevicesHistoryPresenter;
import com.common.module.ui.dialog.adapter.DialogChartTypeSelectChildAdapter;
import com.common.module.ui.dialog.adapter.DialogChartTypeSelectParentAdapter;
import com.common.module.utils.CurveColorUtil;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择历史数据测量项
 */
public class DialogDevicesHistoryMeasureActivity extends LoadingDialogActivity implements View.OnClickListener, DevicesHistoryContact.View {

    /**
     * Set to this activity in onCreate and used for resources, adapters and toasts.
     */
    private AppCompatActivity mContext;
    /**
     * Read from bundle key "DATA" and sent with every measure-list query; it stays null if the
     * intent carried no bundle.
     */
    private String mDeviceId;

    private TextView tv_lately, tv_data_curve, tv_state_curve, tv_cancel, tv_ok;
    private RelativeLayout rl_bg;
    private RecyclerView recyclerviewParent;
    private RecyclerView recyclerviewChild;
    private DialogChartTypeSelectParentAdapter parentAdapter;
    private DialogChartTypeSelectChildAdapter childAdapter;
    private List<ChartTypeSelectVO> chartTypeParents = new ArrayList<>();
    /**
     * Filled once in initView; entry i colours the i-th collected parameter only when it holds at
     * least as many entries as there are parameters.
     */
    private List<Integer> colorList = new ArrayList<>();

    /**
     * Rebuilt on each OK press, then posted as the event content itself.
     */
    private List<HisDataTypesItem> measureList = new ArrayList<>();
    private DevicesHistoryPresenter devicesHistoryPresenter;

    /**
     * After initView this is never null; a group inside it may still be empty until a query fills
     * it.
     */
    private HisDataTypesBean hisDataTypesBean;//本地测量项和状态项
    /**
     * Picks the group that the parent and child handlers and the query result act on, and is sent
     * as the query type string "1" or "2".
     */
    private int dataOrStatus = 1;//1数据测量项，2状态测量项

    /**
     * @param deviceId 设备ID
     * @param dataTypesBean 默认数据
     */
    public static void start(Context context, String deviceId, HisDataTypesBean dataTypesBean, ArrayList<HisDataTypesItem> lately) {
        // Extras are packed into a nested bundle under "bundle", which onCreate unpacks;
        // FLAG_ACTIVITY_NEW_TASK allows starting from a non-activity context.
        Intent intent = new Intent(context, DialogDevicesHistoryMeasureActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", deviceId);
        bundle.putParcelable("DATA2", dataTypesBean);
        bundle.putParcelableArrayList("DATA3", lately);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Enter animation 0 with the slide-out animation so the dialog drops away when it closes.
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }

    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            mDeviceId = bundle.getString("DATA");
            // bundle.get returns Object, so this is cast; a missing value stays null and initView
            // replaces it with an empty bean.
            hisDataTypesBean = (HisDataTypesBean) bundle.get("DATA2");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        // The bundle must be read before initView, because initData decides between the passed
        // bean and a network query.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            initBundleData(bundle);
        }

        // Created before initView because initData may query at once.
        devicesHistoryPresenter = new DevicesHistoryPresenter(this);
        setContentView(R.layout.dialog_chart_type_select);
        // Registered here and unregistered in onDestroy so the bus holds no reference after the
        // activity is gone.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEvent baseEvent) {

    }

    //发送事件
    protected void postEvent(Object content, Object obj, int code) {
        // The receiver tells events apart by code; content and obj are passed through as given.
        BaseEvent baseEvent = new BaseEvent(content, obj, code);
        EventBus.getDefault().post(baseEvent);
    }

    protected void initView() {

        // Replacing a null bean lets the rest of the code call its getters without null checks on
        // the bean itself.
        if (hisDataTypesBean == null) {
            hisDataTypesBean = new HisDataTypesBean();
        }

        colorList.addAll(CurveColorUtil.initCurveColor());

        tv_lately = (TextView) findViewById(R.id.tv_lately);
        tv_data_curve = (TextView) findViewById(R.id.tv_data_curve);
        tv_state_curve = (TextView) findViewById(R.id.tv_state_curve);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_lately.setOnClickListener(this);
        tv_data_curve.setOnClickListener(this);
        tv_state_curve.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        rl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        rl_bg.setOnClickListener(this);

        recyclerviewParent = (RecyclerView) findViewById(R.id.recyclerview_chart_parent);
        recyclerviewChild = (RecyclerView) findViewById(R.id.recyclerview_chart_child);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        parentAdapter = new DialogChartTypeSelectParentAdapter(mContext);
        recyclerviewParent.setLayoutManager(mLinearLayoutManager);
        recyclerviewParent.setAdapter(parentAdapter);


        childAdapter = new DialogChartTypeSelectChildAdapter(mContext);
        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(mContext);
        recyclerviewChild.setLayoutManager(mLinearLayoutManager2);
        recyclerviewChild.setAdapter(childAdapter);

        //设置点击事件
        initAdapterItemClickListener();
        // Runs last because it fills the adapters created above.
        initData();
    }

    private void initAdapterItemClickListener() {
        // Single choice within the current group: every parent flag is cleared, the clicked one is
        // set, and its children fill the right-hand list. For example, clicking position 2 of 4
        // leaves only item 2 flagged.
        parentAdapter.setOnItemClickListener(new DialogChartTypeSelectParentAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, HisDataTypesItem itemBean) {

                switch (dataOrStatus) {
                    case 1://测量项
                        for (int i = 0; i < hisDataTypesBean.getDataTypes().size(); i++) {
                            hisDataTypesBean.getDataTypes().get(i).setSeclect(false);
                        }
                        hisDataTypesBean.getDataTypes().get(position).setSeclect(true);
                        parentAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes());
                        childAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes().get(position).getChildren());
                        break;
                    case 2://状态
                        for (int i = 0; i < hisDataTypesBean.getStatusTypes().size(); i++) {
                            hisDataTypesBean.getStatusTypes().get(i).setSeclect(false);
                        }
                        hisDataTypesBean.getStatusTypes().get(position).setSeclect(true);
                        parentAdapter.setChartTypeVOS(hisDataTypesBean.getStatusTypes());
                        childAdapter.setChartTypeVOS(hisDataTypesBean.getStatusTypes().get(position).getChildren());
                        break;
                }
            }
        });

        // Toggles one child parameter under the currently flagged parent of the current group,
        // then redraws the child list.
        childAdapter.setOnItemClickListener(new DialogChartTypeSelectChildAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, HisDataTypesItem hisDataTypesItem) {
                List<HisDataTypesItem> hisDataTypesItems = null;

                // The limit covers both groups. With 5 already chosen, selectNumber() is 5, which
                // is greater than 4, so a new pick is refused. A child that is already selected
                // skips this check, so deselecting always works.
                if (!hisDataTypesItem.isSeclect() && selectNumber() > 4) {
                    ToastUtils.show(mContext, "最多选择五个参数");
                    return;
                }
                switch (dataOrStatus) {
                    case 1://测量项
                        for (int i = 0; i < hisDataTypesBean.getDataTypes().size(); i++) {
                            if (hisDataTypesBean.getDataTypes().get(i).isSeclect()) {
                                // The child at position under the flagged parent gets the opposite
                                // of the clicked item's current flag.
                                hisDataTypesBean.getDataTypes().get(i).getChildren().get(position).setSeclect(!hisDataTypesItem.isSeclect());
                                hisDataTypesItems = hisDataTypesBean.getDataTypes().get(i).getChildren();
                            }
                        }
                        break;
                    case 2://状态
                        for (int i = 0; i < hisDataTypesBean.getStatusTypes().size(); i++) {
                            if (hisDataTypesBean.getStatusTypes().get(i).isSeclect()) {
                                hisDataTypesBean.getStatusTypes().get(i).getChildren().get(position).setSeclect(!hisDataTypesItem.isSeclect());
                                hisDataTypesItems = hisDataTypesBean.getStatusTypes().get(i).getChildren();
                            }
                        }
                        break;
                }
                // If no parent in the group is flagged, no list was found and the child view is
                // left as it is.
                if (ListUtils.isEmpty(hisDataTypesItems)) {
                    return;
                }
                childAdapter.setChartTypeVOS(hisDataTypesItems);
            }
        });
    }

    /**
     * On start dataOrStatus is 1, so an empty data group triggers a type "1" query. Otherwise the
     * data tab is highlighted and the first parent is preselected.
     */
    private void initData() {
        if (ListUtils.isEmpty(hisDataTypesBean.getDataTypes())) {
            queryMeasureList(dataOrStatus + "");
        } else {
            initSelectView();
            tv_data_curve.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
            tv_data_curve.setBackgroundColor(mContext.getResources().getColor(R.color.color_343952));

            parentAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes());
            // Guards get(0) against an empty list.
            if (hisDataTypesBean.getDataTypes().size() > 0) {
                for (int i = 0; i < hisDataTypesBean.getDataTypes().size(); i++) {
                    hisDataTypesBean.getDataTypes().get(i).setSeclect(false);
                }
                hisDataTypesBean.getDataTypes().get(0).setSeclect(true);
                childAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes().get(0).getChildren());
            }
        }
    }

    /**
     * 获取测量项参数列表
     */
    private void queryMeasureList(String type) {
        // The loading dialog is dismissed in queryMeasureListView or errorView, whichever the
        // presenter calls back.
        showWaitLoadingDialog("");
        devicesHistoryPresenter.queryMeasureListByType(mDeviceId, type);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only restyles the tabs; dataOrStatus and both lists stay unchanged.
            case R.id.tv_lately:
                initSelectView();
                tv_lately.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv_lately.setBackgroundColor(mContext.getResources().getColor(R.color.color_343952));
                break;
            case R.id.tv_data_curve:
                // Switching group clears only parent flags, so child parameters chosen earlier in
                // either group stay selected.
                dataOrStatus = 1;
                initSelectView();
                tv_data_curve.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv_data_curve.setBackgroundColor(mContext.getResources().getColor(R.color.color_343952));

                // A group not yet loaded is queried, and the lists are filled later by
                // queryMeasureListView.
                if (hisDataTypesBean == null || ListUtils.isEmpty(hisDataTypesBean.getDataTypes())) {
                    queryMeasureList(dataOrStatus + "");
                    return;
                }

                if (hisDataTypesBean.getDataTypes().size() == 0) {
                    return;
                }

                for (int i = 0; i < hisDataTypesBean.getDataTypes().size(); i++) {
                    hisDataTypesBean.getDataTypes().get(i).setSeclect(false);
                }
                hisDataTypesBean.getDataTypes().get(0).setSeclect(true);
                parentAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes());
                childAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes().get(0).getChildren());
                break;
            case R.id.tv_state_curve:
                // Same flow as the data tab, applied to the status group with type "2".
                dataOrStatus = 2;
                initSelectView();
                tv_state_curve.setTextColor(mContext.getResources().getColor(R.color.color_ffffff));
                tv_state_curve.setBackgroundColor(mContext.getResources().getColor(R.color.color_343952));
                if (hisDataTypesBean == null || ListUtils.isEmpty(hisDataTypesBean.getStatusTypes())) {
                    queryMeasureList(dataOrStatus + "");
                    return;
                }

                if (hisDataTypesBean.getStatusTypes().size() == 0) {
                    return;
                }

                for (int i = 0; i < hisDataTypesBean.getStatusTypes().size(); i++) {
                    hisDataTypesBean.getStatusTypes().get(i).setSeclect(false);
                }
                hisDataTypesBean.getStatusTypes().get(0).setSeclect(true);
                parentAdapter.setChartTypeVOS(hisDataTypesBean.getStatusTypes());
                childAdapter.setChartTypeVOS(hisDataTypesBean.getStatusTypes().get(0).getChildren());
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok://收集选中的参数并回调
                showWaitLoadingDialog("");
                // Cleared so the list holds only the current selections.
                measureList.clear();

                if (!ListUtils.isEmpty(hisDataTypesBean.getDataTypes())) {
                    for (int i = 0; i < hisDataTypesBean.getDataTypes().size(); i++) {
                        HisDataTypesItem chartTypeVO = hisDataTypesBean.getDataTypes().get(i);
                        if (chartTypeVO != null
                                && !ListUtils.isEmpty(chartTypeVO.getChildren())) {
                            for (int k = 0; k < chartTypeVO.getChildren().size(); k++) {
                                if (chartTypeVO.getChildren().get(k).isSeclect()) {
                                    // Every chosen child is tagged 1 for the data group here and 2
                                    // for the status group below. Data items come first in
                                    // measureList, followed by status items.
                                    chartTypeVO.getChildren().get(k).setDataOrStatus(1);
                                    measureList.add(chartTypeVO.getChildren().get(k));
                                }
                            }
                        }
                    }
                }
                if (!ListUtils.isEmpty(hisDataTypesBean.getStatusTypes())) {
                    for (int i = 0; i < hisDataTypesBean.getStatusTypes().size(); i++) {
                        HisDataTypesItem chartTypeVO = hisDataTypesBean.getStatusTypes().get(i);
                        if (chartTypeVO != null
                                && !ListUtils.isEmpty(chartTypeVO.getChildren())) {
                            for (int k = 0; k < chartTypeVO.getChildren().size(); k++) {
                                if (chartTypeVO.getChildren().get(k).isSeclect()) {
                                    chartTypeVO.getChildren().get(k).setDataOrStatus(2);
                                    measureList.add(chartTypeVO.getChildren().get(k));
                                }
                            }
                        }
                    }
                }

                //设置项颜色
                int colorResId = R.color.color_00FFB0;
                // Colours are all or nothing. With 6 colours and 4 parameters, parameter i gets
                // colorList.get(i). With 3 colours and 5 parameters, all five keep color_00FFB0.
                for (int i = 0; i < measureList.size(); i++) {
                    if (colorList.size() >= measureList.size()) {
                        colorResId = colorList.get(i);
                    }

                    measureList.get(i).setColorResId(colorResId);
                }

                //发送事件，测量项选中结果回调
                postEvent(measureList, hisDataTypesBean, EventCode.DEVICES_HISTORY_MEARSURE_SELECT);
                // The event is posted before finish. The bean, with all its selection flags,
                // travels as the second object.
                finish();
                break;
        }
    }


    /**
     * 已经选择了几个-测量项和状态项之和
     *
     * @return
     */
    private int selectNumber() {
        // Counts chosen children across both groups, skipping null parents and parents without
        // children. For example, 2 data children plus 3 status children gives 5.
        int selectNumber = 0;
        if (!ListUtils.isEmpty(hisDataTypesBean.getDataTypes())) {
            for (int i = 0; i < hisDataTypesBean.getDataTypes().size(); i++) {
                HisDataTypesItem chartTypeVO = hisDataTypesBean.getDataTypes().get(i);
                if (chartTypeVO != null
                        && !ListUtils.isEmpty(chartTypeVO.getChildren())) {
                    for (int k = 0; k < chartTypeVO.getChildren().size(); k++) {
                        if (chartTypeVO.getChildren().get(k).isSeclect()) {
                            selectNumber++;
                        }
                    }
                }
            }
        }
        if (!ListUtils.isEmpty(hisDataTypesBean.getStatusTypes())) {
            for (int i = 0; i < hisDataTypesBean.getStatusTypes().size(); i++) {
                HisDataTypesItem chartTypeVO = hisDataTypesBean.getStatusTypes().get(i);
                if (chartTypeVO != null
                        && !ListUtils.isEmpty(chartTypeVO.getChildren())) {
                    for (int k = 0; k < chartTypeVO.getChildren().size(); k++) {
                        if (chartTypeVO.getChildren().get(k).isSeclect()) {
                            selectNumber++;
                        }
                    }
                }
            }
        }
        return selectNumber;
    }

    /**
     * Puts all three tabs into the unselected style; each caller then highlights one tab.
     */
    private void initSelectView() {
        //dialog的TitleView切换 选中未选中 字体颜色和背景切换
        tv_lately.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        tv_data_curve.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
        tv_state_curve.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));

        tv_lately.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        tv_data_curve.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
        tv_state_curve.setTextColor(mContext.getResources().getColor(R.color.color_9BA1B5));
    }

    @Override
    public void queryMeasureListView(List<HisDataTypesItem> hisDataTypesItems) { //获取设备测量项回调
        // An empty result stores nothing, so the group stays empty and the next press of its tab
        // queries again.
        dismissDialog();
        if (ListUtils.isEmpty(hisDataTypesItems)) {
            return;
        }
        // The list goes into whichever group dataOrStatus names when the callback runs, and its
        // first parent becomes the one shown.
        switch (dataOrStatus) {
            case 1://测量项
                hisDataTypesBean.setDataTypes(hisDataTypesItems);
                if (hisDataTypesItems.size() > 0) {
                    hisDataTypesBean.getDataTypes().get(0).setSeclect(true);
                    parentAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes());
                    childAdapter.setChartTypeVOS(hisDataTypesBean.getDataTypes().get(0).getChildren());
                }
                break;
            case 2://状态
                hisDataTypesBean.setStatusTypes(hisDataTypesItems);
                if (hisDataTypesItems.size() > 0) {
                    hisDataTypesBean.getStatusTypes().get(0).setSeclect(true);
                    parentAdapter.setChartTypeVOS(hisDataTypesBean.getStatusTypes());
                    childAdapter.setChartTypeVOS(hisDataTypesBean.getStatusTypes().get(0).getChildren());
                }
                break;
        }
    }

    @Override
    public void errorView(String msg, int code, String requestCode) {
        // Stops the loading dialog and shows the message only when one was given.
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    /**
     * These contract callbacks do nothing on this screen.
     */
    @Override
    public void queryPidListView(List<ResultItem> resultItems) {

    }

    @Override
    public void queryPidDataView(List<DevicePidItem> devicePidItems) {

    }

    @Override
    public void queryDeviceRunningInfoView(String info) {

    }

}
