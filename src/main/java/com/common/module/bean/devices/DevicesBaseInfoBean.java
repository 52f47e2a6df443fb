package com.common.module.bean.devices;

/**
 * 设备详细信息（queryDeviceDetailInfo 的结果）
 */
public class DevicesBaseInfoBean {
}
