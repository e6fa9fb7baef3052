/*
 * Wraps the account and feedback calls of the APIManager singleton. Each method builds an
 * anonymous BaseObserver and returns the LiveData that APIManager hands back. Each observer
 * overrides only onSuccess, which wraps the parsed body in Resource.success and writes it into the
 * LiveData it is given; every other outcome is left to BaseObserver. Because setValue is used,
 * onSuccess must run on the main thread, since LiveData rejects setValue from any other thread.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.base.BaseRepository;
import com.solteza.yangxy.driver.buss.part.mine.entity.ConfigQueryEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackDetailEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackRecordEntity;
import com.solteza.yangxy.driver.net.APIManager;
import com.google.gson.JsonElement;
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.BaseObserver;

import java.util.List;

import okhttp3.RequestBody;

public class MineRepository extends BaseRepository {

    /**
     * The raw JsonElement is passed on untouched; callers that need a field read it themselves.
     */
    public LiveData<Resource<JsonElement>> modifyPassword(String oldPs, String newPs) {
        return APIManager.getInstance().modifyPassword(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(jsonElement));
            }
        }, oldPs, newPs);
    }

    public LiveData<Resource<JsonElement>> modifyMobile(String mobile, String userId) {
        return APIManager.getInstance().modifyMobile(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(jsonElement));
            }
        }, mobile, userId);
    }

    public LiveData<Resource<JsonElement>> modifyPhoto(String url) {
        return APIManager.getInstance().modifyPhoto(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(jsonElement));
            }
        }, url);
    }

    /**
     * type is forwarded exactly as given, and the returned entity is passed on unchanged.
     */
    public LiveData<Resource<ConfigQueryEntity>> configQuery(String type) {
        return APIManager.getInstance().configQuery(new BaseObserver<ConfigQueryEntity>() {
            @Override
            public void onSuccess(ConfigQueryEntity data, MutableLiveData<Resource<ConfigQueryEntity>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, type);
    }

    /**
     * This and the two feedback queries below take a ready-made RequestBody; MineViewModel builds
     * the JSON for them.
     */
    public LiveData<Resource<JsonElement>> addFeedback(RequestBody requestBody) {
        return APIManager.getInstance().addFeedback(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonElement, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(jsonElement));
            }
        }, requestBody);
    }

    /**
     * The parsed list is passed on as it is, which may be empty; no paging is done here.
     */
    public LiveData<Resource<List<FeedbackRecordEntity>>> queryFeedback(RequestBody requestBody) {
        return APIManager.getInstance().queryFeedback(new BaseObserver<List<FeedbackRecordEntity>>() {
            @Override
            public void onSuccess(List<FeedbackRecordEntity> feedbackRecordEntities, MutableLiveData<Resource<List<FeedbackRecordEntity>>> liveData) {
                liveData.setValue(Resource.success(feedbackRecordEntities));
            }
        }, requestBody);
    }

    public LiveData<Resource<FeedbackDetailEntity>> queryFeedbackDetail(RequestBody requestBody) {
        return APIManager.getInstance().queryFeedbackDetail(new BaseObserver<FeedbackDetailEntity>() {
            @Override
            public void onSuccess(FeedbackDetailEntity feedbackDetailEntity, MutableLiveData<Resource<FeedbackDetailEntity>> liveData) {
                liveData.setValue(Resource.success(feedbackDetailEntity));
            }
        }, requestBody);
    }

}
