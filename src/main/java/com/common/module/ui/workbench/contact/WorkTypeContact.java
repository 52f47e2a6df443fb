/*
 * Declares the type dictionary exchange: the view has separate receivers for work types and
 * service types, while the presenter exposes only getWorkType.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.TypeItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 工单类型与服务类型字典
 */
public class WorkTypeContact {

    public interface View extends BaseView {

        void getWorkTypeView(List<TypeItem> list);

        void getWorkServiceTypeView(List<TypeItem> list);
    }

    public interface Presenter {

        void getWorkType();
    }
}
