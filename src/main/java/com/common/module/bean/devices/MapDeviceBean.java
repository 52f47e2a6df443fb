/*
 * Holds a count and a list of devices, each with an id, name, unitSn, company, run status and
 * coordinates, all read through getters only.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 地图上的设备列表（当前筛选条件下有定位的设备）
 */
public class MapDeviceBean {
    private int totalCount;
    private List<MapDevice> data;

    public int getTotalCount() {
        return totalCount;
    }

    public List<MapDevice> getData() {
        return data;
    }

    /**
     * As a static nested class, a MapDevice keeps no reference to an enclosing MapDeviceBean.
     */
    public static class MapDevice {
        private String id;
        private String name;
        private String unitSn;
        private String companyName;
        private String runStatusName;
        /**
         * Coordinates are strings, so a map must parse them into numbers, and they are null when
         * not filled.
         */
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUnitSn() {
            return unitSn;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getRunStatusName() {
            return runStatusName;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
