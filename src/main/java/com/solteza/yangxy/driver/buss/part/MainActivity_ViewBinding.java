/*
 * Finds MainActivity's views by id under a root view, assigns twelve of them to the activity's
 * fields, and sends clicks from eight views to the activity's one onViewClicked handler. The
 * one-argument constructor uses the window's decor view as the root, and the two-argument
 * constructor does the lookups. Each clickable view is also kept in a private field here, so
 * unbind can remove its listener later. unbind must be called only once: it clears the activity
 * fields and the listeners, and it throws on any later call.
 */
package com.solteza.yangxy.driver.buss.part;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;
import com.flyco.tablayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * These are the views that carry a click listener, kept so unbind can detach it. The last four
   * buttons are bound for their clicks only and have no matching field on the activity.
   */
  private View btnIdentifyStartView;
  private View fvIdentifyErrorGroupView;
  private View fvIdentifySuccessGroupView;
  private View fvIdentifyGroupView;
  private View btnIdentifyErrorContinuanceView;
  private View btnIdentifySuccessContinuanceView;
  private View btnIdentifyAgainView;
  private View btnIdentifySettingView;

  public MainActivity_ViewBinding(MainActivity activity) {
    // The decor view is the window's top view, so the lookups search the whole window, including
    // the content set on the activity.
    this(activity, activity.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the lookup throws, and the description string goes into the exception
    // message to name the field or method involved.
    view = Utils.findRequiredView(source, R.id.btn_identify_start, "field 'btnIdentifyStart' and method 'onViewClicked'");
    // castView checks that the found view really is a Button and fails with the same kind of
    // message if it is not.
    target.btnIdentifyStart = Utils.castView(view, R.id.btn_identify_start, "field 'btnIdentifyStart'", Button.class);
    btnIdentifyStartView = view;
    // Butter Knife's debouncing listener ignores rapid repeat clicks, so a double tap does not
    // call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so the single shared handler can tell the eight sources
        // apart.
        target.onViewClicked(p0);
      }
    });
    target.ivIdentifyErrorPhoto = Utils.findRequiredViewAsType(source, R.id.iv_identify_error_photo, "field 'ivIdentifyErrorPhoto'", ImageView.class);
    target.ivIdentifyErrorBaseImage = Utils.findRequiredViewAsType(source, R.id.iv_identify_error_baseImage, "field 'ivIdentifyErrorBaseImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fv_identify_errorGroup, "field 'fvIdentifyErrorGroup' and method 'onViewClicked'");
    target.fvIdentifyErrorGroup = Utils.castView(view, R.id.fv_identify_errorGroup, "field 'fvIdentifyErrorGroup'", FrameLayout.class);
    fvIdentifyErrorGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIdentityErrorRebate = Utils.findRequiredViewAsType(source, R.id.tv_identity_error_rebate, "field 'tvIdentityErrorRebate'", TextView.class);
    target.ivIdentifySuccessPhoto = Utils.findRequiredViewAsType(source, R.id.iv_identify_success_photo, "field 'ivIdentifySuccessPhoto'", ImageView.class);
    target.ivIdentifySuccessBaseImage = Utils.findRequiredViewAsType(source, R.id.iv_identify_success_baseImage, "field 'ivIdentifySuccessBaseImage'", ImageView.class);
    target.tvIdentitySuccessRebate = Utils.findRequiredViewAsType(source, R.id.tv_identity_success_rebate, "field 'tvIdentitySuccessRebate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fv_identify_successGroup, "field 'fvIdentifySuccessGroup' and method 'onViewClicked'");
    target.fvIdentifySuccessGroup = Utils.castView(view, R.id.fv_identify_successGroup, "field 'fvIdentifySuccessGroup'", FrameLayout.class);
    fvIdentifySuccessGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", FrameLayout.class);
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.fv_identify_group, "field 'fvIdentifyGroup' and method 'onViewClicked'");
    target.fvIdentifyGroup = Utils.castView(view, R.id.fv_identify_group, "field 'fvIdentifyGroup'", FrameLayout.class);
    fvIdentifyGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; the activity keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_identify_error_continuance, "method 'onViewClicked'");
    btnIdentifyErrorContinuanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_identify_success_continuance, "method 'onViewClicked'");
    btnIdentifySuccessContinuanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_identify_again, "method 'onViewClicked'");
    btnIdentifyAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_identify_setting, "method 'onViewClicked'");
    btnIdentifySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly instead of passing silently, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the guard above trip on every later call.
    this.target = null;

    target.btnIdentifyStart = null;
    target.ivIdentifyErrorPhoto = null;
    target.ivIdentifyErrorBaseImage = null;
    target.fvIdentifyErrorGroup = null;
    target.tvIdentityErrorRebate = null;
    target.ivIdentifySuccessPhoto = null;
    target.ivIdentifySuccessBaseImage = null;
    target.tvIdentitySuccessRebate = null;
    target.fvIdentifySuccessGroup = null;
    target.mainContainer = null;
    target.commonTabLayout = null;
    target.fvIdentifyGroup = null;

    // Removing each listener drops the anonymous class that holds target, so a view that outlives
    // the activity does not keep it reachable.
    btnIdentifyStartView.setOnClickListener(null);
    btnIdentifyStartView = null;
    fvIdentifyErrorGroupView.setOnClickListener(null);
    fvIdentifyErrorGroupView = null;
    fvIdentifySuccessGroupView.setOnClickListener(null);
    fvIdentifySuccessGroupView = null;
    fvIdentifyGroupView.setOnClickListener(null);
    fvIdentifyGroupView = null;
    btnIdentifyErrorContinuanceView.setOnClickListener(null);
    btnIdentifyErrorContinuanceView = null;
    btnIdentifySuccessContinuanceView.setOnClickListener(null);
    btnIdentifySuccessContinuanceView = null;
    btnIdentifyAgainView.setOnClickListener(null);
    btnIdentifyAgainView = null;
    btnIdentifySettingView.setOnClickListener(null);
    btnIdentifySettingView = null;
  }
}
