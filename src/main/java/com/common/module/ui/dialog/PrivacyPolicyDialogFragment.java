/*
 * Shows a modal privacy-policy consent dialog that touching outside or pressing back cannot
 * dismiss, so the host learns the outcome only through OnDialogBtnClickListener. onCreateView sets
 * up the dialog window and inflates the layout. onViewCreated binds the views, registers this
 * fragment as their click handler and builds the body text with a clickable span over the
 * bracketed policy title. onClick routes taps: cancel and confirm notify and dismiss, the policy
 * row and the span forward onPrivacyClick, and the title or image flips isAcceptPrivacyPolicy and
 * its icon. Without a listener set, taps still dismiss or toggle but notify nothing.
 */
package com.common.module.ui.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.common.module.R;

public class PrivacyPolicyDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView dialog_title_tv;
    private TextView mDialogContentTv;
    private LinearLayout ll_privacy;
    private TextView tv_privacyPolicy_title;
    private ImageView iv_privacyPolicy;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private OnDialogBtnClickListener mOnDialogBtnClickListener;
    //是否接受隐私政策
    private boolean isAcceptPrivacyPolicy=false;

    /**
     * An empty Bundle is attached, and no arguments are read back by this class.
     */
    public static PrivacyPolicyDialogFragment newInstance() {

        PrivacyPolicyDialogFragment fragment = new PrivacyPolicyDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs before the layout is returned, because window features must be requested before the
        // dialog's content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置点击外部不可取消
        getDialog().setCanceledOnTouchOutside(false);
        //设置返回键不可取消
        getDialog().setCancelable(false);
        Window window = getDialog().getWindow();
        // getWindow() can return null, so the transparent background is applied only when a window
        // exists, letting the layout's own shape show.
        if (window != null) {
            //去掉背景
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        return inflater.inflate(R.layout.fragment_dialog_prvacy_policy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialog_title_tv = (TextView) view.findViewById(R.id.dialog_title_tv);
        mDialogContentTv = (TextView) view.findViewById(R.id.dialog_content_tv);
        ll_privacy = (LinearLayout) view.findViewById(R.id.ll_privacy);
        tv_privacyPolicy_title = (TextView) view.findViewById(R.id.tv_privacyPolicy_title);
        iv_privacyPolicy = (ImageView) view.findViewById(R.id.iv_privacyPolicy);
        tv_privacyPolicy_title.setOnClickListener(this);
        iv_privacyPolicy.setOnClickListener(this);
        mCancelBtn = (TextView) view.findViewById(R.id.dialog_cancel_btn);
        mConfirmBtn = (TextView) view.findViewById(R.id.dialog_confirm_btn);


        ll_privacy.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);

        SpannableStringBuilder style = new SpannableStringBuilder();

        // Both indexes stay 0 only when the text is empty; otherwise they come from the bracket
        // search below.
        int startLen = 0;
        int endLen = 0;

        String arg1 = "本应用尊重并保护所有用户的个人隐私权。为了给您提供更准确、更有个性化的服务，本应用会按照隐私政策的规定使用和披露您的个人信息。可阅读《隐私政策》 。";


        if (!TextUtils.isEmpty(arg1)) {

            //找到需要点击的字符串起始位置和结束位置
            startLen = arg1.indexOf("《");
            // indexOf returns the first match, or -1 if a bracket is absent, so the text must keep
            // exactly one 《 and one 》 for the span bounds to be valid.
            endLen = arg1.indexOf("》");

        }
        //设置内容
        style.append(arg1);

        //设置部分文字点击事件
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Tapping the highlighted title does the same as tapping the policy row in
                // onClick.
                if (mOnDialogBtnClickListener != null) {
                    mOnDialogBtnClickListener.onPrivacyClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // getResources() needs the fragment attached; the colour is applied each time the
                // span is drawn.
                ds.setColor(getResources().getColor(R.color.color_3CC0FF));
                ds.setUnderlineText(false); // 去掉下划线
            }

        };
        // The span end is exclusive, so endLen + 1 includes the closing bracket; the span covers
        // from 《 through 》, for example the six characters 《隐私政策》.
        style.setSpan(clickableSpan1, startLen, endLen + 1, 0);

        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan, so the
        // title would be coloured but not clickable.
        mDialogContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mDialogContentTv.setText(style, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_btn:
                // Dismisses before notifying; the state-loss variant avoids an exception if the
                // host's state is already saved.
                dismissAllowingStateLoss();
                if (mOnDialogBtnClickListener != null) {
                    mOnDialogBtnClickListener.onCancelClick();
                }
                break;
            case R.id.ll_privacy:
                if (mOnDialogBtnClickListener != null) {
                    mOnDialogBtnClickListener.onPrivacyClick();
                }
                break;
            case R.id.tv_privacyPolicy_title:
            case R.id.iv_privacyPolicy:
                // The icon is chosen from the old value, then the flag is flipped, so the image
                // always shows the new state.
                if (!isAcceptPrivacyPolicy){
                    iv_privacyPolicy.setImageResource(R.mipmap.curve_select_box_on);
                }else {
                    iv_privacyPolicy.setImageResource(R.mipmap.curve_select_box_nomal);
                }
                isAcceptPrivacyPolicy=!isAcceptPrivacyPolicy;

                break;
            case R.id.dialog_confirm_btn:
                // Forced to true whatever the checkbox showed, so onConfirmClick always receives
                // true.
                isAcceptPrivacyPolicy=true;
                if (mOnDialogBtnClickListener != null) {
                    mOnDialogBtnClickListener.onConfirmClick(isAcceptPrivacyPolicy);
                }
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
     * Host callbacks; each is invoked only when a listener has been set via
     * setOnDialogBtnClickListener.
     */
    public interface OnDialogBtnClickListener {
        void onCancelClick();

        void onPrivacyClick();

        void onConfirmClick(boolean isAcceptPrivacyPolicy);
    }
}
