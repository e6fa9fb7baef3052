/*
 * Plain holder of a study plan's name, minute and completed values, all kept as strings.
 */
package com.solteza.yangxy.driver.buss.training.entity;

public class StudyPlanInfoEntity {

    public String name;
    public String minute;
    public String completed;
}
