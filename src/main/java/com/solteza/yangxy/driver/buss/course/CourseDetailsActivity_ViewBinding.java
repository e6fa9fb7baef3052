/*
 * Wires a CourseDetailsActivity's views into its fields by looking each one up by id under a root
 * view. Clicks on the back icon and on the save text both go to the activity's onViewClicked. The
 * constructor must run after the activity's content is in place, because each required lookup
 * fails when its view is absent. unbind then clears every field and detaches both listeners, using
 * the two stored view fields because the activity's own references are already nulled by then.
 */
package com.solteza.yangxy.driver.buss.course;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.widget.TopicVideoView;

public class CourseDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses it to detect a second call.
   */
  private CourseDetailsActivity target;

  private View view7f090107;

  private View view7f0901bd;

  /**
   * Uses the window's decor view as the root, so every lookup searches the whole window.
   */
  public CourseDetailsActivity_ViewBinding(CourseDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CourseDetailsActivity_ViewBinding(final CourseDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    target.recyclerCourseDetails = Utils.findRequiredViewAsType(source, R.id.recycler_course_details, "field 'recyclerCourseDetails'", RecyclerView.class);
    // Found as a plain View first so the same object can be cast into the field, kept for unbind
    // and given a listener; the description names both uses for the error raised when the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    view7f090107 = view;
    // Passes the clicked view along, so onViewClicked can tell the back icon from the save text by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TopicVideoView.class);
    target.tvCourseContent = Utils.findRequiredViewAsType(source, R.id.tv_course_content, "field 'tvCourseContent'", WebView.class);
    target.lvCourseInfoGroup = Utils.findRequiredViewAsType(source, R.id.lv_course_infoGroup, "field 'lvCourseInfoGroup'", LinearLayout.class);
    target.lvCourseBottomView = Utils.findRequiredViewAsType(source, R.id.lv_course_bottomView, "field 'lvCourseBottomView'", LinearLayout.class);
    target.tvCourseTime = Utils.findRequiredViewAsType(source, R.id.tv_course_time, "field 'tvCourseTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_course_save, "field 'tvCourseSave' and method 'onViewClicked'");
    target.tvCourseSave = Utils.castView(view, R.id.tv_course_save, "field 'tvCourseSave'", TextView.class);
    view7f0901bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'tvCourseTitle'", TextView.class);
    target.tvCourseNumber = Utils.findRequiredViewAsType(source, R.id.tv_course_number, "field 'tvCourseNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseDetailsActivity target = this.target;
    // A second call throws rather than doing nothing, since the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.recyclerCourseDetails = null;
    target.ivToolbarBack = null;
    target.toolbar = null;
    target.videoView = null;
    target.tvCourseContent = null;
    target.lvCourseInfoGroup = null;
    target.lvCourseBottomView = null;
    target.tvCourseTime = null;
    target.tvCourseSave = null;
    target.tvCourseTitle = null;
    target.tvCourseNumber = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // references the activity.
    view7f090107.setOnClickListener(null);
    view7f090107 = null;
    view7f0901bd.setOnClickListener(null);
    view7f0901bd = null;
  }
}
