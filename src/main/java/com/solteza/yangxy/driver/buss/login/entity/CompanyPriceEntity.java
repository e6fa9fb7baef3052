/*
 * Price strings read as decimals: the monthly original price, and the discounted totals for 3, 6
 * and 12 months.
 */
package com.solteza.yangxy.driver.buss.login.entity;

public class CompanyPriceEntity {

    public String originalPrice;

    public String discountThreeMonthPrice;

    public String discountSixMonthPrice;

    public String discountTwelveMonthPrice;

    public String price;

    public CompanyPriceEntity() {
    }


}
