/*
 * Butter Knife binding for NoticeFragment. It assigns the sliding tab bar and the ViewPager from
 * the inflated view and throws if either is missing. unbind clears both fields and throws on a
 * second call.
 */
package com.solteza.yangxy.driver.buss.part.notice;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;
import com.flyco.tablayout.SlidingTabLayout;

public class NoticeFragment_ViewBinding implements Unbinder {

  private NoticeFragment target;

  public NoticeFragment_ViewBinding(NoticeFragment target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.slidingTabLayout, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    NoticeFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewpager = null;
  }
}
