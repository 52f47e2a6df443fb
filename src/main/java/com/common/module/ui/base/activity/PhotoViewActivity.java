/*
 * A full-screen image pager. The image list and the start image come from the intent. A ViewPager
 * adapter creates one zoomable PhotoView for each page and loads its URL. An "n/total" indicator
 * is set once for the start page and then kept current by a page-change listener. A tap on any
 * image finishes the activity.
 */
package com.common.module.ui.base.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.module.R;
import com.common.module.ui.base.BaseActivity;
import com.common.module.utils.GlideUtils;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图：list_img为图片列表，img_url为首先显示的图片，点击图片关闭
 */
public class PhotoViewActivity extends BaseActivity {

    private ArrayList<String> mImageList;
    private TextView tv_indicator;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mImageList = getIntent().getStringArrayListExtra("list_img");
        // A missing extra becomes an empty list, so the pager has no pages and the indicator stays
        // empty.
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        String imgUrl = getIntent().getStringExtra("img_url");
        // indexOf gives -1 when img_url is missing or not in the list, and max clamps this to 0.
        // For [a,b,c] with b the start is 1; with x it is 0.
        int current = Math.max(0, mImageList.indexOf(imgUrl));
        tv_indicator = getView(R.id.tv_indicator);
        ViewPager viewPager = getView(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImageList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its PhotoView itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                PhotoView photoView = new PhotoView(container.getContext());
                GlideUtils.load(photoView, mImageList.get(position), true, null);
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                // The view fills the whole page of the pager.
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The ViewPager calls this for pages that leave its kept range, so only nearby
                // pages hold views.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Jumps without animation. The selection listener may not fire for the start page, for
        // example at position 0, so the indicator is set directly below.
        viewPager.setCurrentItem(current, false);
        showIndicator(current);
    }

    private void showIndicator(int position) {
        // Positions count from 0 and the text from 1, so position 1 of 3 shows "2/3".
        tv_indicator.setText(mImageList.isEmpty() ? "" : (position + 1) + "/" + mImageList.size());
    }
}
