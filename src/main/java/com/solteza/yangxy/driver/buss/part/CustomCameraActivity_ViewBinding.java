/*
 * Wires a CustomCameraActivity's surface view and two image buttons from a view tree, and sends
 * clicks on both buttons to the activity's single onViewClicked handler through debouncing
 * listeners. unbind undoes all of it and can succeed only once per binding.
 */
package com.solteza.yangxy.driver.buss.part;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class CustomCameraActivity_ViewBinding implements Unbinder {
  private CustomCameraActivity target;

  private View btnCameraView;
  private View btnChangeView;

  public CustomCameraActivity_ViewBinding(CustomCameraActivity target) {
    // With no root given, views are looked up from the activity window's decor view, so the layout
    // must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public CustomCameraActivity_ViewBinding(final CustomCameraActivity target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_camera, "field 'btnCamera' and method 'onViewClicked'");
    target.btnCamera = Utils.castView(view, R.id.btn_camera, "field 'btnCamera'", ImageView.class);
    // The raw view is kept so unbind can still detach its listener after the target's fields are
    // cleared.
    btnCameraView = view;
    // Debouncing drops a repeat click posted before the previous one finished, so rapid taps don't
    // run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChange' and method 'onViewClicked'");
    target.btnChange = Utils.castView(view, R.id.btn_change, "field 'btnChange'", ImageView.class);
    btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CustomCameraActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.btnCamera = null;
    target.btnChange = null;

    btnCameraView.setOnClickListener(null);
    btnCameraView = null;
    btnChangeView.setOnClickListener(null);
    btnChangeView = null;
  }
}
