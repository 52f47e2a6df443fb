/*
 * Shows one numbered check item with a checkbox image. Its state comes from the saved result, or
 * from the item's default value when no result exists.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.ui.base.BaseAdapter;

public class InspectionReportProjectItemHolder extends BaseAdapter.WrapperHolder<ReportCheckItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_check_item_name;
    private ImageView iv_select;

    public InspectionReportProjectItemHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(view);
    }

    private void initView(View view) {
        iv_select = (ImageView) view.findViewById(R.id.iv_select);
        tv_check_item_name = (TextView) view.findViewById(R.id.tv_check_item_name);
    }

    /**
     *  保养项默认数据处理
     * @param item
     */
    public void bindData(ReportCheckItem item, int index) {
        // Numbers from index + 1, so position 0 is labelled "1、".
        tv_check_item_name.setText((index+1) +"、" + item.getItemName());
        // A saved result always takes precedence over the default: result 0 with default 1 shows
        // the box unchecked. Only a result of 1 checks it.
        if (item.getResult() != null) {

            if (1 == item.getResult()) {
                iv_select.setImageResource(R.mipmap.checkbox_on);
            } else {
                iv_select.setImageResource(R.mipmap.checkbox_nomal);
            }
        } else {

            // Checked only for a default of 1; a null default or any other value leaves the box
            // unchecked.
            if (item.getDefaultValue() != null && 1 == item.getDefaultValue()) {
                iv_select.setImageResource(R.mipmap.checkbox_on);
            } else {
                iv_select.setImageResource(R.mipmap.checkbox_nomal);
            }
        }
    }
}
