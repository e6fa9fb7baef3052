/*
 * Finds HomeFragment's six views under the given root and assigns them to its fields. Clicks on
 * the all-course label and the notice icon go to onViewClicked through a debouncing listener.
 * There is only the two-argument constructor, so the caller passes the fragment's inflated view as
 * the root. unbind clears the fields and both listeners once, and it throws if it is called again.
 */
package com.solteza.yangxy.driver.buss.part.home;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.widget.circleindicator.RandomIndicator;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * These two clickable views are kept only so unbind can remove their listeners.
   */
  private View tvHomeAllCourseView;
  private View ivHomeNoticeView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerHomeStudyPlan = Utils.findRequiredViewAsType(source, R.id.recycler_home_studyPlan, "field 'recyclerHomeStudyPlan'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This view is both stored in a field and wired for clicks, so it is looked up once and then
    // cast and registered.
    view = Utils.findRequiredView(source, R.id.tv_home_allCourse, "field 'tvHomeAllCourse' and method 'onViewClicked'");
    target.tvHomeAllCourse = Utils.castView(view, R.id.tv_home_allCourse, "field 'tvHomeAllCourse'", TextView.class);
    tvHomeAllCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", Banner.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RandomIndicator.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // The notice icon has no field on the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.iv_home_notice, "method 'onViewClicked'");
    ivHomeNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A repeated unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerHomeStudyPlan = null;
    target.toolbar = null;
    target.tvHomeAllCourse = null;
    target.bannerView = null;
    target.indicator = null;
    target.swipeRefreshLayout = null;

    // Detaching the listeners drops their references to the fragment.
    tvHomeAllCourseView.setOnClickListener(null);
    tvHomeAllCourseView = null;
    ivHomeNoticeView.setOnClickListener(null);
    ivHomeNoticeView = null;
  }
}
