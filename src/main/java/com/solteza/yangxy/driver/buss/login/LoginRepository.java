package com.solteza.yangxy.driver.buss.login;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.base.BaseRepository;
import com.solteza.yangxy.driver.buss.login.entity.CompanyEntity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.net.APIManager;
import com.google.gson.JsonElement;
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.BaseObserver;

import java.util.List;
import java.util.Map;

public class LoginRepository extends BaseRepository {

    public LiveData<Resource<UserEntity>> login(String account, String password) {
        return APIManager.getInstance().login(new BaseObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data, MutableLiveData<Resource<UserEntity>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, account, password);
    }

    public LiveData<Resource<UserEntity>> weCatLogin(String openId, String unionId) {
        return APIManager.getInstance().weCatLogin(new BaseObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data, MutableLiveData<Resource<UserEntity>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, openId, unionId);
    }

    public LiveData<Resource<UserEntity>> weCatBinding(String openId, String unionId, String account, String password) {
        return APIManager.getInstance().weCatBinding(new BaseObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity data, MutableLiveData<Resource<UserEntity>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, openId, unionId, account, password);
    }

    public LiveData<Resource<JsonElement>> paymentRegister(Map<String, Object> map) {
        return APIManager.getInstance().paymentRegister(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, map);
    }

    public LiveData<Resource<JsonElement>> inviteCodeRegister(Map<String, Object> map) {
        return APIManager.getInstance().inviteCodeRegister(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, map);
    }

    public LiveData<Resource<List<CompanyEntity>>> companyArray(String searchText) {
        return APIManager.getInstance().companyArray(new BaseObserver<List<CompanyEntity>>() {
            @Override
            public void onSuccess(List<CompanyEntity> data, MutableLiveData<Resource<List<CompanyEntity>>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, searchText);
    }

    public LiveData<Resource<JsonElement>> queryCode(String phone) {
        return APIManager.getInstance().queryCode(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, phone);
    }

    public LiveData<Resource<JsonElement>> verifyUser(String account, String name) {
        return APIManager.getInstance().verifyUser(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, account, name);
    }

    public LiveData<Resource<JsonElement>> queryGuidelines(String type) {
        return APIManager.getInstance().queryGuidelines(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement data, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, type);
    }

    public LiveData<Resource<String>> resetPassword(String userId) {
        return APIManager.getInstance().resetPassword(new BaseObserver<String>() {
            @Override
            public void onSuccess(String data, MutableLiveData<Resource<String>> liveData) {
                liveData.setValue(Resource.success(data));
            }
        }, userId);
    }
}
