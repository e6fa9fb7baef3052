/*
 * Wraps the notice network calls. Each method passes APIManager a BaseObserver whose onSuccess
 * writes Resource.success with the received data into the LiveData handed to it, and returns the
 * LiveData that APIManager gives back. Callers observe that LiveData, so one request gives one
 * LiveData, and any failure reporting happens inside the base observer. Paging values arrive as a
 * numeric page and a page size that is already a string.
 */
package com.solteza.yangxy.driver.buss.part.notice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.base.BaseRepository;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeDetailEntity;
import com.solteza.yangxy.driver.buss.part.notice.entity.NoticeEntity;
import com.solteza.yangxy.driver.net.APIManager;
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.BaseObserver;

import java.util.List;

public class NoticeRepository extends BaseRepository {

    /**
     * Fetches one page of notices filtered by type. NoticeAryFragment sends an empty string for
     * its first tab and "2" or "1" for the others.
     */
    public LiveData<Resource<List<NoticeEntity>>> queryNoticeArray(int page, String pageSize,String type) {

        return APIManager.getInstance().queryNoticeArray(new BaseObserver<List<NoticeEntity>>() {
            @Override
            public void onSuccess(List<NoticeEntity> data, MutableLiveData<Resource<List<NoticeEntity>>> liveData) {
                // LiveData.setValue must run on the main thread, so onSuccess is expected to be
                // called there.
                liveData.setValue(Resource.success(data));
            }
        },page, pageSize,type);
    }

    public LiveData<Resource<List<NoticeEntity>>> queryNoticeAll(int page, String pageSize) {

        return APIManager.getInstance().queryNoticeAll(new BaseObserver<List<NoticeEntity>>() {
            @Override
            public void onSuccess(List<NoticeEntity> data, MutableLiveData<Resource<List<NoticeEntity>>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, page, pageSize);
    }

    public LiveData<Resource<List<NoticeEntity>>> queryNoticeMsg(int page, String pageSize) {

        return APIManager.getInstance().queryNoticeMsg(new BaseObserver<List<NoticeEntity>>() {
            @Override
            public void onSuccess(List<NoticeEntity> data, MutableLiveData<Resource<List<NoticeEntity>>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, page, pageSize);
    }

    public LiveData<Resource<List<NoticeEntity>>> queryNotice(int page, String pageSize) {

        return APIManager.getInstance().queryNotice(new BaseObserver<List<NoticeEntity>>() {
            @Override
            public void onSuccess(List<NoticeEntity> data, MutableLiveData<Resource<List<NoticeEntity>>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, page, pageSize);
    }

    /**
     * Fetches a single notice by id. The list rows pass their id here through
     * NoticeDetailsActivity.
     */
    public LiveData<Resource<NoticeDetailEntity>> queryNoticeDetail(String messageId) {

        return APIManager.getInstance().queryNoticeDetail(new BaseObserver<NoticeDetailEntity>() {
            @Override
            public void onSuccess(NoticeDetailEntity data, MutableLiveData<Resource<NoticeDetailEntity>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, messageId);
    }
}
