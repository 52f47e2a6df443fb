/*
 * Row holder for one maintenance check item. It shows a number, the item name and a row of small
 * icons, one for each entry in the item's check-type list. Views are looked up once in the
 * constructor, and bindData clears and rebuilds the icon container on every call. Each entry is
 * parsed as an integer, and codes 3 to 6 each select an image.
 */
package com.common.module.ui.workbench.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.DeviceMaintenanceCheckItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.ListUtils;

public class MaintenanceCheckItemHolder extends BaseAdapter.WrapperHolder<DeviceMaintenanceCheckItem> {
    private Context mContext;

    private LayoutInflater mLayoutInflater;

    public MaintenanceCheckItemHolder(View itemView,Context context) {
        super(itemView);
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        initView(itemView);
    }

    private TextView tv_no;
    private TextView tv_project_name;
    private ImageView iv_check_icon;
    private LinearLayout ll_check_items;

    private void initView(View view) {
        tv_no = (TextView) view.findViewById(R.id.tv_no);
        tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
        iv_check_icon = (ImageView) view.findViewById(R.id.iv_check_icon);
        ll_check_items = (LinearLayout) view.findViewById(R.id.ll_check_items);
    }

    public void bindData(DeviceMaintenanceCheckItem item, int number) {
        // Joining with "" makes the int into text. setText(int) would instead treat the number as
        // a string resource id.
        tv_no.setText("" + number);
        tv_project_name.setText(item.getItemName());
        // Clearing first stops icons from an earlier bind piling up in a recycled row.
        ll_check_items.removeAllViews();
        // When the list is empty, the container stays empty after the clear above.
        if (!ListUtils.isEmpty(item.getCheckTypeList())) {
            for (int i=0;i<item.getCheckTypeList().size();i++) {
                // With a null parent, the layout's root layout attributes are not applied. addView
                // below gives the icon the container's default params.
                View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_device_maintenance_check_type_icon, null);
                ImageView icon = (ImageView) view.findViewById(R.id.iv_icon);
                // Each entry is a string passed to Integer.parseInt, so a non-numeric entry throws
                // NumberFormatException. A code outside 3 to 6 matches no case, so no image is
                // set, but the view is still added.
                switch (Integer.parseInt(item.getCheckTypeList().get(i))) {
                    case 3:
                        icon.setImageResource(R.mipmap.type_fix_icon);
                        break;
                    case 4:
                        icon.setImageResource(R.mipmap.type_change_icon);
                        break;
                    case 5:
                        icon.setImageResource(R.mipmap.type_need_new_icon);
                        break;
                    case 6:
                        icon.setImageResource(R.mipmap.type_need_factory_fix_icon);
                        break;
                }
                ll_check_items.addView(view);
            }
        }
    }
}
