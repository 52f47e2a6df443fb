/*
 * Supplies one KnowledgeLibListFragment page per KnowledgeTabItem to a ViewPager. The page count
 * and tab labels come from the title list passed to the constructor. Created fragments are tracked
 * only through weak references, so the adapter does not keep them alive. getTabView builds the
 * text view used as a custom tab label for a given position.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.common.module.R;
import com.common.module.bean.knowledge.KnowledgeTabItem;
import com.common.module.ui.mine.KnowledgeLibListFragment;
import com.common.module.utils.ListUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class KnowledgeLibPageAdapter extends FragmentPagerAdapter {

    /**
     * Weak references let the fragment manager, not this adapter, decide how long fragments live.
     */
    private List<WeakReference<KnowledgeLibListFragment>> mFragmentList;
    /**
     * Held by reference, not copied. It must be non-null, because getCount and getTabView read it
     * directly.
     */
    private ArrayList<KnowledgeTabItem> mTitles;
    private Context context;

    public KnowledgeLibPageAdapter(@NonNull FragmentManager fm, Context context, ArrayList<KnowledgeTabItem> mTitles) {
        super(fm);
        this.context = context;
        this.mTitles = mTitles;
        mFragmentList = new ArrayList<>();
    }

    @Override
    public Fragment getItem(int position) {
        if (ListUtils.isEmpty(mFragmentList) && position < (mFragmentList.size() - 1)) {
            return mFragmentList.get(position).get();
        }
        // A new page is created from the tab's id, and its weak reference is appended, so the list
        // grows by one each time this branch runs.
        KnowledgeLibListFragment f = KnowledgeLibListFragment.newInstance(mTitles.get(position).getId());
        mFragmentList.add(new WeakReference<KnowledgeLibListFragment>(f));
        return f;
    }

    @Override
    public int getCount() {
        // One page per title, so adding titles without notifying the adapter leaves the pager out
        // of step.
        return mTitles.size();
    }

    public TextView getTabView(int position) {

        // Inflated with no parent, so the layout's root parameters are not applied; the caller
        // sets them when it adds the tab view. The root of this layout must be a TextView for the
        // cast to succeed.
        TextView v = (TextView) LayoutInflater.from(context).inflate(R.layout.common_tab_item_layout, null);

        v.setText(mTitles.get(position).getHeadingName());
        return v;
    }

}
