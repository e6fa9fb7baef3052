/*
 * Connects TrainingOffLineRecordFragment's RecyclerView and SwipeRefreshLayout fields to views
 * found under the given root; unbind clears them again.
 */
package com.solteza.yangxy.driver.buss.training;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class TrainingOffLineRecordFragment_ViewBinding implements Unbinder {
    private TrainingOffLineRecordFragment target;

    public TrainingOffLineRecordFragment_ViewBinding(TrainingOffLineRecordFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.recyclerTrainingRecord = Utils.findRequiredViewAsType(source, R.id.recycler_training_record, "field 'recyclerTrainingRecord'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        TrainingOffLineRecordFragment target = this.target;
        // unbind may run only once; a second call throws because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerTrainingRecord = null;
        target.swipeLayout = null;
    }
}
