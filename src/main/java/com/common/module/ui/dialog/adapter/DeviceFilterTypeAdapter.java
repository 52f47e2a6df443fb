package com.common.module.ui.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.TypeItem;

import java.util.List;

/**
 * 设备筛选弹框中的一组状态选项（运行、故障、在线、生命状态），type 标明是哪一组
 */
public class DeviceFilterTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    private int type;
    private List<TypeItem> items;

    public DeviceFilterTypeAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    public void setTypeItems(List<TypeItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_device_filter_item, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    int position = (int) v.getTag();
                    onItemClickListener.onItemClick(position, items.get(position), type);
                }
            }
        });
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TypeItem item = items.get(position);
        TextView tv_name = ((TypeViewHolder) holder).tv_name;
        tv_name.setText(item.getName());
        tv_name.setSelected(item.isSelect());
        tv_name.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.color_00FFB0 : R.color.color_9BA1B5));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public TypeViewHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    public interface onItemClickListener {
        void onItemClick(int position, TypeItem item, int type);
    }

    private onItemClickListener onItemClickListener;

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
