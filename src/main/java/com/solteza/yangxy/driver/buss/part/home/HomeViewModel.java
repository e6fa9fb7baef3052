/*
 * Holds the study-plan paging state and forwards both queries to HomeRepository. page is raised
 * before a load-more request, reset to 1 for a fresh load, and lowered again by onArrayError when
 * a request fails.
 */
package com.solteza.yangxy.driver.buss.part.home;

import androidx.lifecycle.LiveData;

import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.part.home.entity.BannerEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.evmeto.frame.Resource;

import java.util.List;

public class HomeViewModel extends BaseViewModel {

    private HomeRepository mRepository;
    private int page = 1;
    /**
     * HomeFragment reads this in the same package to detect the last page.
     */
    protected int pageSize = 1000;

    public HomeViewModel() {
        super();
        mRepository = new HomeRepository();
    }

    public void onArrayError() {
        // The guard keeps page at 1 or more. A failed load of page 3 goes back to 2, and a failed
        // first page stays at 1.
        if (page > 1) {
            page = page - 1;
        }
    }

    /**
     * 查询学习计划列表
     */
    public LiveData<Resource<List<StudyPlanEntity>>> queryStudyPlan(boolean isLoadMore) {
        if (isLoadMore) {
            page += 1;
        } else {
            page = 1;
        }
        // For example, after two load-mores page is 3, and a refresh sends page 1 again.
        return mRepository.queryStudyPlan(page, String.valueOf(pageSize));
    }


    public LiveData<Resource<List<BannerEntity>>> queryBannerArray() {

        return mRepository.queryBannerArray();
    }

}
