/*
 * Holds the page cursor for the training screens and turns each screen request into a repository
 * call, returning the repository's LiveData unchanged. Paged queries reset page to 1 on refresh or
 * advance it by one on load-more before calling. One page field is shared by every paged query,
 * and onArrayError steps it back after a failed load.
 */
package com.solteza.yangxy.driver.buss.training;

import androidx.lifecycle.LiveData;

import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanCourseEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanInfoEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineDetailsEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineRecordEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineDetailsEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineRecordEntity;
import com.evmeto.frame.Resource;

import java.util.List;

public class TrainingViewModel extends BaseViewModel {

    /**
     * Starts at 1, so a load-more issued before any refresh requests page 2.
     */
    private int page = 1;
    /**
     * Sent as a String: String.valueOf(10) gives "10".
     */
    protected int pageSize = 10;
    private TrainingRepository mRepository;

    public TrainingViewModel() {
        mRepository = new TrainingRepository();
    }

    /**
     * Undoes the advance made by a load-more: page 3 after a failed load-more becomes 2. It never
     * drops below 1, so a failed refresh leaves page at 1.
     */
    public void onArrayError() {
        if (page > 1) {
            page -= 1;
        }
    }

    /**
     * 查询网络培训记录
     * @param isLoadMore
     * @return
     */
    public LiveData<Resource<List<TrainingOnLineRecordEntity>>> queryOnLine(boolean isLoadMore) {
        // The increment happens before the request, so a load-more from page 2 asks for page 3,
        // while a refresh always asks for page 1.
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryOnLine(page, String.valueOf(pageSize));
    }

    /**
     * 查询网络培训详情
     * @param isLoadMore
     * @return
     */
    public LiveData<Resource<List<TrainingOnLineDetailsEntity>>> queryOnLineDetails(boolean isLoadMore,String id) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryOnLineDetails(id,page, String.valueOf(pageSize));
    }

    /**
     * 查询线下培训
     * @param isLoadMore
     * @return
     */
    public LiveData<Resource<List<TrainingOffLineRecordEntity>>> queryOffLine(boolean isLoadMore) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryOffLine(page, String.valueOf(pageSize));
    }

    /**
     * Not paged, so the shared page counter is left unchanged.
     */
    public LiveData<Resource<List<StudyPlanInfoEntity>>> queryStudyPlanInfo(String id) {
        return mRepository.queryStudyPlanInfo(id);
    }

    /**
     * Moves the same shared counter as the other paged queries, so switching plans should start
     * with a refresh to request page 1.
     */
    public LiveData<Resource<List<StudyPlanCourseEntity>>> queryStudyPlanCourse(boolean isLoadMore,String id) {
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryStudyPlanCourse(id,page,String.valueOf(pageSize));
    }

    public LiveData<Resource<List<StudyPlanEntity>>> queryStudyPlan(boolean isLoadMore){
        if (isLoadMore) {
            page++;
        } else {
            page = 1;
        }
        return mRepository.queryStudyPlan(page,String.valueOf(pageSize));
    }

    /**
     * Not paged; it only forwards the id and returns a single-entity LiveData.
     */
    public LiveData<Resource<TrainingOffLineDetailsEntity>> queryOffLineDetails(String id){
        return mRepository.queryOffLineDetails(id);
    }
}
