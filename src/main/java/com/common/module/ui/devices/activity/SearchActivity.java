/*
 * Search entry screen that shows past queries as tags and opens a results screen picked by which
 * caller started it. The keyword history is stored in MMKV under "search_keywords".
 * initTabFlowlayout loads it into the keywords list that backs the tag adapter, and saveKeywords
 * appends new queries to that same list, rewrites the stored copy and refreshes the adapter. On
 * opening, it also asks for the regional managers and caches a non-empty reply under
 * "regional_managers".
 */
package com.common.module.ui.devices.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.SearchKeywordBean;
import com.common.module.bean.order.RegionalManagers;
import com.common.module.bean.order.RegionalManagersBean;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.workbench.contact.RegionalManagersContact;
import com.common.module.ui.workbench.presenter.RegionalManagersPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.UiSkipUtil;
import com.tencent.mmkv.MMKV;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends LoadingActivity implements View.OnClickListener, RegionalManagersContact.View {
    private EditText ed_search_content;
    private TextView tv_search;
    private TagFlowLayout tag_search_keyword;
    /**
     * The caller's name from "DATA". gotoSearchResultPage compares it against fixed names, and a
     * null or unmatched value opens nothing.
     */
    public String COME_FROM_WHITCH_PAGE;
    /**
     * From "DATA2" (0 if absent). It is forwarded as "DATA2" only for the devices-home and
     * collection routes.
     */
    public int CURRENT_PAGE_TYPE;

    /**
     * The same list instance backs the adapter, so an add in saveKeywords shows up after
     * notifyDataChanged.
     */
    private List<String> keywords;
    TagAdapter adapter;
    private RegionalManagersPresenter regionalManagersPresenter;

    @Override
    protected void initBundleData(Bundle extras) {
        super.initBundleData(extras);
        if (extras != null) {
            COME_FROM_WHITCH_PAGE = extras.getString("DATA");
            CURRENT_PAGE_TYPE = extras.getInt("DATA2");
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_devices_search;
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
    protected void initView(Bundle savedInstanceState) {
        keywords = new ArrayList<>();
        regionalManagersPresenter = new RegionalManagersPresenter(this);
        // The reply goes to queryRegionalManagersView, and errors go to the empty errorView.
        regionalManagersPresenter.queryRegionalManagers(null);
        setCenterTitle(R.string.devices_search_title);
        setBackArrowVisable(View.VISIBLE);
        ed_search_content = getView(R.id.ed_search_content);
        tv_search = getView(R.id.tv_search);
        tv_search.setOnClickListener(this);
        tag_search_keyword = getView(R.id.tag_search_keyword);
        initTabFlowlayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // The input is trimmed first, so blank or whitespace-only input neither saves
                // history nor navigates.
                String search_content = ed_search_content.getText().toString().trim();
                if (!TextUtils.isEmpty(search_content)) {
                    //保存搜索记录
                    saveKeywords(search_content);
                    gotoSearchResultPage(search_content);
                }
                break;
            default:
                break;
        }
    }

    private void gotoSearchResultPage(String search_content) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", search_content);
        // Each known caller name maps to one result screen, and every route receives the query as
        // "DATA".
        if ("WorkbenchFragment".equals(COME_FROM_WHITCH_PAGE)) {//表明从工作台过来
            UiSkipUtil.gotoSearchResult(this, bundle);
        } else if ("DevicesHomeFragment".equals(COME_FROM_WHITCH_PAGE)) {//表明是从设备页面过来
            //设备页面跳转
            bundle.putInt("DATA2", CURRENT_PAGE_TYPE);
            UiSkipUtil.gotoSearchCompanyZinvert(this, bundle);
        } else if ("OrderListHomeActivity".equals(COME_FROM_WHITCH_PAGE)) {//表明是从工单列表页面来
            //工单跳转
            UiSkipUtil.gotoSearchOrderList(this, bundle);
        } else if ("DevicesCollectionActivity".equals(COME_FROM_WHITCH_PAGE)) {//表明是从我的收藏列表来
            bundle.putInt("DATA2", CURRENT_PAGE_TYPE);
            UiSkipUtil.gotoSearchCollectionDevicesList(this, bundle);
        } else if ("DevicesWarningActivity".equals(COME_FROM_WHITCH_PAGE)) {//表明是从设备预警首页来
            UiSkipUtil.gotoDevicesWarningHomeActivity(this, bundle);
        } else if ("MaintenanceRemindActivity".equals(COME_FROM_WHITCH_PAGE)) {//表明是从保养提醒入口来
            UiSkipUtil.gotoMaintenanceRemindHomeActivity(this, bundle);
        } else if ("KnowledgeLibActivity".equals(COME_FROM_WHITCH_PAGE)) {//表明是从知识库首页来
            UiSkipUtil.gotoKnowledgeLibHomeActivity(this, bundle);
        }
    }

    private void initTabFlowlayout() {
        if (keywords == null) {
            keywords = new ArrayList<>();
        }
        getKeywords();
        final LayoutInflater inflater = LayoutInflater.from(this);
        // At most one tag can be selected at a time.
        tag_search_keyword.setMaxSelectCount(1);//最多选择数量
        adapter = new TagAdapter<String>(keywords) {
            @Override
            public View getView(FlowLayout parent, int position, String data) {
                TextView tv = (TextView) inflater.inflate(R.layout.tag_item_tv, tag_search_keyword, false);
                tv.setText(data);
                return tv;
            }
        };
        tag_search_keyword.setAdapter(adapter);
        tag_search_keyword.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tapped tag runs its stored keyword directly, without saving it again or
                // changing the history order.
                String search_content = keywords.get(position);
                gotoSearchResultPage(search_content);
                return true;
            }
        });
    }

    /**
     * A keyword already in the list is not added again. Otherwise it is appended and the whole
     * list is stored. For example, ["a","b"] with "a" stays unchanged, and with "c" becomes
     * ["a","b","c"].
     */
    private void saveKeywords(String keyword) {
        //先判断是否重复
        if (!ListUtils.isEmpty(keywords)) {
            boolean isContain = false;
            for (int i = 0; i < keywords.size(); i++) {
                if (keyword.equals(keywords.get(i))) {
                    isContain = true;
                }
            }
            if (isContain) {
                return;
            }
        }
        SearchKeywordBean bean = new SearchKeywordBean();
        keywords.add(keyword);
        bean.setKeywords(keywords);
        MMKV.defaultMMKV().encode("search_keywords", bean);
        adapter.notifyDataChanged();
    }

    /**
     * Appends the stored keywords to the list. initTabFlowlayout calls it before building the
     * adapter, so the saved tags appear on first display.
     */
    private void getKeywords() {
        SearchKeywordBean bean = MMKV.defaultMMKV().decodeParcelable("search_keywords", SearchKeywordBean.class);
        if (bean != null) {
            if (!ListUtils.isEmpty(bean.getKeywords())) {
                keywords.addAll(bean.getKeywords());
            }
        }
    }

    @Override
    public void queryRegionalManagersView(List<RegionalManagers> datas) {
        if (!ListUtils.isEmpty(datas)) {
            RegionalManagersBean regionalManagersBean = new RegionalManagersBean();
            regionalManagersBean.setDatas(datas);
            MMKV.defaultMMKV().encode("regional_managers", regionalManagersBean);
        }
    }

    @Override
    public void errorView(String message, int apiErrorCode, String detail) {
    }
}
