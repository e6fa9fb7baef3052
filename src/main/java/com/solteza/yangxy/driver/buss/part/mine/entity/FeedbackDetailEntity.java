/*
 * Getter-only holder for one feedback record's detail: the submitted title, text, time and image
 * URLs, plus the reply and its time. Nothing here supplies defaults, so any field that was never
 * set is returned as null.
 */
package com.solteza.yangxy.driver.buss.part.mine.entity;

import java.util.List;

/**
 * 意见反馈详情（feedback/queryFeedbackDetail）：标题、内容、提交时间、图片地址，以及处理回复。
 */
public class FeedbackDetailEntity {

    private String title;
    private String detail;
    private String submitTime;
    private List<String> imgList;
    private String reply;
    private String replyTime;

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyTime() {
        return replyTime;
    }
}
