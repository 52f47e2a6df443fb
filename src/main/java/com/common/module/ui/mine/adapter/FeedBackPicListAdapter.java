/*
 * Shows feedback pictures from a list the caller owns. Items with a file path load that image
 * through GlideUtils without caching, and items with an empty path show the add icon. A tap on the
 * image reports the PicBean and position through this adapter's own listener interface, and the
 * caller tells the add slot from a picture by its path.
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
 * 意见反馈图片列表适配器，文件路径为空的一项是添加按钮
 *
 */

public class FeedBackPicListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself, not a copy, so changes made to it show once the caller calls
     * setDatas or notifies the adapter.
     */
    private List<PicBean> picBeans;
    private Context context;

    public FeedBackPicListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Every assignment redraws all rows, since the old and new lists are not compared.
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
        final PicViewHolder picHolder = (PicViewHolder) holder;
        final PicBean bean = picBeans.get(position);
        // A null or empty path counts as the add slot.
        if (!TextUtils.isEmpty(bean.getFilePath())) {
            GlideUtils.loadWithNoCache(picHolder.picIV, bean.getFilePath());
        } else {
            picHolder.picIV.setImageResource(R.mipmap.pic_add_icon);
        }
        // The listener is attached to the image view, not the whole row, so taps elsewhere in the
        // row are not reported.
        picHolder.picIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(picHolder.picIV, bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Before the first setDatas the list is null and the adapter shows no rows.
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
     * Declared here because this class extends RecyclerView.Adapter directly and does not inherit
     * BaseAdapter's listener.
     */
    protected OnItemClickListener<PicBean> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<PicBean> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
