/*
 * Shows only a toolbar with a centered title and a back arrow. getViewLayout returns 0, so the
 * screen supplies no layout of its own.
 */
package com.common.module.ui.account;

import android.os.Bundle;
import android.view.View;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;

/**
 * 注册：账号由平台开通，这里只有标题
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected int getViewLayout() {
        return 0;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(R.string.register_title);
        setBackArrowVisable(View.VISIBLE);
    }
}
