/*
 * Fieldless event that ModifySignatureActivity posts after a successful upload when it was started
 * in judge mode.
 */
package com.solteza.yangxy.driver.buss.part.mine.event;

public class EventSwitchMine {
    /*
    事件：切换用户标签
    1.验证签名成功后，调取此事件切换用户标签到“我的”标签
     */
}
