package com.common.module.bean.devices;

/**
 * 历史曲线行的类型参数，行实际绑定的是 DevicePidItem
 */
public class MeasureStatusItem {
}
