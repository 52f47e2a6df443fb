/*
 * Lists company search results, one row per company, showing its name, address, area manager and
 * phone. A row tap goes to the item click listener with the company and its position. Missing
 * address or contact fields are shown as "--" behind a fixed label. The name is shown as given.
 */
package com.common.module.ui.devices.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.company.Company;
import com.common.module.ui.base.BaseAdapter;

/**
 * 客户搜索结果：客户名称、地址及其区域经理
 */
public class CustomerSearchResultListAdapter extends BaseAdapter<Company> {
    public CustomerSearchResultListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one row type exists, so viewType is ignored.
        return new CustomerHolder(mInflater.inflate(R.layout.adapter_customer_search_result_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final Company item = getItem(position);
        if (holder instanceof CustomerHolder) {
            ((CustomerHolder) holder).bindData(item);
        }
        // Set on every bind so a recycled row reports the company it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnItemClickListener)
                    mOnItemClickListener.onItemClick(v, item, position);
            }
        });
    }

    static class CustomerHolder extends WrapperHolder<Company> {
        private TextView tv_customer_name;
        private TextView tv_customer_address;
        private TextView tv_area_manager;
        private TextView tv_area_manager_phone;

        CustomerHolder(View itemView) {
            super(itemView);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_customer_address = itemView.findViewById(R.id.tv_customer_address);
            tv_area_manager = itemView.findViewById(R.id.tv_area_manager);
            tv_area_manager_phone = itemView.findViewById(R.id.tv_area_manager_phone);
        }

        @Override
        public void bindData(Company bean) {
            super.bindData(bean);
            // Unlike the other fields, the name gets no placeholder, so an empty name leaves the
            // line blank.
            tv_customer_name.setText(bean.getName());
            // With an empty address the line reads "客户地址：--".
            tv_customer_address.setText("客户地址：" + isEmptyValue(bean.getAddress()));
            tv_area_manager.setText("区域经理：" + isEmptyValue(bean.getAreaManagerName()));
            tv_area_manager_phone.setText("联系电话：" + isEmptyValue(bean.getAreaManagerPhone()));
        }

        /**
         * Returns the value unchanged, or "--" when it is null or empty; it returns text, not a
         * flag.
         */
        private String isEmptyValue(String value) {
            return TextUtils.isEmpty(value) ? "--" : value;
        }
    }
}
