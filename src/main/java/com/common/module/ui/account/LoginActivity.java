/*
 * Drives the login screen. It fills in the saved account and password, and shows a privacy-policy
 * dialog until agreement has been stored. It then checks the input and the agreement checkbox and
 * asks LoginPresenter for a token. A usable token is saved in UserStore and starts
 * UserInfoPresenter.queryUserInfo. The user result arrives in userInfo, which either goes straight
 * to the home screen or asks the user to pick a role first, using a bottom options picker backed
 * by options1Items.
 */
package com.common.module.ui.account;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.common.module.App;
import com.common.module.R;
import com.common.module.bean.account.LoginTokenInfo;
import com.common.module.bean.account.User;
import com.common.module.db.ConfigStore;
import com.common.module.db.UserStore;
import com.common.module.ui.account.contact.LoginContact;
import com.common.module.ui.account.contact.UserInfoContact;
import com.common.module.ui.account.presenter.LoginPresenter;
import com.common.module.ui.account.presenter.UserInfoPresenter;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.dialog.PrivacyPolicyDialogFragment;
import com.common.module.utils.AppUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

import java.util.ArrayList;

/**
 * 功能: 登录界面
 */

public class LoginActivity extends LoadingActivity implements View.OnClickListener, LoginContact.View, UserInfoContact.View {
    private ImageView iv_login_logo;
    private ImageView iv_privacyPolicy;
    private TextView tv_privacyPolicy_title;
    private TextView tv_privacyPolicy;
    private TextView tv_forgot_pwd;
    private EditText ed_account;
    private EditText ed_password;
    private TextView tv_login;
    private TextView tv_version;
    /**
     * Roles shown in the picker. The list is refilled in userInfo and read by row index in the
     * picker's select callback, so it must not change while the picker is showing.
     */
    private ArrayList<User.RolesBean> options1Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Account stored before this screen opened. It is compared with newAccount in userInfo to
     * decide whether role data must be stored again.
     */
    private String oldAccount;
    /**
     * Trimmed account from the latest login attempt, set in login before any validation.
     */
    private String newAccount;
    private LoginPresenter loginPresenter;
    private UserInfoPresenter userInfoPresenter;
    /**
     * Flipped by the checkbox icon and its title. It starts false on every launch, even when
     * agreement was stored earlier, and login refuses to continue while it is false.
     */
    private boolean isAcceptPrivacyPolicy = false;  //同意隐私协议

    @Override
    protected int getViewLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected boolean isShowCommonErrorView() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both presenters get this activity as their view, so results come back through loginView,
        // errorView and userInfo.
        loginPresenter = new LoginPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this);
        setCenterTitle(R.string.login);
        iv_login_logo = getView(R.id.iv_login_logo);
        iv_privacyPolicy = getView(R.id.iv_privacyPolicy);
        iv_privacyPolicy.setOnClickListener(this);
        tv_privacyPolicy_title = getView(R.id.tv_privacyPolicy_title);
        tv_privacyPolicy_title.setOnClickListener(this);
        tv_privacyPolicy = getView(R.id.tv_privacyPolicy);
        tv_privacyPolicy.setOnClickListener(this);
        tv_forgot_pwd = getView(R.id.tv_forgot_pwd);
        tv_forgot_pwd.setOnClickListener(this);
        ed_account = getView(R.id.ed_account);
        ed_password = getView(R.id.ed_password);
        tv_login = getView(R.id.tv_login);
        tv_login.setOnClickListener(this);
        tv_version = getView(R.id.tv_version);
        // Shows the version name with a prefix, so version name 1.2.0 appears as "V 1.2.0".
        tv_version.setText("V "+AppUtils.getVersionName(mContext));
        // The saved credentials are read into oldAccount and the input boxes before the user cache
        // is cleared below, so the prefill keeps the values from the last session.
        oldAccount = UserStore.getInstances().getAccount();
        String pwd = UserStore.getInstances().getAccountPwd();
        ed_account.setText(oldAccount);
        ed_password.setText(pwd);
        checkPrivacyIsAgree();
        //清除用户缓存
        UserStore.getInstances().clearUser();
    }

    /**
     * APP第一次启动判断是否接受隐私协议
     */
    private void checkPrivacyIsAgree() {
        // The dialog appears only while ConfigStore holds no agreement; login sets that flag once
        // the box is ticked and the input is valid.
        if (!ConfigStore.getInstances().isAgreed()) {
            PrivacyPolicyDialogFragment privacyPolicyDialogFragment = PrivacyPolicyDialogFragment.newInstance();
            if (privacyPolicyDialogFragment.isAdded()) {
                privacyPolicyDialogFragment.dismissAllowingStateLoss();
            }
            // commitAllowingStateLoss lets the dialog be added even after the activity state has
            // been saved, but the transaction may then be lost if the state is restored.
            FragmentTransaction mFragTransaction = getSupportFragmentManager().beginTransaction();
            mFragTransaction.add(privacyPolicyDialogFragment, "privacy_dialog");
            mFragTransaction.commitAllowingStateLoss();
            privacyPolicyDialogFragment.setOnDialogBtnClickListener(new PrivacyPolicyDialogFragment.OnDialogBtnClickListener() {
                @Override
                public void onPrivacyClick() {
                    Bundle bundle=new Bundle();
                    bundle.putString("DATA","https://privacy.example/#/privacyPolicy");
                    bundle.putString("data_title","用户隐私政策");
                    UiSkipUtil.gotoWeb(mContext,bundle);
                }


                @Override
                public void onCancelClick() {
                    // Declining the policy calls App.removeAll, the same call made after the
                    // default back handling on this screen.
                    App.getApp().removeAll();
                }

                @Override
                public void onConfirmClick(boolean checked) {

                }
            });
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        App.getApp().removeAll();
    }

    @Override
    public void onClick(View v) {
        // The icon and its title share one case, so tapping either one flips
        // isAcceptPrivacyPolicy. The image is chosen from the value before the flip: when it is
        // false, the "on" image is shown and the flag then becomes true.
        switch (v.getId()) {
            case R.id.iv_privacyPolicy:
            case R.id.tv_privacyPolicy_title:
                if (!isAcceptPrivacyPolicy) {
                    iv_privacyPolicy.setImageResource(R.mipmap.curve_select_box_on);
                } else {
                    iv_privacyPolicy.setImageResource(R.mipmap.curve_select_box_nomal);
                }
                isAcceptPrivacyPolicy = !isAcceptPrivacyPolicy;
                break;

            case R.id.tv_forgot_pwd:
                UiSkipUtil.gotoResetPassword(this);
                break;
            case R.id.tv_login:
                login();
                break;
            // Opens the same policy page and title as the dialog's privacy link, passed to
            // UiSkipUtil.gotoWeb as the DATA and data_title extras.
            case R.id.tv_privacyPolicy:
                Bundle bundle=new Bundle();
                bundle.putString("DATA","https://privacy.example/#/privacyPolicy");
                bundle.putString("data_title","用户隐私政策");
                UiSkipUtil.gotoWeb(mContext,bundle);
                break;
            default:
                break;
        }

    }

    private void login() {
        // Checks run in the order account, password, agreement. The first failure shows its own
        // toast and returns before any request is made. Both inputs are trimmed, so a password of
        // only spaces counts as empty.
        newAccount = ed_account.getText().toString().trim();
        if (TextUtils.isEmpty(newAccount)) {
            ToastUtils.show(LoginActivity.this, R.string.nickname_empty_notice);
            return;
        }
        String password = ed_password.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(LoginActivity.this, R.string.password_empty_notice);
            return;
        }
        if (!isAcceptPrivacyPolicy){
            ToastUtils.show(LoginActivity.this, R.string.isAcceptPrivacyPolicy);
            return;
        }
        // Agreement is stored only after every check passes; from then on the first-launch dialog
        // is skipped.
        ConfigStore.getInstances().setIsAgreed(isAcceptPrivacyPolicy);
        // The wait dialog stays up through both the token request and the user info request. It is
        // dismissed in loginView, errorView or userInfo.
        showWaitLoadingDialog(getString(R.string.login));
        loginPresenter.login(newAccount,password);
    }

    @Override
    public void loginView(LoginTokenInfo loginTokenInfo) {
        // Token fields are stored only when the access token is non-empty. Otherwise the dialog
        // closes and no message is shown.
        if (loginTokenInfo!=null && !TextUtils.isEmpty(loginTokenInfo.getAccess_token())) {
            UserStore.getInstances().setTokenValue(loginTokenInfo.getAccess_token());
            UserStore.getInstances().setTokenType(loginTokenInfo.getToken_type());
            UserStore.getInstances().setRefreshTokenValue(loginTokenInfo.getRefresh_token());
            // Saves the receive time in milliseconds next to the server's expires_in value, so the
            // pair records when the token arrived and how long it lasts.
            long tokenAddTime=System.currentTimeMillis();
            UserStore.getInstances().setTokenValueExpiresIn(tokenAddTime);
            UserStore.getInstances().setTokenValueExpiresInSecond(loginTokenInfo.getExpires_in());
            // User details are requested only after the token is stored, so the request runs with
            // the new token already in UserStore.
            userInfoPresenter.queryUserInfo();
        } else {
            dismissDialog();
        }
    }

    @Override
    public void errorView(String msg, int code, String sql_msg) {
        dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }

    @Override
    public void userInfo(User userInfos) {
        dismissDialog();
        // A user without an id closes the dialog but stores nothing, and the screen stays open.
        if (userInfos!=null && !TextUtils.isEmpty(userInfos.getId())) {
            UserStore.getInstances().setLogin(true);
            ToastUtils.show(this, "登录成功");
            // Role data is rebuilt unless the same non-empty account logs in again and a role code
            // is already stored. For example, oldAccount "a" and newAccount "a" with a saved role
            // code go straight home, while "a" followed by "b" goes through role selection.
            if (TextUtils.isEmpty(oldAccount) || TextUtils.isEmpty(newAccount)
                    || TextUtils.isEmpty(UserStore.getInstances().getUserRoleCode())
                    || !oldAccount.equals(newAccount)) {
                UserStore.getInstances().setUserData(userInfos);
                if (userInfos.getRoles() != null && userInfos.getRoles().size() > 0) {
                    options1Items.clear();
                    ArrayList<User.RolesBean> rolesBeanArrayList = new ArrayList<>();
                    for (int j = 0; j < userInfos.getRoles().size(); j++) {
                        // Only roles whose platform equals this fixed string are kept. If none
                        // match, options1Items stays empty, neither branch below runs, and the
                        // screen stays open.
                        if ("kttcy_app".equals(userInfos.getRoles().get(j).getPlatform())) {
                            rolesBeanArrayList.add(userInfos.getRoles().get(j));
                        }
                    }
                    //只有一个角色时，默认选择角色，不需要弹出选择
                    options1Items.addAll(rolesBeanArrayList);
                    // A single matching role is chosen automatically. Two or more open the picker,
                    // whose select callback stores the choice and goes home.
                    if (options1Items.size()==1) {
                        User.RolesBean roleBean = rolesBeanArrayList.get(0);
                        UserStore.getInstances().setUserRoleCode(roleBean.getCode());
                        UserStore.getInstances().setUserRoleName(roleBean.getName());
                        gotoMainHome();
                    } else if (options1Items.size() > 1) {
                        initOptionPicker();
                        pvOptions.show();
                    }
                }
            } else {
                gotoMainHome();
                finish();
            }
        }
    }



    /**
     * 选择角色
     */
    private void initOptionPicker() {//条件选择器初始化
        // The picker reports the chosen row index, and the role is looked up in options1Items by
        // that index. setPicker below loads the picker from the same list, so the indexes line up.
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String roleName = options1Items.get(options1).getPickerViewText();
                String roleCode = options1Items.get(options1).getCode();
                UserStore.getInstances().setUserRoleCode(roleCode);
                UserStore.getInstances().setUserRoleName(roleName);
                gotoMainHome();
            }

        })
                .setBgColor(getResources().getColor(R.color.color_2B2D3C))
                .setTextColorCenter(Color.WHITE) //设置选中项文字颜色
                .setDividerColor(getResources().getColor(R.color.color_343952))
                .setContentTextSize(18)
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // Confirm calls returnData, which fires onOptionsSelect with the current
                        // row, and then closes the picker.
                        final TextView tv_finish = v.findViewById(R.id.tv_finish);
                        final TextView iv_cancel = v.findViewById(R.id.iv_cancel);
                        iv_cancel.setVisibility(View.GONE);
                        tv_finish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.returnData();
                                pvOptions.dismiss();

                            }
                        });
                        iv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvOptions.dismiss();
                            }
                        });

                    }
                })
                .setOutSideCancelable(false)//是否允许点击Dialog外部取消 点击不消失
                .build();
        // The container is set to full width with no side margins at the bottom, and the window
        // gets a slide animation and 30% dim, so the picker shows as a bottom sheet.
        Dialog mDialog = pvOptions.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvOptions.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
        // The rows are loaded after build; userInfo shows the picker straight after this method
        // returns.
        pvOptions.setPicker(options1Items);//一级选择器

    }



    /**
     * These two callbacks come from UserInfoContact.View and do nothing on the login screen.
     */
    @Override
    public void updateHeadPhotoView(String base64Image) {}

    @Override
    public void updateNameView(String userName) {}
}
