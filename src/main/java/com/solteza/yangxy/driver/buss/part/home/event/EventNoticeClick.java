package com.solteza.yangxy.driver.buss.part.home.event;

/**
 * 公告点击事件
 */
public class EventNoticeClick {
}
