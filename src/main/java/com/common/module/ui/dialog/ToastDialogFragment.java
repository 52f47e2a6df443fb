/*
 * Shows a single-button message dialog that back press and outside taps cannot dismiss.
 * newInstance stores the message under "DATA" and optionally the button label under "DATA2".
 * onViewCreated reads them back, keeping the layout's default label when DATA2 is missing or
 * empty. Pressing confirm notifies the optional listener, then dismisses.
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

public class ToastDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView dialog_title_tv;
    private TextView mDialogContentTv;
    private TextView mConfirmBtn;
    private OnDialogBtnClickListener mOnDialogBtnClickListener;


    /**
     * Leaves "DATA2" unset, so the confirm button keeps its label from the layout.
     */
    public static ToastDialogFragment newInstance(String data) {

        ToastDialogFragment fragment = new ToastDialogFragment();
        Bundle args = new Bundle();
        args.putString("DATA", data);
        fragment.setArguments(args);
        return fragment;
    }

    public static ToastDialogFragment newInstance(String data, String data2) {

        ToastDialogFragment fragment = new ToastDialogFragment();
        Bundle args = new Bundle();
        args.putString("DATA", data);
        args.putString("DATA2", data2);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Fragment-level setCancelable blocks both back press and outside taps, leaving the
        // confirm button as the only way to close.
        setCancelable(false);
        return inflater.inflate(R.layout.fragment_dialog_toast, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        mDialogContentTv = (TextView) view.findViewById(R.id.dialog_content_tv);
        mConfirmBtn = (TextView) view.findViewById(R.id.dialog_confirm_btn);
        Bundle arguments = getArguments();
        // Arguments are null only when the fragment was built without newInstance; the layout's
        // default text then stays in place.
        if (arguments != null) {
            String content = arguments.getString("DATA");
            mDialogContentTv.setText(content);
            String confirmText = arguments.getString("DATA2");
            // Both null and "" fail this check, so an empty second argument behaves like the
            // one-argument factory.
            if (!TextUtils.isEmpty(confirmText)){
                mConfirmBtn.setText(confirmText);
            }
        }


        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_confirm_btn:
                if (mOnDialogBtnClickListener != null) {
                    mOnDialogBtnClickListener.onConfirmClick();
                }
                // The listener runs before dismissal, so it still sees the dialog attached.
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }

    }

    public void setOnDialogBtnClickListener(OnDialogBtnClickListener mOnDialogBtnClickListener) {
        this.mOnDialogBtnClickListener = mOnDialogBtnClickListener;
    }

    /**
     * Single callback for the confirm tap; if no listener is set, confirm just dismisses.
     */
    public interface OnDialogBtnClickListener {
        void onConfirmClick();
    }
}
