/*
 * Shows a bottom dialog where the user ticks parameters from one group of a ResultItem list, then
 * sends the whole list back through an event. start packs the list and a group index into a
 * bundle. initBundleData reads them back before initView builds the title, the grid and the click
 * handling. Ticks are stored on the sub-items themselves, so confirm posts the changed list with
 * DEVICE_HISTORY_PARAMS_CHANGE and then closes.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.ResultItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.ui.dialog.adapter.DevicePidSelectAdapter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryParamsActivity extends BaseDialogActivity implements View.OnClickListener {
    private TextView tv_title, tv_cancel, tv_ok;
    private RecyclerView recyclerView;
    private DevicePidSelectAdapter pidSelectAdapter;
    /**
     * Every group received from the caller. Selection flags are toggled on its sub-items, and this
     * whole list is what confirm posts.
     */
    private ArrayList<ResultItem> items;
    /**
     * The sub-items of the group at typeIndex, handed to the adapter for the first display.
     */
    private List<ResultItem> resultItems;
    /**
     * Which group of items this dialog edits. Indexes 0, 1 and 2 each get their own title, and 1
     * and 2 get two columns. The default 0 is kept when no bundle arrives.
     */
    private int typeIndex = 0;
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity. The keys DATA
     * and DATA2 inside the bundle extra must match those read in initBundleData.
     */
    public static void start(Context context, ArrayList<ResultItem> items,int typeIndex) {
        Intent intent = new Intent(context, DeviceHistoryParamsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", items);
        bundle.putInt("DATA2",typeIndex);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish, so closing plays the bottom slide-out animation with no
        // enter animation.
        overridePendingTransition(0,R.anim.popup_out_anim_bottom);
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            items = bundle.getParcelableArrayList("DATA");
            typeIndex = bundle.getInt("DATA2");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        resultItems = new ArrayList<>();
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        // The title is chosen by group index; any other value leaves the layout's own title.
        if (typeIndex == 0) {
            tv_title.setText("发动机参数");
        }
        if (1 == typeIndex) {
            tv_title.setText("发电机参数");
        }
        if (2 == typeIndex) {
            tv_title.setText("市电/电源参数");
        }
        // A missing or empty list becomes an empty one so the size check below can run. With fewer
        // than typeIndex + 1 groups the grid starts empty.
        if (ListUtils.isEmpty(items)) {
            items = new ArrayList<>();
        }
        if (items.size() > typeIndex){
            resultItems.addAll(items.get(typeIndex).getSubDicts());
        }
        recyclerView = findViewById(R.id.recyclerView);
        pidSelectAdapter = new DevicePidSelectAdapter(mContext);
        // Three columns for group 0 and for any unlisted index; two columns for groups 1 and 2.
        int itemSize = 3;
        if (0 == typeIndex) {
            itemSize = 3;
        }
        if (1 == typeIndex) {
            itemSize = 2;
        }
        if (2 == typeIndex) {
            itemSize = 2;
        }
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, itemSize);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(pidSelectAdapter);
        pidSelectAdapter.setItems(resultItems);
        pidSelectAdapter.setOnItemClickListener(new DevicePidSelectAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, ResultItem item) {
                // Toggle the clicked sub-item first, then count ticks over every group, not just
                // this one, so the limit of three is shared across all groups.
                items.get(typeIndex).getSubDicts().get(position).setSelect(!item.isSelect());
                int selectSize = 0;
                for (int j = 0; j < items.size(); j++) {
                    if (!ListUtils.isEmpty(items.get(j).getSubDicts())) {
                        for (int k = 0; k < items.get(j).getSubDicts().size(); k++) {
                            if (items.get(j).getSubDicts().get(k).isSelect()) {
                                selectSize++;
                            }
                        }
                    }
                }
                // Example: two ticks in group 0 and one in group 1, plus a new tick here, makes
                // four. The toggle is undone and the toast shown. At three or fewer the grid is
                // refreshed from this group's list.
                if (selectSize > 3) {
                    ToastUtils.show(mContext,"选择参数不超过3个");
                    items.get(typeIndex).getSubDicts().get(position).setSelect(!items.get(typeIndex).getSubDicts().get(position).isSelect());
                } else {
                    pidSelectAdapter.setItems(items.get(typeIndex).getSubDicts());
                }
            }
            @Override
            public void deleteItemClick(int position, ResultItem item) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes. Confirm posts the full items list, including ticks in groups not
        // shown here, before closing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_ok:
                postEvent(items,EventCode.DEVICE_HISTORY_PARAMS_CHANGE);
                finish();
                break;
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.dialog_device_history_params_select;
    }

}
