/*
 * Runs the address line and photo grid shared by the work order dialogs that collect photos. A
 * subclass must call initPhotoView from its initView. Tapping the empty tile leads through
 * permission checks to a camera-or-album chooser. onActivityResult then inserts the new paths,
 * shows a wait dialog and uploads them. The upload callbacks either append the returned urls to
 * mImageUrls or take the failed photos back out of the grid. picList and mUploadingPaths carry the
 * state between these steps.
 */
package com.common.module.ui.dialog.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.PicBean;
import com.common.module.constants.EventCode;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.contact.ImageUploadContact;
import com.common.module.ui.base.presenter.ImageUploadPresenter;
import com.common.module.ui.dialog.BaseDialogActivity;
import com.common.module.ui.mine.adapter.FeedBackPicListAdapter;
import com.common.module.utils.CamraUtils;
import com.common.module.utils.CommentDialogUtil;
import com.common.module.utils.ConstantUtils;
import com.common.module.utils.GifSizeFilter;
import com.common.module.utils.GlideEngine;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the work order dialogs that take photos on site (complete, finish service): shows the
 * current address (kept up to date by event 15) and a grid of up to six photos, each uploaded as
 * soon as it is taken or picked. The uploaded urls are in mImageUrls.
 */
public abstract class OrderPhotoDialogActivity extends BaseDialogActivity implements ImageUploadContact.View {

    private static final String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request codes: 300 links the permission result back to the chooser, and 100 links the
     * Matisse result to the album branch of onActivityResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_SAVE = 300;
    private static final int REQUEST_CODE_CHOOSE = 100;
    /**
     * Limit on photos in the grid. It also bounds how many the album may return, and once it is
     * reached the add tile is dropped.
     */
    private static final int MAX_PHOTO = 6;

    protected String mAddress;
    /**
     * Urls returned by successful uploads, in the order the uploads returned; subclasses read them
     * on confirm.
     */
    protected List<String> mImageUrls = new ArrayList<>();

    private TextView tv_address;
    /**
     * Photos in order, followed by one empty PicBean that acts as the add tile, except when the
     * grid is full.
     */
    private List<PicBean> picList = new ArrayList<>();
    private FeedBackPicListAdapter adapter;
    private ImageUploadPresenter imageUploadPresenter;
    private Uri imgUri;
    /**
     * Paths sent in the current upload, so that a failure can remove exactly those photos from the
     * grid.
     */
    private List<String> mUploadingPaths = new ArrayList<>();

    @Override
    protected void initBundleData(Bundle bundle) {
        if (bundle != null) {
            mAddress = bundle.getString("DATA");
        }
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    /**
     * Binds the address line and the photo grid; subclasses call it from initView.
     */
    protected void initPhotoView() {
        imageUploadPresenter = new ImageUploadPresenter(this);
        tv_address = getView(R.id.tv_address);
        showAddress();

        RecyclerView recyclerView = getView(R.id.rv_pic);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FeedBackPicListAdapter(this);
        // The empty add tile stays last.
        picList.add(new PicBean());
        adapter.setDatas(picList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, bean, position) -> {
            // Only the add tile, which has no file path, opens the picker; taps on photos do
            // nothing here.
            if (TextUtils.isEmpty(bean.getFilePath())) {
                pic();
            }
        });
    }

    private void showAddress() {
        tv_address.setText(TextUtils.isEmpty(mAddress) ? "定位中..." : mAddress);
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (EventCode.LOCATION_ADDRESS_SUCCESS == event.eventCode) {
            mAddress = (String) event.data;
            showAddress();
        }
    }

    private void pic() {
        if (judgmentPermissionIsRefuse(Manifest.permission.WRITE_EXTERNAL_STORAGE)) return;
        if (judgmentPermissionIsRefuse(Manifest.permission.CAMERA)) return;
        // The chooser opens only when both permissions are granted. Otherwise all three are
        // requested, and onRequestPermissionsResult opens the chooser if verifyPermissions accepts
        // the results.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            selectPhoto();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_SAVE);
        }
    }

    private void selectPhoto() {
        CommentDialogUtil.picSelect(this, new CommentDialogUtil.Action() {
            @Override
            public void camera() {
                // The timestamped name keeps each shot distinct; the returned uri is kept for
                // onActivityResult.
                imgUri = CamraUtils.takePic(OrderPhotoDialogActivity.this, System.currentTimeMillis() + "_work.jpg");
            }

            @Override
            public void album() {
                // maxSelectable counts the photos already in the grid without the add tile, e.g.
                // two photos plus the tile gives size 3, so 6 - (3 - 1) = 4 more may be picked.
                Matisse.from(OrderPhotoDialogActivity.this)
                        .choose(MimeType.ofImage())
                        .theme(R.style.Matisse_Dracula)
                        .countable(false)
                        .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                        .maxSelectable(MAX_PHOTO - (picList.size() - 1))
                        .originalEnable(true)
                        .maxOriginalSize(10)
                        .imageEngine(new GlideEngine())
                        .forResult(REQUEST_CODE_CHOOSE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_SAVE && verifyPermissions(grantResults)) {
            selectPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = new ArrayList<>();
        // Camera results are matched on request code 1. The image is decoded from imgUri and saved
        // to a new path from ConstantUtils.getWorkImagePath, and that saved path is the one shown
        // and uploaded.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Bitmap bitmap = CamraUtils.getBitmap(this, imgUri);
            String fileUrl = ConstantUtils.getWorkImagePath();
            CamraUtils.saveBitmapFile(bitmap, fileUrl);
            paths.add(fileUrl);
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> pathList = Matisse.obtainPathResult(data);
            if (!ListUtils.isEmpty(pathList)) {
                paths.addAll(pathList);
            }
        }
        // A cancelled or empty result changes nothing and starts no upload.
        if (paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            PicBean photoBean = new PicBean();
            photoBean.setFilePath(path);
            // Each photo is inserted before the last element so the add tile stays at the end,
            // e.g. [a, tile] plus b becomes [a, b, tile].
            picList.add(picList.size() - 1, photoBean);
        }
        // With six photos the add tile goes.
        if (picList.size() > MAX_PHOTO) {
            // E.g. five photos plus the tile, with one new shot, gives size 7; removing the last
            // element leaves exactly six photos.
            picList.remove(picList.size() - 1);
        }
        adapter.notifyDataSetChanged();
        showWaitLoadingDialog("上传中...");
        // Recorded when the upload starts, so the callbacks know which grid entries belong to it.
        mUploadingPaths = paths;
        imageUploadPresenter.upload(paths, 2);
    }

    private void removeUploadingPhotos() {
        for (String path : mUploadingPaths) {
            // Scans from the end and removes one entry per path, the latest one that matches.
            for (int i = picList.size() - 1; i >= 0; i--) {
                if (path.equals(picList.get(i).getFilePath())) {
                    picList.remove(i);
                    break;
                }
            }
        }
        mUploadingPaths = new ArrayList<>();
        // Restores the add tile when the list is empty or ends with a photo. E.g. with six photos
        // and one failing, five photos remain and the tile comes back.
        if (picList.isEmpty() || !TextUtils.isEmpty(picList.get(picList.size() - 1).getFilePath())) {
            picList.add(new PicBean());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void uploadsResultView(boolean isSuccess, List<String> resultList, String errorMsg, Integer errorCode) {
        dismissDialog();
        // A success with an empty result list is handled as a failure, so the photos are removed
        // rather than left in the grid without urls.
        if (isSuccess && !ListUtils.isEmpty(resultList)) {
            mImageUrls.addAll(resultList);
            // Clearing the pending paths keeps a later errorView from removing photos that did
            // upload.
            mUploadingPaths = new ArrayList<>();
        } else {
            removeUploadingPhotos();
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(mContext, errorMsg);
            }
        }
    }

    @Override
    public void errorView(String msg, int code, String url) {
        dismissDialog();
        // An error that arrives with no upload pending leaves the grid unchanged.
        if (!mUploadingPaths.isEmpty()) {
            removeUploadingPhotos();
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.popup_out_anim_bottom);
    }
}
