/*
 * Drop-down that lists the contracts found by a search. The constructor builds a vertical list
 * inside the popup's content view, and setDataList and setOnItemClickListener pass straight
 * through to the adapter.
 */
package com.common.module.ui.dialog.filterdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.Contract;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.dialog.adapter.ContractSearchResultAdapter;

import java.util.List;

/**
 * Drop-down under the contract number field listing the contracts a search found.
 */
public class ContractSearchResultOption extends PopupWindow {

    private ContractSearchResultAdapter adapter;

    public ContractSearchResultOption(Context context) {
        // The content view is inflated with no parent. The popup spans the full width, fits its
        // height to the list, and takes focus.
        super(LayoutInflater.from(context).inflate(R.layout.popup_contract_search_result, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        RecyclerView recyclerView = (RecyclerView) getContentView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new ContractSearchResultAdapter(context);
        recyclerView.setAdapter(adapter);
        // Touches outside the popup close it.
        setOutsideTouchable(true);
    }

    public void setDataList(List<Contract> contracts) {
        // The list is handed to the adapter, which redraws the rows.
        adapter.setDataList(contracts);
    }

    public void setOnItemClickListener(BaseAdapter.OnItemClickListener<Contract> listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * The drop-down opens directly below the anchor, which is normally the contract number field.
     */
    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
