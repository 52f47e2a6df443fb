/*
 * Returns a new list on each call, so callers may change it freely. The five values are color
 * resource ids, not resolved color values, and must be resolved before use.
 */
package com.common.module.utils;

import com.common.module.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史曲线的颜色，按选中顺序依次分配
 */
public class CurveColorUtil {

    public static List<Integer> initCurveColor() {
        List<Integer> colors = new ArrayList<>();
        colors.add(R.color.color_00FFB0);
        colors.add(R.color.color_3CC0FF);
        colors.add(R.color.color_FFA900);
        colors.add(R.color.color_FF2661);
        colors.add(R.color.color_F8E700);
        return colors;
    }
}
