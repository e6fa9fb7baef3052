/*
 * Looks up the six SearchCompanyDialog views by id and stores them in the dialog's fields; unbind
 * clears those fields again. Utils.findRequiredViewAsType finds each id under the source view and
 * casts it. The field description string appears in its error when a view is absent or of the
 * wrong type.
 */
package com.solteza.yangxy.driver.buss.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solteza.yangxy.driver.R;

public class SearchCompanyDialog_ViewBinding implements Unbinder {
  private SearchCompanyDialog target;

  public SearchCompanyDialog_ViewBinding(SearchCompanyDialog target) {
    // Uses the dialog window's decor view as the root, so every id is searched in the whole
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchCompanyDialog_ViewBinding(SearchCompanyDialog target, View source) {
    this.target = target;

    target.tvCompanyCall = Utils.findRequiredViewAsType(source, R.id.tv_company_call, "field 'tvCompanyCall'", TextView.class);
    target.evCompanySearch = Utils.findRequiredViewAsType(source, R.id.ev_company_search, "field 'evCompanySearch'", AppCompatEditText.class);
    target.ivCompanySearch = Utils.findRequiredViewAsType(source, R.id.iv_company_search, "field 'ivCompanySearch'", ImageView.class);
    target.recyclerCompany = Utils.findRequiredViewAsType(source, R.id.recycler_company, "field 'recyclerCompany'", RecyclerView.class);
    target.tvCompanyCancel = Utils.findRequiredViewAsType(source, R.id.tv_company_cancel, "field 'tvCompanyCancel'", TextView.class);
    target.tvCompanySave = Utils.findRequiredViewAsType(source, R.id.tv_company_save, "field 'tvCompanySave'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchCompanyDialog target = this.target;
    // A second unbind throws; target is cleared first so that this check works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCompanyCall = null;
    target.evCompanySearch = null;
    target.ivCompanySearch = null;
    target.recyclerCompany = null;
    target.tvCompanyCancel = null;
    target.tvCompanySave = null;
  }
}
