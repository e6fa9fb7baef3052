/*
 * Plain data holder for app settings, with public fields only.
 */
package com.solteza.yangxy.driver.buss.part.home.entity;

public class ConfigEntity {

    public int photoTimes; //活体检测次数

    public String contrast;//人脸相识度

    public String autoApp;
    /**
     * 分享码
     */
    public String shareCode;
}
