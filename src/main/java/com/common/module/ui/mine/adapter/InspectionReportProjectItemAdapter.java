/*
 * Builds the editable project list of an inspection report from ReportCheckItem entries, choosing
 * one of three row layouts from each item's type. Plain rows forward taps to BaseAdapter's item
 * click listener. The running-time input row and the "other" remark row report every text change
 * to an OnOperationListener, together with the row position. A WeakHashMap records which
 * TextWatcher is attached to each editable holder, so that rebinding a recycled holder replaces
 * its watcher instead of adding another one.
 */
package com.common.module.ui.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.common.module.R;
import com.common.module.bean.order.ReportCheckItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.ui.mine.holder.InspectionReportProjectInputItemHolder;
import com.common.module.ui.mine.holder.InspectionReportProjectItemHolder;
import com.common.module.ui.mine.holder.InspectionReportProjectOtherEditItemHolder;

import java.util.Map;
import java.util.WeakHashMap;

/***
 * <p>
 * 巡检报告 项目列表适配器
 *
 */

public class InspectionReportProjectItemAdapter extends BaseAdapter<ReportCheckItem> {

    /**
     * The text watcher currently attached to each editable row's holder.
     */
    private final Map<WrapperHolder, TextWatcher> textWatchers = new WeakHashMap<>();

    public InspectionReportProjectItemAdapter(Context context) {
        super(context);
    }

    @Override
    public WrapperHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types map to layouts as follows: 2 gives the running-time input row, 3 gives the
        // "other" remark row, and any other value gives the plain project row. For example, an
        // item whose getItemType() returns 5 gets the plain layout.
        if (viewType == 2) {
            //输入运行时长
            return new InspectionReportProjectInputItemHolder(
                    mInflater.inflate(R.layout.adapter_inspection_report_project_input_item, parent, false),
                    mContext
            );
        }else if (viewType == 3) {
            //其他
            return new InspectionReportProjectOtherEditItemHolder(
                    mInflater.inflate(R.layout.adapter_inspection_report_project_other_edit_item, parent, false),
                    mContext
            );
        }
        return new InspectionReportProjectItemHolder(
                mInflater.inflate(R.layout.adapter_inspection_report_project_item, parent, false),
                mContext
        );
    }

    @Override
    public void onBindViewHolder(WrapperHolder holder, final int position) {
        final ReportCheckItem reportCheckItem = getItem(position);
        // Plain rows take no text input, so they get only a tap listener and no watcher.
        if (holder instanceof InspectionReportProjectItemHolder) {
            InspectionReportProjectItemHolder projectItemHolder = (InspectionReportProjectItemHolder) holder;
            projectItemHolder.bindData(reportCheckItem, position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, reportCheckItem, position);
                    }
                }
            });
        } else if (holder instanceof InspectionReportProjectOtherEditItemHolder) {
            InspectionReportProjectOtherEditItemHolder projectOtherEditItemHolder = (InspectionReportProjectOtherEditItemHolder) holder;
            // The previous watcher is detached before bindData. Without this, any text that
            // bindData puts into the field would reach a watcher still holding the position this
            // holder showed before, and every rebind would stack one more watcher on the same
            // EditText.
            TextWatcher oldRemarkWatcher = textWatchers.remove(holder);
            if (oldRemarkWatcher != null) {
                projectOtherEditItemHolder.ed_remark.removeTextChangedListener(oldRemarkWatcher);
            }
            // The new watcher is attached only after binding, so text set while binding is not
            // reported as a user edit.
            projectOtherEditItemHolder.bindData(reportCheckItem, position);

            //其他备注
            TextWatcher remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String remark = s.toString();
                    // Empty text is forwarded too, so a cleared remark is cleared in the data.
                    if (onOperationListener != null) {
                        // The position comes from this bind, so the callback names the row the
                        // holder currently shows.
                        onOperationListener.remarkTextChange(remark, position);
                    }
                }
            };
            projectOtherEditItemHolder.ed_remark.addTextChangedListener(remarkWatcher);
            // The new watcher is recorded so the next bind of this holder can find and detach it.
            textWatchers.put(holder, remarkWatcher);
        } else if (holder instanceof InspectionReportProjectInputItemHolder) {
            InspectionReportProjectInputItemHolder projectInputItemHolder = (InspectionReportProjectInputItemHolder) holder;
            // Same rule as the remark row: any watcher left from an earlier bind of this holder is
            // removed first, so edits are never reported twice or under an old position.
            TextWatcher oldRunningTimeWatcher = textWatchers.remove(holder);
            if (oldRunningTimeWatcher != null) {
                projectInputItemHolder.ed_running_time.removeTextChangedListener(oldRunningTimeWatcher);
            }
            // Binding comes before the new watcher for the same reason as the remark row.
            projectInputItemHolder.bindData(reportCheckItem, position);

            //运行时长文本的监听
            TextWatcher runningTimeWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String runningTime = s.toString();
                    // Same rule as the remark: cleared text reaches the listener too.
                    if (onOperationListener != null) {
                        onOperationListener.runningTimeTextChange(runningTime, position);
                    }
                }
            };
            projectInputItemHolder.ed_running_time.addTextChangedListener(runningTimeWatcher);
            // Recording the watcher under the holder key lets the remove call at the next bind
            // detach exactly this listener.
            textWatchers.put(holder, runningTimeWatcher);



        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the data item, so it has to match the values
        // onCreateViewHolder checks. The position must be inside the data list.
        return getDataList().get(position).getItemType();
    }

    /**
     * If this is null, text edits are still accepted by the EditTexts but are not reported
     * anywhere.
     */
    private OnOperationListener onOperationListener;

    /**
     * Both callbacks receive the full current text of the field, not the change, along with the
     * adapter position of the row.
     */
    public interface OnOperationListener {
        void remarkTextChange(String remark, int position);
        void runningTimeTextChange(String runningTime, int position);
    }

    public void setOnOperationListener(OnOperationListener onOperationListener) {
        this.onOperationListener = onOperationListener;
    }
}
