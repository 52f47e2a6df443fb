/*
 * Hosts a DevicesWarningListFragment in root_layout and passes it the keyword extra.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.mine.DevicesWarningListFragment;

public class DevicesWarningHomeActivity extends BaseActivity {

    private String keyword;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            // Stays null when the screen starts without a bundle, and is then passed on as null.
            keyword = bundle.getString("DATA");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.devices_sim_title));
        setBackArrowVisable(0);
        // On recreation the fragment manager restores the fragment added earlier, so adding it
        // only on first creation avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, DevicesWarningListFragment.newInstance(1, keyword), DevicesWarningListFragment.class.getSimpleName()).commitAllowingStateLoss();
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

}
