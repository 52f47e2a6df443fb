/*
 * Declares staff lookups whose results all arrive as a List of RegionalManagers on one view
 * method: regional managers with or without a name filter, and maintenance personnel by name and
 * area.
 */
package com.common.module.ui.workbench.contact;

import com.common.module.bean.order.RegionalManagers;
import com.common.module.ui.base.BaseView;

import java.util.List;

public class RegionalManagersContact {
    public interface View extends BaseView {
        void queryRegionalManagersView(List<RegionalManagers> list);
    }

    public interface Presenter {
        void queryRegionalManagers();
        void queryRegionalManagers(String name);
        void queryMaintenancePersonnels(String name, int area);
    }
}
