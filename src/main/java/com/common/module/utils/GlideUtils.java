/*
 * Wraps Glide image loading for ImageView and PhotoView targets. Five of the URL overloads funnel
 * into the five-argument load, which picks the placeholder and error drawable, optional rounded
 * corners and whether memory and disk caches are used. The loadWithCorners variant with a height
 * decodes a bitmap itself and resizes the view to keep the image's aspect ratio. The resource, GIF
 * and PhotoView loads build their own requests.
 */
package com.common.module.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.module.R;

import uk.co.senab.photoview.PhotoView;

public class GlideUtils {

    public static void loadGif(ImageView imageView, int res) {
        // asGif makes Glide decode the resource as an animated GIF rather than a still image.
        Glide.with(imageView.getContext()).asGif().load(res).into(imageView);
    }

    public static void load(ImageView imageView, int res) {
        Glide.with(imageView.getContext()).load(res).centerCrop().into(imageView);
    }

    public static void load(ImageView imageView, String url) {
        // Zero resource falls back to the default image, zero radius means no rounding, and
        // caching stays on.
        load(imageView, url, 0, 0, true);
    }

    public static void load(ImageView imageView, String url, int resourceId) {
        load(imageView, url, resourceId, 0, true);
    }

    public static void loadWithCorners(ImageView imageView, String url, int cornerRadius) {
        load(imageView, url, 0, cornerRadius, true);
    }

    public static void loadWithCorners(final ImageView imageView, String url, final int cornerRadius, final int lp_height) {
        // asBitmap is required so the custom target receives a Bitmap whose size can be measured.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .centerCrop()
                .placeholder(R.mipmap.ic_default_image)
                .error(R.mipmap.ic_default_image)
                .apply(new RequestOptions().transform(new RoundedCorners(cornerRadius)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        int bitmap_width = resource.getWidth();
                        int bitmap_height = resource.getHeight();
                        int realHeight = lp_height;
                        // Width scales with the fixed height, multiplying before dividing to limit
                        // truncation: a 400x200 bitmap with height 100 gives 400*100/200 = 200.
                        int realWidth = bitmap_width * realHeight / bitmap_height;

                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        lp.width = realWidth; // 按图片宽高比计算宽度
                        lp.height = realHeight; // 使用指定高度
                        imageView.setLayoutParams(lp);
                        // A custom target does not display anything itself, so the bitmap is set
                        // by hand.
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    public static void loadWithNoCache(ImageView imageView, String url) {
        load(imageView, url, 0, 0, false);
    }

    public static void loadWithNoCache(ImageView imageView, String url, int resourceId) {
        load(imageView, url, resourceId, 0, false);
    }

    public static void load(ImageView imageView, String url, int resourceId, int cornerRadius, boolean isCache) {
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(resourceId == 0 ? R.mipmap.ic_default_image : resourceId)
                .error(resourceId == 0 ? R.mipmap.ic_default_image : resourceId);
        // A radius of zero or less leaves the image unrounded.
        if (cornerRadius > 0) {
            requestOptions.transform(new RoundedCorners(cornerRadius));
        }

        // With isCache false, both memory and disk caches are bypassed, so every call fetches the
        // URL again.
        RequestBuilder requestBuilder = Glide.with(imageView.getContext())
                .load(url)
                .apply(requestOptions)
                .skipMemoryCache(isCache ? false : true)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        requestBuilder.into(imageView);
    }

    public static void load(PhotoView photoView, String url, boolean isCache, RequestListener requestListener) {
        // No error drawable is set here; the caller's listener gets the success or failure
        // callbacks instead.
        Glide.with(photoView.getContext())
                .load(url)
                .placeholder(R.mipmap.ic_default_image)
                .skipMemoryCache(isCache ? false : true)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE)
                .listener(requestListener)
                .into(photoView);
    }

}
