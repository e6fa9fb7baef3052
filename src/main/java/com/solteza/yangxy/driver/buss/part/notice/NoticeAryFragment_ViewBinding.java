/*
 * Butter Knife binding for NoticeAryFragment. The constructor looks up the list and the swipe
 * layout in the inflated view and assigns them, and a missing view or a wrong type throws. unbind
 * clears both fields, and calling it twice throws.
 */
package com.solteza.yangxy.driver.buss.part.notice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class NoticeAryFragment_ViewBinding implements Unbinder {

  private NoticeAryFragment target;

  public NoticeAryFragment_ViewBinding(NoticeAryFragment target, View source) {
    this.target = target;

    target.recyclerNotice = Utils.findRequiredViewAsType(source, R.id.recycler_notice, "field 'recyclerNotice'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NoticeAryFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerNotice = null;
    target.swipeLayout = null;
  }
}
