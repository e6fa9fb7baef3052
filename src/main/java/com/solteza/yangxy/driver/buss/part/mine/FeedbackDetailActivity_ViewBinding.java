/*
 * Wires a FeedbackDetailActivity to its layout: it looks up six display fields by id with their
 * types and sends back icon clicks to the activity's onClick. unbind clears those fields and the
 * listener, and it can run only once.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class FeedbackDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to reach the fields it clears.
   */
  private FeedbackDetailActivity target;

  private View view7f0900fb;

  public FeedbackDetailActivity_ViewBinding(FeedbackDetailActivity target) {
    // The decor view is the search root, so the layout must already be set on the window.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackDetailActivity_ViewBinding(final FeedbackDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is not in the layout or the view is not the stated
    // type, so a layout change fails here at bind time rather than later in showDetail.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", RecyclerView.class);
    target.tv_do_date = Utils.findRequiredViewAsType(source, R.id.tv_do_date, "field 'tv_do_date'", TextView.class);
    target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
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
    FeedbackDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_date = null;
    target.tv_content = null;
    target.rv_content = null;
    target.tv_do_date = null;
    target.tv_result = null;

    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
