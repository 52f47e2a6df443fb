/*
 * Renders one check item of a saved inspection report in read-only form. bindData numbers the
 * item, then shows a yes or no result label, or hides the result views when no result exists.
 * Finally it applies the item-type override described below.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.ui.base.BaseAdapter;

public class InspectionReportDetailProjectItemHolder extends BaseAdapter.WrapperHolder<ReportCheckItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_check_item_name,tv_check_result, tv_other_remark;
    /**
     * Divider that is shown and hidden together with the result label.
     */
    private View line;

    public InspectionReportDetailProjectItemHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(view);
    }

    private void initView(View view) {
        tv_check_item_name = (TextView) view.findViewById(R.id.tv_check_item_name);
        tv_check_result = (TextView) view.findViewById(R.id.tv_check_result);
        line = view.findViewById(R.id.line);
        tv_other_remark = (TextView) view.findViewById(R.id.tv_other_remark);
    }

    /**
     *  保养项返回数据单独处理
     * @param item
     */
    public void bindData(ReportCheckItem item, int index) {
        // The index is printed as given, without the +1 the edit holders add, so index 2 with the
        // name "Oil" yields "2、Oil".
        tv_check_item_name.setText(index +"、" + item.getItemName());

        if (item.getResult() != null) {
            tv_check_result.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            tv_other_remark.setVisibility(View.GONE);

            // A result of 1 shows "是" in color_FF7171. Every other non-null value, such as 0 or 2,
            // shows "否" in color_00BE83.
            if (1 == item.getResult()) {
                tv_check_result.setText("是");
                tv_check_result.setTextColor(mContext.getResources().getColor(R.color.color_FF7171));
            } else {
                tv_check_result.setText("否");
                tv_check_result.setTextColor(mContext.getResources().getColor(R.color.color_00BE83));
            }
        } else {
            // With no result, the label and divider are both hidden, so a view bound earlier to a
            // result-bearing item shows neither.
            tv_check_result.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_other_remark.setVisibility(View.GONE);
        }
        // Item type 3 shows the free-text result instead. It runs after the result branch, so it
        // wins even when a result is set. With no result and another type, all three views stay
        // hidden.
        if (item.getItemType() != null && 3 == item.getItemType()) {
            tv_check_result.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            tv_other_remark.setVisibility(View.VISIBLE);
            tv_other_remark.setText(item.getResultContent());
        }
    }
}
