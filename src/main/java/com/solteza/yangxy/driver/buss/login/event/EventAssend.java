/*
 * An event carrying an int start type; two constants are given for login and register.
 */
package com.solteza.yangxy.driver.buss.login.event;

public class EventAssend {

    public static final int START_TYPE_LOGIN = 10000;

    public static final int START_TYPE_REGISTER = 20000;

    public int type;

    public EventAssend( int type) {
        this.type = type;
    }
}
