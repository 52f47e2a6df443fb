/*
 * Shows maintenance reminders in four tabs: all, pending, finished and closed. Each tab is a list
 * fragment created with its own type number. Tapping a tab restyles the tab texts and swaps which
 * fragment is visible, so the fragment for each tab keeps its state between switches. The search
 * icon opens the search screen and tags the request with this activity's name.
 */
package com.common.module.ui.workbench.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.workbench.MaintenanceRemindListFragment;
import com.common.module.utils.UiSkipUtil;

/**
 * 维保提醒首页
 */
public class MaintenanceRemindActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_right_option;
    private TextView tv_all, tv_for_deal, tv_finish, tv_close;
    private FrameLayout rl_content;

    /**
     * Array position matches the type passed to newInstance and the index used by
     * setIndexSelected: 0 all, 1 pending, 2 finished, 3 closed.
     */
    private Fragment[] mFragments;
    /**
     * Index of the fragment currently shown. It starts at 0, matching the "all" fragment that
     * initDefault adds first.
     */
    private int mIndex;
    MaintenanceRemindListFragment allListFragment, forDealListFragment, finishListFragment, closeListFragment;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_maintenacne_remind;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initBundleData(Bundle savedInstanceState) {
        super.initBundleData(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.maintenance_remind_title));
        setBackArrowVisable(View.VISIBLE);

        iv_right_option = (ImageView) getView(R.id.iv_right_option);
        iv_right_option.setVisibility(View.VISIBLE);
        iv_right_option.setImageResource(R.mipmap.search_icon);
        iv_right_option.setOnClickListener(this);

        tv_all = (TextView) getView(R.id.tv_all);
        tv_all.setOnClickListener(this);

        tv_for_deal = (TextView) getView(R.id.tv_for_deal);
        tv_for_deal.setOnClickListener(this);

        tv_finish = (TextView) getView(R.id.tv_finish);
        tv_finish.setOnClickListener(this);

        tv_close = (TextView) getView(R.id.tv_close);
        tv_close.setOnClickListener(this);

        rl_content = (FrameLayout) getView(R.id.root_layout);

        initDefault();
    }

    @Override
    public void onClick(View view) {
        // Resets all four tabs to the unselected look before the matching case highlights one.
        // This runs for every tab click, but not for the search icon.
        if (view.getId() != R.id.iv_right_option) {
            clearBtnbg();
        }
        switch (view.getId()) {
            case R.id.iv_right_option:
                Bundle bundle = new Bundle();
                bundle.putString("DATA", "MaintenanceRemindActivity");
                // The "DATA" extra tells the search screen which page started it.
                UiSkipUtil.gotoSearch(mContext, bundle);
                break;
            case R.id.tv_all:
                setIndexSelected(0);
                tv_all.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_all.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            case R.id.tv_for_deal:
                setIndexSelected(1);

                tv_for_deal.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_for_deal.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            case R.id.tv_finish:
                setIndexSelected(2);
                tv_finish.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_finish.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            case R.id.tv_close:
                setIndexSelected(3);
                tv_close.setTextColor(getResources().getColor(R.color.color_ffffff));
                tv_close.setBackgroundResource(R.drawable.search_result_tab_select_bg);
                break;
            default:
                break;
        }
    }

    /**
     * Gives all four tabs the unselected text color and a transparent background. Callers then
     * restyle only the chosen tab.
     */
    private void clearBtnbg() {
        tv_all.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_all.setBackgroundColor(getResources().getColor(R.color.color_00000000));

        tv_for_deal.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_for_deal.setBackgroundColor(getResources().getColor(R.color.color_00000000));

        tv_finish.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_finish.setBackgroundColor(getResources().getColor(R.color.color_00000000));

        tv_close.setTextColor(getResources().getColor(R.color.color_9BA1B5));
        tv_close.setBackgroundColor(getResources().getColor(R.color.color_00000000));
    }

    /**
     * Creates the four list fragments with types 0 to 3. Only the "all" fragment is added to the
     * container here; the others are added the first time their tab is chosen.
     */
    private void initDefault() {
        allListFragment = MaintenanceRemindListFragment.newInstance(0);
        forDealListFragment = MaintenanceRemindListFragment.newInstance(1);
        finishListFragment = MaintenanceRemindListFragment.newInstance(2);
        closeListFragment = MaintenanceRemindListFragment.newInstance(3);
        mFragments = new Fragment[]{allListFragment, forDealListFragment, finishListFragment, closeListFragment};
        //默认显示全部
        beginTransactionWithoutRestored(R.id.rl_content).add(R.id.rl_content, allListFragment).commit();
        // mIndex is already 0 at this point, so this call returns at once without starting a
        // transaction.
        setIndexSelected(0);
    }

    // fragment 切换
    private void setIndexSelected(int index) {
        // Tapping the tab that is already shown does nothing, so no transaction is started.
        if (mIndex == index) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The old fragment is hidden, not removed, so its list and scroll position survive the
        // switch.
        ft.hide(mFragments[mIndex]);
        // 判断 fragment 只添加一次到 Activity 中
        if (!mFragments[index].isAdded()) {
            ft.add(R.id.rl_content, mFragments[index]).show(mFragments[index]);
        } else {
            ft.show(mFragments[index]);
        }
        ft.commit();
        // The new index is stored after the commit so the next switch hides this fragment. For
        // example, switching from 0 to 2 hides "all" and adds then shows "finished". Switching
        // back to 0 hides "finished" and only shows "all", because it is already added.
        mIndex = index;
    }


}
