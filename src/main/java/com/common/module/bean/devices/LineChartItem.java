/*
 * Holds one chart line: its name, unit, selection flag, color resource id and points, stored as
 * ResultItem values and reached through plain accessors.
 */
package com.common.module.bean.devices;

import java.util.List;

/**
 * 一条曲线：名称、单位、颜色和它的数据点
 */
public class LineChartItem {

    private String fname;
    private String fUnit;
    /**
     * select is false until it is set.
     */
    private boolean select;
    private int resColorId;
    /**
     * Each point is a ResultItem, and the list stays null until setDataList is called.
     */
    private List<ResultItem> dataList;

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getfUnit() {
        return fUnit;
    }

    public void setfUnit(String fUnit) {
        this.fUnit = fUnit;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getResColorId() {
        return resColorId;
    }

    public void setResColorId(int resColorId) {
        this.resColorId = resColorId;
    }

    public List<ResultItem> getDataList() {
        return dataList;
    }

    public void setDataList(List<ResultItem> dataList) {
        this.dataList = dataList;
    }
}
