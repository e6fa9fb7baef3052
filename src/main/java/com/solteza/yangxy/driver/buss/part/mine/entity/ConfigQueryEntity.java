package com.solteza.yangxy.driver.buss.part.mine.entity;

/**
 * 配置查询（config/configQuery）结果：type 6 咨询电话，type 7 客服电话，取 value。
 */
public class ConfigQueryEntity {

    public String value;
}
