/*
 * Supplies the home screen pages by position. The first three pages get their title from the
 * titles array, and every other position gets a MineFragment; the page count is the array length.
 */
package com.common.module.ui.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.common.module.ui.devices.DevicesHomeFragment;
import com.common.module.ui.find.FindFragment;
import com.common.module.ui.mine.MineFragment;
import com.common.module.ui.workbench.WorkBenchFragment;

/**
 * 首页四个tab：工作台、设备、发现、我的
 */
public class MainAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public MainAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // Positions 0 to 2 pass their own title to the page.
                return WorkBenchFragment.newInstance(mTitles[position]);
            case 1:
                return DevicesHomeFragment.newInstance(mTitles[position]);
            case 2:
                return FindFragment.newInstance(mTitles[position]);
            default:
                // The default branch covers position 3 and any position after it, and MineFragment
                // gets no title.
                return new MineFragment();
        }
    }

    @Override
    public int getCount() {
        // The titles array decides the number of pages. Each entry beyond the fourth adds another
        // MineFragment.
        return mTitles.length;
    }
}
