/*
 * Plain data holder for one home carousel entry, with no logic.
 */
package com.solteza.yangxy.driver.buss.part.home.entity;

/**
 * 首页轮播图Entity
 */
public class BannerEntity {

    public String id;

    public int orderBy;

    public String name;

    public String uri;

    public String shown;
}
