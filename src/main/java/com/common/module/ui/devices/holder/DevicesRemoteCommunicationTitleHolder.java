/*
 * Binds a section title row: it shows the item's title and, next to it, either its error count or
 * a normal label.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.ResultItem;
import com.common.module.ui.base.BaseAdapter;

public class DevicesRemoteCommunicationTitleHolder extends BaseAdapter.WrapperHolder<ResultItem> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private TextView tv_title, tv_error_num;


    public DevicesRemoteCommunicationTitleHolder(View view, Context Context) {
        super(view);
        this.mContext = Context;
        mLayoutInflater = LayoutInflater.from(Context);
        initView(view);
    }

    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_error_num = view.findViewById(R.id.tv_error_num);
    }


    @Override
    public void bindData(ResultItem errorAlarmItem) {
        super.bindData(errorAlarmItem);

        // An empty or null title leaves both TextViews unchanged, so the row keeps whatever text
        // it already had.
        if (!TextUtils.isEmpty(errorAlarmItem.getTitle())) {
            tv_title.setText(errorAlarmItem.getTitle());
            // A count of 3 shows "(3个异常)"; zero or a negative count shows "(正常)".
            if (errorAlarmItem.getErrorNum() > 0) {
                tv_error_num.setText("("+errorAlarmItem.getErrorNum() + "个异常)");
            } else {
                tv_error_num.setText("(正常)");
            }
        }

    }
}
