/*
 * Hosts two fragments for one device's history, switched by two tab labels: a travel-line view
 * built from the device id and image, and a travel-data list built from the id alone. initView
 * wires up the tabs, then initDefault creates both fragments, adds only the first to the container
 * and leaves index 0 as the one shown. Each tab click resets both tab styles, switches fragments
 * through setIndexSelected and then highlights the clicked tab. The list fragment is added only on
 * its first selection; after that the two are hidden and shown rather than recreated, so each
 * keeps its state while the activity lives.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.devices.DeviceHistoryTravelLineFragment;
import com.common.module.ui.devices.DeviceHistoryTravelListFragment;
import com.common.module.utils.UiSkipUtil;

public class DeviceLocationHisTravelActivity extends BaseActivity implements View.OnClickListener {
    private String deviceId;
    private String deviceImage;
    private ImageView iv_right_option;
    private TextView tv_device_history_line;
    private TextView tv_device_travel_data;
    private FrameLayout rl_content;
    private Fragment[] mFragments;
    /**
     * Index into mFragments of the visible fragment; it starts at 0 to match the fragment that
     * initDefault adds directly.
     */
    private int mIndex = 0;
    private DeviceHistoryTravelLineFragment travelLineFragment;
    private DeviceHistoryTravelListFragment travelListFragment;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (null != bundle) {
            deviceId = bundle.getString("DATA");
            deviceImage = bundle.getString("DATA2");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_device_history_location_travel;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.device_location_travel_title));
        setBackArrowVisable(View.VISIBLE);
        iv_right_option = (ImageView) getView(R.id.iv_right_option);
        iv_right_option.setVisibility(View.GONE);
        iv_right_option.setImageResource(R.mipmap.search_icon);
        iv_right_option.setOnClickListener(this);
        tv_device_history_line = (TextView) getView(R.id.tv_device_history_line);
        tv_device_history_line.setOnClickListener(this);
        tv_device_travel_data = (TextView) getView(R.id.tv_device_travel_data);
        tv_device_travel_data.setOnClickListener(this);
        rl_content = (FrameLayout) getView(R.id.root_layout);
        initDefault();
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Both tabs are reset first, so only the tab styled in the matching case below ends up
        // highlighted; a click on the search button leaves both tabs plain.
        clearBtnbg();
        switch (v.getId()) {
            case R.id.iv_right_option:
                Bundle bundle = new Bundle();
                bundle.putString("DATA", "DevicesWarningActivity");
                UiSkipUtil.gotoSearch(mContext, bundle);
                break;
            case R.id.tv_device_history_line:
                setIndexSelected(0);
                tv_device_history_line.setTextColor((getResources().getColor(R.color.color_ffffff)));
                tv_device_history_line.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            case R.id.tv_device_travel_data:
                setIndexSelected(1);
                tv_device_travel_data.setTextColor((getResources().getColor(R.color.color_ffffff)));
                tv_device_travel_data.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
        }
    }

    /**
     * 清除按钮背景
     */
    private void clearBtnbg() {
        tv_device_history_line.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_device_history_line.setBackgroundColor(getResources().getColor(R.color.color_00000000));
        tv_device_travel_data.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_device_travel_data.setBackgroundColor(getResources().getColor(R.color.color_00000000));
    }

    /**
     * 设置默认
     */
    private void initDefault() {
        travelLineFragment = DeviceHistoryTravelLineFragment.newInstance(deviceId, deviceImage);
        travelListFragment = DeviceHistoryTravelListFragment.newInstance(deviceId);
        mFragments = new Fragment[]{
                travelLineFragment,
                travelListFragment};
        beginTransactionWithoutRestored(R.id.rl_content)
                .add(R.id.rl_content, travelLineFragment)
                .commit();
        // mIndex already equals 0, so this call returns at once; the list fragment is not added
        // until its tab is first chosen.
        setIndexSelected(0);
    }

    /**
     * 切换显示的 Fragment
     */
    private void setIndexSelected(int index) {
        // Choosing the tab that is already shown does nothing, so the same fragment is never
        // hidden and re-shown.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mFragments[mIndex]);
        // Added on first use: the first tap on the data tab adds the list fragment and hides the
        // line fragment in one transaction, and later taps only toggle visibility.
        if (!mFragments[index].isAdded()) {
            transaction.add(R.id.rl_content, mFragments[index]).show(mFragments[index]);
        } else {
            transaction.show(mFragments[index]);
        }
        transaction.commit();
        // Updated after the commit so the next switch hides the fragment that is now visible.
        mIndex = index;
    }
}
