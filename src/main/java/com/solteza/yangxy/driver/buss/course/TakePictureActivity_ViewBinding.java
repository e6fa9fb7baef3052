/*
 * Attaches TakePictureActivity's view fields to views found by id in its layout, and routes clicks
 * on the change and camera buttons to the activity's onViewClicked. Build it once the activity's
 * content view exists, and call unbind once when the activity is done. Unbind clears the fields
 * and removes both listeners. A second unbind throws IllegalStateException.
 */
package com.solteza.yangxy.driver.buss.course;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class TakePictureActivity_ViewBinding implements Unbinder {
  private TakePictureActivity target;

  /**
   * Kept only so unbind can remove the camera button's click listener.
   */
  private View view7f09005b;

  /**
   * Kept only so unbind can remove the change button's click listener.
   */
  private View view7f09005d;

  public TakePictureActivity_ViewBinding(TakePictureActivity target) {
    // With no root given, views are looked up in the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TakePictureActivity_ViewBinding(final TakePictureActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, so a layout
    // change fails here rather than later.
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.lvTakeGroup = Utils.findRequiredViewAsType(source, R.id.lv_take_group, "field 'lvTakeGroup'", LinearLayout.class);
    // btn_change is both a field and a click source, so the view is fetched once and then cast for
    // the field.
    View view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", ImageView.class);
    view7f09005d = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Both buttons share one handler, and the activity tells them apart by the clicked view.
        target.onViewClicked(clicked);
      }
    });
    // btn_camera has no field, only the click handler.
    view = Utils.findRequiredView(source, R.id.btn_camera, "method 'onViewClicked'");
    view7f09005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TakePictureActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSecond = null;
    target.surfaceView = null;
    target.lvTakeGroup = null;
    target.btnChange = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view7f09005d.setOnClickListener(null);
    view7f09005d = null;
    view7f09005b.setOnClickListener(null);
    view7f09005b = null;
  }
}
