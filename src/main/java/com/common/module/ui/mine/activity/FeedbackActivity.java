/*
 * Collects feedback text and up to maxPhoto images. Images come from the camera or the album once
 * camera and storage permissions are granted. Each picked batch goes into picList before the
 * trailing add tile and is uploaded at once. The urls of successful uploads accumulate in
 * OssResultPicList. Submitting sends the trimmed text, those urls and the user id. Confirming the
 * success dialog closes the activity.
 */
package com.common.module.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.R;
import com.common.module.bean.PicBean;
import com.common.module.db.UserStore;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.base.contact.ImageUploadContact;
import com.common.module.ui.base.presenter.ImageUploadPresenter;
import com.common.module.ui.dialog.ToastDialogFragment;
import com.common.module.ui.mine.adapter.FeedBackPicListAdapter;
import com.common.module.ui.mine.contact.FeedbackContact;
import com.common.module.ui.mine.presenter.FeedbackPresenter;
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
 * 意见反馈：文字加最多4张图片，图片选好即上传，提交时带上已上传的地址
 */
public class FeedbackActivity extends LoadingActivity implements View.OnClickListener, FeedbackContact.View, ImageUploadContact.View {

    /**
     * All three permissions are requested together, though pic() only checks write storage and
     * camera before proceeding.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * This request code is matched in onRequestPermissionsResult. Album results come back with
     * REQUEST_CODE_CHOOSE, while camera results are matched against the literal 1 in
     * onActivityResult.
     */
    private int MY_PERMISSIONS_REQUEST_SAVE = 300;
    private int REQUEST_CODE_CHOOSE = 100;
    private int maxPhoto = 4;
    private int maxContent = 200;

    private EditText ed_feedback_content;
    private TextView tv_content_num;
    private RecyclerView recyclerView;
    private FeedBackPicListAdapter adapter;
    /**
     * Holds the chosen images in order, followed by one entry with an empty path that acts as the
     * add tile while there is room.
     */
    private List<PicBean> picList;
    //已上传成功的图片地址
    private List<String> OssResultPicList;
    /**
     * Set when the camera is launched and read back in onActivityResult to decode the photo.
     */
    private Uri feedBackImgUri;

    private FeedbackPresenter feedbackPresenter;
    private ImageUploadPresenter imageUploadPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        feedbackPresenter = new FeedbackPresenter(this);
        imageUploadPresenter = new ImageUploadPresenter(this);
        setCenterTitle(R.string.mine_feedback_title);
        setBackArrowVisable(View.VISIBLE);

        ed_feedback_content = getView(R.id.ed_feedback_content);
        tv_content_num = getView(R.id.tv_content_num);
        // The counter shows the current length over maxContent, for example "37/200".
        tv_content_num.setText("0/" + maxContent);
        ed_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_content_num.setText(s.length() + "/" + maxContent);
            }
        });
        getView(R.id.tv_feedback_submit).setOnClickListener(this);

        picList = new ArrayList<>();
        OssResultPicList = new ArrayList<>();
        recyclerView = getView(R.id.rv_pic);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new FeedBackPicListAdapter(this);
        // 空路径的一项为添加按钮，始终在最后
        picList.add(new PicBean());
        adapter.setDatas(picList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, bean, pos) -> {
            // Only a tap on the image of the empty-path tile starts picking; tapping an already
            // chosen image does nothing here.
            if (view.getId() == R.id.pic_iv && TextUtils.isEmpty(bean.getFilePath())) {
                pic();
            }
        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_feedback_submit) {
            // The text is trimmed, so whitespace-only input is rejected like empty input.
            String content = ed_feedback_content.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show(mContext, "请输入反馈内容");
                return;
            }
            showWaitLoadingDialog("提交中...");
            // Only urls returned by successful uploads so far are sent with the feedback.
            feedbackPresenter.commitFeedback(content, OssResultPicList, UserStore.getInstances().getUserId());
        }
    }

    private void pic() {
        // With both permissions granted, the chooser opens directly; otherwise the system dialog
        // asks for all three.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            selectPhoto();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_SAVE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The chooser opens only when verifyPermissions accepts the results. A denial leaves the
        // page unchanged.
        if (requestCode == MY_PERMISSIONS_REQUEST_SAVE && grantResults.length > 0 && verifyPermissions(grantResults)) {
            selectPhoto();
        }
    }

    private void selectPhoto() {
        CommentDialogUtil.picSelect(this, new CommentDialogUtil.Action() {
            @Override
            public void camera() {
                // A timestamp-based file name keeps each camera shot separate.
                feedBackImgUri = CamraUtils.takePic(FeedbackActivity.this, System.currentTimeMillis() + "_feedback.jpg");
            }

            @Override
            public void album() {
                openAlbum();
            }
        });
    }

    private void openAlbum() {
        //减去已选的图片数量
        int maxSelectable = maxPhoto - (picList.size() - (hasAddTile() ? 1 : 0));
        if (maxSelectable < 1) {
            return;
        }
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .maxSelectable(maxSelectable)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private boolean hasAddTile() {
        // An empty list has no tile. Otherwise the tile is recognised by the empty file path of
        // the last entry.
        return !picList.isEmpty() && TextUtils.isEmpty(picList.get(picList.size() - 1).getFilePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or album screens end here without any change.
        if (resultCode != RESULT_OK) {
            return;
        }
        List<String> paths = new ArrayList<>();
        if (requestCode == 1) {
            // 拍照
            Bitmap bitmap = CamraUtils.getBitmap(this, feedBackImgUri);
            String imgPath = ConstantUtils.getWorkImagePath();
            CamraUtils.saveBitmapFile(bitmap, imgPath);
            paths.add(imgPath);
        } else if (requestCode == REQUEST_CODE_CHOOSE) {
            List<String> result = Matisse.obtainPathResult(data);
            if (!ListUtils.isEmpty(result)) {
                paths.addAll(result);
            }
        }
        // Nothing picked means no tiles are added and no upload dialog appears.
        if (ListUtils.isEmpty(paths)) {
            return;
        }
        for (String path : paths) {
            // Images appear in the grid before their upload finishes.
            addPic(new PicBean(path));
        }
        showWaitLoadingDialog("上传中...");
        imageUploadPresenter.upload(paths, 2);
    }

    private void addPic(PicBean bean) {
        if (hasAddTile()) {
            // Inserting before the tile keeps the add tile last.
            picList.add(picList.size() - 1, bean);
        } else {
            picList.add(bean);
        }
        // 满了之后去掉添加按钮
        if (picList.size() > maxPhoto) {
            picList.remove(picList.size() - 1);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void uploadsResultView(boolean isSuccess, List<String> urls, String message, Integer code) {
        dismissDialog();
        // Successful urls are appended to what earlier batches uploaded. A failure only shows a
        // toast, and the pictures stay in the grid.
        if (isSuccess && !ListUtils.isEmpty(urls)) {
            OssResultPicList.addAll(urls);
        } else {
            ToastUtils.show(mContext, "图片上传失败");
        }
    }

    @Override
    public void commitFeedbackView(String result) {
        dismissDialog();
        showToastDialog("提交成功，感谢您的反馈！");
        toastDialogSetClickListener(new ToastDialogFragment.OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                // Confirming the success dialog closes the feedback page.
                finish();
            }
        });
    }

    @Override
    public void errorView(String msg, int code, String url) {
        // Errors from either presenter land here, so the wait dialog is dismissed in every failure
        // case.
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(mContext, msg);
        }
    }
}
