/*
 * Wraps one CommonErrorView created for an activity. Callers add getCommonErrorView() to their
 * layout, then switch it between loading, error and hidden.
 */
package com.common.module.ui.base.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.module.widget.CommonErrorView;

/**
 * 管理页面的缺省页
 */
public class CommonErrorViewHelp {

    private CommonErrorView mCommonErrorView;

    public CommonErrorViewHelp(Activity activity) {
        mCommonErrorView = new CommonErrorView(activity);
        // FrameLayout parameters with MATCH_PARENT let it cover its whole container when it is
        // added to a FrameLayout.
        mCommonErrorView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public CommonErrorView getCommonErrorView() {
        return mCommonErrorView;
    }

    public void setVisible(boolean visible) {
        mCommonErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showLoadingView() {
        mCommonErrorView.showLoading();
    }

    /**
     * The content is shown simply by hiding this overlay.
     */
    public void showContentView() {
        setVisible(false);
    }

    public void showErrorView(int msgResId, int iconResId) {
        mCommonErrorView.showError(msgResId, iconResId);
    }
}
