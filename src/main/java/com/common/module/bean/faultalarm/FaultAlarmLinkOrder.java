/*
 * Links an order to a fault or an alarm by id and relation type, read through getters only.
 */
package com.common.module.bean.faultalarm;

/**
 * 工单关联的故障/报警：relationType 1 为故障，其他为报警
 */
public class FaultAlarmLinkOrder {

    private String relationId;
    /**
     * The default 0 is not 1, so an unset type reads as an alarm.
     */
    private int relationType;

    public String getRelationId() {
        return relationId;
    }

    public int getRelationType() {
        return relationType;
    }
}
