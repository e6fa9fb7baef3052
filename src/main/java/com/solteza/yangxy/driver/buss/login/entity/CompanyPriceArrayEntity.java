/*
 * One price option: month count, price, full-price total and selection flag.
 */
package com.solteza.yangxy.driver.buss.login.entity;

public class CompanyPriceArrayEntity {

    public int month;

    public String price;

    public String maxPrice;

    public boolean isSelect;

    public CompanyPriceArrayEntity() {
    }

}
