/*
 * An empty event class whose instances carry no data, only their type.
 */
package com.solteza.yangxy.driver.buss.login.entity;

public class EventNoAccess {
    public EventNoAccess() {
    }

}
