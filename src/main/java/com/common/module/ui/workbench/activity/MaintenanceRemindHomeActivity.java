/*
 * Shows maintenance reminder search results in a single list fragment built from the keyword
 * passed in under "DATA".
 */
package com.common.module.ui.workbench.activity;

import android.os.Bundle;
import android.view.View;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.workbench.MaintenanceRemindListFragment;

/**
 * 搜索结果界面
 */
public class MaintenanceRemindHomeActivity extends BaseActivity {
    private String keyword;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_common_fragment;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
        if (savedInstanceState != null) {
            keyword = savedInstanceState.getString("DATA");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.maintenance_remind_search_title));
        setBackArrowVisable(View.VISIBLE);
        // The fragment is added only when none with this tag exists. After the activity is
        // recreated, the fragment manager restores the earlier one, and a second copy is not
        // stacked on top. commitAllowingStateLoss lets the add go through even if state has
        // already been saved.
        if (getSupportFragmentManager().findFragmentByTag(MaintenanceRemindListFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.root_layout, MaintenanceRemindListFragment.newInstance(keyword), MaintenanceRemindListFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

}
