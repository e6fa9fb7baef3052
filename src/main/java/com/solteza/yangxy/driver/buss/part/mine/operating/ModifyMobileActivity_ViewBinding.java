/*
 * Butter Knife binding for ModifyMobileActivity. The constructor looks up the two text views and
 * assigns them into the activity's fields. It also attaches debouncing click listeners on the back
 * and save views, and both forward to onViewClicked. The clicked views are kept so that unbind can
 * detach their listeners. unbind then nulls the activity's fields and may run only once.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class ModifyMobileActivity_ViewBinding implements Unbinder {
  private ModifyMobileActivity target;

  private View view7f0900f7;

  private View view7f090065;

  @UiThread
  public ModifyMobileActivity_ViewBinding(ModifyMobileActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyMobileActivity_ViewBinding(final ModifyMobileActivity target, View source) {
    this.target = target;

    View view;
    // A missing ID or a view of another type fails here, with the quoted description naming the
    // field in the message.
    target.evModifyOriginalMobile = Utils.findRequiredViewAsType(source, R.id.ev_modify_originalMobile, "field 'evModifyOriginalMobile'", TextView.class);
    target.evModifyNewMobile = Utils.findRequiredViewAsType(source, R.id.ev_modify_newMobile, "field 'evModifyNewMobile'", AppCompatEditText.class);
    // Both listeners call the same onViewClicked, which tells the buttons apart by view ID.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_mobile_save, "method 'onViewClicked'");
    view7f090065 = view;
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
    ModifyMobileActivity target = this.target;
    // The first call clears target, so a second call throws instead of touching already-nulled
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evModifyOriginalMobile = null;
    target.evModifyNewMobile = null;

    // Detaching listeners drops the anonymous classes' hold on the activity.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090065.setOnClickListener(null);
    view7f090065 = null;
  }
}
