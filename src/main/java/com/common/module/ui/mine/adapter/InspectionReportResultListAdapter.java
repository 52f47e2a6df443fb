/*
 * Shows ResultItem entries as selectable text chips for an inspection report result. The chosen
 * style follows each item's isSelect flag. The caller supplies the list through setDatas, which
 * redraws all rows, and receives taps through a listener interface declared here. Selection state
 * is not changed by this adapter, so a caller that toggles isSelect has to refresh the list
 * itself.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.devices.ResultItem;

import java.util.List;

/***
 * <p>
 * 巡检报告结果列表适配器
 *
 */

public class InspectionReportResultListAdapter extends RecyclerView.Adapter {

    private List<ResultItem> picBeans;
    private Context context;

    public InspectionReportResultListAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * The list is kept by reference, so changes the caller makes to the items are shown after the
     * next refresh.
     */
    public void setDatas(List<ResultItem> picBeans) {
        this.picBeans = picBeans;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.inspection_report_result_item, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((PicViewHolder) holder).tv_item.setText(picBeans.get(position).getName());
        // Both branches set the background and the text colour. A recycled chip therefore never
        // keeps the styling of the item it showed before. For example, a selected item gets the
        // check background with colour 2FB76C, and an unselected one gets the normal background
        // with 9BA1B5.
        if(picBeans.get(position).isSelect()){
            ((PicViewHolder) holder).tv_item.setBackgroundResource(R.drawable.report_result_item_check_bg);
            ((PicViewHolder) holder).tv_item.setTextColor(context.getResources().getColor(R.color.color_2FB76C));
        }else{
            ((PicViewHolder) holder).tv_item.setBackgroundResource(R.drawable.report_result_item_nomal_bg);
            ((PicViewHolder) holder).tv_item.setTextColor(context.getResources().getColor(R.color.color_9BA1B5));
        }
        ((PicViewHolder) holder).tv_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The item is read from the list at tap time using the position captured at
                    // bind.
                    mOnItemClickListener.onItemClick(((PicViewHolder) holder).tv_item, picBeans.get(position), position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setDatas is
        // called.
        if (picBeans != null) {
            return picBeans.size();
        }
        return 0;
    }

    class PicViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_item;

        public PicViewHolder(View itemView) {
            super(itemView);
            tv_item = itemView.findViewById(R.id.tv_item);
        }
    }


    /**
     * Declared here because this adapter does not extend BaseAdapter.
     */
    protected OnItemClickListener<ResultItem> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener<ResultItem> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
