/*
 * Pages the user's messages through MessagePresenter and shows the unread count in the title.
 * Every onResume reloads page 1 and the unread count, which also makes the first load. mPage holds
 * the next page to fetch: each response sets it from the returned page number and advances it when
 * more pages remain. Deleting reloads from page 1, and clearing empties the list locally. Both go
 * through a confirm dialog first.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.common.module.R;
import com.common.module.bean.Message;
import com.common.module.bean.MessageBean;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.mine.adapter.MessageListAdapter;
import com.common.module.ui.mine.contact.MessageContact;
import com.common.module.ui.mine.presenter.MessagePresenter;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知列表：标题显示未读数，点击看详情，长按删除，右上角清空
 */
public class MessageListActivity extends LoadingActivity implements MessageContact.View,
        BaseAdapter.OnItemClickListener<Message>, XRecyclerView.LoadingListener {

    private MessagePresenter messagePresenter;
    private XRecyclerView recyclerView;
    private MessageListAdapter messageListAdapter;
    private List<Message> mList;
    private int mPage = 1;
    /**
     * Used both in each request and in the total-page calculation, so the two stay consistent.
     */
    private int mPageSize = 20;

    @Override
    protected void initView(Bundle savedInstanceState) {
        messagePresenter = new MessagePresenter(this);
        mList = new ArrayList<>();
        setCenterTitle(R.string.mine_message_notice_title);
        setBackArrowVisable(View.VISIBLE);
        TextView tv_right_option = getView(R.id.tv_right_option);
        tv_right_option.setVisibility(View.VISIBLE);
        tv_right_option.setText("清空");
        tv_right_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing listed, the clear button does nothing and no dialog opens.
                if (ListUtils.isEmpty(mList)) {
                    return;
                }
                showConfirmDialog("是否清空全部消息？", "clean_dialog", new WarningDialogFragment.OnDialogBtnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The wait dialog is dismissed in the clear result or in errorView.
                        showWaitLoadingDialog("");
                        messagePresenter.queryMessageCleanAll();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });

        recyclerView = getView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        messageListAdapter = new MessageListAdapter(this);
        recyclerView.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemClickListener(this);
        messageListAdapter.setOnLongItemClickListener(new MessageListAdapter.OnLongItemClickListener<Message>() {
            @Override
            public void onLongItemClick(View view, final Message item, final int position) {
                showConfirmDialog("是否删除该消息？", "delete_dialog", new WarningDialogFragment.OnDialogBtnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        showWaitLoadingDialog("");
                        // The position is passed through to the presenter, but
                        // deleteMessageByIdView reloads the list rather than removing that row.
                        messagePresenter.deleteMessageById(position, item.getId());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            }
        });
        recyclerView.setLoadingListener(this);
        recyclerView.setLoadingMoreEnabled(true);
        // No request is made here; the first load comes from onResume.
        showLoadingView();
    }

    private void showConfirmDialog(String msg, String tag, WarningDialogFragment.OnDialogBtnClickListener listener) {
        WarningDialogFragment dialog = WarningDialogFragment.newInstance("提示", msg);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, tag);
        ft.commitAllowingStateLoss();
        // The listener is set after commit, which still runs before any button press because the
        // transaction executes asynchronously.
        dialog.setOnDialogBtnClickListener(listener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从详情返回时已读状态和未读数都会变化
        mPage = 1;
        // This also supplies the first load after initView.
        requestData();
        messagePresenter.queryUnreadNum();
    }

    private void requestData() {
        messagePresenter.queryMessageList(mPage, mPageSize);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_message_list;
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
    public void onReload() {
        showLoadingView();
        mPage = 1;
        requestData();
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        requestData();
        messagePresenter.queryUnreadNum();
    }

    @Override
    public void onLoadMore() {
        // mPage was already advanced by the previous response, so it is not incremented here.
        requestData();
    }

    @Override
    public void onItemClick(View view, Message message, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("DATA", message.getId());
        UiSkipUtil.gotoMessageDetail(mContext, bundle);
    }

    @Override
    public void queryMessageListView(MessageBean bean) {
        dismissDialog();
        // A null response returns without changing the list.
        if (bean == null) {
            return;
        }
        // The server's page number is used as the current page, not the one requested.
        mPage = bean.getPageNo();
        int total = bean.getTotalCount();
        List<Message> data = bean.getData();
        // Page 1 replaces the content and decides between the empty view and the list. Later pages
        // only stop the load-more indicator.
        if (mPage == 1) {
            recyclerView.refreshComplete();
            mList.clear();
            if (ListUtils.isEmpty(data)) {
                showNoContentView();
            } else {
                showContentView();
            }
        } else {
            recyclerView.loadMoreComplete();
        }
        if (!ListUtils.isEmpty(data)) {
            mList.addAll(data);
        }
        messageListAdapter.setDataList(mList);
        // Ceiling division: 45 messages at 20 per page give (45 + 19) / 20 = 3 pages. After page
        // 2, mPage becomes 3; after page 3, no more loading. A total of 0 gives 0 pages.
        int totalPage = (total + mPageSize - 1) / mPageSize;
        if (mPage < totalPage) {
            mPage = mPage + 1;
        } else {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void queryUnreadNumView(int unreadNum) {
        if (unreadNum > 0) {
            // For example, 5 unread messages give the title with "(5)" appended.
            setCenterTitle(getString(R.string.mine_message_notice_title) + "(" + unreadNum + ")");
        } else {
            setCenterTitle(R.string.mine_message_notice_title);
        }
    }

    @Override
    public void readMessageView(String messageId) {

    }

    @Override
    public void queryMessageCleanAllView(String resultCode) {
        dismissDialog();
        ToastUtils.show(mContext, "清空成功");
        // The list is emptied locally without a reload, and the title drops its count.
        mList.clear();
        messageListAdapter.setDataList(mList);
        showNoContentView();
        setCenterTitle(R.string.mine_message_notice_title);
    }

    @Override
    public void queryMessageInfoByIdView(Message message) {

    }

    @Override
    public void deleteMessageByIdView(int position, String messageId) {
        dismissDialog();
        ToastUtils.show(mContext, "删除成功");
        // Reloading page 1 instead of removing the row keeps paging and totals in step with the
        // server.
        mPage = 1;
        requestData();
        messagePresenter.queryUnreadNum();
    }

    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        // Both indicators are stopped, whichever request failed.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        // The network error view replaces the screen only when nothing is listed and the failed
        // call was the list request; other failures just toast.
        if (ListUtils.isEmpty(mList) && "msg/v1/self/msgs".equals(url)) {
            showNetErrorView();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
