/*
 * Binds one Message to a list row: its title, its creation time formatted to the second, its text,
 * and a red dot shown only while the message is unread.
 */
package com.common.module.ui.mine.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.module.R;
import com.common.module.bean.Message;
import com.common.module.ui.base.BaseAdapter;
import com.common.module.utils.DateUtils;

/**
 * 消息列表，未读消息显示红点
 */
public class MessageListHolder extends BaseAdapter.WrapperHolder<Message> {

    private Context mContext;
    private TextView tv_message_title, tv_message_time, tv_message;
    private View iv_unread;

    public MessageListHolder(View view, Context context) {
        super(view);
        this.mContext = context;
        initView(view);
    }

    private void initView(View view) {
        tv_message_title = (TextView) view.findViewById(R.id.tv_message_title);
        tv_message_time = (TextView) view.findViewById(R.id.tv_message_time);
        tv_message = (TextView) view.findViewById(R.id.tv_message);
        iv_unread = view.findViewById(R.id.iv_unread);
    }

    @Override
    public void bindData(Message item) {
        super.bindData(item);
        tv_message_title.setText(item.getTitle());
        // A null creation time is shown as empty text and is never passed to the formatter.
        tv_message_time.setText(item.getCreatedAt() == null ? "" : DateUtils.formatDateByYYMMDDHHmmss(item.getCreatedAt()));
        tv_message.setText(item.getText());
        // Only a read flag of exactly 0 shows the dot. Any other value sets it to GONE, so a row
        // reused from an unread message is cleared.
        iv_unread.setVisibility(item.getReadFlag() == 0 ? View.VISIBLE : View.GONE);
    }
}
