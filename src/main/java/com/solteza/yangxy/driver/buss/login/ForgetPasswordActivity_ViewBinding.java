/*
 * Wires ForgetPasswordActivity. The constructor assigns the name field, the account field and the
 * back icon from the source view, and sends back-icon and next-button clicks to onViewClicked.
 * unbind sets those fields to null, detaches both listeners, and throws if it runs twice.
 */
package com.solteza.yangxy.driver.buss.login;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View ivToolbarBackView;

  private View bvForgetNextView;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The lookup root is the decor view, so this constructor works only after the activity's
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is not in the layout, and the message names the field
    // passed here.
    target.evForgetName = Utils.findRequiredViewAsType(source, R.id.ev_forget_name, "field 'evForgetName'", AppCompatEditText.class);
    target.evForgetAccount = Utils.findRequiredViewAsType(source, R.id.ev_forget_account, "field 'evForgetAccount'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    ivToolbarBackView = view;
    // The debouncing listener ignores a repeat click that arrives before its re-enable step runs
    // on the main thread, which keeps a fast double tap on next from doubling verify requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The next button has no field in the activity; its view is kept only so that unbind can
    // remove the listener.
    view = Utils.findRequiredView(source, R.id.bv_forget_next, "method 'onViewClicked'");
    bvForgetNextView = view;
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
    ForgetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evForgetName = null;
    target.evForgetAccount = null;
    target.ivToolbarBack = null;

    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    bvForgetNextView.setOnClickListener(null);
    bvForgetNextView = null;
  }
}
