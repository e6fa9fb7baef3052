/*
 * Binds the activity's tab layout, view pager and back button from a root view by id. A back click
 * calls onViewClicked through a debouncing listener. Unbind clears the fields and detaches that
 * listener.
 */
package com.solteza.yangxy.driver.buss.training;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;
import com.flyco.tablayout.CommonTabLayout;

public class TrainingRecordActivity_ViewBinding implements Unbinder {
  private TrainingRecordActivity target;

  private View ivToolbarBackView;

  public TrainingRecordActivity_ViewBinding(TrainingRecordActivity target) {
    // The window's decor view is used as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingRecordActivity_ViewBinding(final TrainingRecordActivity target, View source) {
    this.target = target;

    View view;
    target.commonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'commonTabLayout'", CommonTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // A missing or wrongly typed back button makes the lookup throw at bind time.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    // Kept separately so unbind can detach the listener after the activity's field is nulled.
    ivToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingRecordActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonTabLayout = null;
    target.viewpager = null;
    target.ivToolbarBack = null;

    // The listener holds the activity through target, so it is removed to drop that reference.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
  }
}
