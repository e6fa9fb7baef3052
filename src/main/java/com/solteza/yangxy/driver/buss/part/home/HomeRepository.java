/*
 * Wraps two APIManager requests, each returning LiveData that carries a Resource. The observers
 * here supply only the success step, which wraps the list in Resource.success. Any other outcome
 * is left to BaseObserver.
 */
package com.solteza.yangxy.driver.buss.part.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.base.BaseRepository;
import com.solteza.yangxy.driver.buss.part.home.entity.BannerEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.solteza.yangxy.driver.net.APIManager;
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.BaseObserver;

import java.util.List;

public class HomeRepository extends BaseRepository {
    /**
     * 查询学习计划列表
     */
    public LiveData<Resource<List<StudyPlanEntity>>> queryStudyPlan(int page, String pageSize) {
        // page arrives 1-based from HomeViewModel, and pageSize is sent as a string.
        return APIManager.getInstance().queryStudyPlan(new BaseObserver<List<StudyPlanEntity>>() {
            @Override
            public void onSuccess(List<StudyPlanEntity> studyPlans, MutableLiveData<Resource<List<StudyPlanEntity>>> data) {
                // LiveData.setValue must run on the main thread, so onSuccess is expected to be
                // called there.
                data.setValue(Resource.success(studyPlans));
            }
        }, page, pageSize);
    }


    public LiveData<Resource<List<BannerEntity>>> queryBannerArray() {

        return APIManager.getInstance().queryBannerArray(new BaseObserver<List<BannerEntity>>() {
            @Override
            public void onSuccess(List<BannerEntity> banners, MutableLiveData<Resource<List<BannerEntity>>> data) {
                data.setValue(Resource.success(banners));
            }
        });
    }
}
