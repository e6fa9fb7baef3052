/*
 * Connects a FeedbackActivity to its layout. It fills the activity's text, edit and grid fields by
 * id and sends clicks on the toolbar menu, the submit button and the back icon to the single
 * onClick method, which tells them apart by view id. unbind reverses this, clearing the activity's
 * fields and removing all three listeners.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can remove the menu listener; the other two view fields play the same role
   * for submit and back.
   */
  private View view7f090233;

  private View view7f09022d;

  private View view7f0900fb;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // The menu and submit views serve as both a field and a click target. Each is looked up once,
    // cast to TextView and reused for the listener; a missing view, or a view of another type,
    // throws at once.
    view = Utils.findRequiredView(source, R.id.tv_toolbar_menu, "field 'tv_toolbar_menu' and method 'onClick'");
    target.tv_toolbar_menu = Utils.castView(view, R.id.tv_toolbar_menu, "field 'tv_toolbar_menu'", TextView.class);
    view7f090233 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_title = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'et_title'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.rv_image = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rv_image'", RecyclerView.class);
    // The back icon has no field in the activity, only the listener.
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
    FeedbackActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_toolbar_menu = null;
    target.tv_submit = null;
    target.et_title = null;
    target.et_content = null;
    target.rv_image = null;

    view7f090233.setOnClickListener(null);
    view7f090233 = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f0900fb.setOnClickListener(null);
    view7f0900fb = null;
  }
}
