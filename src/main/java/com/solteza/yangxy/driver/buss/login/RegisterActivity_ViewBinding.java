/*
 * Binds RegisterActivity to its layout by looking up each view by id under a root view and writing
 * it into the matching activity field. Six clickable views get a DebouncingOnClickListener that
 * forwards every tap to onViewClicked, where the id chooses the action. unbind reverses this: it
 * nulls the fields, removes the listeners and drops the target, so it can run only once per
 * binding.
 */
package com.solteza.yangxy.driver.buss.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  private RegisterActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners, including those of
   * tv_register_pact and btn_register, which have no field in the activity.
   */
  private View ivToolbarBackClickView;

  private View queryCodeClickView;

  private View businessClickView;

  private View pactCheckClickView;

  private View pactClickView;

  private View registerClickView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // the layout must contain every id used here.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    ivToolbarBackClickView = view;
    // The debouncing listener filters rapid repeat taps before onViewClicked runs, which limits
    // duplicate requests from double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clickable are only looked up, cast to the field type and stored; no
    // listener is attached.
    target.evRegisterName = Utils.findRequiredViewAsType(source, R.id.ev_register_name, "field 'evRegisterName'", AppCompatEditText.class);
    target.evRegisterPeopleNumber = Utils.findRequiredViewAsType(source, R.id.ev_register_peopleNumber, "field 'evRegisterPeopleNumber'", AppCompatEditText.class);
    target.evRegisterMobile = Utils.findRequiredViewAsType(source, R.id.ev_register_mobile, "field 'evRegisterMobile'", AppCompatEditText.class);
    target.evRegisterCode = Utils.findRequiredViewAsType(source, R.id.ev_register_code, "field 'evRegisterCode'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_queryCode, "field 'tvRegisterQueryCode' and method 'onViewClicked'");
    target.tvRegisterQueryCode = Utils.castView(view, R.id.tv_register_queryCode, "field 'tvRegisterQueryCode'", TextView.class);
    queryCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evRegisterPassword = Utils.findRequiredViewAsType(source, R.id.ev_register_password, "field 'evRegisterPassword'", AppCompatEditText.class);
    target.evRegisterConfirmPassword = Utils.findRequiredViewAsType(source, R.id.ev_register_confirm_password, "field 'evRegisterConfirmPassword'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_register_business, "field 'tvRegisterBusiness' and method 'onViewClicked'");
    target.tvRegisterBusiness = Utils.castView(view, R.id.tv_register_business, "field 'tvRegisterBusiness'", TextView.class);
    businessClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_register_pactCheck, "field 'cvRegisterPactCheck' and method 'onViewClicked'");
    target.cvRegisterPactCheck = Utils.castView(view, R.id.cv_register_pactCheck, "field 'cvRegisterPactCheck'", CheckedTextView.class);
    pactCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.evRegisterPlateNumber = Utils.findRequiredViewAsType(source, R.id.ev_register_plateNumber, "field 'evRegisterPlateNumber'", AppCompatEditText.class);
    // Only the click is bound here, because the activity keeps no field for this view or for
    // btn_register.
    view = Utils.findRequiredView(source, R.id.tv_register_pact, "method 'onViewClicked'");
    pactClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    registerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of failing later on the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, which is why eventAssend checks
    // cvRegisterPactCheck before using it.
    target.ivToolbarBack = null;
    target.evRegisterName = null;
    target.evRegisterPeopleNumber = null;
    target.evRegisterMobile = null;
    target.evRegisterCode = null;
    target.tvRegisterQueryCode = null;
    target.evRegisterPassword = null;
    target.evRegisterConfirmPassword = null;
    target.tvRegisterBusiness = null;
    target.cvRegisterPactCheck = null;
    target.evRegisterPlateNumber = null;

    // Removing the listeners lets a late tap no longer reach onViewClicked on the released target.
    ivToolbarBackClickView.setOnClickListener(null);
    ivToolbarBackClickView = null;
    queryCodeClickView.setOnClickListener(null);
    queryCodeClickView = null;
    businessClickView.setOnClickListener(null);
    businessClickView = null;
    pactCheckClickView.setOnClickListener(null);
    pactCheckClickView = null;
    pactClickView.setOnClickListener(null);
    pactClickView = null;
    registerClickView.setOnClickListener(null);
    registerClickView = null;
  }
}
