/*
 * Defines one paged query for collected faults or alarms, chosen by collectType, and the single
 * View callback that delivers its FaultCollectBean result.
 */
package com.common.module.ui.mine.contact;

import com.common.module.bean.faultalarm.FaultCollectBean;
import com.common.module.ui.base.BaseView;

/**
 * 故障告警收藏列表契约
 */
public class DeviceFaultCollectContact {

    public interface Presenter {
        /**
         * @param collectType 1 故障，2 报警
         */
        void queryFaultCollectList(Integer collectType, Integer pageNo, Integer pageSize);
    }

    public interface View extends BaseView {

        void queryFaultCollectListView(FaultCollectBean faultCollectBean);
    }
}
