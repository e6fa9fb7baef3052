/*
 * Wires BindingAccountActivity's views. The constructor finds the two text fields and the back
 * icon in the source view, assigns them to the activity's fields, and routes clicks on the back
 * icon, the bind button and the register link to onViewClicked. unbind reverses all of this and
 * may run only once.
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

public class BindingAccountActivity_ViewBinding implements Unbinder {
  private BindingAccountActivity target;

  private View ivToolbarBackView;

  private View bvBindingView;

  private View tvBindingRegisterView;

  @UiThread
  public BindingAccountActivity_ViewBinding(BindingAccountActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingAccountActivity_ViewBinding(final BindingAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // layout mismatches show up when binding.
    target.evBindingAccount = Utils.findRequiredViewAsType(source, R.id.ev_binding_account, "field 'evBindingAccount'", AppCompatEditText.class);
    target.evBindingPassword = Utils.findRequiredViewAsType(source, R.id.ev_binding_password, "field 'evBindingPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    ivToolbarBackView = view;
    // The debouncing listener ignores a repeat click that arrives before its re-enable step runs
    // on the main thread, so a fast double tap on bind is unlikely to send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The bind button and the register link have no field in the activity; their views are kept
    // here only so that unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.bv_binding, "method 'onViewClicked'");
    bvBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_binding_register, "method 'onViewClicked'");
    tvBindingRegisterView = view;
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
    BindingAccountActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evBindingAccount = null;
    target.evBindingPassword = null;
    target.ivToolbarBack = null;

    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    bvBindingView.setOnClickListener(null);
    bvBindingView = null;
    tvBindingRegisterView.setOnClickListener(null);
    tvBindingRegisterView = null;
  }
}
