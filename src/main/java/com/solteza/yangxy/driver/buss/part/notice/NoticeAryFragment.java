/*
 * Shows one paged notice list inside a tab. The tab index stored in the fragment arguments picks
 * the type filter that query sends to NoticeViewModel. Pull-to-refresh and the first load request
 * page 1. Reaching the list end requests the next page. Each result goes through setNoticeData,
 * which replaces or appends adapter rows and decides whether more pages may load. The view model's
 * page counter is the only paging state.
 */
package com.solteza.yangxy.driver.buss.part.notice;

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
import com.solteza.yangxy.driver.buss.part.notice.adapter.NoticeAdapter;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeEntity;
import com.solteza.yangxy.driver.widget.RecyclerItemDecoration;

import java.util.List;

public class NoticeAryFragment extends BaseFragment<NoticeViewModel> implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle key that getInstance writes and query reads back.
     */
    private final static String KEY_NOTICE_TYPE = "NoticeType";

    @BindView(R.id.recycler_notice)
    RecyclerView recyclerNotice;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    NoticeAdapter noticeAdapter;

    /**
     * The tab index is kept in the fragment arguments, which Android restores when it recreates
     * the fragment. query therefore needs the fragment to be built here, because getArguments()
     * would otherwise be null.
     */
    public static NoticeAryFragment getInstance(int noticeType) {
        NoticeAryFragment fragment = new NoticeAryFragment();
        //创建参数包裹类
        Bundle args = new Bundle();
        //封装内容项
        args.putInt(KEY_NOTICE_TYPE, noticeType);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Class<NoticeViewModel> getViewModel() {
        return NoticeViewModel.class;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice_array, null);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        swipeLayout.setOnRefreshListener(this);

        recyclerNotice.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerNotice.addItemDecoration(new RecyclerItemDecoration.VerticalItemDecoration(10, true));

        noticeAdapter = new NoticeAdapter();
        noticeAdapter.setOnItemClickListener(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        noticeAdapter.setOnLoadMoreListener(this, recyclerNotice);
        recyclerNotice.setAdapter(noticeAdapter);
    }

    @Override
    protected void initData() {
        // First load starts at page 1 without a progress dialog.
        query(false, false);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen with the id of the tapped row.
        NoticeDetailsActivity.startActivity(mActivity, noticeAdapter.getItem(position).id);
    }

    /**
     * Maps the tab index to the server type value: 0 sends an empty string, 1 sends "2" and 2
     * sends "1". Any other index matches no case, so no request is made and the list stays as it
     * is.
     */
    private void query(boolean isLoadMore, boolean showDialog) {
        int noticeType = getArguments().getInt(KEY_NOTICE_TYPE);
        switch (noticeType) {
            case 0:
                queryNoticeArray(isLoadMore, showDialog, "");
                break;
            case 1:
                queryNoticeArray(isLoadMore, showDialog, "2");
                break;
            case 2:
                queryNoticeArray(isLoadMore, showDialog, "1");
                break;
        }
    }

    private void queryNoticeArray(boolean isLoadMore, boolean showDialog, String type) {
        handleLiveData(mViewModel.queryNoticeArray(isLoadMore, type), new LiveDataChangeListener<List<NoticeEntity>>() {
            @Override
            public void success(List<NoticeEntity> data) {
                setNoticeData(data, isLoadMore);
            }

            // On failure the refresh spinner is stopped and load-more is closed, so scrolling to
            // the end does not keep firing requests.
            @Override
            public void error(String msg, int code) {
                super.error(msg, code);
                swipeLayout.setRefreshing(false);
                noticeAdapter.loadMoreEnd();
                noticeAdapter.loadMoreComplete();
            }
        }, showDialog);
    }

    private void queryNoticeAll(boolean isLoadMore, boolean showDialog) {
        handleLiveData(mViewModel.queryNoticeAll(isLoadMore), new LiveDataChangeListener<List<NoticeEntity>>() {
            @Override
            public void success(List<NoticeEntity> data) {
                setNoticeData(data, isLoadMore);
            }

            @Override
            public void error(String msg, int code) {
                super.error(msg, code);
                swipeLayout.setRefreshing(false);
                noticeAdapter.loadMoreEnd();
                noticeAdapter.loadMoreComplete();
            }
        }, showDialog);
    }

    private void queryNoticeMsg(boolean isLoadMore, boolean showDialog) {
        handleLiveData(mViewModel.queryNoticeMsg(isLoadMore), new LiveDataChangeListener<List<NoticeEntity>>() {
            @Override
            public void success(List<NoticeEntity> data) {
                setNoticeData(data, isLoadMore);
            }

            @Override
            public void error(String msg, int code) {
                super.error(msg, code);
                swipeLayout.setRefreshing(false);
                noticeAdapter.loadMoreEnd();
                noticeAdapter.loadMoreComplete();
            }
        }, showDialog);
    }

    private void queryNotice(boolean isLoadMore, boolean showDialog) {
        handleLiveData(mViewModel.queryNotice(isLoadMore), new LiveDataChangeListener<List<NoticeEntity>>() {
            @Override
            public void success(List<NoticeEntity> data) {
                setNoticeData(data, isLoadMore);
            }

            @Override
            public void error(String msg, int code) {
                super.error(msg, code);
                swipeLayout.setRefreshing(false);
                noticeAdapter.loadMoreEnd();
                noticeAdapter.loadMoreComplete();
            }
        }, showDialog);
    }

    private void setNoticeData(List<NoticeEntity> data, boolean isLoadMore) {
        if (data != null) {
            // A short page means the last page has arrived. With pageSize 10, a page of 7 items
            // calls loadMoreEnd, while a page of 10 calls loadMoreComplete so the next scroll to
            // the end asks for page 2.
            if (mViewModel.pageSize > data.size()) {
                noticeAdapter.loadMoreEnd();
            } else {
                noticeAdapter.loadMoreComplete();
            }

            if (swipeLayout.isRefreshing()) {
                swipeLayout.setRefreshing(false);
            }

            // A load-more result is appended. A refresh or first load replaces all rows.
            if (isLoadMore) {
                noticeAdapter.addData(data);
            } else {
                // The empty view is inflated only once, the first time an empty first page
                // arrives, and is then reused by the adapter.
                if (noticeAdapter.getEmptyView() == null && data.size() == 0) {
                    noticeAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.layout_notice_empty, (ViewGroup) recyclerNotice.getParent(), false));
                }
                noticeAdapter.setNewData(data);
                // If the first page does not fill the screen, load-more is turned off, so the end
                // of a short list does not trigger a request.
                noticeAdapter.disableLoadMoreIfNotFullPage(recyclerNotice);
            }
        } else {
            // A null list is handled like an error: the spinner stops and load-more is closed.
            swipeLayout.setRefreshing(false);
            noticeAdapter.loadMoreEnd();
            noticeAdapter.loadMoreComplete();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh resets to page 1 and shows a progress dialog.
        query(false, true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more asks the view model for the next page.
        query(true, true);
    }

    @Override
    public void initImmersionBar() {
    }
}
