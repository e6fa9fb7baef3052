/*
 * Binds UserPhotoActivity to its layout. The constructor looks up the toolbar title and the photo
 * view and assigns them. It then attaches debounced click listeners to the back and change-photo
 * buttons, and both call onViewClicked with the clicked view. unbind clears the fields and
 * listeners, and it throws if called twice.
 */
package com.solteza.yangxy.driver.buss.part.mine.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class UserPhotoActivity_ViewBinding implements Unbinder {
  private UserPhotoActivity target;

  private View view7f0900fb;

  private View view7f09006b;

  public UserPhotoActivity_ViewBinding(UserPhotoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public UserPhotoActivity_ViewBinding(final UserPhotoActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type, and the message names the field.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo_change, "method 'onViewClicked'");
    // The button is kept so that unbind can detach its listener.
    view7f09006b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPhotoActivity target = this.target;
    // Guards against a second unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.ivPhoto = null;

    // Removing the listeners drops their references to the activity.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
    view7f09006b.setOnClickListener(null);
    view7f09006b = null;
  }
}
