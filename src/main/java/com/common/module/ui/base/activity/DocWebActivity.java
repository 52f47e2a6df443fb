/*
 * A document viewer that reuses the web page but always shows the toolbar.
 */
package com.common.module.ui.base.activity;

/**
 * 文档查看：DATA为文档地址，data_title为文档名，始终显示标题栏
 */
public class DocWebActivity extends CommonWebActivity {

    @Override
    protected boolean isShowToolBar() {
        return true;
    }
}
