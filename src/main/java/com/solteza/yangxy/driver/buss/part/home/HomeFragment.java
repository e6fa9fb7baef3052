/*
 * Drives the home screen: a banner carousel with a page indicator, and a pull-to-refresh list of
 * study plans where tapping an item opens its training program. initView sets up the status bar,
 * list, adapter and banner, then starts both queries. HomeViewModel supplies LiveData, and the
 * base class's handleLiveData helpers pass each result to the success or error callbacks defined
 * here. The study-plan callback stops the refresh spinner and tells the adapter whether more pages
 * exist by comparing the returned count with the view model's page size. Only banners marked "Y"
 * reach the carousel and the indicator count.
 */
package com.solteza.yangxy.driver.buss.part.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solteza.yangxy.driver.R;
import com.solteza.yangxy.driver.base.BaseFragment;
import com.solteza.yangxy.driver.base.LiveDataChangeListener;
import com.solteza.yangxy.driver.buss.part.home.adapter.StudyPlanAdapter;
import com.solteza.yangxy.driver.buss.part.home.entity.BannerEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.solteza.yangxy.driver.buss.part.home.event.EventNoticeClick;
import com.solteza.yangxy.driver.buss.training.TrainingProgramActivity;
import com.solteza.yangxy.driver.widget.GlideImageLoader;
import com.solteza.yangxy.driver.widget.RecyclerItemDecoration;
import com.solteza.yangxy.driver.widget.circleindicator.RandomIndicator;
import com.gyf.barlibrary.ImmersionBar;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomeViewModel> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The view fields are filled in by HomeFragment_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.recycler_home_studyPlan)
    RecyclerView recyclerHomeStudyPlan;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_home_allCourse)
    TextView tvHomeAllCourse;
    @BindView(R.id.bannerView)
    Banner bannerView;
    @BindView(R.id.indicator)
    RandomIndicator indicator;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    StudyPlanAdapter studyPlanAdapter;

    @Override
    protected Class<HomeViewModel> getViewModel() {
        return HomeViewModel.class;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fargment_home, null);
    }

    /**
     * This is left empty because the status bar is set up in initView.
     */
    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        // The toolbar gets a top margin the height of the status bar, so it is not drawn under it,
        // and the dark status icons stay readable on a light background.
        ImmersionBar.with(this)
                .titleBarMarginTop(toolbar)
                .statusBarDarkFont(true)
                .init();
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerHomeStudyPlan.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerHomeStudyPlan.addItemDecoration(new RecyclerItemDecoration.VerticalItemDecoration(10));
        studyPlanAdapter = new StudyPlanAdapter();
        studyPlanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is an index into the adapter's data, and the id of that plan
                // opens the training program screen.
                TrainingProgramActivity.startActivity(mActivity, studyPlanAdapter.getItem(position).id);
            }
        });
        recyclerHomeStudyPlan.setAdapter(studyPlanAdapter);
        // The banner listeners and image loader are set before the banner query starts, so they
        // are in place when the images arrive.
        initBannerView();
        queryBannerArray();
        // The first load asks for page 1 and shows no loading dialog.
        queryStudyPlan(false, false);
    }

    private void initBannerView() {
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        }).setBannerStyle(0);
        // The indicator follows the banner's current page. Its dot count is set later, when the
        // banner data comes back.
        bannerView.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                indicator.select(position);
            }
        });
        bannerView.setImageLoader(new GlideImageLoader());
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.iv_home_notice, R.id.tv_home_allCourse})
    public void onViewClicked(View view) {
        // A notice tap is posted on the default EventBus, so a subscriber elsewhere handles it.
        // The all-course case does nothing.
        switch (view.getId()) {
            case R.id.iv_home_notice:
                EventBus.getDefault().post(new EventNoticeClick());
                break;
            case R.id.tv_home_allCourse:
                break;
        }
    }

    /**
     * When isLoadMore is false, the view model resets to page 1 and the list is replaced. When it
     * is true, the next page is appended. showLoading is passed on to handleLiveData.
     */
    private void queryStudyPlan(boolean isLoadMore, boolean showLoading) {
        handleLiveData(mViewModel.queryStudyPlan(isLoadMore), new LiveDataChangeListener<List<StudyPlanEntity>>() {
            @Override
            public void success(List<StudyPlanEntity> studyPlans) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (studyPlans != null) {
                    // With pageSize 1000, a reply of 20 plans is smaller, so loadMoreEnd marks the
                    // list as finished. A reply of exactly 1000 keeps load more open.
                    if (mViewModel.pageSize > studyPlans.size()) {
                        studyPlanAdapter.loadMoreEnd();
                    } else {
                        studyPlanAdapter.loadMoreComplete();
                    }
                    if (isLoadMore) {
                        studyPlanAdapter.addData(studyPlans);
                    } else {
                        // The label shows how many plans came back in this first-page reply.
                        tvHomeAllCourse.setText("共有课程：" + studyPlans.size());
                        studyPlanAdapter.setNewData(studyPlans);
                        // Load more is switched off when the items do not fill the list's height,
                        // so no footer shows under a short list.
                        studyPlanAdapter.disableLoadMoreIfNotFullPage(recyclerHomeStudyPlan);
                    }

                } else {
                    // A null list is treated as the end of the data.
                    studyPlanAdapter.loadMoreEnd();
                }
            }

            @Override
            public void error(String msg, int code) {
                super.error(msg, code);
                // Rolling the page back means the next load-more asks again for the page that
                // failed.
                mViewModel.onArrayError();
                studyPlanAdapter.loadMoreEnd();
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, showLoading);
    }

    private void queryBannerArray() {
        // This query shows no progress indicator, and no error callback is given here.
        handleLiveDataNoProgress(mViewModel.queryBannerArray(), new LiveDataChangeListener<List<BannerEntity>>() {
            @Override
            public void success(List<BannerEntity> bannerEntities) {
                List<String> images = new ArrayList<>();
                for (BannerEntity entity : bannerEntities) {
                    if (entity.shown.equals("Y")) {
                        images.add(entity.uri);
                    }
                }
                // The dot count is set from the filtered list, so it matches the number of banner
                // pages. For example, 5 banners with 3 marked "Y" give 3 dots.
                indicator.setIndication(images.size());
                bannerView.setImages(images);
                bannerView.start();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping auto play halts the carousel timer once the view is gone. The null check covers
        // a field that has already been cleared.
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }


    @Override
    public void onRefresh() {
        // A pull reloads page 1 and asks for the loading indicator.
        queryStudyPlan(false, true);
    }
}
