/*
 * Event carrying a single list position, set at construction.
 */
package com.solteza.yangxy.driver.buss.course.event;

public class EventAnswerSave {
    public int position;

    public EventAnswerSave(int position) {
        this.position = position;
    }
}
