/*
 * A question with its options, an optional photo URL and the answer chosen for it.
 */
package com.solteza.yangxy.driver.buss.course.entity;

import java.util.List;

public class CourseIssueEntity {
    public String id;
    public String question;
    public String answer;
    public String lessonId;
    public String cTime;
    public List<String> options;
    public List<CourseAnswerEntity> answerAry;
    public String url;
    public String selectAnswer;
}
