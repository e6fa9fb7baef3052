/*
 * Binds SignatureDetailsActivity to its layout. The constructor looks up the signature image view
 * and assigns it, then attaches debounced click listeners to the back and modify buttons. Both
 * buttons call onViewClicked with the clicked view. unbind reverses all of this and may run only
 * once.
 */
package com.solteza.yangxy.driver.buss.part.mine.details;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class SignatureDetailsActivity_ViewBinding implements Unbinder {
  private SignatureDetailsActivity target;

  private View view7f0900fb;

  private View view7f09006e;

  public SignatureDetailsActivity_ViewBinding(SignatureDetailsActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SignatureDetailsActivity_ViewBinding(final SignatureDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws at once, and the message names the field.
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    // The button is kept so that unbind can detach its listener later.
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signature_details_modify, "method 'onViewClicked'");
    view7f09006e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignatureDetailsActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignature = null;

    // Clearing the listener drops its reference to the activity.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f09006e.setOnClickListener(null);
    view7f09006e = null;
  }
}
