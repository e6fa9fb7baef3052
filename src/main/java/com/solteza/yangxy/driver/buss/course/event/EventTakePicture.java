/*
 * Event carrying a single file path, set at construction.
 */
package com.solteza.yangxy.driver.buss.course.event;

public class EventTakePicture {
    public String filePath;

    public EventTakePicture(String filePath) {
        this.filePath = filePath;
    }
}
