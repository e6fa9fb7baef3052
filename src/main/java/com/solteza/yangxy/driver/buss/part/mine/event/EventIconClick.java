/*
 * Carries no data; an instance means something only through its class type.
 */
package com.solteza.yangxy.driver.buss.part.mine.event;

public class EventIconClick {
}
