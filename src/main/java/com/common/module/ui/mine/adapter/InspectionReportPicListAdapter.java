/*
 * Shows PicBean entries in a RecyclerView row grid of report pictures. It holds the list and
 * context directly rather than extending BaseAdapter. setDatas swaps the whole list and refreshes
 * every row. Each row's image is loaded from its file path, or shows an add icon when the path is
 * empty. Taps on the image pass the PicBean and position to a listener interface that this class
 * declares itself.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.PicBean;
import com.common.module.utils.GlideUtils;

import java.util.List;

/***
 * <p>
 * 巡检报告图片列表适配器
 *
 */

public class InspectionReportPicListAdapter extends RecyclerView.Adapter {

    private List<PicBean> picBeans;
    private Context context;

    public InspectionReportPicListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * The list is stored as passed, not copied, and every row is redrawn. Passing null leaves the
     * adapter with no rows, because getItemCount returns 0 in that case.
     */
    public void setDatas(List<PicBean> picBeans) {
        this.picBeans = picBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_report_pic, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // TextUtils.isEmpty treats null and "" alike, so an entry with no path shows the add icon
        // instead of loading an image.
        if (!TextUtils.isEmpty(picBeans.get(position).getFilePath())) {
            // GlideUtils.loadWithNoCache is given the image view and the path.
            GlideUtils.loadWithNoCache(((PicViewHolder) holder).picIV,picBeans.get(position).getFilePath());
        } else {
            ((PicViewHolder) holder).picIV.setImageResource(R.mipmap.pic_add_icon);
        }
        ((PicViewHolder) holder).picIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(((PicViewHolder) holder).picIV, picBeans.get(position), position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The null guard lets RecyclerView lay out before setDatas has ever been called.
        if (picBeans != null) {
            return picBeans.size();
        }
        return 0;
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        private ImageView picIV;

        public PicViewHolder(View itemView) {
            super(itemView);
            picIV = itemView.findViewById(R.id.pic_iv);
        }
    }


    /**
     * Declared here, not inherited, because this adapter extends RecyclerView.Adapter directly.
     */
    protected OnItemClickListener<PicBean> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<PicBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
