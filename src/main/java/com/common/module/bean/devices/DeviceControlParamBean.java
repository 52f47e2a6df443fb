/*
 * One page of device control parameters, where each nested entry pairs a function name with its
 * value and unit, all kept as strings.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 控制参数分页结果
 */
public class DeviceControlParamBean {

    private int pageNo;
    private int totalCount;
    private List<ControlParam> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ControlParam> getData() {
        return data;
    }

    /**
     * 一条控制参数：功能名称、当前值、单位
     */
    public static class ControlParam {
        private String functionName;
        /**
         * value is a String rather than a number, so it is shown as received, and any arithmetic
         * needs parsing first.
         */
        private String value;
        private String unit;

        public String getFunctionName() {
            return functionName;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }
}
