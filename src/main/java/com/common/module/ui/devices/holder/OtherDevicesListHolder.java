/*
 * Binds one row of the other devices list with the scheduled product and the contract product,
 * using "--" as a placeholder.
 */
package com.common.module.ui.devices.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.devices.Devices;
import com.common.module.ui.base.BaseAdapter;

/**
 * 其他设备
 *
 */
public class OtherDevicesListHolder extends BaseAdapter.WrapperHolder<Devices> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private TextView tv_produceSchedulingProducts;
    private TextView tv_contractId;
    private TextView tv_factory_number;


    public OtherDevicesListHolder(View view, Context Context) {
        super(view);
        this.mContext = Context;
        mLayoutInflater = LayoutInflater.from(Context);
        initView(view);
    }

    private void initView(View view) {
        tv_produceSchedulingProducts = view.findViewById(R.id.tv_produceSchedulingProducts);
        tv_contractId = view.findViewById(R.id.tv_contractId);
        tv_factory_number = view.findViewById(R.id.tv_factory_number);

    }


    /**
     * Only two of the three looked-up TextViews are filled here, and the position argument is not
     * read.
     */
    public void bindData(Devices itemData, int position) {
        // An empty or null value shows "--" in place of the text, in both fields.
        tv_produceSchedulingProducts.setText(TextUtils.isEmpty(itemData.getProduceSchedulingProducts()) ? "--" : itemData.getProduceSchedulingProducts());
        tv_contractId.setText(!TextUtils.isEmpty(itemData.getContractualProduct()) ? itemData.getContractualProduct() : "--");
    }
}
