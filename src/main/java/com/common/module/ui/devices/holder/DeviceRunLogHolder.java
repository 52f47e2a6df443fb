/*
 * Table row holder for run log entries. Position 0 writes the column titles, and other rows show
 * the entry date, the log text after its first colon, and a fixed 查看 text. Entries that mention
 * 运行状态 are drawn in a highlight color.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceRunLogItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

public class DeviceRunLogHolder extends BaseAdapter.WrapperHolder<DeviceRunLogItem> {

    private LayoutInflater mLayoutInflater;
    /**
     * Needed in bindData to resolve the row's text colors.
     */
    private Context mContext;

    private TextView tv_date;//日期
    private TextView tv_log;//日志
    public TextView tv_history_data;// 历史数据

    public DeviceRunLogHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(itemView);
    }

    private void initView(View itemView) {
        tv_date = (TextView) itemView.findViewById(R.id.tv_date);
        tv_log = itemView.findViewById(R.id.tv_log);
        tv_history_data = itemView.findViewById(R.id.tv_history_data);
    }

    public void bindData(DeviceRunLogItem bean,int position) {
        if(position==0){
            tv_date.setText("日期");
            tv_log.setText("日志");
            tv_history_data.setText("历史数据");
        }else{
            tv_history_data.setText("查看");
            String contetStr = bean.getContent();
            if(!TextUtils.isEmpty(contetStr)){
                // Only an ASCII colon splits the text, so "运行状态:停机" becomes "停机", "a:b:c" becomes
                // "b", and text with no colon is shown whole.
                String strs[] = contetStr.split(":");
                if(strs!=null&&strs.length>1){
                    contetStr = strs[1];
                }
            }
            tv_log.setText(TextUtils.isEmpty(contetStr)?"--":contetStr);
            // The keyword test uses the unsplit content, so the prefix removed above still decides
            // the color.
            if(!TextUtils.isEmpty(bean.getContent())&&bean.getContent().contains("运行状态")){
                tv_log.setTextColor(mContext.getResources().getColor(R.color.colot_FFB100));
            }else{
                // Because both branches set a color, a reused row never keeps the highlight of an
                // earlier item.
                tv_log.setTextColor(mContext.getResources().getColor(R.color.color_EDEDED));
            }
            // createdAt must be a numeric string for Long.parseLong, and an empty value shows "--"
            // instead.
            if(TextUtils.isEmpty(bean.getCreatedAt()))
                tv_date.setText("--");
            else
                tv_date.setText(DateUtils.formatDateByYYMMDD(Long.parseLong(bean.getCreatedAt())));
        }
    }
}
