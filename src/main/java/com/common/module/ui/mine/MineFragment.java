/*
 * Fills the "mine" tab with the cached user's photo, name and role, and an unread-message badge,
 * and routes each entry row to its page. The unread count is queried through MessagePresenter when
 * the tab becomes visible, when it resumes after a pause while visible, and when a push event
 * arrives. Each query ends in queryUnreadNumView. Event-bus events also replace role, photo or
 * name directly from their String data. The other MessageContact callbacks are left empty because
 * only the unread count is used here.
 */
package com.common.module.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.Message;
import com.common.module.bean.MessageBean;
import com.common.module.bean.account.User;
import com.common.module.constants.EventCode;
import com.common.module.db.UserStore;
import com.common.module.ui.base.BaseEvent;
import com.common.module.ui.base.BaseFragment;
import com.common.module.ui.mine.contact.MessageContact;
import com.common.module.ui.mine.presenter.MessagePresenter;
import com.common.module.utils.GlideUtils;
import com.common.module.utils.UiSkipUtil;
import com.common.module.widget.RoundImageView;

/**
 * 首页“我的”：头像、姓名、角色，未读消息数，以及个人相关页面的入口
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, MessageContact.View {

    private RoundImageView iv_head_image;
    private TextView tv_name;
    private TextView tv_role_name;
    private TextView tv_message_num;
    private MessagePresenter messagePresenter;
    /**
     * Set in onPause and cleared at the end of onResume. It separates a return from another page
     * from the first resume, which the visibility callback already covers.
     */
    private boolean mPaused;

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The presenter must exist before any unread query, because both the visibility callback
        // and onResume use it.
        messagePresenter = new MessagePresenter(this);
        iv_head_image = getView(R.id.iv_head_image);
        tv_name = getView(R.id.tv_name);
        tv_role_name = getView(R.id.tv_role_name);
        tv_message_num = getView(R.id.tv_message_num);
        // Every id here gets this fragment as its click listener. A new entry row needs its id
        // added here and a matching branch in onClick.
        int[] entries = {R.id.rl_person_info, R.id.rl_message, R.id.rl_collection_devices, R.id.rl_collection_fault_alarm,
                R.id.rl_devices_warning, R.id.rl_knowledge_lib, R.id.rl_inspection_report, R.id.rl_work_order,
                R.id.rl_order_plan, R.id.rl_order_remark, R.id.rl_area_report, R.id.rl_feedback, R.id.rl_about};
        for (int id : entries) {
            getView(id).setOnClickListener(this);
        }
        showUserInfo();
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            showUserInfo();
            messagePresenter.queryUnreadNum();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从其他页面返回时标签页一直可见，没有可见性回调：重新查询未读数
        if (mPaused && getUserVisibleHint() && !isHidden()) {
            messagePresenter.queryUnreadNum();
        }
        mPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        mPaused = true;
    }

    /**
     * 显示缓存的用户信息，角色取自当前选择的角色
     */
    private void showUserInfo() {
        // Without a cached User object, the default head image and the separately stored user name
        // are shown instead.
        User userInfo = UserStore.getInstances().getUserValue();
        if (userInfo != null) {
            GlideUtils.load(iv_head_image, userInfo.getPhoto(), R.mipmap.ic_default_head);
            tv_name.setText(userInfo.getName());
        } else {
            iv_head_image.setImageResource(R.mipmap.ic_default_head);
            tv_name.setText(UserStore.getInstances().getUserName());
        }
        // The role text always comes from the store's current role name, whichever branch ran
        // above.
        tv_role_name.setText(UserStore.getInstances().getUserRoleName());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_person_info) {
            UiSkipUtil.gotoPersonInfo(mContext);
        } else if (id == R.id.rl_message) {
            UiSkipUtil.gotoMessageList(mContext);
        } else if (id == R.id.rl_collection_devices) {
            UiSkipUtil.gotoCollectionDevicesList(mContext, null);
        } else if (id == R.id.rl_collection_fault_alarm) {
            UiSkipUtil.gotoFaultAlarmCollection(mContext);
        } else if (id == R.id.rl_devices_warning) {
            UiSkipUtil.gotoDevicesWarningPage(mContext);
        } else if (id == R.id.rl_knowledge_lib) {
            UiSkipUtil.gotoKnowledgeLibActivity(mContext);
        } else if (id == R.id.rl_inspection_report) {
            // 不带设备id：全部巡检报告
            UiSkipUtil.gotoInspectionReportListActivity(mContext, null);
        } else if (id == R.id.rl_work_order) {
            UiSkipUtil.gotoOrderPage(mContext, null);
        } else if (id == R.id.rl_order_plan) {
            UiSkipUtil.gotoOrderPlanActivity(mContext);
        } else if (id == R.id.rl_order_remark) {
            UiSkipUtil.gotoOrderRemarkListActivity(mContext);
        } else if (id == R.id.rl_area_report) {
            UiSkipUtil.gotoAreaReportListActivity(mContext);
        } else if (id == R.id.rl_feedback) {
            UiSkipUtil.gotoFeedback(mContext);
        } else if (id == R.id.rl_about) {
            UiSkipUtil.gotoAboutActivity(mContext);
        }
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        // Each case casts event.data to String, so every sender must put a String there.
        switch (event.eventCode) {
            case EventCode.MINE_PERSONER_ROLE_CHANAGE://角色切换
                tv_role_name.setText((String) event.data);
                break;
            case EventCode.MINE_PERSONER_HEAD_PHOTO://头像修改
                GlideUtils.load(iv_head_image, (String) event.data, R.mipmap.ic_default_head);
                break;
            case EventCode.MINE_PERSONER_INFO_UPDATE://名字修改
                tv_name.setText((String) event.data);
                break;
            case EventCode.PUSH_NOTICATION_MINE_MESSAGE_NUM://收到新消息推送
                // A push triggers a fresh query instead of incrementing the badge, so the shown
                // count matches the server.
                messagePresenter.queryUnreadNum();
                break;
            default:
                break;
        }
    }

    @Override
    public void queryUnreadNumView(int unreadNum) {
        if (unreadNum > 0) {
            tv_message_num.setVisibility(View.VISIBLE);
            // Large counts are capped: 150 shows "99+", and 7 shows "7".
            tv_message_num.setText(unreadNum > 99 ? "99+" : unreadNum + "");
        } else {
            // Zero or a negative count hides the badge entirely.
            tv_message_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void queryMessageListView(MessageBean messageBean) {

    }

    @Override
    public void readMessageView(String messageId) {

    }

    @Override
    public void queryMessageCleanAllView(String resultCode) {

    }

    @Override
    public void queryMessageInfoByIdView(Message message) {

    }

    @Override
    public void deleteMessageByIdView(int position, String messageId) {

    }

    @Override
    public void errorView(String msg, int code, String url) {
    }
}
