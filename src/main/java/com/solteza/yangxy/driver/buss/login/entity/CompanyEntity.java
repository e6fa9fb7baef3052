/*
 * A company entry with an id, a name and a selection flag.
 */
package com.solteza.yangxy.driver.buss.login.entity;

public class CompanyEntity {

    public String id;

    public String name;

    public boolean isSelect;

    public CompanyEntity() {
    }

}
