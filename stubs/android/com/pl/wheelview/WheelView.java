// Stand-in for WheelView, written for this project: a scrolling wheel of texts that reports the item it stops on.
package com.pl.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class WheelView extends NumberPicker {

    public interface OnSelectListener {
        /** The wheel came to rest on this item. */
        void endSelect(int id, String text);

        /** The wheel passes this item while moving. */
        void selecting(int id, String text);
    }

    private ArrayList<String> mData = new ArrayList<>();
    private OnSelectListener mListener;
    private int mScrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private int mLastEnded = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null && newVal < mData.size()) {
                    mListener.selecting(newVal, mData.get(newVal));
                }
                if (mScrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    notifyEnd();
                }
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                mScrollState = scrollState;
                if (scrollState == SCROLL_STATE_IDLE) {
                    notifyEnd();
                }
            }
        });
    }

    private void notifyEnd() {
        int value = getValue();
        if (mListener != null && value != mLastEnded && value < mData.size()) {
            mLastEnded = value;
            mListener.endSelect(value, mData.get(value));
        }
    }

    public void setData(ArrayList<String> data) {
        mData = data == null ? new ArrayList<String>() : data;
        String[] texts = mData.isEmpty() ? new String[]{""} : mData.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
    }

    /** Moves the wheel to the item at index without reporting it. */
    public void setDefault(int index) {
        if (index >= 0 && index <= getMaxValue()) {
            setValue(index);
            mLastEnded = index;
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }
}
