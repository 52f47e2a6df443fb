/*
 * Generic RecyclerView adapter base that keeps its items in its own list and provides item lookup,
 * the item count and a stored click listener. Subclasses create and bind the rows: their holders
 * extend WrapperHolder and may override bindData, which does nothing here. setDataList is the one
 * path that replaces the items and refreshes the view.
 */
package com.common.module.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView适配器基类
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.WrapperHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The listener is only stored here. Subclasses must call it themselves from their row views.
     */
    protected OnItemClickListener<T> mOnItemClickListener;
    /**
     * Starts as an empty list, so getItemCount returns 0 before the first setDataList call.
     */
    private List<T> mDataList = new ArrayList<>();

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getItemCount() minus 1.
     */
    public T getItem(int position) {
        return mDataList.get(position);
    }

    /**
     * Returns the internal list itself. Changing it bypasses notifyDataSetChanged, so the
     * RecyclerView is not told to redraw.
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 替换数据并刷新
     */
    public void setDataList(List<T> dataList) {
        // Copies the items into a fresh list, so later changes to the caller's list do not affect
        // the adapter. A null argument clears every item, and notifyDataSetChanged then rebinds
        // all rows.
        mDataList = new ArrayList<>();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public static class WrapperHolder<T> extends RecyclerView.ViewHolder {

        public WrapperHolder(View itemView) {
            super(itemView);
        }

        public void bindData(T item) {
        }
    }
}
