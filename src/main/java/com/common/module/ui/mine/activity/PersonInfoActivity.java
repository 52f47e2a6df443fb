/*
 * Shows the signed-in user's profile and lets them change avatar, name and role, log out, or
 * cancel the account. initView wires the rows, shows a loading dialog and asks UserInfoPresenter
 * for the user. Each presenter result comes back through a Contact.View callback that dismisses
 * the loading dialog and refreshes the views. Changes that succeed are written to the UserStore
 * and broadcast as events. The avatar goes through a permission check, then the Matisse picker,
 * onActivityResult, the upload and finally updateHeadPhoto. A name edited elsewhere returns as an
 * event, and role choices are built from the roles held in UserStore.
 */
package com.common.module.ui.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.R;
import com.common.module.bean.account.User;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.account.contact.UserInfoContact;
import com.common.module.ui.account.presenter.UserInfoPresenter;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.base.contact.ImageUploadContact;
import com.common.module.ui.base.presenter.ImageUploadPresenter;
import com.common.module.ui.dialog.WarningDialogFragment;
import com.common.module.ui.mine.contact.AccountInvalidContact;
import com.common.module.ui.mine.presenter.AccountInvalidPresenter;
import com.common.module.utils.GifSizeFilter;
import com.common.module.utils.GlideEngine;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.ListUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.RoundImageView;
import com.google.gson.Gson;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * PersonInfoActivity
 * describe: 个人信息
 */
public class PersonInfoActivity extends LoadingActivity implements View.OnClickListener, UserInfoContact.View, ImageUploadContact.View, AccountInvalidContact.View {

    //图片选择最大个数
    private int maxPhoto = 1;
    //权限申请相关
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Request code for the storage and camera permission request; onRequestPermissionsResult
     * reacts only when the returned code equals this value.
     */
    private int MY_PERMISSIONS_REQUEST_SAVE = 0x12c;
    /**
     * Request code passed to Matisse forResult; onActivityResult handles only results with this
     * code and RESULT_OK, so it must differ from other request codes used by this activity.
     */
    private int REQUEST_CODE_CHOOSE = 0x64;

    /**
     * Each presenter is built in initView with this activity as its view and reports back through
     * the matching View callbacks below; any failure ends in errorView.
     */
    private UserInfoPresenter userInfoPresenter;                //用户信息的presenter层
    private ImageUploadPresenter uploadPhotoPresenter;          //上传头像presenter层
    private AccountInvalidPresenter accountInvalidPresenter;    //注销账号presenter层

    private RelativeLayout rl_head_image;       //头像
    private RelativeLayout rl_name;             //名字
    private RelativeLayout rl_area;             //区域
    private RelativeLayout rl_sex;              //性别
    private RelativeLayout rl_phone;            //手机号
    private RelativeLayout rl_role_name;       //角色
    private RelativeLayout rl_logout;          //退出登录
    private TextView tv_invalid_account;       //注销账号

    private RoundImageView iv_head_image;       //头像
    private TextView tv_name;                   //姓名
    private TextView tv_sex;                    //性别
    private TextView tv_area_name;              //区域名字
    private TextView tv_phone;                  //电话
    private TextView tv_role_name;              //职位

    /**
     * Null until the role row is first tapped; initOptionPicker rebuilds it on every tap and its
     * listeners read options1Items.
     */
    private OptionsPickerView pvOptions;                            //角色选择器
    /**
     * Cleared and refilled on each role-row tap; the picker's selection index points into this
     * list, so its order must match what setPicker received.
     */
    private ArrayList<User.RolesBean> options1Items = new ArrayList<>();   //选择器选项

    @Override
    protected int getViewLayout() {
        return R.layout.activity_person_info;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Presenters are created before any click listener can fire, since onClick and the result
        // handlers call them directly.
        userInfoPresenter = new UserInfoPresenter(this);
        uploadPhotoPresenter = new ImageUploadPresenter(this);
        accountInvalidPresenter = new AccountInvalidPresenter(this);

        setCenterTitle(R.string.mine_person_info_title);
        setBackArrowVisable(View.VISIBLE);

        rl_head_image = (RelativeLayout) getView(R.id.rl_head_image);
        rl_head_image.setOnClickListener(this);
        rl_name = (RelativeLayout) getView(R.id.rl_name);
        rl_name.setOnClickListener(this);
        rl_area = (RelativeLayout) getView(R.id.rl_area);
        rl_area.setOnClickListener(this);
        rl_sex = (RelativeLayout) getView(R.id.rl_sex);
        rl_sex.setOnClickListener(this);
        rl_phone = (RelativeLayout) getView(R.id.rl_phone);
        rl_phone.setOnClickListener(this);
        rl_role_name = (RelativeLayout) getView(R.id.rl_role_name);
        rl_role_name.setOnClickListener(this);
        rl_logout = (RelativeLayout) getView(R.id.rl_logout);
        rl_logout.setOnClickListener(this);

        iv_head_image = (RoundImageView) getView(R.id.iv_head_image);
        tv_name = (TextView) getView(R.id.tv_name);
        tv_area_name = (TextView) getView(R.id.tv_area_name);
        tv_sex = (TextView) getView(R.id.tv_sex);
        tv_phone = (TextView) getView(R.id.tv_phone);
        tv_role_name = (TextView) getView(R.id.tv_role_name);
        tv_invalid_account = (TextView) getView(R.id.tv_invalid_account);
        tv_invalid_account.setOnClickListener(this);

        // The loading dialog stays up until userInfo or errorView dismisses it after the query
        // finishes.
        showWaitLoadingDialog("");
        userInfoPresenter.queryUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 更换手机号后返回：显示新手机号
        String phone = UserStore.getInstances().getUserPhone();
        if (!TextUtils.isEmpty(phone)) {
            tv_phone.setText(phone);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head_image:
                pic();
                break;
            case R.id.rl_name:
                UiSkipUtil.gotoPersonInfoModify(mContext);
                break;
            case R.id.rl_phone:
                UiSkipUtil.gotoBindNewPhone(mContext);
                break;
            case R.id.rl_role_name:
                //选择角色
                User userInfo = UserStore.getInstances().getUserValue();
                if (userInfo != null && userInfo.getRoles() != null && userInfo.getRoles().size() > 0) {
                    options1Items.clear();
                    List<User.RolesBean> roleList = new ArrayList<>();
                    for (int i = 0; i < userInfo.getRoles().size(); i++) {
                        // Only roles whose platform equals "kttcy_app" are offered. For example,
                        // stored roles A (kttcy_app) and B (another platform) give a picker with
                        // only A; if none match, the picker is still shown with an empty list.
                        if ("kttcy_app".equals(userInfo.getRoles().get(i).getPlatform())){
                            roleList.add(userInfo.getRoles().get(i));
                        }
                    }
                    options1Items.addAll(roleList);
                    // The picker is rebuilt each time so setPicker receives the list just
                    // filtered, and pvOptions is non-null before show is called.
                    initOptionPicker();
                    pvOptions.show();
                }
                break;
            case R.id.rl_logout:
                //退出登录
                //提示dialog
                WarningDialogFragment dialog = WarningDialogFragment.newInstance("提示", "是否确认退出当前账号？");
                if (dialog.isAdded()) {
                    dialog.dismissAllowingStateLoss();
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.add(dialog, "logout_dialog");
                // commitAllowingStateLoss lets the commit go through even after the activity state
                // is saved, so the dialog's own state is not restored later.
                ft.commitAllowingStateLoss();
                // The listener is attached after commit; the commit runs asynchronously, so it is
                // in place before the user can press a button.
                dialog.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        showWaitLoadingDialog("退出登录中...");
                        // The push alias is removed before clearUser, because deletePushAlias
                        // reads the user id from the store and clearing first would leave nothing
                        // to remove.
                        deletePushAlias(UserStore.getInstances().getUserValue());
                        UserStore.getInstances().clearUser();
                        dismissDialog();
                        // deleteAlias runs asynchronously, so logout goes on to the login screen
                        // without waiting for its result, which is only logged.
                        UiSkipUtil.gotoLogin(mContext);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
            case R.id.tv_invalid_account:
                // On confirm, the cancel request goes to AccountInvalidPresenter; success arrives
                // in invalidAccountView and failure in errorView.
                WarningDialogFragment invalidDialog = WarningDialogFragment.newInstance("提示", "是否确认注销？注销后您的账号将无法登录，如需恢复，请在三个工作日内联系客服。");
                if (invalidDialog.isAdded()) {
                    invalidDialog.dismissAllowingStateLoss();
                }
                FragmentTransaction accountTran = getSupportFragmentManager().beginTransaction();
                accountTran.add(invalidDialog, "ia_dialog");
                accountTran.commitAllowingStateLoss();
                invalidDialog.setOnDialogBtnClickListener(new WarningDialogFragment.OnDialogBtnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        showWaitLoadingDialog("注销中...");
                        accountInvalidPresenter.invalidAccount();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                break;
            default:
                break;
        }
    }

    //取消推送
    private void deletePushAlias(User userInfo) {
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getId())) {
            mPushAgent.deleteAlias(userInfo.getId(), "app", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean isSuccess, String message) {
                    Log.i("deleteAlias", isSuccess + " --> " + message);
                }
            });
        }

    }

    /**
     * Opens the image picker once storage access is available. If the base class reports the
     * permission as refused, it returns without asking again.
     */
    private void pic() {
        if (judgmentPermissionIsRefuse(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        // On API levels above 21 the write permission is checked at runtime and all three
        // permissions are requested together when it is missing. At 21 and below the picker opens
        // straight away.
        if (Build.VERSION.SDK_INT > 21) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                //申请 WRITE_EXTERNAL_STORAGE 权限，申请多个权限时可以直接添加
                ActivityCompat.requestPermissions(PersonInfoActivity.this,
                        PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_SAVE);
            } else {
                selectPhoto();
            }
        } else {
            selectPhoto();
        }
    }

    /**
     * Continues the avatar flow after the permission prompt started in pic.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] Permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, Permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_SAVE) {
            //如果用户取消，grantResults可能为空.
            if (requestCode == MY_PERMISSIONS_REQUEST_SAVE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //点击了确定
                selectPhoto();
            }
        }
    }

    /**
     * Builds a Matisse request for images only, allowing maxPhoto (one) selection, without
     * numbered badges, with originals allowed, and with GifSizeFilter screening candidates; the
     * result returns under REQUEST_CODE_CHOOSE.
     */
    private void selectPhoto() {
        SelectionCreator selectionModel = Matisse.from(this)
                .choose(MimeType.ofImage())
                .theme(R.style.Matisse_Dracula)
                .countable(false)
                .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
                .maxSelectable(maxPhoto)
                .originalEnable(true)
                .maxOriginalSize(10)
                .imageEngine(new GlideEngine());
        selectionModel.forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            // Logs the chosen paths as JSON before handling them.
            Log.e("List<String> mPaths = ", new Gson().toJson(Matisse.obtainPathResult(data)));
            List<String> mPaths = Matisse.obtainPathResult(data);
            // An empty or missing path list starts no upload and shows no loading dialog.
            if (!ListUtils.isEmpty(mPaths)) {
                showWaitLoadingDialog("上传头像...");
                // Uploads the chosen image paths; the result arrives in uploadsResultView, or in
                // errorView on failure.
                uploadPhotoPresenter.upload(mPaths, 1);
            }
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        switch (event.eventCode) {
            // The edit screen posts the new name as the event's String data; an empty name is
            // ignored.
            case EventCode.MINE_PERSONER_NAME_MODIFY://修改名字的事件
                String nameString = (String) event.data;
                if (!TextUtils.isEmpty(nameString)) {
                    // The name is shown before the server confirms it. If the update fails,
                    // errorView resets it from the stored user.
                    tv_name.setText(nameString);
                    showWaitLoadingDialog("更新用户名...");
                    userInfoPresenter.updateName(nameString);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadsResultView(boolean isSuccess, List<String> successList, String message, Integer code) {
        // Dismisses the upload loading dialog before any second request opens a new one.
        dismissDialog();
        if (isSuccess && !ListUtils.isEmpty(successList)) {
            ToastUtils.show(mContext, "上传成功");
            // Only the first uploaded URL is used. It is shown at once, then saved to the profile
            // through updateHeadPhoto, which opens a second loading dialog.
            GlideUtils.load(iv_head_image, successList.get(0), R.mipmap.ic_default_head);
            if (!TextUtils.isEmpty(successList.get(0))) {
                //更新用户头像
                showWaitLoadingDialog("更新头像...");
                userInfoPresenter.updateHeadPhoto(successList.get(0));
            }
        }
    }

    /**
     * Fills the views from the queried user. The role name comes from UserStore rather than the
     * response, so it shows the locally chosen role.
     */
    @Override
    public void userInfo(User userInfo) {
        dismissDialog();
        if (userInfo != null) {
            String roleName = UserStore.getInstances().getUserRoleName();
            if (userInfo != null) {
                GlideUtils.load(iv_head_image, userInfo.getPhoto(), R.mipmap.ic_default_head);
                tv_name.setText(userInfo.getName());
                // An empty area name is shown as "全部区域"; for example, a user with no area displays
                // that label instead of a blank row.
                String areaName = TextUtils.isEmpty(userInfo.getAreaName())?"全部区域": userInfo.getAreaName();
                tv_area_name.setText(areaName);
                tv_sex.setText(userInfo.getSex());
                tv_phone.setText(userInfo.getPhone());
                tv_role_name.setText(roleName);
            }
        }
    }

    /**
     * Called after the server accepts the new avatar URL. It updates the view, re-saves the stored
     * user as JSON with the new photo, and posts MINE_PERSONER_HEAD_PHOTO so other screens can
     * refresh.
     */
    @Override
    public void updateHeadPhotoView(String photoUrl) {
        dismissDialog();
        //修改头像成功
        ToastUtils.show(mContext, "更新头像成功");
        if (!TextUtils.isEmpty(photoUrl)) {
            GlideUtils.load(iv_head_image, photoUrl, R.mipmap.ic_default_head);
            //更新数据库头像
            User userInfo = UserStore.getInstances().getUserValue();
            // Assumes a stored user exists, since the user was loaded at startup.
            userInfo.setPhoto(photoUrl);
            UserStore.getInstances().setUserValue(new Gson().toJson(userInfo));
            postEvent(photoUrl, EventCode.MINE_PERSONER_HEAD_PHOTO);
        }
    }

    @Override
    public void updateNameView(String name) {
        dismissDialog();
        //修改名字成功
        ToastUtils.show(mContext, "更新名字成功");
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(name);
            //更新数据库名字
            User userInfo = UserStore.getInstances().getUserValue();
            userInfo.setName(name);
            UserStore.getInstances().setUserValue(new Gson().toJson(userInfo));
            postEvent(name, EventCode.MINE_PERSONER_INFO_UPDATE);
        }
    }

    /**
     * Runs after the server cancels the account. The alias is removed before the cache is cleared,
     * because deletePushAlias reads the user id from the store.
     */
    @Override
    public void invalidAccountView(String message) {
        dismissDialog();
        //注销成功
        ToastUtils.show(mContext, "注销账号成功！");
        //去掉友盟推送别名
        deletePushAlias(UserStore.getInstances().getUserValue());
        //注销用户名，删除缓存
        UserStore.getInstances().clearUserInfoCache();
        //跳转到登录页面
        UiSkipUtil.gotoLogin(mContext);
    }

    /**
     * Shared failure path for all three presenters. After the error toast it redraws every field
     * from the stored user, which undoes the optimistic name change made in onMessageEvent.
     */
    @Override
    public void errorView(String error, int errorCode, String source) {
        dismissDialog();
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(mContext, error);
        }

        // If nothing is stored, the views keep whatever they currently show.
        User userInfo = UserStore.getInstances().getUserValue();
        String roleName = UserStore.getInstances().getUserRoleName();
        if (userInfo != null) {
            GlideUtils.load(iv_head_image, userInfo.getPhoto(), R.mipmap.ic_default_head);
            tv_name.setText(userInfo.getName());
            tv_area_name.setText(TextUtils.isEmpty(userInfo.getAreaName()) ? "全部区域" : userInfo.getAreaName());
            tv_sex.setText(userInfo.getSex());
            tv_phone.setText(userInfo.getPhone());
            tv_role_name.setText(roleName);
        }
    }

    //选择角色对话框
    private void initOptionPicker() {//条件选择器初始化
        // Handles a confirmed choice. The index is checked against options1Items first, so an
        // empty role list or a stale index does nothing.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (options1 < 0 || options1 >= options1Items.size()) {
                    return;
                }
                String roleName = options1Items.get(options1).getPickerViewText();
                String roleCode = options1Items.get(options1).getCode();
                // Role code and name are saved to the store so later screens, userInfo and
                // errorView all show the chosen role.
                UserStore.getInstances().setUserRoleCode(roleCode);
                UserStore.getInstances().setUserRoleName(roleName);
                tv_role_name.setText(roleName);
                pvOptions.dismiss();
                // The picker is closed, then MINE_PERSONER_ROLE_CHANAGE is posted with the role
                // name for listeners elsewhere in the app.
                postEvent(roleName, EventCode.MINE_PERSONER_ROLE_CHANAGE);
            }
        })
                .setBgColor(getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE) //设置选中项文字颜色
                .setDividerColor(getResources().getColor(R.color.color_343952))
                .setContentTextSize(18)
                //自定义布局
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own buttons. The finish button calls
                        // returnData, which calls onOptionsSelect with the current index, then
                        // dismisses. The cancel button is hidden, so the picker closes only
                        // through finish.
                        final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        ivCancel.setVisibility(View.GONE);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });

                    }
                })
                .setOutSideCancelable(false)
                .build();

        // getDialog returns a dialog only in dialog mode; when it is null, the bottom placement
        // below is skipped.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            // Stretches the picker container to full width with no side margins and anchors it to
            // the bottom of the dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // Dims the screen behind the picker at 0.3, lighter than full black.
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // The options are set after building, from the list filled in onClick just before this
        // call, so the indexes match options1Items.
        pvOptions.setPicker(options1Items);//条件选择器
    }

}
