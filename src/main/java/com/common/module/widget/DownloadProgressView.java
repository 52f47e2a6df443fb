/*
 * Progress bar that passes the platform horizontal style attribute from both constructors, so it
 * draws as a bar instead of a spinner.
 */
package com.common.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条（水平样式）
 */
public class DownloadProgressView extends ProgressBar {

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
