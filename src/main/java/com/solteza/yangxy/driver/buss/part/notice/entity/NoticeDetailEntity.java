/*
 * Plain holder for a notice's title, ctime and content strings.
 */
package com.solteza.yangxy.driver.buss.part.notice.entity;

public class NoticeDetailEntity {

    public String title;
    public String ctime;
    public String content;

}
