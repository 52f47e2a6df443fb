package com.common.module.utils;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * 相册选择器的图片加载引擎
 */
public class GlideEngine implements ImageEngine {
}
