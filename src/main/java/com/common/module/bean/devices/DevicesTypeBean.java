/*
 * Pairs a device type code with its display name and gives that name to a picker as the option's
 * text.
 */
package com.common.module.bean.devices;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 设备类型字典项
 */
public class DevicesTypeBean implements IPickerViewData {
    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns name, not code, so the picker shows the name while code stays the value a caller
     * keeps.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }
}
