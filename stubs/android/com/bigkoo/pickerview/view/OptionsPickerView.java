// Stand-in for Android-PickerView, written for this project: a bottom dialog with the caller's layout and one wheel of options.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder mOptions;
    private final Dialog mDialog;
    private final LinearLayout mContainer;
    private final NumberPicker mWheel;
    private List<T> mItems = new ArrayList<>();
    private int mSelected;

    public OptionsPickerView(OptionsPickerBuilder options) {
        mOptions = options;
        Context context = options.context;
        FrameLayout root = new FrameLayout(context);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.outSideCancelable) {
                    dismiss();
                }
            }
        });
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.VERTICAL);
        mContainer.setBackgroundColor(options.bgColor);
        mContainer.setClickable(true);
        root.addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(options.layoutRes, mContainer, false);
            mContainer.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        } else {
            mContainer.addView(defaultTitleBar(context));
        }

        mWheel = new NumberPicker(context);
        mWheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) {
            mWheel.setTextColor(options.textColorCenter);
            mWheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    context.getResources().getDisplayMetrics()));
            mWheel.setSelectionDividerHeight(0);
        }
        FrameLayout wheelFrame = new FrameLayout(context) {
            private final Paint mDividerPaint = new Paint();

            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                mDividerPaint.setColor(mOptions.dividerColor);
                float third = getHeight() / 3f;
                canvas.drawRect(0, third - 1, getWidth(), third, mDividerPaint);
                canvas.drawRect(0, 2 * third, getWidth(), 2 * third + 1, mDividerPaint);
            }
        };
        wheelFrame.setWillNotDraw(false);
        wheelFrame.addView(mWheel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mContainer.addView(wheelFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateWheel();

        // This stub always shows the picker in a Dialog, which is what pick() looks up. The
        // library, by default, adds the picker to the activity's decor view and shows a Dialog
        // only in dialog mode.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    private View defaultTitleBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(mOptions.textColorCenter);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = new TextView(context);
        ok.setText("确定");
        ok.setTextColor(mOptions.textColorCenter);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        return bar;
    }

    private void updateWheel() {
        String[] texts = new String[Math.max(1, mItems.size())];
        texts[0] = "";
        for (int i = 0; i < mItems.size(); i++) {
            T item = mItems.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        mWheel.setDisplayedValues(null);
        mWheel.setMinValue(0);
        mWheel.setMaxValue(texts.length - 1);
        mWheel.setDisplayedValues(texts);
        mWheel.setWrapSelectorWheel(false);
        mWheel.setValue(Math.max(0, Math.min(mSelected, texts.length - 1)));
    }

    /** The options, shown by their picker text. */
    public void setPicker(List<T> items) {
        mItems = items == null ? new ArrayList<T>() : items;
        mSelected = 0;
        updateWheel();
    }

    public void setSelectOptions(int option) {
        mSelected = option;
        updateWheel();
    }

    public void show() {
        updateWheel();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Reports the option under the wheel's centre to the select listener. */
    public void returnData() {
        // With one wheel, this stub always reports 0 as the second and third options, unlike the
        // library's linked wheels. It also reports nothing when the list is empty.
        if (mOptions.optionsSelectListener != null && !mItems.isEmpty()) {
            mOptions.optionsSelectListener.onOptionsSelect(mWheel.getValue(), 0, 0, null);
        }
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return mContainer;
    }
}
