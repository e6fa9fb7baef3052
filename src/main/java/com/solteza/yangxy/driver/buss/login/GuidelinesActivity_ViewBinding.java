/*
 * Wires GuidelinesActivity. The agree button and the WebView are assigned to the activity's
 * fields, and clicks on the agree button and the back icon reach onViewClicked through debouncing
 * listeners. unbind clears both fields and both listeners, and throws if called a second time.
 */
package com.solteza.yangxy.driver.buss.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class GuidelinesActivity_ViewBinding implements Unbinder {
  private GuidelinesActivity target;

  private View btnAssentView;

  private View ivToolbarBackView;

  @UiThread
  public GuidelinesActivity_ViewBinding(GuidelinesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuidelinesActivity_ViewBinding(final GuidelinesActivity target, View source) {
    this.target = target;

    View view;
    // The agree button is both a field and a click target, so one lookup serves both, and castView
    // checks that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_assent, "field 'btnAssent' and method 'onViewClicked'");
    target.btnAssent = Utils.castView(view, R.id.btn_assent, "field 'btnAssent'", Button.class);
    btnAssentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The back icon has no field here; its view is kept only so that unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidelinesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAssent = null;
    target.webView = null;

    btnAssentView.setOnClickListener(null);
    btnAssentView = null;
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
  }
}
