/*
 * ViewModel base that exposes the shared requests by passing each call unchanged to the
 * BaseRepository singleton, so screen ViewModels extending it get these requests without a
 * repository of their own. It keeps no state besides the repository reference, so results are not
 * cached here and each call starts a new request.
 */
package com.solteza.yangxy.driver.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceEntity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.ConfigEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.VersionEntity;
import com.solteza.yangxy.driver.pay.PayInfoEntity;
import com.google.gson.JsonElement;
import com.evmeto.frame.Resource;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseViewModel extends ViewModel {
    /**
     * Resolved when the ViewModel is constructed; every instance shares the same repository.
     */
    private BaseRepository mBaseRepository = BaseRepository.getInstance();

    /**
     * Can reach the package-private repository method because both classes are in the same
     * package.
     */
    public LiveData<Resource<PayInfoEntity>> queryRecharge(String orderId, String openId, String payType) {
        return mBaseRepository.queryRecharge(orderId,openId,payType);
    }

    public LiveData<Resource<PayInfoEntity>> queryRenewRecharge(String month, String userId) {
        return mBaseRepository.queryRenewRecharge(month,userId);
    }

    public LiveData<Resource<CompanyPriceEntity>> companyPrice(String companyId) {
        return mBaseRepository.companyPrice(companyId);
    }
    public LiveData<Resource<VersionEntity>> queryVersion(String type) {
        return mBaseRepository.queryVersion(type);
    }

    public LiveData<Resource<JsonElement>> fileUpload(MultipartBody.Part file) {
        return mBaseRepository.fileUpload(file);
    }

    public LiveData<Resource<JsonElement>> uploadImage(Map<String, RequestBody> params, MultipartBody.Part files) {
        return mBaseRepository.uploadImage(params, files);
    }

    public LiveData<Resource<UserEntity>> queryUserInfo() {
        return mBaseRepository.queryUserInfo();
    }

    public LiveData<Resource<JsonElement>> imageCompare(String imageSrc) {
        return mBaseRepository.imageCompare(imageSrc);
    }

    public LiveData<Resource<ConfigEntity>> queryConfig() {
        return mBaseRepository.queryConfig();
    }
}
