// Stand-in for Matisse, written for this project: a rule that decides whether a picked image is kept.
package com.zhihu.matisse.filter;

import android.content.Context;
import android.net.Uri;

public abstract class Filter {
    /** 1024, for sizes written as n * K * K bytes. */
    public static final int K = 1024;

    /** Returns true to keep the picked image at uri, false to leave it out of the result. */
    public abstract boolean filter(Context context, Uri uri);
}
