package com.solteza.yangxy.driver.buss.part.mine.entity;

/**
 * 意见反馈记录（feedback/queryFeedback 列表项）。status 为 "W" 表示待处理，其它为已处理。
 */
public class FeedbackRecordEntity {

    private String id;
    private String title;
    private String detail;
    private String status;
    private String submitTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    /**
     * Never null, so the adapter's equals("W") check is safe when the field is absent.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    public String getSubmitTime() {
        return submitTime;
    }
}
