/*
 * Shows the devices of one contract and product type as a multi-select list and posts the checked
 * ones when OK is pressed. initView creates the presenter and adapter, shows a loading dialog and
 * requests the list. getContractDevicesListView then fills items and pre-checks the entries whose
 * id matches a device passed to start. Row taps toggle each device's select flag, and OK copies
 * the checked devices into selectItems and posts them with WORK_ADD_DEVICES_CHANGE.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.Contract;
import com.common.module.bean.devices.Devices;
import com.common.module.constants.EventCode;
import com.common.module.ui.devices.contact.ContractDetailContact;
import com.common.module.ui.devices.presenter.ContractDetailPresenter;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.ui.dialog.adapter.DeviceListSelectAdapter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择设备
 */
public class WorkDeviceSelectDialogActivity extends BaseDialogActivity implements View.OnClickListener, ContractDetailContact.View {

    private TextView tv_ok, tv_cancel;
    private ContractDetailPresenter contractDetailPresenter;
    /**
     * The list the adapter shows; each Devices object's select flag is the selection state.
     */
    private List<Devices> items;
    private DeviceListSelectAdapter adapter;
    private RecyclerView recyclerView;
    private List<Devices> selectItems;//点击确定的时候会把选中的数据传出去
    private String contractId;
    private String productType;

    /**
     * The earlier selection travels as a parcelable list under "DATA3" and is used only to
     * pre-check rows by id.
     */
    public static void start(Context context, String contractId, String productType, ArrayList<Devices> selectItems) {
        Intent intent = new Intent(context, WorkDeviceSelectDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putString("DATA", contractId);
        bundle.putString("DATA2", productType);
        bundle.putParcelableArrayList("DATA3", selectItems);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(@Nullable Bundle bundle) {
        if (null != bundle) {
            contractId = bundle.getString("DATA");
            productType = bundle.getString("DATA2");
            selectItems = bundle.getParcelableArrayList("DATA3");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_work_device_select;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The presenter reports back through getContractDevicesListView or errorView; both dismiss
        // the loading dialog shown below.
        contractDetailPresenter = new ContractDetailPresenter(this);
        items = new ArrayList<>();

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DeviceListSelectAdapter(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        setAdapterItemClickListener();

        showWaitLoadingDialog("");
        contractDetailPresenter.getContractDevicesList(contractId, productType);
    }

    private void setAdapterItemClickListener() {
        adapter.setOnItemClickListener(new DeviceListSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, Devices device) {
                // Guards against positions that do not exist in items, such as a tap before the
                // list has loaded.
                if (position >= items.size()) {
                    return;
                }
                // Flips the flag on the items entry and hands the whole list to the adapter again,
                // which redraws the rows.
                items.get(position).setSelect(!device.isSelect());
                adapter.setItems(items);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                // Null when start was given no list; it is created here so clear and add can run.
                if (null == selectItems) {
                    selectItems = new ArrayList<>();
                }
                // Dropping the earlier selection means only rows checked now are posted. For
                // example, if ids A and B were passed in and B was unchecked, only A is sent.
                selectItems.clear();
                for (int i = 0; i < items.size(); i++) {
                    Devices devices = items.get(i);
                    if (devices.isSelect()) {
                        // The posted copies carry id, contractId, deviceModel and productionSn. Their
                        // select flag is not set.
                        Devices base = new Devices();
                        base.setId(devices.getId());
                        base.setContractId(devices.getContractId());
                        base.setDeviceModel(devices.getDeviceModel());
                        base.setProductionSn(devices.getProductionSn());
                        selectItems.add(base);
                    }
                }

                // Posted even when nothing is checked, so the receiver gets an empty list.
                postEvent(selectItems, EventCode.WORK_ADD_DEVICES_CHANGE);
                finish();

                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        //关闭窗体动画显示
        this.overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }

    @Override
    public void getContractDetailView(Contract contract) {
        //不渲染方法
    }

    /**
     * A null or empty result returns early and leaves items unchanged, which means empty on the
     * first load.
     */
    @Override
    public void getContractDevicesListView(List<Devices> base) {
        dismissDialog();
        if (ListUtils.isEmpty(base)){
            return;
        }
        items.clear();
        items.addAll(base);
        if (!ListUtils.isEmpty(selectItems)){
            // Matches every item against every earlier selection by id; for example, 3 items and 2
            // earlier devices make 6 comparisons.
            for (int i = 0; i < items.size(); i++) {
                for (int j = 0; j < selectItems.size(); j++) {
                    if (items.get(i).getId().equals(selectItems.get(j).getId())){
                        items.get(i).setSelect(true);
                    }
                }
            }
        }
        adapter.setItems(items);
    }

    @Override
    public void errorView(String msg, int code, String time) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
