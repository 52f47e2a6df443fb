package com.common.module.bean.devices;

/**
 * 曲线类型选择项
 */
public class ChartTypeSelectVO {
}
