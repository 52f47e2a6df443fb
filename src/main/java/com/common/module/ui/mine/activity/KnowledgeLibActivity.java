/*
 * Shows the knowledge library as a tab strip over a swipeable pager, with a search button in the
 * toolbar. initView wires the views and asks a KnowledgeLibPresenter, built with this activity as
 * its view, for the tab list. queryKnowledgeTabsView is the contract callback that fills tabItems,
 * builds the page adapter and attaches a custom text view to each tab. mTabViewList keeps those
 * views in tab order, and onPageSelected uses it to recolour the selected tab white and the rest
 * grey. Errors reach the user as a toast.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.common.module.R;
import com.common.module.bean.knowledge.KnowledgeLibBean;
import com.common.module.bean.knowledge.KnowledgeTabBean;
import com.common.module.bean.knowledge.KnowledgeTabItem;
import com.common.module.ui.base.BaseActivity;
import com.common.module.ui.mine.adapter.KnowledgeLibPageAdapter;
import com.common.module.ui.mine.contact.KnowledgeLibContact;
import com.common.module.ui.mine.presenter.KnowledgeLibPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeLibActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, KnowledgeLibContact.View {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ImageView iv_right_option;
    /**
     * Holds the current tab entries and is handed to the page adapter, so it is cleared and
     * refilled in place on each non-empty response.
     */
    private ArrayList<KnowledgeTabItem> tabItems;
    private KnowledgeLibPageAdapter pageAdapter;
    /**
     * Custom tab views in the same order as the pages, so index i here is page i for
     * onPageSelected and getTablayoutOffsetWidth.
     */
    private List<TextView> mTabViewList;

    private KnowledgeLibPresenter knowledgeLibPresenter;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(getString(R.string.mine_knowledge_lib_title));
        setBackArrowVisable(View.VISIBLE);

        iv_right_option = getView(R.id.iv_right_option);
        iv_right_option.setImageResource(R.mipmap.devices_search_icon);
        iv_right_option.setVisibility(View.VISIBLE);
        iv_right_option.setOnClickListener(this);

        mTabViewList = new ArrayList<>();
        tabItems = new ArrayList<>();
        knowledgeLibPresenter = new KnowledgeLibPresenter(this);
        mTabLayout = getView(R.id.tab_layout);
        mViewPager = getView(R.id.view_pager);

        // Tabs and pages stay empty until the tab query answers through queryKnowledgeTabsView.
        knowledgeLibPresenter.queryKnowledgeTabs();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_knowledge_lib;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Colours by index, so it relies on mTabViewList matching page order. With 3 tabs and position
     * 1, tab 1 turns white and tabs 0 and 2 turn grey; position 3 is out of range and changes
     * nothing.
     */
    @Override
    public void onPageSelected(int position) {
        int tabSize = mTabViewList.size();
        if (position < 0 || position > tabSize - 1) {
            return;
        }
        for (int i = 0; i < tabSize; i++) {
            TextView view = mTabViewList.get(i);
            view.setTextColor(i == position ? ContextCompat.getColor(mContext, R.color.color_ffffff) : ContextCompat.getColor(mContext, R.color.color_9BA1B5));
        }
    }

    /*设置title 偏移量*/
    private void tabSmoothScrollTo(int position) {
        if (mTabLayout.getTabAt(position) != null) {
            mTabLayout.getTabAt(position).select();
        }
        int offsetWidth = getTablayoutOffsetWidth(position);
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                mTabLayout.smoothScrollTo(offsetWidth, 0);
            }
        });
    }

    /**
     * Sums the natural widths of all tab views before position. Each is measured with UNSPECIFIED
     * specs, so the width ignores the current layout. Widths 80 and 120 with position 2 give 200,
     * and position 0 gives 0. position must not exceed mTabViewList's size.
     */
    private int getTablayoutOffsetWidth(int position){
        int width = 0;

        for(int i = 0; i < position; i++){
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mTabViewList.get(i).measure(w, w);
            width += mTabViewList.get(i).getMeasuredWidth();
        }

        return width;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_right_option) {
            Bundle bundle = new Bundle();
            // Passes this activity's name under "DATA" to the search screen.
            bundle.putString("DATA", "KnowledgeLibActivity");
            UiSkipUtil.gotoSearch(mContext, bundle);
        }
    }

    @Override
    public void queryKnowledgeTabsView(KnowledgeTabBean bean) {
        if (!isActivityValid()) {
            return;
        }

        if (bean != null && !ListUtils.isEmpty(bean.getData())) {
            tabItems.clear();
            tabItems.addAll(bean.getData());

            pageAdapter = new KnowledgeLibPageAdapter(getSupportFragmentManager(), mContext, tabItems);
            mViewPager.addOnPageChangeListener(this);
            if (!ListUtils.isEmpty(mTabViewList)) {
                // 第一个tab 初始为选中状态
                mTabViewList.get(0).setTextColor(ContextCompat.getColor(mContext, R.color.color_ffffff));
            }
            mViewPager.setAdapter(pageAdapter);
            // setupWithViewPager creates the tabs from the adapter, so the custom views can only
            // be attached after this call.
            mTabLayout.setupWithViewPager(mViewPager);
            for (int i = 0; i < tabItems.size(); i++) {
                TabLayout.Tab tab = mTabLayout.getTabAt(i);
                // Tabs that getTabAt cannot return are skipped, and their views never enter
                // mTabViewList.
                if (tab != null) {
                    TextView tabView = pageAdapter.getTabView(i);
                    mTabViewList.add(tabView);
                    tab.setCustomView(tabView);
                }
            }
        }
    }

    @Override
    public void queryKnowledgeListView(KnowledgeLibBean bean) {

    }

    @Override
    public void errorView(String msg, int errorCode, String tag) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
