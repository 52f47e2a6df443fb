/*
 * Placeholder panel stacking a progress spinner, an icon and a message. showLoading shows only the
 * spinner. showError shows the icon and the text from resource ids. A tap on the panel asks the
 * listener to reload unless the spinner is visible. Both show methods also make the panel visible,
 * and nothing in this class hides it again.
 */
package com.common.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 缺省页：加载中、无数据、无网络，点击重新加载
 */
public class CommonErrorView extends LinearLayout implements View.OnClickListener {

    private ImageView mIconView;
    private TextView mMsgView;
    private ProgressBar mProgressBar;
    private OnReloadClickListener mOnReloadClickListener;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so that the panel consumes taps instead of letting them reach views behind it.
        setClickable(true);
        mProgressBar = new ProgressBar(context);
        mIconView = new ImageView(context);
        mMsgView = new TextView(context);
        mMsgView.setGravity(Gravity.CENTER);
        mMsgView.setTextColor(0xFF9BA1B5);
        // The padding is in raw pixels, not dp.
        mMsgView.setPadding(0, 20, 0, 0);
        // The order of the addView calls sets the vertical order: spinner, icon, then message.
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mMsgView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    public void showLoading() {
        mProgressBar.setVisibility(VISIBLE);
        mIconView.setVisibility(GONE);
        mMsgView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void showError(int msgResId, int iconResId) {
        mProgressBar.setVisibility(GONE);
        mIconView.setVisibility(VISIBLE);
        mIconView.setImageResource(iconResId);
        mMsgView.setVisibility(VISIBLE);
        mMsgView.setText(msgResId);
        setVisibility(VISIBLE);
    }

    public void setOnReloadClickListener(OnReloadClickListener listener) {
        mOnReloadClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // 加载中不响应点击
        if (mProgressBar.getVisibility() != VISIBLE && mOnReloadClickListener != null) {
            // Only the listener is called here. The panel keeps its current content until
            // showLoading or showError changes it. Before either method runs the spinner is still
            // visible, so a panel that was never set up ignores taps.
            mOnReloadClickListener.onReload();
        }
    }

    public interface OnReloadClickListener {
        void onReload();
    }
}
