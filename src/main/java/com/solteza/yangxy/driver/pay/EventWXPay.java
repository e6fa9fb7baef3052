/*
 * Carries one PayInfoEntity, fixed at construction and returned by getEntity.
 */
package com.solteza.yangxy.driver.pay;

public class EventWXPay {
    PayInfoEntity entity;

    public EventWXPay(PayInfoEntity entity) {
        this.entity = entity;
    }

    public PayInfoEntity getEntity() {
        return entity;
    }
}
