/*
 * Hosts the device-warning list fragment in the shared single-fragment layout. It also adds a
 * search icon that opens the search page, tagged with this screen's name.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.mine.DevicesWarningListFragment;
import com.common.module.utils.UiSkipUtil;

/**
 * 设备预警：物联卡即将到期的设备，右上角搜索
 */
public class DevicesWarningActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.devices_sim_title));
        setBackArrowVisable(View.VISIBLE);
        ImageView iv_right_option = getView(R.id.iv_right_option);
        iv_right_option.setImageResource(R.mipmap.search_icon);
        iv_right_option.setVisibility(View.VISIBLE);
        iv_right_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The search page receives this screen's name as a literal string under "DATA".
                bundle.putString("DATA", "DevicesWarningActivity");
                UiSkipUtil.gotoSearch(mContext, bundle);
            }
        });
        // Looks the fragment up by the same tag used when adding it, so a restored instance is
        // reused rather than duplicated.
        if (getSupportFragmentManager().findFragmentByTag(DevicesWarningListFragment.class.getSimpleName()) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_layout, DevicesWarningListFragment.newInstance(1), DevicesWarningListFragment.class.getSimpleName()).commitAllowingStateLoss();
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
