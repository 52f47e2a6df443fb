/*
 * Hosts the search-results fragment for a keyword passed as "DATA" and picks the fragment by the
 * integer type passed as "DATA2". The toolbar title shows the result count that arrives over the
 * event bus.
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.view.View;

import com.common.module.R;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.devices.CompanyDeviceListFragment;
import com.common.module.ui.devices.CompanyOtherDevicesFragment;

/**
 *功    能： 搜索设备结果
 */

public class CompanyZinvertListHomeActivity extends BaseActivity {
    private String keyWord;
    /**
     * Result type from the bundle. Bundle.getInt returns 0 when the key is absent, which selects
     * the company device list.
     */
    private int CURRENT_PAGE_TYPE;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if(bundle!=null){
            keyWord=bundle.getString("DATA");
            CURRENT_PAGE_TYPE=bundle.getInt("DATA2");//类型
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_common_fragment;
    }

    @Override
    protected boolean isShowToolBar(){
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.search_devices_result_title));
        setBackArrowVisable(View.VISIBLE);
        // If the container already holds a fragment, as after the activity is recreated, nothing
        // is added, so results are not stacked twice.
        if (getSupportFragmentManager().findFragmentById(R.id.root_layout) != null) {
            return;
        }
        if(CURRENT_PAGE_TYPE==0) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, CompanyDeviceListFragment.newInstance(keyWord), CompanyDeviceListFragment.class.getSimpleName()).commitAllowingStateLoss();
        }else{
            // Every non-zero type goes to the other-devices fragment, with the type passed as a
            // string, so 3 becomes "3".
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, CompanyOtherDevicesFragment.newInstance(keyWord,CURRENT_PAGE_TYPE+""), CompanyOtherDevicesFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // event code 2: search result count changed
        if(EventCode.SEARCH_RESULT_COMPANY_DEVICES_NUMBER==event.eventCode){
            // The payload is cast to Integer, so a count of 12 gives the title 搜索设备结果(12).
            setCenterTitle("搜索设备结果("+((Integer)event.data).intValue()+")");
        }
    }

}
