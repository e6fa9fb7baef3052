/*
 * Looks up the reset screen's two edit fields by id and stores them in the activity. It attaches
 * DebouncingOnClickListeners to the back and next views, each forwarding to onViewClicked. The
 * one-argument constructor uses the window's decor view as the lookup root. unbind nulls the
 * fields, removes both listeners and clears the target, and throws if it is called a second time.
 */
package com.solteza.yangxy.driver.buss.login;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Kept only so unbind can remove their listeners; the activity has no fields for these two
   * views.
   */
  private View ivToolbarBackClickView;

  private View nextClickView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.evResetName = Utils.findRequiredViewAsType(source, R.id.ev_reset_name, "field 'evResetName'", AppCompatEditText.class);
    target.evResetAccount = Utils.findRequiredViewAsType(source, R.id.ev_reset_account, "field 'evResetAccount'", AppCompatEditText.class);
    // Lookup fails with the given description when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    ivToolbarBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bv_reset_next, "method 'onViewClicked'");
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // The target being null shows that unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evResetName = null;
    target.evResetAccount = null;

    ivToolbarBackClickView.setOnClickListener(null);
    ivToolbarBackClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
