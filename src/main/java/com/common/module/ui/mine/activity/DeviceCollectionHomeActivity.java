/*
 * Shows favorited-device search results. It reads the keyword and a type code from the bundle and
 * places one list fragment in root_layout. Type 1 gets the inverter list grouped by company, and
 * any other code gets the other-device list.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.view.View;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.mine.DeviceOtherCollectionListFragment;
import com.common.module.ui.mine.DeviceZinvertCollectionListFragment;

/**
 *功    能： 搜索收藏设备结果
 */

public class DeviceCollectionHomeActivity extends BaseActivity {
    private String keyWord;
    /**
     * Stays 1 when no bundle or no "DATA2" value arrives, so the inverter list is the default.
     */
    private int CURRENT_PAGE_TYPE = 1;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            keyWord = bundle.getString("DATA");
            // 收藏页的类型编码，变频设备为1
            CURRENT_PAGE_TYPE = bundle.getInt("DATA2", 1);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_common_fragment;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.search_collection_result_title));
        setBackArrowVisable(View.VISIBLE);
        // After recreation, the fragment manager has already restored the fragment in root_layout.
        // Returning here keeps a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.root_layout) != null) {
            return;
        }
        // For example, DATA2 = 3 takes the else branch and shows the other-device list for type 3.
        if (CURRENT_PAGE_TYPE == 1) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, DeviceZinvertCollectionListFragment.newInstance(keyWord, CURRENT_PAGE_TYPE), DeviceZinvertCollectionListFragment.class.getSimpleName()).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, DeviceOtherCollectionListFragment.newInstance(keyWord, CURRENT_PAGE_TYPE), DeviceOtherCollectionListFragment.class.getSimpleName()).commitAllowingStateLoss();
        }
    }

}
