/*
 * Binds UserDetailsActivity to its layout. The constructor looks up the five detail text views and
 * assigns them to the activity's fields. It then attaches a debounced click listener to the back
 * button, which calls the activity's no-argument onViewClicked. unbind clears the fields and the
 * listener, and it throws if called a second time.
 */
package com.solteza.yangxy.driver.buss.part.mine.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class UserDetailsActivity_ViewBinding implements Unbinder {
  private UserDetailsActivity target;

  private View view7f0900fb;

  public UserDetailsActivity_ViewBinding(UserDetailsActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public UserDetailsActivity_ViewBinding(final UserDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is missing or of another type, and the message names the
    // field.
    target.tvDetailsName = Utils.findRequiredViewAsType(source, R.id.tv_details_name, "field 'tvDetailsName'", TextView.class);
    target.tvDetailsMobile = Utils.findRequiredViewAsType(source, R.id.tv_details_mobile, "field 'tvDetailsMobile'", TextView.class);
    target.tvDetailsIdentityCard = Utils.findRequiredViewAsType(source, R.id.tv_details_identityCard, "field 'tvDetailsIdentityCard'", TextView.class);
    target.tvDetailsPlateNumber = Utils.findRequiredViewAsType(source, R.id.tv_details_plateNumber, "field 'tvDetailsPlateNumber'", TextView.class);
    target.tvDetailsCompany = Utils.findRequiredViewAsType(source, R.id.tv_details_company, "field 'tvDetailsCompany'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    // The button is kept so that unbind can remove its listener.
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the target method takes no argument.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailsActivity target = this.target;
    // target is cleared below, so a repeated unbind is caught here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds views from the layout.
    target.tvDetailsName = null;
    target.tvDetailsMobile = null;
    target.tvDetailsIdentityCard = null;
    target.tvDetailsPlateNumber = null;
    target.tvDetailsCompany = null;

    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
