/*
 * Holds only the listener interface for navigation clicks and right-icon clicks.
 */
package com.common.module.widget;

/**
 * 通用标题栏的点击回调
 */
public class CommonToolBar {

    public interface OnViewClickListener {
        void onNavigationClick();

        void noRightIconClick();
    }
}
