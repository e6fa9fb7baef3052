/*
 * An answer option with its text, its label and a selection flag.
 */
package com.solteza.yangxy.driver.buss.course.entity;

public class CourseAnswerEntity {
    public String option;
    public String answer;
    public boolean isSelect;
}
