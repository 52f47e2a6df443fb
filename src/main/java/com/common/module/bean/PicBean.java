/*
 * Holds one image path for a picture list; a PicBean built without a path keeps filePath null.
 */
package com.common.module.bean;

/**
 * 图片，filePath为空时表示添加按钮
 */
public class PicBean {

    private String filePath;

    public PicBean() {
    }

    public PicBean(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
