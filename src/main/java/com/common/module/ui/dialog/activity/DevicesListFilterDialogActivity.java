/*
 * Presents a filter dialog for a device list, with single-choice groups for run, fault, online and
 * life status plus a province grid, and reports the choice through an event. start packs the five
 * lists, a default province and a DEVICE_TYPE into a bundle. initBundleData restores them and
 * takes each group's current choice from its flags, then initView builds five grids, hides
 * sections by DEVICE_TYPE and wires the listeners. Each group keeps both flags on its list and a
 * field holding the chosen item, and the click handlers keep the two in step. Confirm posts both
 * under an event code picked by DEVICE_TYPE and closes; cancel resets to defaults and stays open.
 */
package com.common.module.ui.dialog.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.Province;
import com.common.module.bean.TypeItem;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.ui.dialog.adapter.DeviceFilterProvinceAdapter;
import com.common.module.ui.dialog.adapter.DeviceFilterTypeAdapter;
import com.common.module.utils.ListUtils;

import java.util.ArrayList;

/**
 * @Description 设备筛选 弹框
 */
public class DevicesListFilterDialogActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Option lists for each filter group. Their select flags are the selection the adapters draw,
     * and they are posted back on confirm.
     */
    private ArrayList<TypeItem> runStatusTypes, onlineStatusTypes, faultStatusTypes, lifeStatusTypes;
    private ArrayList<Province> provinces;
    /**
     * The chosen item of each group, or null when nothing is chosen. Set from the flags on load
     * and afterwards by the click handlers.
     */
    private TypeItem runStatusType, faultStatusType, onlineStatusType, lifeStatusType;
    /**
     * province is the chosen province. defaultProvince is the one given by the caller, and cancel
     * restores it by matching city code.
     */
    private Province province, defaultProvince;
    private LinearLayout ll_close;
    private TextView dialog_confirm_btn, dialog_cancel_btn, tv_run_status, tv_faultStatus_status, tv_onlineStatus_status, tv_province_status, tv_lifeStatus_status;
    private RecyclerView recyclerView_runStatusTypes, recyclerView_faultStatusTypes, recyclerView_onlineStatusTypes, recyclerView_provinces, recyclerView_lifeStatusTypes;
    private ImageView iv_expand_more;
    /**
     * True while the province grid shows the whole list instead of the first 12 entries.
     */
    private boolean isExpendProvince = false;
    private DeviceFilterTypeAdapter runStatusTypesAdapter, faultStatusTypesAdapter, onlineStatusTypesAdapter, lifeStatusTypesAdapter;
    private DeviceFilterProvinceAdapter provincesAdapter;
    /**
     * Decides which sections are shown in initView and which event code confirm uses. Values 1, -1
     * and 0 are treated apart, and any other value follows the 1 path for the event code.
     */
    int DEVICE_TYPE;

    /**
     * Bundle keys DATA to DATA7 must match those read in initBundleData. The bundle travels in the
     * extra named bundle.
     */
    public static void start(Context context, ArrayList<TypeItem> deviceRunStatusTypes, ArrayList<TypeItem> deviceFaultStatusTypes, ArrayList<TypeItem> deviceOnlineStatusTypes, ArrayList<Province> provinces, ArrayList<TypeItem> lifeStatusTypes, Province defaultProvince, int DEVICE_TYPE) {
        Intent intent = new Intent(context, DevicesListFilterDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("DATA", deviceRunStatusTypes);
        bundle.putParcelableArrayList("DATA2", deviceFaultStatusTypes);
        bundle.putParcelableArrayList("DATA3", deviceOnlineStatusTypes);
        bundle.putParcelableArrayList("DATA4", provinces);
        bundle.putParcelableArrayList("DATA5", lifeStatusTypes);
        bundle.putParcelable("DATA6", defaultProvince);
        bundle.putInt("DATA7", DEVICE_TYPE);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            runStatusTypes = bundle.getParcelableArrayList("DATA");
            faultStatusTypes = bundle.getParcelableArrayList("DATA2");
            onlineStatusTypes = bundle.getParcelableArrayList("DATA3");
            provinces = bundle.getParcelableArrayList("DATA4");
            lifeStatusTypes = bundle.getParcelableArrayList("DATA5");
            defaultProvince = bundle.getParcelable("DATA6");
            // province starts as the default and is replaced below if any province carries a
            // select flag.
            province = bundle.getParcelable("DATA6");
            DEVICE_TYPE = bundle.getInt("DATA7");
            // Each loop keeps the last item whose flag is set, so when several are flagged the
            // later one wins. When none is flagged the field stays null. All five lists must be
            // present, since size is called on each.
            for (int i = 0; i < runStatusTypes.size(); i++) {
                if (runStatusTypes.get(i).isSelect()) {
                    runStatusType = runStatusTypes.get(i);
                }
            }
            for (int i = 0; i < faultStatusTypes.size(); i++) {
                if (faultStatusTypes.get(i).isSelect()) {
                    faultStatusType = faultStatusTypes.get(i);
                }
            }
            for (int i = 0; i < onlineStatusTypes.size(); i++) {
                if (onlineStatusTypes.get(i).isSelect()) {
                    onlineStatusType = onlineStatusTypes.get(i);
                }
            }
            for (int i = 0; i < provinces.size(); i++) {
                if (provinces.get(i).isSelect()) {
                    province = provinces.get(i);
                }
            }
            for (int i = 0; i < lifeStatusTypes.size(); i++) {
                if (lifeStatusTypes.get(i).isSelect()) {
                    lifeStatusType = lifeStatusTypes.get(i);
                }
            }
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_close = findViewById(R.id.ll_close);
        ll_close.setOnClickListener(this);
        tv_run_status = findViewById(R.id.tv_run_status);
        tv_faultStatus_status = findViewById(R.id.tv_faultStatus_status);
        tv_onlineStatus_status = findViewById(R.id.tv_onlineStatus_status);
        tv_province_status = findViewById(R.id.tv_province_status);
        tv_lifeStatus_status = findViewById(R.id.tv_lifeStatus_status);
        recyclerView_runStatusTypes = findViewById(R.id.recyclerView_runStatusTypes);
        runStatusTypesAdapter = new DeviceFilterTypeAdapter(mContext, 1);
        // The status grids use four columns, except life status with three. An empty list leaves
        // its adapter without items.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        recyclerView_runStatusTypes.setLayoutManager(layoutManager);
        recyclerView_runStatusTypes.setNestedScrollingEnabled(false);
        recyclerView_runStatusTypes.setAdapter(runStatusTypesAdapter);
        if (!ListUtils.isEmpty(runStatusTypes)) {
            runStatusTypesAdapter.setTypeItems(runStatusTypes);
        }
        recyclerView_faultStatusTypes = findViewById(R.id.recyclerView_faultStatusTypes);
        faultStatusTypesAdapter = new DeviceFilterTypeAdapter(mContext, 2);
        GridLayoutManager layoutManager1 = new GridLayoutManager(mContext, 4);
        recyclerView_faultStatusTypes.setLayoutManager(layoutManager1);
        recyclerView_faultStatusTypes.setNestedScrollingEnabled(false);
        recyclerView_faultStatusTypes.setAdapter(faultStatusTypesAdapter);
        if (!ListUtils.isEmpty(faultStatusTypes)) {
            faultStatusTypesAdapter.setTypeItems(faultStatusTypes);
        }
        recyclerView_onlineStatusTypes = findViewById(R.id.recyclerView_onlineStatusTypes);
        onlineStatusTypesAdapter = new DeviceFilterTypeAdapter(mContext, 2);
        GridLayoutManager layoutManager2 = new GridLayoutManager(mContext, 4);
        recyclerView_onlineStatusTypes.setLayoutManager(layoutManager2);
        recyclerView_onlineStatusTypes.setNestedScrollingEnabled(false);
        recyclerView_onlineStatusTypes.setAdapter(onlineStatusTypesAdapter);
        if (!ListUtils.isEmpty(onlineStatusTypes)) {
            onlineStatusTypesAdapter.setTypeItems(onlineStatusTypes);
        }
        iv_expand_more = findViewById(R.id.iv_expand_more);
        iv_expand_more.setOnClickListener(this);
        recyclerView_provinces = findViewById(R.id.recyclerView_provinces);
        provincesAdapter = new DeviceFilterProvinceAdapter(mContext, 3);
        GridLayoutManager layoutManager3 = new GridLayoutManager(mContext, 4);
        recyclerView_provinces.setLayoutManager(layoutManager3);
        recyclerView_provinces.setNestedScrollingEnabled(false);
        recyclerView_provinces.setAdapter(provincesAdapter);
        // With more than 12 provinces, show the first 12 (three rows of four) and reveal the
        // expand arrow. For example, 34 provinces show 12 until expanded. Otherwise the full list
        // goes to the adapter, and the arrow stays invisible but still takes its space.
        if (!ListUtils.isEmpty(provinces) && provinces.size() > 12) {
            provincesAdapter.setTypeItems(provinces.subList(0, 12));
            iv_expand_more.setVisibility(View.VISIBLE);
        } else {
            provincesAdapter.setTypeItems(provinces);
            iv_expand_more.setVisibility(View.INVISIBLE);
        }
        recyclerView_lifeStatusTypes = findViewById(R.id.recyclerView_lifeStatusTypes);
        lifeStatusTypesAdapter = new DeviceFilterTypeAdapter(mContext, 4);
        GridLayoutManager layoutManager4 = new GridLayoutManager(mContext, 3);
        recyclerView_lifeStatusTypes.setLayoutManager(layoutManager4);
        recyclerView_lifeStatusTypes.setNestedScrollingEnabled(false);
        recyclerView_lifeStatusTypes.setAdapter(lifeStatusTypesAdapter);
        if (!ListUtils.isEmpty(lifeStatusTypes)) {
            lifeStatusTypesAdapter.setTypeItems(lifeStatusTypes);
        }
        // DEVICE_TYPE 1 leaves only the province section. -1 hides the province grid, its arrow
        // and life status. Other values keep every status section.
        if (DEVICE_TYPE == 1) {
            tv_run_status.setVisibility(View.GONE);
            recyclerView_runStatusTypes.setVisibility(View.GONE);
            tv_faultStatus_status.setVisibility(View.GONE);
            recyclerView_faultStatusTypes.setVisibility(View.GONE);
            tv_onlineStatus_status.setVisibility(View.GONE);
            recyclerView_onlineStatusTypes.setVisibility(View.GONE);
            tv_lifeStatus_status.setVisibility(View.GONE);
            recyclerView_lifeStatusTypes.setVisibility(View.GONE);
        } else if (DEVICE_TYPE == -1) {
            tv_province_status.setVisibility(View.GONE);
            recyclerView_provinces.setVisibility(View.GONE);
            iv_expand_more.setVisibility(View.GONE);
            tv_lifeStatus_status.setVisibility(View.GONE);
            recyclerView_lifeStatusTypes.setVisibility(View.GONE);
        }
        // Life status is hidden here for every DEVICE_TYPE, after the branches above, so in this
        // dialog its grid is built and wired but not shown.
        tv_lifeStatus_status.setVisibility(View.GONE);
        recyclerView_lifeStatusTypes.setVisibility(View.GONE);
        dialog_confirm_btn = findViewById(R.id.dialog_confirm_btn);
        dialog_cancel_btn = findViewById(R.id.dialog_cancel_btn);
        dialog_confirm_btn.setOnClickListener(this);
        dialog_cancel_btn.setOnClickListener(this);
        initItemListener();
    }

    /**
     * Every group behaves as single choice. The handler clears every flag, then gives the clicked
     * entry the opposite of its old flag. Tapping the already chosen entry therefore leaves the
     * group with nothing chosen and its field null.
     */
    private void initItemListener() {
        runStatusTypesAdapter.setOnItemClickListener(new DeviceFilterTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, TypeItem item, int type) {
                boolean isSelect = !item.isSelect();
                for (int i = 0; i < runStatusTypes.size(); i++) {
                    runStatusTypes.get(i).setSelect(false);
                }
                runStatusTypes.get(position).setSelect(isSelect);
                // The adapter is refreshed with the whole list so the cleared flags are redrawn
                // too.
                runStatusTypesAdapter.setTypeItems(runStatusTypes);
                if (isSelect) {
                    runStatusType = item;
                } else {
                    runStatusType = null;
                }
            }
        });
        faultStatusTypesAdapter.setOnItemClickListener(new DeviceFilterTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, TypeItem item, int type) {
                boolean isSelect = !item.isSelect();
                for (int i = 0; i < faultStatusTypes.size(); i++) {
                    faultStatusTypes.get(i).setSelect(false);
                }
                faultStatusTypes.get(position).setSelect(isSelect);
                faultStatusTypesAdapter.setTypeItems(faultStatusTypes);
                if (isSelect) {
                    faultStatusType = item;
                } else {
                    faultStatusType = null;
                }

            }
        });
        onlineStatusTypesAdapter.setOnItemClickListener(new DeviceFilterTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, TypeItem item, int type) {
                boolean isSelect = !item.isSelect();
                for (int i = 0; i < onlineStatusTypes.size(); i++) {
                    onlineStatusTypes.get(i).setSelect(false);
                }
                onlineStatusTypes.get(position).setSelect(isSelect);
                onlineStatusTypesAdapter.setTypeItems(onlineStatusTypes);
                if (isSelect) {
                    onlineStatusType = item;
                } else {
                    onlineStatusType = null;
                }
            }
        });
        lifeStatusTypesAdapter.setOnItemClickListener(new DeviceFilterTypeAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, TypeItem item, int type) {
                boolean isSelect = !item.isSelect();
                for (int i = 0; i < lifeStatusTypes.size(); i++) {
                    lifeStatusTypes.get(i).setSelect(false);
                }
                lifeStatusTypes.get(position).setSelect(isSelect);
                lifeStatusTypesAdapter.setTypeItems(lifeStatusTypes);
                if (isSelect) {
                    lifeStatusType = item;
                } else {
                    lifeStatusType = null;
                }
            }
        });
        provincesAdapter.setOnItemClickListener(new DeviceFilterProvinceAdapter.onItemClickListener() {
            @Override
            public void onItemClick(int position, Province item) {
                boolean isSelect = !item.isSelect();
                for (int i = 0; i < provinces.size(); i++) {
                    provinces.get(i).setSelect(false);
                }
                provinces.get(position).setSelect(isSelect);
                // The province grid is refreshed in its current mode, first 12 while collapsed and
                // all while expanded, so a tap does not change how many entries show.
                if (!isExpendProvince && provinces.size() > 12) {
                    provincesAdapter.setTypeItems(provinces.subList(0, 12));
                } else {
                    provincesAdapter.setTypeItems(provinces);
                }
                if (isSelect) {
                    province = item;
                } else {
                    province = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_expand_more:
                // Toggles between the first 12 provinces and all of them, and flips the arrow icon
                // to match. The collapsed branch takes subList(0, 12), which expects at least 12
                // entries, as is the case when initView made the arrow visible.
                if (isExpendProvince) {
                    if (!ListUtils.isEmpty(provinces)) {
                        provincesAdapter.setTypeItems(provinces.subList(0, 12));
                    }
                    isExpendProvince = false;
                    iv_expand_more.setImageResource(R.mipmap.devices_arrow_down);
                } else {
                    if (!ListUtils.isEmpty(provinces)) {
                        provincesAdapter.setTypeItems(provinces);
                    }
                    iv_expand_more.setImageResource(R.mipmap.devices_arrow_up);
                    isExpendProvince = true;
                }
                break;
            case R.id.ll_close:
                finish();
                break;
            case R.id.dialog_confirm_btn:
                // The event code depends on DEVICE_TYPE: 0 gives DEVICE_LIST_FILTER_CHANGE, -1
                // gives the map code, and any other value, such as 1, gives the other-filter code.
                int reCode = EventCode.DEVICE_LIST_FILTER_CHANGE;
                if (DEVICE_TYPE != 0 && DEVICE_TYPE != -1) {
                    reCode = EventCode.DEVICE_LIST_OTHER_FILTER_CHANGE;
                }
                if (DEVICE_TYPE == -1) {
                    reCode = EventCode.DEVICE_LIST_MAP_FILTER_CHANGE;
                }
                // The chosen items and the full lists with their flags are posted together, so a
                // receiver can use either form.
                postEvent(reCode,
                        runStatusType,
                        faultStatusType,
                        onlineStatusType,
                        province,
                        lifeStatusType,
                        runStatusTypes,
                        faultStatusTypes,
                        onlineStatusTypes,
                        provinces,
                        lifeStatusTypes);
                finish();
                break;
            case R.id.dialog_cancel_btn:
                // Cancel resets instead of closing. The chosen fields go null, and each status
                // list flags only its first entry, so the fields stay null even though the first
                // entries show as chosen. The dialog stays open.
                runStatusType = null;
                faultStatusType = null;
                onlineStatusType = null;
                province = null;
                lifeStatusType = null;

                if (!ListUtils.isEmpty(runStatusTypes)) {
                    for (int i = 0; i < runStatusTypes.size(); i++) {
                        // 取消时恢复默认选择
                        runStatusTypes.get(i).setSelect(false);
                    }
                    runStatusTypes.get(0).setSelect(true);
                }
                if (!ListUtils.isEmpty(faultStatusTypes)) {
                    for (int i = 0; i < faultStatusTypes.size(); i++) {
                        faultStatusTypes.get(i).setSelect(false);
                    }
                    faultStatusTypes.get(0).setSelect(true);
                }
                if (!ListUtils.isEmpty(onlineStatusTypes)) {
                    for (int i = 0; i < onlineStatusTypes.size(); i++) {
                        onlineStatusTypes.get(i).setSelect(false);
                    }
                    onlineStatusTypes.get(0).setSelect(true);
                }
                // Provinces are all unflagged, then every entry whose city code equals the
                // default's is flagged again. Without a default province every province stays
                // unflagged.
                if (!ListUtils.isEmpty(provinces)) {
                    for (int i = 0; i < provinces.size(); i++) {
                        provinces.get(i).setSelect(false);
                    }
                    if (defaultProvince != null) {
                        for (int i = 0; i < provinces.size(); i++) {
                            if (defaultProvince.getCityCode() == provinces.get(i).getCityCode()) {
                                provinces.get(i).setSelect(true);
                            }
                        }
                    }
                }
                if (!ListUtils.isEmpty(lifeStatusTypes)) {
                    for (int i = 0; i < lifeStatusTypes.size(); i++) {
                        lifeStatusTypes.get(i).setSelect(false);
                    }
                    lifeStatusTypes.get(0).setSelect(true);
                }
                // Redraw every grid with the reset flags. The province grid keeps its collapsed or
                // expanded mode, showing the first 12 only while collapsed with more than 12
                // entries.
                runStatusTypesAdapter.setTypeItems(runStatusTypes);
                faultStatusTypesAdapter.setTypeItems(faultStatusTypes);
                onlineStatusTypesAdapter.setTypeItems(onlineStatusTypes);
                if (!isExpendProvince && !ListUtils.isEmpty(provinces) && provinces.size() > 12) {
                    provincesAdapter.setTypeItems(provinces.subList(0, 12));
                } else {
                    provincesAdapter.setTypeItems(provinces);
                }
                lifeStatusTypesAdapter.setTypeItems(lifeStatusTypes);
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so closing slides out to the right with no enter animation.
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_dialog_device_list_filter;
    }
}
