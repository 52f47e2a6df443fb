/*
 * Shows one row per company, each row holding its own nested device list backed by a
 * ZinvertDevicesListAdapter that is created once per holder and reused. Binding reads the bean's
 * expand flag to decide whether the nested list gets every returned device or only the first. A
 * change to that flag therefore shows only when the row is bound again. Taps on the company
 * header, the expand toggle and the whole row go to separate callbacks.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.bean.devices.DevicesBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.ListUtils;
import com.common.module.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 变频设备按企业分组的列表：每行是一个企业及其设备，收起时只显示第一台设备，
 * 展开后显示该企业返回的全部设备；点击企业头部进入企业设备页
 */
public class CompanyZinvertDevicesListAdapter extends BaseAdapter<DevicesBean> {

    /**
     * How many devices a collapsed row shows, and the count a device list must exceed before the
     * toggle appears. With 3 devices the toggle shows and a collapsed row lists only the first;
     * with 1 device the toggle is hidden and that device is always shown.
     */
    private static final int COLLAPSED_DEVICES_NUM = 1;

    /**
     * Optional. While it is null, header and toggle taps do nothing, but a whole-row tap still
     * reaches the item click listener.
     */
    private OnOperationListener onOperationListener;

    public CompanyZinvertDevicesListAdapter(Context context) {
        super(context);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyHolder(mInflater.inflate(R.layout.adapter_company_zinvert_devices_list_item, parent, false), mContext);
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        // Listeners are set again on every bind so that a recycled holder's clicks report the item
        // and position it currently shows.
        final DevicesBean item = getItem(position);
        CompanyHolder companyHolder = (CompanyHolder) holder;
        companyHolder.bindData(item);
        companyHolder.ll_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onOperationListener) {
                    onOperationListener.onBtnCompanyDevices(item);
                }
            }
        });
        companyHolder.tv_expand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onOperationListener) {
                    // The adapter never flips the expand flag itself; the row changes only after
                    // the bean's flag is updated and this position is bound again.
                    onOperationListener.onBtnExpandClick(item, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(v, item, position);
            }
        });
    }

    static class CompanyHolder extends WrapperHolder<DevicesBean> {
        private View ll_company;
        private TextView tv_company_name;
        private TextView tv_devices_num;
        private TextView tv_expand;
        private ZinvertDevicesListAdapter devicesAdapter;

        CompanyHolder(View itemView, Context context) {
            super(itemView);
            ll_company = itemView.findViewById(R.id.ll_company);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_devices_num = itemView.findViewById(R.id.tv_devices_num);
            tv_expand = itemView.findViewById(R.id.tv_expand);
            RecyclerView rv_devices = itemView.findViewById(R.id.rv_devices);
            rv_devices.setLayoutManager(new FullyLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            // Nested scrolling is off so the inner device list does not scroll on its own inside
            // the outer list.
            rv_devices.setNestedScrollingEnabled(false);
            devicesAdapter = new ZinvertDevicesListAdapter(context);
            rv_devices.setAdapter(devicesAdapter);
        }

        @Override
        public void bindData(DevicesBean bean) {
            super.bindData(bean);
            tv_company_name.setText(bean.getCompanyName());
            // The shown count comes from getDeviceNum, not from the size of the returned list, so
            // the two can differ.
            tv_devices_num.setText(bean.getDeviceNum() + " 台");
            // A null device list is treated as empty, which hides the toggle and clears the nested
            // list.
            List<Devices> devices = bean.getDeviceList() == null ? new ArrayList<Devices>() : bean.getDeviceList();
            if (devices.size() > COLLAPSED_DEVICES_NUM) {
                tv_expand.setVisibility(View.VISIBLE);
                tv_expand.setText(bean.isExpand() ? "收起" : "展开");
            } else {
                tv_expand.setVisibility(View.GONE);
            }
            if (!bean.isExpand() && !ListUtils.isEmpty(devices) && devices.size() > COLLAPSED_DEVICES_NUM) {
                // subList is a view backed by the bean's own list, not a copy. For example, 4
                // devices in a collapsed row give the nested adapter only index 0.
                devices = devices.subList(0, COLLAPSED_DEVICES_NUM);
            }
            devicesAdapter.setDataList(devices);
        }
    }

    public interface OnOperationListener {
        void onBtnExpandClick(DevicesBean bean, int parentPosition);

        void onBtnCompanyDevices(DevicesBean bean);
    }
}
