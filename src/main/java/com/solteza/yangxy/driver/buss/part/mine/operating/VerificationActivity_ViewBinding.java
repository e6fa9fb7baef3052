/*
 * Binds VerificationActivity's photo view and routes taps on the start view to its onViewClicked
 * through a debouncing listener. When only the activity is given, it searches the decor view.
 * unbind clears the field and the listener, and it throws if called twice.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  private VerificationActivity target;

  private View tvStartView;

  public VerificationActivity_ViewBinding(VerificationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both views are required, so a layout without either id makes construction fail with the quoted
   * description.
   */
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    View view;
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "method 'onViewClicked'");
    tvStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;

    tvStartView.setOnClickListener(null);
    tvStartView = null;
  }
}
