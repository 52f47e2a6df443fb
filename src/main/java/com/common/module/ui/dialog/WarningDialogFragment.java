/*
 * Shows a non-cancellable confirmation dialog with a title, content and two buttons whose labels
 * can be replaced. Texts arrive as fragment arguments from newInstance. The optional listener is
 * set separately by setOnDialogBtnClickListener. Either button closes the dialog first and then
 * reports which one was tapped.
 */
package com.common.module.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.module.R;

/**
 * 带取消和确定按钮的提示框
 */
public class WarningDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Held only in a field, not in the arguments, so after the fragment is recreated it is null
     * and the buttons only close the dialog.
     */
    private OnDialogBtnClickListener mOnDialogBtnClickListener;

    public static WarningDialogFragment newInstance(String title, String content) {
        // With null button texts, the labels from the layout are kept.
        return newInstance(title, content, null, null);
    }

    public static WarningDialogFragment newInstance(String title, String content, String cancelText, String confirmText) {
        WarningDialogFragment fragment = new WarningDialogFragment();
        Bundle args = new Bundle();
        args.putString("DATA", title);
        args.putString("DATA2", content);
        args.putString("DATA3", cancelText);
        args.putString("DATA4", confirmText);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Back presses and outside taps do not close the dialog; only the two buttons do.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_dialog_warning, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTv = view.findViewById(R.id.dialog_title_tv);
        TextView contentTv = view.findViewById(R.id.dialog_content_tv);
        TextView cancelBtn = view.findViewById(R.id.dialog_cancel_btn);
        TextView confirmBtn = view.findViewById(R.id.dialog_confirm_btn);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A null title or content leaves that text view empty.
            titleTv.setText(arguments.getString("DATA"));
            contentTv.setText(arguments.getString("DATA2"));
            // Button labels are replaced only when a non-empty text was given; otherwise the
            // layout's labels stay.
            if (!TextUtils.isEmpty(arguments.getString("DATA3"))) {
                cancelBtn.setText(arguments.getString("DATA3"));
            }
            if (!TextUtils.isEmpty(arguments.getString("DATA4"))) {
                confirmBtn.setText(arguments.getString("DATA4"));
            }
        }
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs, and it also closes when no listener is set.
        dismissAllowingStateLoss();
        if (mOnDialogBtnClickListener == null) {
            return;
        }
        // Any view other than the confirm button counts as cancel.
        if (v.getId() == R.id.dialog_confirm_btn) {
            mOnDialogBtnClickListener.onConfirmClick();
        } else {
            mOnDialogBtnClickListener.onCancelClick();
        }
    }

    public void setOnDialogBtnClickListener(OnDialogBtnClickListener listener) {
        mOnDialogBtnClickListener = listener;
    }

    /**
     * Callbacks for the two buttons, each called after the dialog has been dismissed.
     */
    public interface OnDialogBtnClickListener {
        void onConfirmClick();

        void onCancelClick();
    }
}
