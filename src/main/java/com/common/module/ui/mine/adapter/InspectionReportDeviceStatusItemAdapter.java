/*
 * Shows unit-status entries, the nested PidStatusesBean type of ReportUnitStatus, as rows of an
 * inspection report's device-status section. Each row uses InspectionReportDeviceStatusItemHolder,
 * and taps go to BaseAdapter's item click listener with the bound entry and position.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.order.ReportUnitStatus;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.InspectionReportDeviceStatusItemHolder;

/***
 * <p>
 * 巡检报告机组状态适配器
 *
 */

public class InspectionReportDeviceStatusItemAdapter extends BaseAdapter<ReportUnitStatus.PidStatusesBean> {

    public InspectionReportDeviceStatusItemAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InspectionReportDeviceStatusItemHolder(
                mInflater.inflate(R.layout.adapter_inspection_report_detail_device_status_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final ReportUnitStatus.PidStatusesBean item = getItem(position);
        if (holder instanceof InspectionReportDeviceStatusItemHolder) {
            InspectionReportDeviceStatusItemHolder deviceStatusItemHolder = (InspectionReportDeviceStatusItemHolder) holder;
            // Only the entry is passed to the holder, not its position.
            deviceStatusItemHolder.bindData(item);

            // Because the listener is replaced on each bind, a recycled row reports the entry and
            // position it was most recently bound to.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, item, position);
                    }
                }
            });
        }
    }

}
