/*
 * Event pairing an integer type code with an untyped payload. The TYPE_ constants are the codes
 * defined here, and a receiver must cast info according to type. For example,
 * ModifySignatureActivity posts TYPE_COMPILE_SIGNATURE with the uploaded image's src string.
 */
package com.solteza.yangxy.driver.buss.part.mine.event;

public class EventModifyInfo {

    public static final int TYPE_COMPILE_PHOTO = 1001;
    public static final int TYPE_COMPILE_SIGNATURE = 1002;
    public static final int TYPE_COMPILE_ICON = 1003;
    public static final int TYPE_COMPILE_TIME = 1004;

    public int type;
    public Object info;

    public EventModifyInfo(int type, Object info) {
        this.type = type;
        this.info = info;
    }
}
