/*
 * Decides whether a picked item passes. Anything not recognized as a gif passes at once. A gif is
 * first read fully to count its bytes, then bounds-decoded, and passes only if it fits within
 * mMaxSize and both dimensions reach their minimums. Any read failure or null stream rejects it.
 */
package com.common.module.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zhihu.matisse.filter.Filter;

import java.io.IOException;
import java.io.InputStream;

/**
 * 过滤gif：宽高小于最小值或文件大于maxSize（字节）的gif不选
 */
public class GifSizeFilter extends Filter {

    private final int mMinWidth;
    private final int mMinHeight;
    private final int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    public boolean filter(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        // Either test is enough: a uri ending in .GIF matches through toLowerCase even when
        // getType returns null or another type.
        boolean isGif = "image/gif".equals(type) || uri.toString().toLowerCase().endsWith(".gif");
        if (!isGif) {
            return true;
        }
        InputStream in = null;
        try {
            in = resolver.openInputStream(uri);
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            long size = 0;
            int read;
            // The size comes from reading the whole stream, so no reported length is needed. For
            // example, 20000 bytes against a maxSize of 10000 rejects.
            while ((read = in.read(buffer)) != -1) {
                size += read;
            }
            if (size > mMaxSize) {
                return false;
            }
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills outWidth and outHeight without allocating pixels. A second
        // stream is opened because counting consumed the first.
        options.inJustDecodeBounds = true;
        try {
            in = resolver.openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
        // Both dimensions must reach their minimum; for example, 100x40 against 50x50 fails on
        // height.
        return options.outWidth >= mMinWidth && options.outHeight >= mMinHeight;
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
