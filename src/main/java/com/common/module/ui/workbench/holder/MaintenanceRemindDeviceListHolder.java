/*
 * Row holder for a maintenance reminder entry. bindData first calls the base bindData, then shows
 * a status image chosen by the item's status and loads the device picture through GlideUtils. It
 * then fills in the name, unit serial, company name, reminder count and creation time. A missing
 * count or time is shown as "--" rather than left blank.
 */
package com.common.module.ui.workbench.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceMaintenanceItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.GlideUtils;

public class MaintenanceRemindDeviceListHolder extends BaseAdapter.WrapperHolder<DeviceMaintenanceItem> {

    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public MaintenanceRemindDeviceListHolder(View itemView,Context context) {
        super(itemView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        initView(itemView);
    }

    private ImageView iv_status;
    private ImageView iv_device_logo;
    private TextView tv_device_name;
    private TextView tv_unitSn;
    private TextView tv_address;
    private TextView tv_remindNum;
    private TextView tv_time;

    private void initView(View view) {
        iv_status = (ImageView) view.findViewById(R.id.iv_status);
        iv_device_logo = (ImageView) view.findViewById(R.id.iv_device_logo);
        tv_device_name = (TextView) view.findViewById(R.id.tv_device_name);
        tv_unitSn = (TextView) view.findViewById(R.id.tv_unitSn);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_remindNum = (TextView) view.findViewById(R.id.tv_remindNum);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
    }

    @Override
    public void bindData(DeviceMaintenanceItem item) {
        super.bindData(item);
        // Reset to visible before the switch, because the default branch may have hidden this
        // recycled row's image on an earlier bind.
        iv_status.setVisibility(View.VISIBLE);
        // Statuses 1, 2 and 3 each select an image, and any other value hides the status view.
        switch (item.getStatus()) {
            case 1:
                iv_status.setImageResource(R.mipmap.maintenance_wait_for_deal);
                break;
            case 2:
                iv_status.setImageResource(R.mipmap.maintenance_complete);
                break;
            case 3 :
                iv_status.setImageResource(R.mipmap.maintenance_close);
                break;
            default:
                iv_status.setVisibility(View.GONE);
                break;
        }
        // Picture loading is handed to GlideUtils with the target view and the URL.
        GlideUtils.load(iv_device_logo,item.getDevicePicUrl());
        tv_device_name.setText(item.getDeviceName());
        tv_unitSn.setText(item.getUnitSn());
        // The address view shows the company name.
        tv_address.setText(item.getCompanyName());
        String strRemindNum;
        // A null count gives "维保项目 --项", and a count of 4 gives "维保项目 4项".
        if (item.getRemindNum() == null) {
            strRemindNum = "--";
        } else {
            strRemindNum = "" + item.getRemindNum();
        }
        tv_remindNum.setText("维保项目 " + strRemindNum + "项");
        // createdAt holds a number as text and is parsed with Long.parseLong before formatting. A
        // null or empty value shows "--", and non-numeric text throws NumberFormatException.
        tv_time.setText(!TextUtils.isEmpty(item.getCreatedAt())?DateUtils.formatDateByYYMMDDHHmm(Long.parseLong(item.getCreatedAt())):"--");
    }
}
