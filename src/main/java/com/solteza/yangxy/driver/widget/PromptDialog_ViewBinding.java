/*
 * Binds the dialog's views for ButterKnife. The constructor finds each required view in the
 * inflated layout by id, casts it to its field's type, and gives both buttons debounced click
 * listeners that forward to onViewClicked. unbind clears those fields and listeners, and a second
 * call throws IllegalStateException.
 */
package com.solteza.yangxy.driver.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class PromptDialog_ViewBinding implements Unbinder{
  private PromptDialog target;

  /**
   * Kept so unbind can remove the click listeners set here.
   */
  private View leftBtn;
  private View rightBtn;

  public PromptDialog_ViewBinding(PromptDialog target, View source) {
    this.target = target;

    target.promptTvTitle = Utils.findRequiredViewAsType(source, R.id.prompt_tv_title, "field 'promptTvTitle'", TextView.class);
    target.promptTvContent = Utils.findRequiredViewAsType(source, R.id.prompt_tv_content, "field 'promptTvContent'", TextView.class);
    this.leftBtn = Utils.findRequiredView(source, R.id.prompt_tv_leftbtn, "field 'promptTvLeftbtn' and method 'onViewClicked'");
    target.promptTvLeftbtn = Utils.castView(this.leftBtn, R.id.prompt_tv_leftbtn, "field 'promptTvLeftbtn'", TextView.class);
    // The debouncing listener ignores clicks that arrive right after an accepted one, so a quick
    // double tap calls onViewClicked once.
    this.leftBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.promatLine = Utils.findRequiredView(source, R.id.promat_line, "field 'promatLine'");
    this.rightBtn = Utils.findRequiredView(source, R.id.prompt_tv_rigftbtn, "field 'promptTvRigftbtn' and method 'onViewClicked'");
    target.promptTvRigftbtn = Utils.castView(this.rightBtn, R.id.prompt_tv_rigftbtn, "field 'promptTvRigftbtn'", TextView.class);
    this.rightBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PromptDialog target = this.target;
    if (target == null)
        throw new IllegalStateException("Bindings already cleared.");

    // Clearing target first makes a second unbind fail the check above.
    this.target = null;

    target.promptTvTitle = null;
    target.promptTvContent = null;
    target.promptTvLeftbtn = null;
    target.promatLine = null;
    target.promptTvRigftbtn = null;

    this.leftBtn.setOnClickListener(null);
    this.leftBtn = null;
    this.rightBtn.setOnClickListener(null);
    this.rightBtn = null;
  }
}
