/*
 * Sends the message-centre requests (list, detail, mark read, delete, clear all, unread count) and
 * hands each reply to the view. Every call goes through doGetWithToken or doPostWithToken with an
 * HttpCallBack whose onSuccess receives the reply as a string. A reply of exactly -1 gets no view
 * callback. Any other reply is parsed with the shared mGson or passed on as it is, then delivered
 * only while mView is not null.
 */
package com.common.module.ui.mine.presenter;

import android.text.TextUtils;

import cn.velrovo.rxnet.RxNet;

import com.common.module.bean.Message;
import com.common.module.bean.MessageBean;
import com.common.module.ui.base.BasePresenter;
import com.common.module.ui.base.HttpCallBack;
import com.common.module.ui.mine.contact.MessageContact;

/**
 * 消息通知presenter
 */
public class MessagePresenter extends BasePresenter<MessageContact.View> implements MessageContact.Presenter {
    public MessagePresenter(MessageContact.View mView) {
        super(mView);
        // 列表与未读数、详情与已读会同时请求，一个完成时不能取消另一个
        setFinishRelease(false);
    }

    @Override
    public void queryMessageList(Integer pageNo, Integer pageSize) {
        // The page number and size go straight to the server, and the whole reply is parsed into
        // one MessageBean.
        doGetWithToken(RxNet.doGet("msg/v1/self/msgs")
                .cacheMode("NOCache")
                .params("pageNo", pageNo)
                .params("pageSize", pageSize), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                // An empty result does not equal -1, so it still reaches the parser. Gson's
                // fromJson returns null for empty input, so the view can receive a null bean.
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    MessageBean bean = mGson.fromJson(result, MessageBean.class);
                    // Each reply checks mView before calling it, so a null view just drops the
                    // result.
                    if (null != mView) {
                        mView.queryMessageListView(bean);
                    }
                }
            }
        });
    }

    @Override
    public void queryMessageInfoById(String messageId) {
        doGetWithToken(RxNet.doGet("msg/v1/self/msgs/get")
                .cacheMode("NOCache")
                .params("id", messageId), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    // The detail reply is parsed as a single Message, not as a page.
                    Message message = mGson.fromJson(result, Message.class);
                    if (null != mView) {
                        mView.queryMessageInfoByIdView(message);
                    }
                }
            }
        });
    }

    @Override
    public void readMessage(final String messageId) {
        doPostWithToken(RxNet.doPost("msg/v1/self/msgs/read")
                .cacheMode("NOCache")
                .params("id", messageId), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    if (null != mView) {
                        // Echoes the id that was passed in rather than the server's result.
                        // messageId is final so that the callback can capture it.
                        mView.readMessageView(messageId);
                    }
                }
            }
        });
    }

    @Override
    public void deleteMessageById(final int position, final String messageId) {
        doPostWithToken(RxNet.doPost("msg/v1/self/msgs/delete")
                .cacheMode("NOCache")
                .params("id", messageId), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    if (null != mView) {
                        // Both the position and the id are echoed from the call. The position is
                        // the one the caller had when the delete was sent.
                        mView.deleteMessageByIdView(position, messageId);
                    }
                }
            }
        });
    }

    @Override
    public void queryMessageCleanAll() {
        doPostWithToken(RxNet.doPost("msg/v1/self/msgs/clean")
                .cacheMode("NOCache"), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    if (null != mView) {
                        // Clear-all passes the raw result string on without parsing it.
                        mView.queryMessageCleanAllView(result);
                    }
                }
            }
        });
    }

    /**
     * data 为未读条数，一个数字
     */
    @Override
    public void queryUnreadNum() {
        doGetWithToken(RxNet.doGet("msg/v1/self/msgs/unreadnum")
                .cacheMode("NOCache"), new HttpCallBack() {
            @Override
            protected void onSuccess(String result, String msg) {
                if (!TextUtils.isEmpty(result) && "-1".equals(result)) {

                } else { //成功
                    // Parsed as a double and then truncated, so a reply of 3.0 gives 3 and 2.9
                    // gives 2. Text that is not a number leaves num at 0, and the view is still
                    // called with 0.
                    int num = 0;
                    try {
                        num = (int) Double.parseDouble(result);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    if (null != mView) {
                        mView.queryUnreadNumView(num);
                    }
                }
            }
        });
    }
}
