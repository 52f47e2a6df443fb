/*
 * Contract for update checks: the presenter queries by app id and type, and the view receives a
 * VersionVO.
 */
package com.common.module.ui.base.contact;

import com.common.module.bean.VersionVO;
import com.common.module.ui.base.BaseView;

public interface UpdateContact {

    interface View extends BaseView {
        void onUpdateApkDataView(VersionVO versionVO);
    }

    interface Presenter {
        void updateApk(String appId, Integer fType);
    }
}
