/*
 * Receives the remaining milliseconds on each countdown tick, then a completion signal.
 */
package com.solteza.yangxy.driver.widget.photo;

public interface OnCountDownTimeListener {

   void onCountDownTimeTick(long millisUntilFinished);
   void onCountDownTimeCompleted();

}
