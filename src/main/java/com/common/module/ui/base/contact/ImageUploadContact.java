/*
 * Contract for image uploads: the presenter uploads paths with a type, and the view gets success,
 * URLs, message and type.
 */
package com.common.module.ui.base.contact;

import com.common.module.ui.base.BaseView;

import java.util.List;

public interface ImageUploadContact {

    interface View extends BaseView {
        void uploadsResultView(boolean isSuccess, List<String> urls, String message, Integer type);
    }

    interface Presenter {
        void upload(List<String> paths, Integer type);
    }
}
