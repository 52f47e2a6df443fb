/*
 * RecyclerView that wraps the caller's adapter so that a pull-to-refresh header sits at position
 * 0, added header views come next, and a load-more footer comes last. Touch moves while the header
 * is attached grow its height by half the finger travel. Releasing past 50dp starts a refresh
 * through the listener, and refreshComplete collapses the header. When scrolling stops near the
 * end under a LinearLayoutManager, onLoadMore fires once until loadMoreComplete or setNoMore
 * clears the loading flag.
 */
package com.common.module.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持下拉刷新、上拉加载更多、添加头部的RecyclerView。
 * 列表顺序：刷新头、addHeaderView添加的头部、数据、加载更多的底部。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * The extra rows use high view types, so the inner adapter's own types must stay below 100000
     * to avoid clashing with them.
     */
    private static final int TYPE_REFRESH_HEADER = 100000;
    private static final int TYPE_FOOTER = 100001;
    /**
     * Added header n gets type TYPE_HEADER_START + n, so the second added header is type 100003.
     */
    private static final int TYPE_HEADER_START = 100002;
    /**
     * Finger travel is divided by this value, so a 100px drag adds 50px of header height.
     */
    private static final float DRAG_RATE = 2f;

    private static final int STATE_NORMAL = 0;
    private static final int STATE_RELEASE_TO_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    /**
     * STATE_DONE is only set for a moment inside refreshComplete, which then returns to
     * STATE_NORMAL.
     */
    private static final int STATE_DONE = 3;

    private final List<View> mHeaderViews = new ArrayList<>();
    private LinearLayout mRefreshHeader;
    private TextView mRefreshText;
    private TextView mFootView;
    /**
     * 50dp in pixels. A pull past this height arms the refresh, and the header is held at this
     * height while refreshing.
     */
    private int mHeaderHeight;
    private int mRefreshState = STATE_NORMAL;

    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLoadingMoreEnabled = true;
    /**
     * True from the load-more trigger until loadMoreComplete, setNoMore or refreshComplete clears
     * it; while true, no further load more fires.
     */
    private boolean mIsLoadingData;
    private boolean mIsNoMore;
    /**
     * -1 marks that no drag has started; onTouchEvent fills it from the first event it sees.
     */
    private float mLastY = -1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        mRefreshHeader = new LinearLayout(context);
        mRefreshHeader.setGravity(Gravity.CENTER);
        // The refresh header starts at height 0, so it is in the list but takes up no space.
        mRefreshHeader.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        mRefreshText = new TextView(context);
        mRefreshText.setTextColor(0xFF9BA1B5);
        mRefreshHeader.addView(mRefreshText);
        mFootView = new TextView(context);
        mFootView.setGravity(Gravity.CENTER);
        mFootView.setTextColor(0xFF9BA1B5);
        // The footer gets padding of a quarter of the header height above and below.
        mFootView.setPadding(0, mHeaderHeight / 4, 0, mHeaderHeight / 4);
        mFootView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFootView.setVisibility(GONE);
        // Sets the initial header text.
        setRefreshState(STATE_NORMAL);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        // Turning this off hides the footer at once. Turning it on shows nothing until the next
        // loading-state change.
        if (!enabled) {
            mFootView.setVisibility(GONE);
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        if (mWrapAdapter != null) {
            // Adding a header shifts every later position, so the whole wrapper is refreshed.
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 显示刷新头并回调onRefresh
     */
    public void refresh() {
        // Without pull refresh enabled or a listener this does nothing, and the header stays
        // collapsed.
        if (mPullRefreshEnabled && mLoadingListener != null) {
            setRefreshState(STATE_REFRESHING);
            setHeaderVisibleHeight(mHeaderHeight);
            mLoadingListener.onRefresh();
        }
    }

    public void refreshComplete() {
        // The done text is replaced by the normal text within this same call, so the header is
        // collapsed showing the normal text.
        setRefreshState(STATE_DONE);
        setHeaderVisibleHeight(0);
        setRefreshState(STATE_NORMAL);
        // Clears both the no-more flag and the loading flag, so load more can fire again after a
        // refresh.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        mIsLoadingData = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        mIsLoadingData = false;
        mIsNoMore = noMore;
        updateFooter();
    }

    /**
     * Footer priority: hidden when disabled, then the loading text, then the no-more text, and
     * otherwise hidden.
     */
    private void updateFooter() {
        if (!mLoadingMoreEnabled) {
            mFootView.setVisibility(GONE);
        } else if (mIsLoadingData) {
            mFootView.setText("正在加载...");
            mFootView.setVisibility(VISIBLE);
        } else if (mIsNoMore) {
            mFootView.setText("没有更多了");
            mFootView.setVisibility(VISIBLE);
        } else {
            mFootView.setVisibility(GONE);
        }
    }

    private void setRefreshState(int state) {
        mRefreshState = state;
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mRefreshText.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mRefreshText.setText("正在刷新...");
                break;
            case STATE_DONE:
                mRefreshText.setText("刷新完成");
                break;
            default:
                mRefreshText.setText("下拉刷新");
                break;
        }
    }

    private void setHeaderVisibleHeight(int height) {
        ViewGroup.LayoutParams lp = mRefreshHeader.getLayoutParams();
        // Negative heights are clamped to 0. Setting the params again requests a layout at the new
        // height.
        lp.height = Math.max(0, height);
        mRefreshHeader.setLayoutParams(lp);
    }

    private int getHeaderVisibleHeight() {
        return mRefreshHeader.getLayoutParams().height;
    }

    private boolean isOnTop() {
        // The header has a parent only while its row at position 0 is attached, meaning the top of
        // the list is laid out.
        return mRefreshHeader.getParent() != null;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Removes the old wrapper's observer from its inner adapter, so it stops forwarding
            // changes.
            mWrapAdapter.mAdapter.unregisterAdapterDataObserver(mWrapAdapter.mObserver);
        }
        // A null adapter also clears the wrapper.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    /**
     * 返回原始的Adapter
     */
    @Override
    public Adapter getAdapter() {
        // Positions in this adapter do not match RecyclerView positions, which are shifted by 1
        // plus the number of added headers.
        return mWrapAdapter == null ? null : mWrapAdapter.mAdapter;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Load more fires only once scrolling is idle, and only when no load is running, more data
        // may exist and no refresh is in progress.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || !mLoadingMoreEnabled
                || mIsLoadingData || mIsNoMore || mRefreshState == STATE_REFRESHING || mWrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager qualifies because it extends LinearLayoutManager. Other managers never
        // trigger load more.
        if (!(layoutManager instanceof LinearLayoutManager) || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // The last two positions are the final data row and the footer. With 1 header and 10 items
        // the count is 13, so seeing position 11 triggers.
        if (lastVisible >= mWrapAdapter.getItemCount() - 2) {
            mIsLoadingData = true;
            // The footer switches to the loading text before the listener runs.
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // A move can arrive without a prior ACTION_DOWN here, so the first event seen sets the
        // starting Y.
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel since the last event; a positive value means the finger
                // moved down.
                float deltaY = (e.getRawY() - mLastY) / DRAG_RATE;
                mLastY = e.getRawY();
                // Resizes only at the top and never during a refresh. It resizes either on a
                // downward pull or while the header is already open, so pushing up shrinks it
                // again.
                if (mPullRefreshEnabled && mLoadingListener != null && isOnTop() && mRefreshState != STATE_REFRESHING
                        && (deltaY > 0 || getHeaderVisibleHeight() > 0)) {
                    setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) deltaY);
                    // Above 50dp the text asks to release, and at or below it the text goes back
                    // to normal.
                    setRefreshState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                    if (getHeaderVisibleHeight() > 0) {
                        // Consuming the move keeps the list from scrolling while the header is
                        // being resized.
                        return true;
                    }
                }
                break;
            default:
                // Every action other than down and move ends the drag, including up and cancel.
                mLastY = -1;
                // Releasing past the threshold starts a refresh and keeps the header at 50dp.
                // Otherwise the header snaps shut, unless a refresh is already running.
                if (mRefreshState == STATE_RELEASE_TO_REFRESH) {
                    refresh();
                } else if (mRefreshState != STATE_REFRESHING) {
                    setHeaderVisibleHeight(0);
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Adapter that places the refresh header, the added headers and the footer around the inner
     * adapter and translates positions between the two.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter mAdapter;
        private final AdapterDataObserver mObserver;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            // Forwards inner change events with positions shifted by offset(). Moves fall back to
            // a full refresh.
            mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + offset(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + offset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
            // Registered once per wrapper. setAdapter removes it when this wrapper is replaced.
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        private int offset() {
            // Rows before the data: the refresh header plus each added header.
            return 1 + mHeaderViews.size();
        }

        private boolean isInnerPosition(int position) {
            return position >= offset() && position < offset() + mAdapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // There are at least two rows, the refresh header and the footer, even when the inner
            // adapter is empty.
            return offset() + mAdapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < offset()) {
                // Position 1 is the first added header and gets type 100002.
                return TYPE_HEADER_START + position - 1;
            }
            if (isInnerPosition(position)) {
                return mAdapter.getItemViewType(position - offset());
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFootView);
            }
            if (viewType >= TYPE_HEADER_START && viewType < TYPE_HEADER_START + mHeaderViews.size()) {
                // An added-header type maps straight back to that header's index in the list.
                return new SimpleViewHolder(mHeaderViews.get(viewType - TYPE_HEADER_START));
            }
            // Any other view type belongs to the inner adapter.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Header and footer rows hold fixed views and need no binding.
            if (isInnerPosition(position)) {
                mAdapter.onBindViewHolder(holder, position - offset());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (isInnerPosition(position)) {
                mAdapter.onBindViewHolder(holder, position - offset(), payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            // In a grid, non-data rows take the full span count so they stretch across the width.
            // Data rows ask the previous lookup, using their inner position.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup lookup = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return isInnerPosition(position) ? lookup.getSpanSize(position - offset()) : gridManager.getSpanCount();
                    }
                });
            }
        }
    }

    /**
     * Plain holder for the fixed header and footer views.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
