/*
 * Singleton that wraps each APIManager call: every method passes a BaseObserver whose onSuccess
 * writes the response body into the supplied MutableLiveData as Resource.success, and returns the
 * LiveData that APIManager hands back. Loading, error and completion statuses are not set here, so
 * they come from BaseObserver or APIManager. BaseViewModel is the caller, and the two payment
 * methods are package-private, so only code in this package can reach them.
 */
package com.solteza.yangxy.driver.base;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.solteza.yangxy.driver.buss.login.entity.CompanyPriceEntity;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.ConfigEntity;
import com.solteza.yangxy.driver.buss.part.home.entity.VersionEntity;
import com.solteza.yangxy.driver.net.APIManager;
import com.solteza.yangxy.driver.pay.PayInfoEntity;
import com.google.gson.JsonElement;
import com.evmeto.frame.Resource;
import com.evmeto.frame.net.BaseObserver;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class BaseRepository {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static BaseRepository sBaseRepository;

    /**
     * Package-private; the three arguments are forwarded unchanged after the observer.
     */
    LiveData<Resource<PayInfoEntity>> queryRecharge(String orderId,String openId,String payType) {
        return APIManager.getInstance().queryRecharge(new BaseObserver<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity resData, MutableLiveData<Resource<PayInfoEntity>> liveData) {
                // LiveData.setValue must run on the main thread, so onSuccess has to be delivered
                // there.
                liveData.setValue(Resource.success(resData));
            }
        }, orderId,openId,payType);
    }

    LiveData<Resource<PayInfoEntity>> queryRenewRecharge(String month,String userId) {
        return APIManager.getInstance().queryRenewRecharge(new BaseObserver<PayInfoEntity>() {
            @Override
            public void onSuccess(PayInfoEntity resData, MutableLiveData<Resource<PayInfoEntity>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        }, month,userId);
    }

    public LiveData<Resource<CompanyPriceEntity>> companyPrice(String companyId) {
        return APIManager.getInstance().companyPrice(new BaseObserver<CompanyPriceEntity>() {
            @Override
            public void onSuccess(CompanyPriceEntity resData, MutableLiveData<Resource<CompanyPriceEntity>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        },companyId);
    }

    /**
     * Uploads a single multipart part and leaves the response as raw JSON for the caller to
     * interpret.
     */
    public LiveData<Resource<JsonElement>> fileUpload(MultipartBody.Part file) {
        return APIManager.getInstance().fileUpload(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement resData, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        }, file);
    }

    public LiveData<Resource<VersionEntity>> queryVersion(String type) {
        return APIManager.getInstance().queryVersion(new BaseObserver<VersionEntity>() {
            @Override
            public void onSuccess(VersionEntity resData, MutableLiveData<Resource<VersionEntity>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        }, type);
    }

    /**
     * Sends the text parts in params together with one file part in the same request.
     */
    public LiveData<Resource<JsonElement>> uploadImage(Map<String, RequestBody> params, MultipartBody.Part files) {
        return APIManager.getInstance().uploadImage(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement resData, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        }, params, files);
    }

    public LiveData<Resource<UserEntity>> queryUserInfo() {
        return APIManager.getInstance().queryUserInfo(new BaseObserver<UserEntity>() {
            @Override
            public void onSuccess(UserEntity resData, MutableLiveData<Resource<UserEntity>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        });
    }

    /**
     * The response is left as raw JSON; interpreting the comparison result is up to the caller.
     */
    public LiveData<Resource<JsonElement>> imageCompare(String imageSrc) {
        return APIManager.getInstance().imageCompare(new BaseObserver<JsonElement>() {
            @Override
            public void onSuccess(JsonElement resData, MutableLiveData<Resource<JsonElement>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        },imageSrc);
    }

    public LiveData<Resource<ConfigEntity>> queryConfig() {
        return APIManager.getInstance().queryConfig(new BaseObserver<ConfigEntity>() {
            @Override
            public void onSuccess(ConfigEntity resData, MutableLiveData<Resource<ConfigEntity>> liveData) {
                liveData.setValue(Resource.success(resData));
            }
        });
    }

    public static BaseRepository getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from creating two instances.
        if (sBaseRepository == null) {
            synchronized (BaseRepository.class) {
                if (sBaseRepository == null) {
                    sBaseRepository = new BaseRepository();
                }
            }
        }
        return sBaseRepository;
    }


}
