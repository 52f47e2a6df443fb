/*
 * Links a new order to one fault or alarm. relationId names the record, and relationType says
 * which kind it is. relationType reads 0 if it was never set, which is neither 1 nor 2.
 */
package com.common.module.bean.order;

/**
 * 新增工单关联的故障告警
 */
public class WorkRelationVo {

    private String relationId;
    private int relationType;  //1 故障 2 告警

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public int getRelationType() {
        return relationType;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

}
