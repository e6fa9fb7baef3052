/*
 * Binds an AgreementActivity to its layout: it looks up the web view into the activity's field and
 * sends toolbar back clicks to onViewClicked, and unbind undoes both. Each lookup throws when the
 * view is missing, so the layout must already be set when the binding is built.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class AgreementActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private AgreementActivity target;

  private View view7f0900fb;

  public AgreementActivity_ViewBinding(AgreementActivity target) {
    // Uses the window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
