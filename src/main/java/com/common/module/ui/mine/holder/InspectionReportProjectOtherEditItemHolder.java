/*
 * Shows one numbered free-text check item, whose remark field is filled in from the item's saved
 * content.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.ui.base.BaseAdapter;

public class InspectionReportProjectOtherEditItemHolder extends BaseAdapter.WrapperHolder<ReportCheckItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_check_item_name;
    /**
     * Public, so code outside the holder can read or watch the remark field.
     */
    public EditText ed_remark;

    public InspectionReportProjectOtherEditItemHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(view);
    }

    private void initView(View view) {
        tv_check_item_name = (TextView) view.findViewById(R.id.tv_check_item_name);
        ed_remark = (EditText) view.findViewById(R.id.ed_remark);
    }

    /**
     *  其它项编辑项
     * @param item
     */
    public void bindData(ReportCheckItem item, int index) {
        // Numbering starts at index + 1, so index 3 puts "4、" before the name.
        tv_check_item_name.setText((index+1) +"、" + item.getItemName());
        // Only non-empty content is written. Otherwise the field is cleared.
        if (!TextUtils.isEmpty(item.getResultContent())) {
            ed_remark.setText(item.getResultContent());
        } else {
            // Without this branch, the field would keep whatever text it held from its previous
            // bind.
            ed_remark.setText("");
        }
    }
}
