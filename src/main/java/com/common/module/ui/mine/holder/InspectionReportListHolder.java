/*
 * Binds one inspection report summary to a list row. bindData writes the formatted start date, the
 * check type, a status marker and the creator's name. It then builds the result text, using a
 * ClickableSpan only to tint the first two characters by result code.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.order.InspectionReportItem;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * Desc:巡检报告列表
 */
public class InspectionReportListHolder extends BaseAdapter.WrapperHolder<InspectionReportItem> {

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    private TextView tv_inspection_time, tv_checkType,
            tv_inspection_person, tv_inspection_result;
    private ImageView iv_status;

    public InspectionReportListHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        initView(view);
    }

    private void initView(View view) {
        tv_inspection_time = (TextView) view.findViewById(R.id.tv_inspection_time);
        iv_status = (ImageView) view.findViewById(R.id.iv_status);
        tv_checkType = (TextView) view.findViewById(R.id.tv_checkType);
        tv_inspection_person = (TextView) view.findViewById(R.id.tv_inspection_person);
        tv_inspection_result = (TextView) view.findViewById(R.id.tv_inspection_result);
    }

    @Override
    public void bindData(InspectionReportItem item) {

        tv_inspection_time.setText("巡检日期：" + DateUtils.formatDateByYYMMDD(item.getCheckTimeStart()));
        tv_checkType.setText(item.getCheckTypeName());

        // The null check comes first because unboxing a null status would throw. Any status other
        // than 0, including null, hides the marker.
        if (item.getStatus() != null && 0 == item.getStatus()) {
            iv_status.setVisibility(View.VISIBLE);
        } else {
            iv_status.setVisibility(View.GONE);
        }
        tv_inspection_person.setText(item.getCreatedByName());

        // Content is appended after " ," only when non-empty. For example, content "oil leak"
        // gives resultName + " ,oil leak"; otherwise the text is just the result name.
        String resultContentStr = item.getResultName() + (TextUtils.isEmpty(item.getContent()) ? "" : " ," + item.getContent());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(resultContentStr);
        // 结果名称前两个字按结果着色
        ClickableSpan cs = new ClickableSpan() {

            // updateDrawState runs when the span is drawn, so the color follows item.getResult()
            // each time the text is rendered.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // A null result is treated as 1, which falls to the last branch. A code of 2 gives
                // color_B93B00, 3 gives colot_FFB100, and 1 or any other code gives color_47CE7B.
                int local = item.getResult() == null ? 1 : item.getResult();
                if (2 == local) {
                    ds.setColor(mContext.getResources().getColor(R.color.color_B93B00));
                } else if (3 == local) {
                    ds.setColor(mContext.getResources().getColor(R.color.colot_FFB100));
                } else {
                    ds.setColor(mContext.getResources().getColor(R.color.color_47CE7B));
                }
                // Turning off the underline keeps the span looking like plain coloured text rather
                // than a link.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
        };
        // The span always covers indices 0 to 2, so the result text must be at least two
        // characters long or setSpan throws.
        builder.setSpan(cs, 0, 2, 0);
        tv_inspection_result.setText(builder, TextView.BufferType.SPANNABLE);
    }
}
