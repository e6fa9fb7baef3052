package com.solteza.yangxy.driver.buss.login;

import androidx.lifecycle.LiveData;

import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.login.entity.CompanyEntity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.google.gson.JsonElement;
import com.evmeto.frame.Resource;

import java.util.List;
import java.util.Map;

public class LoginViewModel extends BaseViewModel {

    private LoginRepository mRepository = new LoginRepository();


    public LiveData<Resource<UserEntity>> login(String account, String password) {
        return mRepository.login(account, password);
    }

    public LiveData<Resource<UserEntity>> weCatLogin(String openId, String unionId) {
        return mRepository.weCatLogin(openId, unionId);
    }

    public LiveData<Resource<UserEntity>> weCatBinding(String openId, String unionId, String account, String password) {
        return mRepository.weCatBinding(openId, unionId, account, password);
    }

    public LiveData<Resource<JsonElement>> paymentRegister(Map<String, Object> map) {
        return mRepository.paymentRegister(map);
    }

    public LiveData<Resource<JsonElement>> inviteCodeRegister(Map<String, Object> map) {
        return mRepository.inviteCodeRegister(map);
    }

    public LiveData<Resource<List<CompanyEntity>>> companyArray(String searchText) {
        return mRepository.companyArray(searchText);
    }

    public LiveData<Resource<JsonElement>> queryCode(String phone) {
        return mRepository.queryCode(phone);
    }

    public LiveData<Resource<JsonElement>> verifyUser(String account, String name) {
        return mRepository.verifyUser(account, name);
    }

    public LiveData<Resource<JsonElement>> queryGuidelines(String type) {
        return mRepository.queryGuidelines(type);
    }


    public LiveData<Resource<String>> resetPassword(String userId) {
        return mRepository.resetPassword(userId);
    }
}
