package com.common.module.ui.mine.contact;

import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 意见反馈契约
 */
public class FeedbackContact {

    public interface Presenter {
        /**
         * @param content      反馈内容
         * @param photoList    已上传图片地址
         * @param reportUserId 反馈人id
         */
        void commitFeedback(String content, List<String> photoList, String reportUserId);
    }

    public interface View extends BaseView {

        void commitFeedbackView(String result);
    }
}
