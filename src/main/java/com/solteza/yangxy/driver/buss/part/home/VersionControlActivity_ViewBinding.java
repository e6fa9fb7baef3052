/*
 * Binds the change-log text view of VersionControlActivity and sends clicks on the update view to
 * onViewClicked through a debouncing listener. The one-argument constructor searches the window's
 * decor view. unbind clears the field and the listener once, and it throws if it is called again.
 */
package com.solteza.yangxy.driver.buss.part.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class VersionControlActivity_ViewBinding implements Unbinder {
  private VersionControlActivity target;

  /**
   * This view is kept only so unbind can remove its listener.
   */
  private View tvVersionUpdateView;

  public VersionControlActivity_ViewBinding(VersionControlActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public VersionControlActivity_ViewBinding(final VersionControlActivity target, View source) {
    this.target = target;

    View view;
    target.tvVersionContent = Utils.findRequiredViewAsType(source, R.id.tv_version_content, "field 'tvVersionContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_version_update, "method 'onViewClicked'");
    tvVersionUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VersionControlActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersionContent = null;

    tvVersionUpdateView.setOnClickListener(null);
    tvVersionUpdateView = null;
  }
}
