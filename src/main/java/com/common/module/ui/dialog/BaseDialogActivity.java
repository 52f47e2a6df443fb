package com.common.module.ui.dialog;

import com.common.module.ui.base.activity.LoadingActivity;

/**
 * 以Activity形式显示的弹框基类（透明主题，见清单），没有标题栏
 */
public abstract class BaseDialogActivity extends LoadingActivity {
}
