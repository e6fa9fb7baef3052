/*
 * Butter Knife binding for NoticeDetailsActivity. It finds the title, time and WebView views and
 * attaches a click handler on the back icon that calls onViewClicked. unbind clears those fields,
 * removes the listener and refuses a second call.
 */
package com.solteza.yangxy.driver.buss.part.notice;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class NoticeDetailsActivity_ViewBinding implements Unbinder {

  private NoticeDetailsActivity target;

  private View ivToolbarBack;

  public NoticeDetailsActivity_ViewBinding(NoticeDetailsActivity target) {
    // An activity binds against its window's decor view, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public NoticeDetailsActivity_ViewBinding(final NoticeDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvNoticeTime'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The back view is kept in a field so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    ivToolbarBack = view;
    // The debouncing listener ignores a second click that arrives in the same frame, so a double
    // tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NoticeDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeTitle = null;
    target.tvNoticeTime = null;
    target.webView = null;

    // Removing the listener drops the listener's reference to the activity.
    ivToolbarBack.setOnClickListener(null);
    ivToolbarBack = null;
  }
}
