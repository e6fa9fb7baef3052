/*
 * Exposes two course network calls from APIManager as LiveData of Resource for callers to observe:
 * loading the items of a course and saving an answer with an uploaded file. Each method hands
 * APIManager an anonymous BaseObserver whose onSuccess wraps the response body in
 * Resource.success. Only the success path is written here; other outcomes depend on BaseObserver
 * and APIManager.
 */
package com.solteza.yangxy.driver.buss.course;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.base.BaseRepository;
import com.solteza.yangxy.driver.buss.course.entity.CourseIssueEntity;
import com.solteza.yangxy.driver.net.APIManager;
import com.google.gson.JsonElement;
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.BaseObserver;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 课程
 */
public class CourseRepository extends BaseRepository {

    /**
     * 查询课程题片
     */
    public LiveData<Resource<List<CourseIssueEntity>>> queryCourseLesson(String courseId) {
        // The observer is passed first and the course id after it.
        return APIManager.getInstance().queryCourseLesson(new BaseObserver<List<CourseIssueEntity>>() {
            @Override
            public void onSuccess(List<CourseIssueEntity> list, MutableLiveData<Resource<List<CourseIssueEntity>>> result) {
                // LiveData.setValue must run on the main thread, so this relies on onSuccess being
                // called there.
                result.setValue(Resource.success(list));
            }
        }, courseId);
    }

    /**
     * 保存答案
     */
    public LiveData<Resource<JsonElement>> saveCourseAnswer(Map<String, RequestBody> params, MultipartBody.Part part) {
        // params holds the multipart form fields keyed by field name and part holds the file; both
        // are forwarded unchanged.
        return APIManager.getInstance().saveCourseAnswer(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, MutableLiveData<Resource<JsonElement>> result) {
                // The response is kept as a raw JsonElement with no parsing into a typed entity.
                result.setValue(Resource.success(data));
            }
        }, params, part);
    }
}
