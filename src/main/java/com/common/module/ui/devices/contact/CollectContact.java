/*
 * Contract for collecting an item: the Presenter sets or checks the collect state of a deviceId,
 * and the View receives a result string or a boolean.
 */
package com.common.module.ui.devices.contact;

import com.common.module.ui.base.BaseView;

public class CollectContact {
    public interface View extends BaseView {
        void collectView(String suc);
        void judgeCollectView(boolean collect);
    }

    public interface Presenter{
        void collect(String deviceId,Integer type,Integer collect,boolean isDevices);
        void judgeCollect(String deviceId,Integer type);
    }
}
