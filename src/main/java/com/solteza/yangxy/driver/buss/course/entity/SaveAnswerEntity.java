/*
 * Carries a result string together with a tId value.
 */
package com.solteza.yangxy.driver.buss.course.entity;

public class SaveAnswerEntity {
    public String result;
    public String tId;
}
