/*
 * Butter Knife binding for ModifySignatureActivity. The constructor assigns the PaletteView into
 * the activity. It also attaches debouncing click listeners on the back, save and clear views, all
 * forwarding to onViewClicked. The three views are held so unbind can strip their listeners after
 * nulling paletteView. A second unbind throws.
 */
package com.solteza.yangxy.driver.buss.part.mine.operating;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.widget.paltter.PaletteView;

public class ModifySignatureActivity_ViewBinding implements Unbinder {
  private ModifySignatureActivity target;

  private View view7f0900f7;

  private View view7f090068;

  private View view7f090067;

  @UiThread
  public ModifySignatureActivity_ViewBinding(ModifySignatureActivity target) {
    // Uses the decor view as the lookup root, so the whole activity layout is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySignatureActivity_ViewBinding(final ModifySignatureActivity target, View source) {
    this.target = target;

    View view;
    // Fails if painter_view is missing or is not a PaletteView, naming the field in the message.
    target.paletteView = Utils.findRequiredViewAsType(source, R.id.painter_view, "field 'paletteView'", PaletteView.class);
    // All three buttons share onViewClicked, which switches on view ID.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "method 'onViewClicked'");
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_signature_save, "method 'onViewClicked'");
    view7f090068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_modify_signature_clear, "method 'onViewClicked'");
    view7f090067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifySignatureActivity target = this.target;
    // A null target means the bindings were already cleared, so the call throws instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paletteView = null;

    // Each listener is removed before its reference is dropped, releasing the anonymous classes'
    // hold on the activity.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090068.setOnClickListener(null);
    view7f090068 = null;
    view7f090067.setOnClickListener(null);
    view7f090067 = null;
  }
}
