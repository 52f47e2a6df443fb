/*
 * Shows one fault-alarm section for a device as two blocks of readings, filled by two presenter
 * requests that start together in initView. The first request reads the section by id and alarm
 * type. Its callback, getSectionDataByIdView, turns the section into label/value pairs, and
 * initViewByData lays those pairs out two per row in a LinearLayout. The second request reads the
 * device status. Its callback, getDeviceStatusDataView, copies the list into mList, pads it to an
 * even length and hands it to a two-column grid adapter. Both requests use fields read from the
 * arguments bundle, so initBundleData must run before initView.
 */
package com.common.module.ui.devices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.common.module.R;
import com.common.module.bean.devices.DeviceRemoteBean;
import com.common.module.bean.devices.DynamoRealTimeBean;
import com.common.module.bean.devices.ResultItem;
import com.common.module.bean.faultalarm.FaultAlarmSectionBean;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.devices.adapter.DevicesRemoteCommunicationListAdapter;
import com.common.module.ui.devices.contact.DeviceRealtimeContact;
import com.common.module.ui.devices.contact.FaultAlarmSectionContact;
import com.common.module.ui.devices.presenter.DeviceRealtimePresenter;
import com.common.module.ui.devices.presenter.FaultAlarmSectionPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FaultAlarmSectionFragment extends BaseFragment implements View.OnClickListener, FaultAlarmSectionContact.View, DeviceRealtimeContact.View {
    private XRecyclerView recyclerView;
    private FaultAlarmSectionPresenter faultAlarmSectionPresenter;
    private DeviceRealtimePresenter deviceRealtimePresenter;
    private String faultAlarmId;
    /**
     * Starts at 1 but is replaced by the bundle value whenever arguments exist; Bundle.getInt
     * returns 0 if "DATA3" is absent, so the default of 1 only holds when there is no bundle at
     * all.
     */
    private int FAULT_ALARM_TYPE = 1;
    private String deviceId;
    private LinearLayout ll_engine_realtime_data;
    /**
     * Backing list for the status grid adapter, cleared and refilled on every device status
     * callback.
     */
    private List<ResultItem> mList;
    private DevicesRemoteCommunicationListAdapter faultAdapter;


    /**
     * The keys "DATA" to "DATA4" written here must match the ones initBundleData reads back.
     */
    public static FaultAlarmSectionFragment newInstance(String dataList,
                                                        String dataInit,
                                                        int faultAlarmType,
                                                        String deviceId) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", dataList);
        bundle.putString("DATA2", dataInit);
        bundle.putInt("DATA3", faultAlarmType);
        bundle.putString("DATA4", deviceId);
        FaultAlarmSectionFragment faultAlarmSectionFragment = new FaultAlarmSectionFragment();
        faultAlarmSectionFragment.setArguments(bundle);
        return faultAlarmSectionFragment;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            faultAlarmId = bundle.getString("DATA2");
            FAULT_ALARM_TYPE = bundle.getInt("DATA3");
            deviceId = bundle.getString("DATA4");
        }
    }


    @Override
    protected int getViewLayout() {
        return R.layout.fragment_fault_alarm_section;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Both presenters take this fragment as their view, so results come back through the
        // callback methods below rather than as return values.
        faultAlarmSectionPresenter = new FaultAlarmSectionPresenter(this);
        deviceRealtimePresenter = new DeviceRealtimePresenter(this);
        ll_engine_realtime_data = getView(R.id.ll_engine_realtime_data);
        recyclerView = getView(R.id.recyclerView);
        // Two spans, matching the padding in getDeviceStatusDataView that keeps the item count
        // even.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        faultAdapter = new DevicesRemoteCommunicationListAdapter(getContext());
        recyclerView.setAdapter(faultAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        mList = new ArrayList<>();

        faultAlarmSectionPresenter.getSectionDataById(faultAlarmId, FAULT_ALARM_TYPE);
        deviceRealtimePresenter.getDeviceStatusData(deviceId);

    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void getSectionDataByIdView(FaultAlarmSectionBean sectionBean) {
        List<ResultItem> list = new ArrayList<>();
        list.add(new ResultItem("\u53d1\u52a8\u673a\u8f6c\u901f", isEmptyValue(sectionBean.getEngineSpeed())));
        list.add(new ResultItem("L1\u7535\u6d41", isEmptyValue(sectionBean.getLoneElectricity())));
        list.add(new ResultItem("\u53d1\u7535\u673a\u7ec4\u6709\u529f\u529f\u7387", isEmptyValue(sectionBean.getEngineActivePower())));
        list.add(new ResultItem("L2\u7535\u6d41", isEmptyValue(sectionBean.getLtwoElectricity())));
        list.add(new ResultItem("\u53d1\u7535\u673a\u7ec4\u65e0\u529f\u529f\u7387", isEmptyValue(sectionBean.getEngineReactivePower())));
        list.add(new ResultItem("L3\u7535\u6d41", isEmptyValue(sectionBean.getLthreeElectricity())));
        list.add(new ResultItem("\u53d1\u7535\u673a\u53d1\u7535\u9891\u7387", isEmptyValue(sectionBean.getPowerFrequency())));
        list.add(new ResultItem("U1N", isEmptyValue(sectionBean.getUoneN())));
        list.add(new ResultItem("LV1-2", isEmptyValue(sectionBean.getLvOneTwo())));
        list.add(new ResultItem("U2N", isEmptyValue(sectionBean.getUtwoN())));
        list.add(new ResultItem("LV2-3", isEmptyValue(sectionBean.getLvTwoThree())));
        list.add(new ResultItem("U3N", isEmptyValue(sectionBean.getUthreeN())));
        list.add(new ResultItem("LV3-1", isEmptyValue(sectionBean.getLvThreeOne())));
        list.add(new ResultItem("\u7535\u6c60\u7535\u538b", isEmptyValue(sectionBean.getBatteryVoltage())));
        list.add(new ResultItem("\u6c34\u6e29", isEmptyValue(sectionBean.getWaterTemperature())));
        list.add(new ResultItem("\u71c3\u6cb9\u4f4d", isEmptyValue(sectionBean.getFuelLevel())));
        list.add(new ResultItem("\u6cb9\u538b", isEmptyValue(sectionBean.getOilPressure())));
        list.add(new ResultItem("\u8d1f\u8f7d\u529f\u7387", isEmptyValue(sectionBean.getLoadPower())));
        initViewByData(list, ll_engine_realtime_data);
    }

    /**
     * Null or empty becomes "--", so "1500" is shown as it is and a missing reading still fills
     * its cell.
     */
    private String isEmptyValue(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    /**
     * 根据数据初始化对应的view布局
     *
     * @param itemList   每个分区的数据
     * @param layoutView 每个分区的布局
     */
    private void initViewByData(List<ResultItem> itemList, LinearLayout layoutView) {
        layoutView.removeAllViews();
        if (!ListUtils.isEmpty(itemList)) {
            // Steps by two, one inflated row per pair: 5 items give rows at i = 0, 2 and 4, and
            // the last row has only a left cell.
            for (int i = 0; i < itemList.size(); i = i + 2) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.device_realtime_telemetry_list_item, null);
                TextView tv_value1 = (TextView) itemView.findViewById(R.id.tv_value1);
                TextView tv_unit1 = (TextView) itemView.findViewById(R.id.tv_unit1);
                TextView tv_name1 = (TextView) itemView.findViewById(R.id.tv_name1);

                RelativeLayout ll_item2 = (RelativeLayout) itemView.findViewById(R.id.ll_item2);
                TextView tv_value2 = (TextView) itemView.findViewById(R.id.tv_value2);
                TextView tv_unit2 = (TextView) itemView.findViewById(R.id.tv_unit2);
                TextView tv_name2 = (TextView) itemView.findViewById(R.id.tv_name2);

                ResultItem data1 = itemList.get(i);

                // Starting from an empty string clears the unit text when an item has no unit.
                String unit1 = "";
                if (!TextUtils.isEmpty(data1.getUnit())) {
                    unit1 += data1.getUnit();
                }
                tv_unit1.setText(unit1);
                // The "--" fallback is applied again here, so items built elsewhere without
                // isEmptyValue still show a placeholder.
                tv_value1.setText(TextUtils.isEmpty(data1.getValue()) ? "--" : data1.getValue());
                tv_name1.setText(data1.getName());

                if (i + 1 < itemList.size()) {
                    ll_item2.setVisibility(View.VISIBLE);
                    ResultItem data2 = itemList.get(i + 1);
                    String unit2 = "";
                    if (!TextUtils.isEmpty(data2.getUnit())) {
                        unit2 += data2.getUnit();
                    }
                    tv_unit2.setText(unit2);

                    tv_value2.setText(TextUtils.isEmpty(data2.getValue()) ? "--" : data2.getValue());
                    tv_name2.setText(data2.getName());

                } else {
                    // INVISIBLE rather than GONE keeps the empty right cell's space in the layout,
                    // so the lone left cell stays aligned with the rows above.
                    ll_item2.setVisibility(View.INVISIBLE);
                }

                layoutView.addView(itemView);
            }
        }

    }

    @Override
    public void getDeviceStatusDataView(List<ResultItem> list) {
        if (list != null) {
            mList.clear();
            mList.addAll(list);
            int size = list.size();
            int remainder = size % 2;
            // pad an odd count with an empty cell so the two-column grid stays even
            if (remainder != 0) {
                ResultItem resultItem = new ResultItem();
                resultItem.setTitleType(2);
                resultItem.setTitle("");
                mList.add(resultItem);
            }
            faultAdapter.setDataList(mList);
        }
    }

    @Override
    public void errorView(String errorCode, int ErrorType, String url) {
        if (!TextUtils.isEmpty(errorCode)) {
            ToastUtils.show(mContext, errorCode);
        }
    }

    public void getRealTimeMonitorView(DeviceRemoteBean deviceRemoteBean) {

    }

    @Override
    public void getDynamoRealTimeChartDataView(DynamoRealTimeBean data) {

    }

    @Override
    public void realTimeGenerationPowerStatView(List<ResultItem> list) {

    }

    @Override
    public void getRealTimePointerChartDataView(List<ResultItem> list) {

    }
}
