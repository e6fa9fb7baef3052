/*
 * Binds the views of TrainingOfflineRecordDetailsActivity to its fields and wires the toolbar back
 * button to onViewClicked; unbind undoes both. The back-button view is kept in a field so that
 * unbind can remove its click listener.
 */
package com.solteza.yangxy.driver.buss.training;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class TrainingOfflineRecordDetailsActivity_ViewBinding implements Unbinder {
    private TrainingOfflineRecordDetailsActivity target;

    private View ivToolbarBackView;

    /**
     * When only the activity is given, the window's decor view becomes the root under which every
     * id is searched.
     */
    public TrainingOfflineRecordDetailsActivity_ViewBinding(TrainingOfflineRecordDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TrainingOfflineRecordDetailsActivity_ViewBinding(final TrainingOfflineRecordDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has a different type. The layout must
        // therefore contain all seven views plus the back button.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        target.tvOfflineName = Utils.findRequiredViewAsType(source, R.id.tv_offline_name, "field 'tvOfflineName'", TextView.class);
        target.tvOfflineInfo = Utils.findRequiredViewAsType(source, R.id.tv_offline_info, "field 'tvOfflineInfo'", TextView.class);
        target.tvOfflinePeoples = Utils.findRequiredViewAsType(source, R.id.tv_offline_peoples, "field 'tvOfflinePeoples'", TextView.class);
        target.tvOfflineContent = Utils.findRequiredViewAsType(source, R.id.tv_offline_content, "field 'tvOfflineContent'", WebView.class);
        target.lvGroup = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'lvGroup'", LinearLayout.class);
        target.recyclerImage = Utils.findRequiredViewAsType(source, R.id.recyclerImage, "field 'recyclerImage'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
        ivToolbarBackView = view;
        // DebouncingOnClickListener drops repeated clicks delivered in quick succession, so a
        // rapid double tap calls finish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TrainingOfflineRecordDetailsActivity target = this.target;
        // Calling unbind twice throws, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.tvOfflineName = null;
        target.tvOfflineInfo = null;
        target.tvOfflinePeoples = null;
        target.tvOfflineContent = null;
        target.lvGroup = null;
        target.recyclerImage = null;

        // Removing the listener drops the click callback's reference to the target.
        ivToolbarBackView.setOnClickListener(null);
        ivToolbarBackView = null;
    }
}
