/*
 * Declares fetching the current user's operation codes, which reach the view as a list of Strings.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 当前用户可用的操作权限
 */
public class WorkOperationsContact {

    public interface View extends BaseView {

        void queryOperationsView(List<String> model);
    }

    public interface Presenter {

        void queryOperations();
    }
}
