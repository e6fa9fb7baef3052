/*
 * Butter Knife binding for ModifyPasswordActivity. The constructor looks up the three password
 * fields and assigns them into the activity. It also wires debouncing click listeners on the back
 * and save views that forward to onViewClicked. Those two views are kept so unbind can remove
 * their listeners after nulling the activity's fields. unbind is allowed only once per binding.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View view7f0900f7;

  private View view7f090066;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Looks views up from the window decor view, covering the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the ID is missing or the view is not an AppCompatEditText, naming the
    // field in the message.
    target.evModifyOriginalPassword = Utils.findRequiredViewAsType(source, R.id.ev_modify_originalPassword, "field 'evModifyOriginalPassword'", AppCompatEditText.class);
    target.evModifyNewPassword = Utils.findRequiredViewAsType(source, R.id.ev_modify_newPassword, "field 'evModifyNewPassword'", AppCompatEditText.class);
    target.evModifyConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ev_modify_confirmPassword, "field 'evModifyConfirmPassword'", AppCompatEditText.class);
    // Debouncing listeners are used on both buttons, and onViewClicked picks the action by view
    // ID.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_password_save, "method 'onViewClicked'");
    view7f090066 = view;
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
    ModifyPasswordActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evModifyOriginalPassword = null;
    target.evModifyNewPassword = null;
    target.evModifyConfirmPassword = null;

    // Listeners are cleared before the references are dropped, so the anonymous listeners stop
    // pointing at the activity.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
  }
}
