/*
 * Wraps each training and study-plan query from the APIManager singleton as a LiveData of
 * Resource, with one method per endpoint. Every method passes APIManager an anonymous BaseObserver
 * and returns the LiveData that APIManager gives back. On success, the observer wraps the received
 * payload in Resource.success and sets it on the MutableLiveData that APIManager hands to
 * onSuccess. Paged calls take the page as an int and the page size as a String, which
 * TrainingViewModel converts before calling. The repository keeps no state of its own.
 */
package com.solteza.yangxy.driver.buss.training;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.base.BaseRepository;
import com.solteza.yangxy.driver.buss.part.home.entity.StudyPlanEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanCourseEntity;
import com.solteza.yangxy.driver.buss.training.entity.StudyPlanInfoEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineDetailsEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOffLineRecordEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineDetailsEntity;
import com.solteza.yangxy.driver.buss.training.entity.TrainingOnLineRecordEntity;
import com.solteza.yangxy.driver.net.APIManager;
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.BaseObserver;

import java.util.List;

public class TrainingRepository extends BaseRepository {

    /**
     * 查询网络培训记录
     *
     * @param page
     * @param pageSize
     * @return
     */
    public LiveData<Resource<List<TrainingOnLineRecordEntity>>> queryOnLine(int page, String pageSize) {
        // APIManager creates and returns the LiveData; this method only supplies the success
        // handler, so anything beyond success is left to BaseObserver and APIManager.
        return APIManager.getInstance().queryOnLine(new BaseObserver<List<TrainingOnLineRecordEntity>>() {
            @Override
            public void onSuccess(List<TrainingOnLineRecordEntity> entity, MutableLiveData<Resource<List<TrainingOnLineRecordEntity>>> result) {
                // setValue, not postValue, is used. LiveData permits setValue only on the main
                // thread, and it delivers the list to active observers at once.
                result.setValue(Resource.success(entity));
            }
        }, page, pageSize);
    }


    /**
     * 查询网络培训详情
     *
     * @param id
     * @param page
     * @param pageSize
     * @return
     */
    public LiveData<Resource<List<TrainingOnLineDetailsEntity>>> queryOnLineDetails(String id, int page, String pageSize) {
        // Same pattern as queryOnLine, but the record id comes before the paging arguments in the
        // APIManager call.
        return APIManager.getInstance().queryOnLineDetails(new BaseObserver<List<TrainingOnLineDetailsEntity>>() {
            @Override
            public void onSuccess(List<TrainingOnLineDetailsEntity> entity, MutableLiveData<Resource<List<TrainingOnLineDetailsEntity>>> result) {
                result.setValue(Resource.success(entity));
            }
        }, id, page, pageSize);
    }

    /**
     * 查询线下培训
     *
     * @param page
     * @param pageSize
     * @return
     */
    public LiveData<Resource<List<TrainingOffLineRecordEntity>>> queryOffLine(int page, String pageSize) {
        // Paged like queryOnLine, but for offline records; the observer's type parameter has to
        // match the list type that queryOffLine produces.
        return APIManager.getInstance().queryOffLine(new BaseObserver<List<TrainingOffLineRecordEntity>>() {
            @Override
            public void onSuccess(List<TrainingOffLineRecordEntity> entity, MutableLiveData<Resource<List<TrainingOffLineRecordEntity>>> result) {
                result.setValue(Resource.success(entity));
            }
        }, page, pageSize);
    }

    /**
     * 查询学习计划信息
     *
     * @param id
     * @return
     */
    public LiveData<Resource<List<StudyPlanInfoEntity>>> queryStudyPlanInfo(String id) {
        // Not paged: only the plan id is forwarded, yet the payload is still a list.
        return APIManager.getInstance().queryStudyPlanInfo(new BaseObserver<List<StudyPlanInfoEntity>>() {
            @Override
            public void onSuccess(List<StudyPlanInfoEntity> entity, MutableLiveData<Resource<List<StudyPlanInfoEntity>>> result) {
                result.setValue(Resource.success(entity));
            }
        }, id);
    }

    /**
     * 查询学习计划课程
     *
     * @return
     */
    public LiveData<Resource<List<StudyPlanCourseEntity>>> queryStudyPlanCourse(String id,int page, String pageSize) {
        // Arguments reach APIManager in the order id, page, pageSize, matching the order of this
        // method's parameters.
        return APIManager.getInstance().queryStudyPlanCourse(new BaseObserver<List<StudyPlanCourseEntity>>() {
            @Override
            public void onSuccess(List<StudyPlanCourseEntity> entity, MutableLiveData<Resource<List<StudyPlanCourseEntity>>> result) {
                result.setValue(Resource.success(entity));
            }
        },id,page,pageSize);
    }

    /**
     * 查询学习计划
     *
     * @return
     */
    public LiveData<Resource<List<StudyPlanEntity>>> queryStudyPlan(int page, String pageSize) {
        // Yields StudyPlanEntity from the home package, the same type that
        // TrainingOnLineRecordAdapter binds.
        return APIManager.getInstance().queryStudyPlan(new BaseObserver<List<StudyPlanEntity>>() {
            @Override
            public void onSuccess(List<StudyPlanEntity> entity, MutableLiveData<Resource<List<StudyPlanEntity>>> result) {
                result.setValue(Resource.success(entity));
            }
        },page,pageSize);
    }

    /**
     * 查询线下培训详情
     * @param id
     * @return
     */
    public LiveData<Resource<TrainingOffLineDetailsEntity>> queryOffLineDetails(String id) {
        // The only query here whose payload is a single entity rather than a list, so the observer
        // is typed on the entity itself.
        return APIManager.getInstance().queryOffLineDetails(new BaseObserver<TrainingOffLineDetailsEntity>() {
            @Override
            public void onSuccess(TrainingOffLineDetailsEntity entity, MutableLiveData<Resource<TrainingOffLineDetailsEntity>> result) {
                result.setValue(Resource.success(entity));
            }
        },id);
    }
}
