package com.common.module.ui.base;

import com.common.module.ui.base.activity.LoadingActivity;

/**
 * 需要运行时权限的页面基类，权限判断见BaseActivity.judgmentPermissionIsRefuse
 */
public abstract class BasePermissionActivity extends LoadingActivity {
}
