/*
 * Builds message rows drawn by MessageListHolder. A tap goes to the item listener inherited from
 * BaseAdapter. A long press goes to the separate OnLongItemClickListener declared here, which the
 * list's delete action uses.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.Message;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.MessageListHolder;

/***
 * <p>
 * 消息列表适配器，长按删除
 *
 */

public class MessageListAdapter extends BaseAdapter<Message> {

    /**
     * Optional; while it is unset, long presses fall through to the default handling.
     */
    private OnLongItemClickListener<Message> mOnLongItemClickListener;

    public interface OnLongItemClickListener<T> {
        void onLongItemClick(View view, T item, int position);
    }

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageListHolder(
                mInflater.inflate(R.layout.adapter_message_list_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final Message item = getItem(position);
        if (holder instanceof MessageListHolder) {
            ((MessageListHolder) holder).bindData(item);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
        // Returns true to consume the long press only when a listener received it, so without one
        // the press is not swallowed.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongItemClickListener != null) {
                    mOnLongItemClickListener.onLongItemClick(v, item, position);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Can be set at any time, because the long-press handler reads the field when the press
     * happens.
     */
    public void setOnLongItemClickListener(OnLongItemClickListener<Message> onLongItemClickListener) {
        mOnLongItemClickListener = onLongItemClickListener;
    }
}
