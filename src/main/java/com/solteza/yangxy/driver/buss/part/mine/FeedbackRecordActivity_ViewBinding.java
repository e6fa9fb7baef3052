/*
 * Wires a FeedbackRecordActivity to its refresh layout and list and sends back icon clicks to its
 * onClick. unbind clears both fields and the listener.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class FeedbackRecordActivity_ViewBinding implements Unbinder {
  private FeedbackRecordActivity target;

  private View view7f0900fb;

  public FeedbackRecordActivity_ViewBinding(FeedbackRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackRecordActivity_ViewBinding(final FeedbackRecordActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups throw if the id is missing or names another view type, so a wrong layout fails
    // at bind time.
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onClick'");
    view7f0900fb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws, because target is cleared here first.
    this.target = null;

    target.srl = null;
    target.rv_content = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
