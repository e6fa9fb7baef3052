/*
 * Shows the user's online training study plans as a paged list inside a pull-to-refresh layout.
 * Three paths all feed queryOnLine: initData loads the first page with no progress indicator, a
 * pull-to-refresh reloads the first page, and scrolling to the end asks for the next page. Each
 * result goes to setRecordData, which appends or replaces rows and decides whether more pages may
 * exist. It does this by comparing the batch size with the view model's pageSize. Tapping a row
 * opens the details screen for that item.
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
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.solteza.yangxy.driver.buss.training.adapter.TrainingOnLineRecordAdapter;
import com.solteza.yangxy.driver.widget.RecyclerItemDecoration;

import java.util.List;

/**
 * 线上培训记录
 */
public class TrainingOnLineRecordFragment extends BaseFragment<TrainingViewModel> implements
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycler_training_record)
    RecyclerView recyclerTrainingRecord;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created in initView, and every later callback and setRecordData use it, so initView must run
     * before any data arrives.
     */
    private TrainingOnLineRecordAdapter onLineRecordAdapter;

    @Override
    protected Class<TrainingViewModel> getViewModel() {
        return TrainingViewModel.class;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_record, null);
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        swipeLayout.setOnRefreshListener(this);
        recyclerTrainingRecord.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerTrainingRecord.addItemDecoration(new RecyclerItemDecoration.VerticalItemDecoration(10, true));
        onLineRecordAdapter = new TrainingOnLineRecordAdapter();
        onLineRecordAdapter.setOnItemClickListener(this);
        // Binding to the recycler lets the adapter call onLoadMoreRequested by itself when the
        // list is scrolled near its end.
        onLineRecordAdapter.setOnLoadMoreListener(this, recyclerTrainingRecord);
        recyclerTrainingRecord.setAdapter(onLineRecordAdapter);
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void initData() {
        // The first load replaces the list (isLoadMore false) and shows no progress dialog, since
        // the screen is still being built.
        queryOnLine(false, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        TrainingOnLineDetailsActivity.startActivity(mActivity,
                onLineRecordAdapter.getItem(position));
    }

    /**
     * isLoadMore tells the view model whether to fetch the next page, and tells setRecordData
     * whether to append or replace.
     */
    private void queryOnLine(boolean isLoadMore, boolean isShowProgress) {
        handleLiveData(mViewModel.queryStudyPlan(isLoadMore), new LiveDataChangeListener<List<StudyPlanEntity>>() {
            @Override
            public void success(List<StudyPlanEntity> studyPlanEntities) {
                setRecordData(studyPlanEntities, isLoadMore);
            }

            @Override
            public void error(String msg, int code) {
                // On failure both indicators are stopped, and load-more is marked ended so a
                // failed page does not keep firing new requests while scrolling.
                super.error(msg, code);
                swipeLayout.setRefreshing(false);
                onLineRecordAdapter.loadMoreEnd();
            }
        }, isShowProgress);
    }


    private void setRecordData(List<StudyPlanEntity> list, boolean isLoadMore) {
        if (list != null) {
            // A batch smaller than pageSize means the server has nothing after it. If pageSize
            // were 10, a batch of 7 ends load-more and a batch of 10 leaves it open for another
            // page.
            if (mViewModel.pageSize > list.size()) {
                onLineRecordAdapter.loadMoreEnd();
            } else {
                onLineRecordAdapter.loadMoreComplete();
            }
            // Only a pull-to-refresh leaves the spinner running, so it is stopped here whichever
            // mode delivered the data.
            if (swipeLayout.isRefreshing()) swipeLayout.setRefreshing(false);
            if (isLoadMore) {
                onLineRecordAdapter.addData(list);
            } else {
                onLineRecordAdapter.setNewData(list);
                // If the first page does not fill the screen, load-more is switched off so it is
                // not triggered right away on a short list.
                onLineRecordAdapter.disableLoadMoreIfNotFullPage(recyclerTrainingRecord);
                // The empty view is inflated at most once, and only when a first page comes back
                // with no rows. It is inflated against the recycler's parent with attachToRoot
                // false so it gets layout params without being added twice.
                if (onLineRecordAdapter.getEmptyView() == null) {
                    if (list.size() == 0) {
                        onLineRecordAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.layout_record_empty, (ViewGroup) recyclerTrainingRecord.getParent(), false));
                    }
                }

            }
        } else {
            // A null list still has to stop the spinner and reset load-more, or the UI would stay
            // in its loading state.
            swipeLayout.setRefreshing(false);
            onLineRecordAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // A refresh goes back to the first page and replaces all rows.
        queryOnLine(false, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The view model is told to fetch the next page, and the rows are appended.
        queryOnLine(true, true);
    }
}
