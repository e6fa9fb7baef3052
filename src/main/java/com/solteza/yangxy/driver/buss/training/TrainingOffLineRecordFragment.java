/*
 * Shows a paged, pull-to-refresh list of offline training records and opens a detail screen for
 * the tapped record. initData loads the first page, onRefresh reloads it, and onLoadMoreRequested
 * asks the shared TrainingViewModel for the next page. Each path goes through queryOffLine, and
 * the result lands in setRecordData, which either replaces or appends adapter data and updates the
 * load-more and refresh indicators.
 */
package com.solteza.yangxy.driver.buss.training;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseFragment;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.training.adapter.TrainingOffLineRecordAdapter;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineRecordEntity;
import com.solteza.yangxy.driver.widget.RecyclerItemDecoration;

import java.util.List;

public class TrainingOffLineRecordFragment extends BaseFragment<TrainingViewModel> implements BaseQuickAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.recycler_training_record)
    RecyclerView recyclerTrainingRecord;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private TrainingOffLineRecordAdapter offLineRecordAdapter;

    @Override
    protected Class<TrainingViewModel> getViewModel() {
        return TrainingViewModel.class;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_record, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The adapter gets both its item-click and load-more listeners here, so onItemClick and
        // onLoadMoreRequested can only fire after initView has run.
        swipeLayout.setOnRefreshListener(this);
        recyclerTrainingRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerTrainingRecord.addItemDecoration(new RecyclerItemDecoration.VerticalItemDecoration(10, true));
        offLineRecordAdapter = new TrainingOffLineRecordAdapter();
        offLineRecordAdapter.setOnItemClickListener(this);
        offLineRecordAdapter.setOnLoadMoreListener(this, recyclerTrainingRecord);
        recyclerTrainingRecord.setAdapter(offLineRecordAdapter);
    }

    @Override
    protected void initData() {
        // The first page load passes false for the loading dialog, while user-triggered refresh
        // and load-more pass true.
        queryOffLine(false, false);
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the record id is passed on; the detail activity queries everything else itself.
        TrainingOfflineRecordDetailsActivity.startActivity(mActivity, offLineRecordAdapter.getItem(position).id);
    }

    /**
     * 查询线下培训记录列表
     */
    private void queryOffLine(boolean isLoadMore, boolean needLoadDialog) {
        // isLoadMore goes to the view model and is reused in success, so the same flag decides
        // whether rows are appended or replace the list. On error the load-more footer is ended
        // and the refresh spinner stopped, so neither stays stuck.
        handleLiveData(mViewModel.queryOffLine(isLoadMore), new LiveDataChangeListener<List<TrainingOffLineRecordEntity>>() {
            @Override
            public void success(List<TrainingOffLineRecordEntity> data) {
                setRecordData(data, isLoadMore);
            }

            @Override
            public void error(String message, int code) {
                super.error(message, code);
                offLineRecordAdapter.loadMoreEnd();
                swipeLayout.setRefreshing(false);
            }
        }, needLoadDialog);
    }

    private void setRecordData(List<TrainingOffLineRecordEntity> rows, boolean isLoadMore) {
        if (rows != null) {
            // A short page means there are no more pages. With pageSize 10, a page of 7 rows ends
            // load-more, while exactly 10 rows marks it complete so the next scroll requests
            // another page.
            if (mViewModel.pageSize > rows.size()) {
                offLineRecordAdapter.loadMoreEnd();
            } else {
                offLineRecordAdapter.loadMoreComplete();
            }
            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }
            if (isLoadMore) {
                offLineRecordAdapter.addData(rows);
            } else {
                // The empty view is inflated at most once: the first time a first page comes back
                // with zero rows. It is attached to the RecyclerView's parent.
                if (offLineRecordAdapter.getEmptyView() == null && rows.size() == 0) {
                    offLineRecordAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.layout_record_empty, (ViewGroup) recyclerTrainingRecord.getParent(), false));
                }
                offLineRecordAdapter.setNewData(rows);
                // After replacing the data, load-more is turned off if the rows do not fill the
                // screen, so a short list does not immediately trigger a next-page request.
                offLineRecordAdapter.disableLoadMoreIfNotFullPage(recyclerTrainingRecord);
            }
        } else {
            // A null list ends load-more.
            offLineRecordAdapter.loadMoreEnd();
            offLineRecordAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        queryOffLine(false, true);
    }

    @Override
    public void onLoadMoreRequested() {
        queryOffLine(true, true);
    }
}
