/*
 * Binds one knowledge-base entry to a list row by showing its document name. The text view is
 * looked up once in the constructor through initView. Each bind hands the item to the base
 * holder's bindData before writing the name.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.knowledge.KnowledgeLibItem;
import com.common.module.ui.base.BaseAdapter;

/**
 * 知识库列表
 */
public class KnowledgeLibListHolder extends BaseAdapter.WrapperHolder<KnowledgeLibItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private TextView tv_doc_name;

    public KnowledgeLibListHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        initView(view);
    }

    private void initView(View view) {
        tv_doc_name = (TextView) view.findViewById(R.id.tv_doc_name);
    }

    @Override
    public void bindData(KnowledgeLibItem item) {
        super.bindData(item);

        tv_doc_name.setText(item.getDocName());
    }
}
