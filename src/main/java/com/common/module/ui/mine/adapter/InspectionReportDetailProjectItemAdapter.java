/*
 * Shows ReportCheckItem entries as the check-detail rows of an inspection report, using
 * InspectionReportDetailProjectItemHolder for every row. Each bound row forwards taps, with its
 * item and position, to BaseAdapter's item click listener.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.InspectionReportDetailProjectItemHolder;

/***
 * <p>
 * 巡检报告 检查明细适配器
 *
 */

public class InspectionReportDetailProjectItemAdapter extends BaseAdapter<ReportCheckItem> {

    public InspectionReportDetailProjectItemAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InspectionReportDetailProjectItemHolder(
                mInflater.inflate(R.layout.adapter_inspection_report_detail_project_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, int position) {
        final ReportCheckItem item = getItem(position);
        if (holder instanceof InspectionReportDetailProjectItemHolder) {
            InspectionReportDetailProjectItemHolder projectItemHolder = (InspectionReportDetailProjectItemHolder) holder;
            // This holder receives the row position along with the item, so rebinding a recycled
            // holder gives it the new row's index.
            projectItemHolder.bindData(item, position);

            // The click listener is installed only inside this type check, so a holder of any
            // other type would get no tap handling.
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
