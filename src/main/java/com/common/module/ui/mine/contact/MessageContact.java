/*
 * Defines the message-center requests: a paged list, details, marking as read, deleting one
 * message, clearing all and the unread count. Each request is answered by a matching View
 * callback. Deleting takes the list position along with the id, and the callback carries both
 * back, so a view can tell which row to remove.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.Message;
import com.common.module.bean.MessageBean;
import com.common.module.ui.base.BaseView;

/**
 * 消息通知契约
 */
public class MessageContact {

    public interface Presenter {
        /**
         * 消息列表，分页
         */
        void queryMessageList(Integer pageNo, Integer pageSize);

        /**
         * 消息详情
         */
        void queryMessageInfoById(String messageId);

        /**
         * 标记已读
         */
        void readMessage(String messageId);

        /**
         * 删除一条消息
         *
         * @param position 列表位置
         */
        void deleteMessageById(int position, String messageId);

        /**
         * 清空消息
         */
        void queryMessageCleanAll();

        /**
         * 未读消息数
         */
        void queryUnreadNum();
    }

    public interface View extends BaseView {

        void queryMessageListView(MessageBean messageBean);

        void readMessageView(String messageId);

        void queryMessageCleanAllView(String resultCode);

        void queryMessageInfoByIdView(Message message);

        /**
         * Carries back the position given to deleteMessageById along with the id.
         */
        void deleteMessageByIdView(int position, String messageId);

        /**
         * 未读消息数，只有需要角标的界面实现
         */
        default void queryUnreadNumView(int unreadNum) {
        }
    }
}
