/*
 * Event posted when an option is picked, carrying the question's list position and the resulting
 * selection state.
 */
package com.solteza.yangxy.driver.buss.course.event;

public class EventAnswerSelect {
    public int issuePosition;
    public boolean isSelect;

    public EventAnswerSelect(int issuePosition, boolean isSelect) {
        this.isSelect = isSelect;
        this.issuePosition = issuePosition;
    }
}
