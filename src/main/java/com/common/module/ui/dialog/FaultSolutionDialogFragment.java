/*
 * Shows a fault or alarm's probable cause and solution in a titleless dialog with a transparent
 * window background. The dialog is set to 85% of the screen width. Both texts are passed as
 * fragment arguments through newInstance. The confirm button only closes the dialog.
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
 * 故障/报警的解决方案：可能原因和处理方案
 */
public class FaultSolutionDialogFragment extends DialogFragment {

    public static FaultSolutionDialogFragment newInstance(String probableCause, String solution) {
        FaultSolutionDialogFragment fragment = new FaultSolutionDialogFragment();
        Bundle args = new Bundle();
        // Passing the texts as arguments, not fields, lets them survive when the fragment is
        // recreated.
        args.putString("DATA", probableCause);
        args.putString("DATA2", solution);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs in onCreateView, which comes before the dialog content is set, as
        // requestWindowFeature requires.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show without the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return inflater.inflate(R.layout.dialog_fault_solution, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView tvProbableCause = view.findViewById(R.id.tv_probable_cause);
        TextView tvSolution = view.findViewById(R.id.tv_solution);
        Bundle arguments = getArguments();
        // Missing arguments are treated like empty text, so both fields then read "暂无".
        String probableCause = arguments != null ? arguments.getString("DATA") : null;
        String solution = arguments != null ? arguments.getString("DATA2") : null;
        tvProbableCause.setText(TextUtils.isEmpty(probableCause) ? "暂无" : probableCause);
        tvSolution.setText(TextUtils.isEmpty(solution) ? "暂无" : solution);
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike dismiss, dismissAllowingStateLoss does not throw when the host state has
                // already been saved.
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // Set in onStart because the window only takes its final size once the dialog is
            // shown. For example, a 1080 px wide screen gives a 918 px dialog.
            window.setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
