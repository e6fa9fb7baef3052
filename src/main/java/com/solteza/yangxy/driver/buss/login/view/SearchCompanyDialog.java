/*
 * A bottom-anchored dialog in which the user searches companies by name, picks one from the
 * results and confirms it through CompanySelectListener. The constructor stores the listener and
 * runs initView, which fills the contact phone number from a stored preference, looks up each view
 * and wires the click handlers. A search sends the trimmed key to mViewModel, the LoginViewModel
 * named in getViewModel, and replaces the list with the results. Tapping a row marks it as the
 * single selection, and Save passes that CompanyEntity out before dismissing.
 */
package com.solteza.yangxy.driver.buss.login.view;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseHttpDialog;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.login.LoginViewModel;
import com.solteza.yangxy.driver.buss.login.entity.CompanyEntity;
import com.solteza.yangxy.driver.helper.Constant;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyDialog extends BaseHttpDialog<LoginViewModel> {

    @BindView(R.id.tv_company_call)
    TextView tvCompanyCall;

    @BindView(R.id.ev_company_search)
    AppCompatEditText evCompanySearch;

    @BindView(R.id.iv_company_search)
    ImageView ivCompanySearch;

    @BindView(R.id.recycler_company)
    RecyclerView recyclerCompany;

    @BindView(R.id.tv_company_cancel)
    TextView tvCompanyCancel;

    @BindView(R.id.tv_company_save)
    TextView tvCompanySave;

    CompanyAdapter companyAdapter;

    /**
     * Null until a row is tapped, and reset to null by every search result; Save checks it.
     */
    CompanyEntity mSelectCompanyEntity = null;

    CompanySelectListener companySelectListener;


    public interface CompanySelectListener{
        public void onCompanySelect(CompanyEntity companyEntity);
    }

    public SearchCompanyDialog(FragmentActivity context, CompanySelectListener companySelectListener) {
        super(context);
        this.companySelectListener = companySelectListener;
        initView();
    }

    private void initView() {
        tvCompanyCall = findViewById(R.id.tv_company_call);
        // The phone text comes from a stored preference value, and the call handler reads it back
        // from this view.
        tvCompanyCall.setText(SPStaticUtils.getString(Constant.KEY_SYSTEM_MOBILE));
        evCompanySearch = findViewById(R.id.ev_company_search);
        ivCompanySearch = findViewById(R.id.iv_company_search);
        recyclerCompany = findViewById(R.id.recycler_company);
        tvCompanyCancel = findViewById(R.id.tv_company_cancel);
        tvCompanySave = findViewById(R.id.tv_company_save);

        tvCompanyCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = tvCompanyCall.getText().toString().trim();
                // An empty stored number makes tapping a no-op.
                if (phone.isEmpty()) return;
                // ACTION_DIAL opens the dialer with the number filled in; the user still has to
                // place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                mContext.startActivity(intent);
            }
        });

        ivCompanySearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = evCompanySearch.getText().toString().trim();
                // Blank or whitespace-only input shows a toast instead of running a query.
                if (key.isEmpty()) {
                    showToast("请输入企业名称");
                    return;
                }
                searchCompanyArray(key);
            }
        });

        tvCompanyCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvCompanySave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving without a selection shows a toast and keeps the dialog open.
                if (mSelectCompanyEntity == null){
                    showToast("请选择您的企业");
                    return;
                }
                if (companySelectListener != null){
                    // The listener gets the same entity object that the adapter holds, with
                    // isSelect still true.
                    companySelectListener.onCompanySelect(mSelectCompanyEntity);
                }
                dismiss();

            }
        });

        recyclerCompany.setLayoutManager(new LinearLayoutManager(mContext));
        companyAdapter = new CompanyAdapter();
        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Re-tapping the selected row is ignored; otherwise only the tapped row keeps
                // isSelect true, and the list is redrawn.
                if (companyAdapter.getItem(position).isSelect) return;
                mSelectCompanyEntity = companyAdapter.getItem(position);
                for (int index = 0; index < companyAdapter.getData().size(); index++) {
                    companyAdapter.getItem(index).isSelect = index == position;
                }
                companyAdapter.notifyDataSetChanged();

            }
        });
        recyclerCompany.setAdapter(companyAdapter);
    }

    /**
     * Runs one query for the key and delivers the list to success; earlier results are replaced,
     * not merged.
     */
    private void searchCompanyArray(String key) {
        handleLiveDataNoProgress(mViewModel.companyArray(key), new LiveDataChangeListener<List<CompanyEntity>>() {
            @Override
            public void success(List<CompanyEntity> companyEntities) {
                // Every result clears the selection, so Save never returns a company that is no
                // longer listed. Null and empty results also clear the list and show a toast.
                mSelectCompanyEntity = null;
                if (companyEntities == null || companyEntities.size() == 0) {
                    showToast("没有您输入的公司");
                    companyAdapter.setNewData(new ArrayList<>());
                    return;
                }
                // The returned list becomes the adapter data, and its items' isSelect flags are
                // shown as received.
                companyAdapter.setNewData(companyEntities);
            }
        });
    }


    /**
     * Each row shows the company name and uses setChecked on the same view to show whether the row
     * is selected.
     */
    private class CompanyAdapter extends BaseQuickAdapter<CompanyEntity, BaseViewHolder> {

        public CompanyAdapter() {
            super(R.layout.item_company);
        }

        @Override
        protected void convert(BaseViewHolder helper, CompanyEntity item) {
            helper.setText(R.id.tv_company_name, item.name)
                    .setChecked(R.id.tv_company_name, item.isSelect);
        }


    }

    @Override
    protected Class<LoginViewModel> getViewModel() {
        return LoginViewModel.class;
    }

    @Override
    public int getAnimtaions() {
        return R.style.UpShowDownDismissAnimation;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_search_company;
    }
}
