/*
 * Binds the activity's back button, three text views and course recycler from a root view by id.
 * It routes back-button clicks to onViewClicked. Unbind clears every field and detaches the click
 * listener.
 */
package com.solteza.yangxy.driver.buss.training;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class TrainingProgramActivity_ViewBinding implements Unbinder {
  private TrainingProgramActivity target;

  private View ivToolbarBackView;

  public TrainingProgramActivity_ViewBinding(TrainingProgramActivity target) {
    // With no root given, the window's decor view is searched, so this constructor only works
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public TrainingProgramActivity_ViewBinding(final TrainingProgramActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the error message names both.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivToolbarBack' and method 'onViewClicked'");
    target.ivToolbarBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivToolbarBack'", ImageView.class);
    // The raw view is kept here so unbind can still remove the listener after the activity's field
    // has been nulled.
    ivToolbarBackView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives right after the first,
    // so a double tap does not call finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTrainingLongTime = Utils.findRequiredViewAsType(source, R.id.tv_training_longTime, "field 'tvTrainingLongTime'", TextView.class);
    target.tvTrainingNowTime = Utils.findRequiredViewAsType(source, R.id.tv_training_nowTime, "field 'tvTrainingNowTime'", TextView.class);
    target.recyclerTrainingCourse = Utils.findRequiredViewAsType(source, R.id.recycler_training_course, "field 'recyclerTrainingCourse'", RecyclerView.class);
    target.tvTrainingTitle = Utils.findRequiredViewAsType(source, R.id.tv_training_title, "field 'tvTrainingTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TrainingProgramActivity target = this.target;
    // A second unbind is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToolbarBack = null;
    target.tvTrainingLongTime = null;
    target.tvTrainingNowTime = null;
    target.recyclerTrainingCourse = null;
    target.tvTrainingTitle = null;

    // Removing the listener drops the reference the anonymous listener holds to the activity.
    ivToolbarBackView.setOnClickListener(null);
    ivToolbarBackView = null;
  }
}
