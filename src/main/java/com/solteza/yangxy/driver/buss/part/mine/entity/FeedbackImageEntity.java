/*
 * Mutable cell model for the feedback image grid, holding either an uploaded image URL or, when
 * isAdd is true, the add-image cell.
 */
package com.solteza.yangxy.driver.buss.part.mine.entity;

/**
 * 反馈图片格子：已上传图片的地址，或末尾的“添加图片”格（isAdd）。
 */
public class FeedbackImageEntity {

    private boolean isAdd;
    private String url;

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
