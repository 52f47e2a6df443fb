/*
 * Horizontal bar of equally weighted text tabs built from a title array. Tapping a tab marks it
 * selected, recolors every tab and then reports its index to the listener. setSelect on its own
 * changes only the look and makes no callback.
 */
package com.common.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.module.R;

/**
 * 首页底部tab栏
 */
public class BottomTabLayout extends LinearLayout {

    /**
     * Starts as an empty array, so setSelect called before initText loops over nothing.
     */
    private TextView[] mTabs = new TextView[0];
    private OnTabClickListener mOnTabClickListener;

    public BottomTabLayout(Context context) {
        this(context, null);
    }

    public BottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 按标题生成tab，默认选中第一个
     */
    public void initText(String[] titles) {
        removeAllViews();
        // Rebuilding drops all earlier tabs, so indexes always match the latest titles.
        mTabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is updated before the callback, so the tabs already show the new
                    // state when the listener runs.
                    setSelect(index);
                    if (mOnTabClickListener != null) {
                        mOnTabClickListener.onTabClick(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly among all tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTabs[i] = tab;
        }
        // With an empty title array there are no tabs and this call does nothing.
        setSelect(0);
    }

    /**
     * 只改变选中状态，不回调
     */
    public void setSelect(int index) {
        // An index outside the range leaves every tab unselected in the normal color.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            mTabs[i].setTextColor(ContextCompat.getColor(getContext(), i == index ? R.color.colorPrimary : R.color.tab_text_normal));
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
