/*
 * Shows image urls as a list of image cells. Each holder inflates adapter_work_image_item and
 * loads its url through GlideUtils. Clicks are wired at bind time and passed to the base adapter's
 * item click listener with the view, url and position.
 */
package com.common.module.ui.workbench.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.module.R;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.GlideUtils;

/**
 * Grid of work photos given by their urls. A tap reports the url of the cell.
 */
public class WorkImageListAdapter extends BaseAdapter<String> {

    public WorkImageListAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent only supplies layout params and the list attaches
        // the view itself.
        return new WorkImageHolder(mInflater.inflate(R.layout.adapter_work_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final String url = getItem(position);
        holder.bindData(url);
        // The listener is replaced on every bind and keeps the url and position of that bind.
        // mOnItemClickListener is read at click time, so a listener set after binding still
        // receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, url, position);
                }
            }
        });
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class WorkImageHolder extends WrapperHolder<String> {

        private ImageView iv_image;

        WorkImageHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }

        @Override
        public void bindData(String url) {
            GlideUtils.load(iv_image, url);
        }
    }
}
