/*
 * Shows KnowledgeLibItem entries as knowledge-library list rows using KnowledgeLibListHolder. A
 * tap on any row passes the bound item and its position to BaseAdapter's item click listener.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.knowledge.KnowledgeLibItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.KnowledgeLibListHolder;

/***
 * <p>
 * 知识库列表适配器
 *
 */

public class KnowledgeLibListAdapter extends BaseAdapter<KnowledgeLibItem> {

    public KnowledgeLibListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view types share one holder and layout.
        return new KnowledgeLibListHolder(
                mInflater.inflate(R.layout.adapter_knowledge_lib_list_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final KnowledgeLibItem item = getItem(position);
        if (holder instanceof KnowledgeLibListHolder) {
            KnowledgeLibListHolder lm = (KnowledgeLibListHolder) holder;
            // The holder fills the row's views from the item.
            lm.bindData(item);
        }
        // The tap listener is set even when the holder is not a KnowledgeLibListHolder. The
        // listener is looked up at tap time, so it can be registered after binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, item, position);
                }
            }
        });
    }
}
