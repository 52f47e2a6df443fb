/*
 * Edits the user's display name. The field is prefilled from the stored user. Saving posts the
 * trimmed name as an event with code EventCode.MINE_PERSONER_NAME_MODIFY and closes the screen,
 * and this class itself sends nothing to a server.
 */
package com.common.module.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.account.User;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseActivity;
import com.common.module.utils.ToastUtils;

/**
 * 修改姓名：新名字通过事件16交给个人信息页，由其提交到服务器
 */
public class PersonInfoModifyActivity extends BaseActivity implements View.OnClickListener {

    private EditText ed_name;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCenterTitle(R.string.mine_person_name_modify_title);
        setBackArrowVisable(View.VISIBLE);
        ed_name = getView(R.id.ed_name);
        TextView tv_save = getView(R.id.tv_save);
        tv_save.setOnClickListener(this);
        User userInfo = UserStore.getInstances().getUserValue();
        // Prefill happens only when a stored user with a non-empty name exists, and the cursor is
        // placed after the last character.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
            ed_name.setText(userInfo.getName());
            ed_name.setSelection(userInfo.getName().length());
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_person_info_modify;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_save) {
            String name = ed_name.getText().toString().trim();
            // A blank or whitespace-only name is rejected and the screen stays open.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(mContext, "请输入姓名");
                return;
            }
            //修改名字的事件
            postEvent(name, EventCode.MINE_PERSONER_NAME_MODIFY);
            // The screen closes right after posting and does not wait for any result of the event.
            finish();
        }
    }
}
