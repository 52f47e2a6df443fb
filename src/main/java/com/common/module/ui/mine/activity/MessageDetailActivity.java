/*
 * Shows one notice message, fetched by the id passed under "DATA". When the message arrives, the
 * activity marks it read, then fills the title, the formatted time and the body. If the message
 * URL matches one of the known zgapp routes or starts with "http", the body gets a tappable
 * "(查看详情)" suffix. Tapping it parses the URL and opens the matching detail screen or a web page.
 * The list, clean-all and delete callbacks of the shared MessagePresenter contract do nothing
 * here.
 */
package com.common.module.ui.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.common.module.R;
import com.common.module.bean.Message;
import com.common.module.bean.MessageBean;
import com.common.module.ui.base.activity.LoadingActivity;
import com.common.module.ui.mine.contact.MessageContact;
import com.common.module.ui.mine.presenter.MessagePresenter;
import com.common.module.utils.DateUtils;
import com.common.module.utils.ToastUtils;
import com.common.module.utils.UiSkipUtil;

public class MessageDetailActivity extends LoadingActivity implements MessageContact.View {

    private String messageId;
    private MessagePresenter messagePresenter;

    private TextView tv_message_title;
    private TextView tv_message_time;
    private TextView tv_message;

    @Override
    protected void initBundleData(Bundle bundle) {
        super.initBundleData(bundle);
        if (bundle != null) {
            messageId = bundle.getString("DATA");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        messagePresenter = new MessagePresenter(this);
        setCenterTitle(R.string.mine_message_notice_title);
        setBackArrowVisable(View.VISIBLE);

        tv_message_title = getView(R.id.tv_message_title);
        tv_message_time = getView(R.id.tv_message_time);
        tv_message = getView(R.id.tv_message);
        // With no id, no query is made and the text views stay empty.
        if (!TextUtils.isEmpty(messageId)) {
            messagePresenter.queryMessageInfoById(messageId);
        }
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_message_detail;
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
    public void queryMessageListView(MessageBean bean) {

    }

    @Override
    public void readMessageView(String messageId) {

    }

    @Override
    public void queryMessageCleanAllView(String reusltCode) {

    }

    @Override
    public void queryMessageInfoByIdView(Message message) {
        if (message != null) {
            // The read request uses the id from the launch bundle, not one taken from the message,
            // and is sent each time a non-null message is shown.
            messagePresenter.readMessage(messageId);
            tv_message_title.setText(message.getTitle()) ;
            tv_message_time.setText(DateUtils.formatDateByYYMMDDHHmmss(message.getCreatedAt()));
            setTextContent(message);
        }
    }

    /**
     * A message without a URL, or with a URL matching no known route, gets its plain text.
     * Otherwise the text is followed by the link label, and only the label is clickable. For text
     * "Alarm raised" (12 chars), the span runs from 12 to 18, because the label is 6 chars long.
     */
    private void setTextContent(Message message){
        String text_content = "(查看详情)";
        boolean isHas = false;
        String url = "";
        if (TextUtils.isEmpty(message.getUrl())) {
            tv_message.setText(message.getText());
            return;
        } else {
            url = message.getUrl();
            // Route checks are substring matches, so a route anywhere in the URL counts. "http" as
            // a prefix also covers https.
            isHas = !TextUtils.isEmpty(url) && (url.contains("zgapp://alarm/detail")
                    || url.contains("zgapp://fault/detail")
                    || url.contains("zgapp://device-warning/detail")
                    || url.contains("zgapp://worklist/detail")
                    || url.contains("zgapp://worklist/optlogs")
                    || url.startsWith("http"));
        }

        if (isHas) {
            String messageText = message.getText();
            final String TEXT_URL = url;
            SpannableStringBuilder style = new SpannableStringBuilder();
            int start = 0;
            int end = 0;
            // With null or empty text, start stays 0 and the body is the link label alone.
            if (!TextUtils.isEmpty(messageText)) {
                style.append(messageText);
                start = messageText.length();
            }
            style.append(text_content);
            end = start + text_content.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View view) {
                    if (TextUtils.isEmpty(TEXT_URL)) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(TEXT_URL)) {
                        if (TEXT_URL.contains("zgapp://alarm/detail")) {
                            // 故障告警详情
                            bundle.putString("DATA", Uri.parse(TEXT_URL).getQueryParameter("id"));
                            // Alarm and fault links share one destination screen, and DATA2 tells
                            // them apart: 2 here, 1 for fault.
                            bundle.putInt("DATA2", 2);
                            UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);

                        } else if (TEXT_URL.contains("zgapp://fault/detail")) {
                            // 故障详情
                            bundle.putString("DATA", Uri.parse(TEXT_URL).getQueryParameter("id"));
                            bundle.putInt("DATA2", 1);
                            UiSkipUtil.gotoFaultAlarmDetail(mContext, bundle);

                        } else if (TEXT_URL.contains("zgapp://device-warning/detail")) {
                            // 设备详情
                            bundle.putString("DATA", Uri.parse(TEXT_URL).getQueryParameter("id"));
                            UiSkipUtil.gotoDevicesDetail(mContext, bundle);

                        } else if (TEXT_URL.contains("zgapp://worklist/detail")) {
                            // 工单详情
                            bundle.putString("DATA", Uri.parse(TEXT_URL).getQueryParameter("id"));
                            UiSkipUtil.gotoOrderDetail(mContext, bundle);

                        } else if (TEXT_URL.contains("zgapp://worklist/optlogs")) {
                            // 工单详情
                            bundle.putString("DATA", Uri.parse(TEXT_URL).getQueryParameter("id"));
                            UiSkipUtil.gotoOrderDetail(mContext, bundle);

                        } else if (TEXT_URL.startsWith("http")) {
                            // H5 外链消息
                            bundle.putString("DATA", TEXT_URL);
                            UiSkipUtil.gotoWeb(mContext, bundle);
                        }
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the default link drawing, then overrides the colour and removes the
                    // underline.
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_3CC0FF));
                    ds.setUnderlineText(false);
                }
            };
            style.setSpan(clickableSpan, start, end, 0);
            // Without LinkMovementMethod, taps would not reach the ClickableSpan.
            tv_message.setMovementMethod(LinkMovementMethod.getInstance());
            tv_message.setText(style, TextView.BufferType.SPANNABLE);

        } else {
            tv_message.setText(message.getText());
        }
    }

    @Override
    public void deleteMessageByIdView(int arg, String messageId) {

    }

    @Override
    public void errorView(String msg, int errorCode, String tag) {
        // Empty messages are dropped; errorCode and tag are not used.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(this, msg);
        }
    }
}
