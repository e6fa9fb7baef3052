/*
 * Connects RenewActivity's fields to the views in its layout and routes taps on the back arrow and
 * the renew button to onViewClicked. The one-argument constructor searches the window's decor
 * view, while the two-argument form accepts any root. unbind releases the views and listeners and
 * may run only once.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class RenewActivity_ViewBinding implements Unbinder {
  private RenewActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View ivToolbarBackView;

  private View btnRenewView;

  public RenewActivity_ViewBinding(RenewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RenewActivity_ViewBinding(final RenewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing, so the layout must
    // contain every one of these views.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    ivToolbarBackView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvRenewExpirationDate = Utils.findRequiredViewAsType(source, R.id.tv_renew_expirationDate, "field 'tvRenewExpirationDate'", TextView.class);
    target.recyclerRenewType = Utils.findRequiredViewAsType(source, R.id.recycler_renew_type, "field 'recyclerRenewType'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_renew, "method 'onViewClicked'");
    btnRenewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RenewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBack = null;
    target.tvRenewExpirationDate = null;
    target.recyclerRenewType = null;

    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
    btnRenewView.setOnClickListener(null);
    btnRenewView = null;
  }
}
