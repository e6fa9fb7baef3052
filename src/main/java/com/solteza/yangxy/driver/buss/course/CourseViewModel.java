/*
 * Gives the course screens LiveData for loading a course's items and for saving an answer, passing
 * each call straight to a CourseRepository it creates itself. Callers observe the LiveData that
 * each call returns.
 */
package com.solteza.yangxy.driver.buss.course;

import androidx.lifecycle.LiveData;

import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.course.entity.CourseIssueEntity;
import com.google.gson.JsonElement;
import com.evmeto.frame.Resource;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 课程
 */
public class CourseViewModel extends BaseViewModel {

    /**
     * One repository per view model, created in the constructor and kept for the view model's
     * lifetime.
     */
    private CourseRepository mRepository;

    public CourseViewModel() {
        mRepository = new CourseRepository();
    }

    /**
     * 查询课程题片
     */
    public LiveData<Resource<List<CourseIssueEntity>>> queryCourseLesson(String courseId) {
        // Pure pass-through with no caching, so each call goes to the repository again.
        return mRepository.queryCourseLesson(courseId);
    }

    /**
     * 保存答案
     */
    public LiveData<Resource<JsonElement>> saveCourseAnswer(Map<String, RequestBody> params, MultipartBody.Part part) {
        return mRepository.saveCourseAnswer(params, part);
    }
}
