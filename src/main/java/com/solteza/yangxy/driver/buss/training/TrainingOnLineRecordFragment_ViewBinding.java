/*
 * Finds the fragment's recycler and swipe layout in the given root view by id and stores them in
 * its fields; unbind clears them again.
 */
package com.solteza.yangxy.driver.buss.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class TrainingOnLineRecordFragment_ViewBinding implements Unbinder {
  private TrainingOnLineRecordFragment target;

  public TrainingOnLineRecordFragment_ViewBinding(TrainingOnLineRecordFragment target,
      View source) {
    this.target = target;

    // The lookup throws if the id is missing from the layout or the view has another type, so a
    // layout change fails at bind time.
    target.recyclerTrainingRecord = Utils.findRequiredViewAsType(source, R.id.recycler_training_record, "field 'recyclerTrainingRecord'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TrainingOnLineRecordFragment target = this.target;
    // A second unbind is rejected because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTrainingRecord = null;
    target.swipeLayout = null;
  }
}
