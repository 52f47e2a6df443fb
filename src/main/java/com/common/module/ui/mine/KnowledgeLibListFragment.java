/*
 * Shows a paged list of knowledge-base documents for one id, with optional search text, and opens
 * a document's web page on tap. Loading waits until the fragment becomes visible with an empty
 * list, then asks the recycler to refresh; the presenter replies through queryKnowledgeListView or
 * errorView. Refresh and load-more share requestData and the mPage counter. Each response sets
 * mPage from the server's page number and advances it while pages remain, replacing the list on
 * page 1 and appending otherwise.
 */
package com.common.module.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.knowledge.KnowledgeLibBean;
import com.common.module.bean.knowledge.KnowledgeLibItem;
import com.common.module.bean.knowledge.KnowledgeTabBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.mine.adapter.KnowledgeLibListAdapter;
import com.common.module.ui.mine.contact.KnowledgeLibContact;
import com.common.module.ui.mine.presenter.KnowledgeLibPresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 知识库列表
 */
public class KnowledgeLibListFragment extends BaseFragment implements BaseAdapter.OnItemClickListener<KnowledgeLibItem>, XRecyclerView.LoadingListener, KnowledgeLibContact.View {

    private XRecyclerView recyclerView;
    private KnowledgeLibListAdapter knowledgeLibListAdapter;
    private KnowledgeLibPresenter knowledgeLibPresenter;

    /**
     * Next page to request; reset to 1 by onRefresh and advanced after each response that has more
     * pages.
     */
    private int mPage = 1;  //页数
    private int mPageSize = 20; //每页个数
    private List<KnowledgeLibItem> mList;//数据集合

    private String id;
    private String searchText;

    public static KnowledgeLibListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("DATA", id);
        KnowledgeLibListFragment fragment = new KnowledgeLibListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param searchText 模糊查询
     */
    public static KnowledgeLibListFragment newInstance(String id, String searchText) {
        Bundle args = new Bundle();
        args.putString("DATA", id);
        args.putString("DATA2", searchText);
        KnowledgeLibListFragment fragment = new KnowledgeLibListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }
    
    @Override
    protected int getViewLayout() {
        return R.layout.fragment_recyclerview;
    }

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            id = bundle.getString("DATA");
            searchText = bundle.getString("DATA2");
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        knowledgeLibPresenter = new KnowledgeLibPresenter(this);
        recyclerView = (XRecyclerView) getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        knowledgeLibListAdapter = new KnowledgeLibListAdapter(mContext);
        recyclerView.setAdapter(knowledgeLibListAdapter);
        knowledgeLibListAdapter.setOnItemClickListener(this);
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);

        // The list starts empty and no request is made here; the first load comes from
        // onFragmentVisibleChange.
        mList = new ArrayList<>();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Loads only when shown with no data, so returning to a filled list keeps it, while an
        // empty one retries each time it becomes visible.
        if (isVisible && ListUtils.isEmpty(mList)) {
            recyclerView.refresh();
        }
    }

    private void requestData() {
        knowledgeLibPresenter.queryKnowledgeList(id, mPage, mPageSize, "1", searchText);
    }

    @Override
    public void errorView(String error, int code, String data) {
        // Stops the refresh indicator for a page-1 request and the load-more indicator otherwise,
        // then shows any error text.
        if (mPage == 1) {
            recyclerView.refreshComplete();
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(mContext, error);
        }
    }

    @Override
    public void queryKnowledgeTabsView(KnowledgeTabBean data) {

    }

    @Override
    public void queryKnowledgeListView(KnowledgeLibBean data) {
        if (data == null) {
            return;
        }
        mPage = data.getPageNo();
        int totalCount = data.getTotalCount();
        // With 20 per page and a totalCount of 0, sumPage is 0, so the page-1 response marks no
        // more data at once.
        int sumPage = (totalCount + mPageSize - 1) / mPageSize;
        // Page 1 replaces the existing items; later pages append.
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
        } else {
            recyclerView.loadMoreComplete();
        }
        mList.addAll(data.getData());

        knowledgeLibListAdapter.setDataList(mList);

        // For example, 41 items make 3 pages: after page 1 mPage becomes 2, and after page 3 the
        // list is marked as having no more.
        if (mPage < sumPage) {
            mPage++;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response clear the list first.
        mPage = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Uses mPage as already advanced by the last response.
        requestData();
    }

    @Override
    public void onItemClick(View view, KnowledgeLibItem item, int position) {
        // Items without a document URL are ignored. Otherwise the URL goes under DATA and the
        // document name under data_title to the document web screen.
        if (TextUtils.isEmpty(item.getDocUrl())) {
            return;
        }
        Bundle bd = new Bundle();
        bd.putString("DATA", item.getDocUrl());
        bd.putString("data_title", item.getDocName());
        UiSkipUtil.gotoDocWeb(mContext, bd);
    }

}
