/*
 * Lists the user's past feedback in pages of 20, with pull-to-refresh for the first page and
 * load-more for the pages after it. Both triggers go through queryFeedback, which applies each
 * result after a 1.5 s delay. Page 1 replaces the list, later pages append, and a load that leaves
 * the item count unchanged ends paging. The page and size fields are shared between the triggers
 * and the delayed handler.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseActivity;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.mine.adapter.FeedbackRecordAdapter;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackRecordEntity;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecordActivity extends BaseActivity<MineViewModel> implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;

    /**
     * Page number of the latest request, starting at 1; onLoadMoreRequested raises it before
     * asking.
     */
    private int page = 1;
    private int limit = 20;
    private FeedbackRecordAdapter adapter;
    private List<FeedbackRecordEntity> list;


    @Override
    protected Class<MineViewModel> getViewModel() {
        return MineViewModel.class;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback_record;
    }

    @Override
    protected void init() {
        super.init();
        list = new ArrayList<>();
        adapter = new FeedbackRecordAdapter();
        adapter.setActivity(this);
        adapter.setOnLoadMoreListener(this, rv_content);

        rv_content.setLayoutManager(new LinearLayoutManager(this));
        rv_content.setAdapter(adapter);

        srl.setOnRefreshListener(this);
        // Shows the spinner for the first load, because onRefresh is called directly here rather
        // than by a swipe; the page-1 result turns it off.
        srl.setRefreshing(true);

        onRefresh();


    }

    @OnClick({R.id.iv_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
        }
    }

    /**
     * Item count after the previous load, used to detect a load that added nothing; 0 means no
     * load has finished yet (or a refresh starts over).
     */
    int size = 0;

    @Override
    public void onRefresh() {
        page = 1;
        size = 0;
        Log.i("RRL", "->onRefresh");
        queryFeedback("" + limit, "" + page);
    }

    @Override
    public void onLoadMoreRequested() {
        page++;
        Log.i("RRL", "->onLoadMoreRequested");
        queryFeedback("" + limit, "" + page);
    }

    private void queryFeedback(String limit, String page) {
        handleLiveData(mViewModel.queryFeedback(limit,page), new LiveDataChangeListener<List<FeedbackRecordEntity>>() {
            @Override
            public void success(List<FeedbackRecordEntity> data) {
                rv_content.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                        // Reads the field rather than the string parameter, so if another request
                        // starts before this runnable runs, the current page decides between
                        // replacing and appending.
                        if (FeedbackRecordActivity.this.page == 1) {
                            list = data;
                            adapter.setNewData(list);
                        } else {
                            list.addAll(data);
                            adapter.setNewData(list);
                        }
                        // no new items since the last load: nothing more to fetch
                        if (size != 0 && size == adapter.getItemCount()) {
                            adapter.loadMoreEnd();
                        } else {
                            if (FeedbackRecordActivity.this.page == 1) {
                                list = data;
                                srl.setRefreshing(false);
                            } else {
                                adapter.loadMoreComplete();
                            }
                        }
                        // Example: page 1 returns 20 items and size goes from 0 to 20. Page 2
                        // returns 5; the count of 25 differs from 20, so loading completes and
                        // size becomes 25. Page 3 returns none; the count stays 25, so loadMoreEnd
                        // stops further requests.
                        size = adapter.getItemCount();
                    }
                },1500);
            }

            @Override
            public void error(String errorMsg, int errorCode) {
                // On error the refresh spinner stops and load-more is marked as ended.
                hideDialog();
                super.error(errorMsg, errorCode);
                srl.setRefreshing(false);
                adapter.loadMoreEnd();
            }
        });
    }
}
