/*
 * Declares a no-argument lookup of visit satisfaction types, whose answer reaches the view as a
 * list of TypeItem.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.TypeItem;
import com.common.module.ui.base.BaseView;

import java.util.List;

/**
 * 回访满意度类型
 */
public class SatisfactionTypeContact {

    public interface View extends BaseView {

        void satisfactionTypesView(List<TypeItem> items);
    }

    public interface Presenter {

        void satisfactionTypes();
    }
}
