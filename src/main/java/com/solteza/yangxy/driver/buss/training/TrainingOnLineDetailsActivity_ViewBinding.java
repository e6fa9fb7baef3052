/*
 * Binds TrainingOnLineDetailsActivity's title, list, signature image and signature title fields to
 * views under a root, and routes back-button clicks to onViewClicked. unbind reverses all of it.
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

public class TrainingOnLineDetailsActivity_ViewBinding implements Unbinder {
    private TrainingOnLineDetailsActivity target;

    private View ivToolbarBackView;

    /**
     * The one-argument form searches the activity's decor view.
     */
    public TrainingOnLineDetailsActivity_ViewBinding(TrainingOnLineDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrainingOnLineDetailsActivity_ViewBinding(final TrainingOnLineDetailsActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes these lookups throw, with the field name in the
        // message.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.recyclerTrainingOnlineDetail = Utils.findRequiredViewAsType(source, R.id.recycler_training_online_detail, "field 'recyclerTrainingOnlineDetail'", RecyclerView.class);
        target.ivSigned = Utils.findRequiredViewAsType(source, R.id.iv_signed, "field 'ivSigned'", ImageView.class);
        target.tvSignedTitle = Utils.findRequiredViewAsType(source, R.id.tv_signed_title, "field 'tvSignedTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
        ivToolbarBackView = view;
        // The debouncing listener drops repeated clicks delivered in quick succession before
        // calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TrainingOnLineDetailsActivity target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.recyclerTrainingOnlineDetail = null;
        target.ivSigned = null;
        target.tvSignedTitle = null;

        // The stored back-button view is needed here to detach its listener, after which the
        // reference is dropped.
        ivToolbarBackView.setOnClickListener(null);
        ivToolbarBackView = null;
    }
}
