// Stand-in for Matisse, written for this project: the image loader handed to the picker.
package com.zhihu.matisse.engine;

/** The system picker shows its own thumbnails, so nothing is asked of the engine. */
public interface ImageEngine {
}
