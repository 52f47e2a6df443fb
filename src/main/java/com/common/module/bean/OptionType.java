/*
 * Picker option that pairs an integer type with a label: getPickerViewText returns the name the
 * picker shows, while getType gives the value that was chosen.
 */
package com.common.module.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 选择器选项：类型和名称
 */
public class OptionType implements IPickerViewData {

    private int type;
    private String name;

    public OptionType(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
