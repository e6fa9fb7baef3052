/*
 * Exposes account and feedback calls to screens as LiveData, all backed by one MineRepository. The
 * first four methods pass their arguments straight through. The feedback methods first put their
 * arguments into a HashMap, serialise it with Gson, and send the result as a UTF-8 JSON
 * RequestBody.
 */
package com.solteza.yangxy.driver.buss.part.mine;

import android.util.Log;

import androidx.lifecycle.LiveData;

import com.solteza.yangxy.driver.base.BaseViewModel;
import com.solteza.yangxy.driver.buss.part.mine.entity.ConfigQueryEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackDetailEntity;
import com.solteza.yangxy.driver.buss.part.mine.entity.FeedbackRecordEntity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evmeto.frame.Resource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MineViewModel extends BaseViewModel {

    private MineRepository mRepository = new MineRepository();

    public LiveData<Resource<JsonElement>> modifyPassword(String oldPs, String newPs) {
        return mRepository.modifyPassword(oldPs, newPs);
    }

    public LiveData<Resource<JsonElement>> modifyMobile(String mobile, String userId) {
        return mRepository.modifyMobile(mobile, userId);
    }


    public LiveData<Resource<JsonElement>> modifyPhoto(String url) {
        return mRepository.modifyPhoto(url);
    }

    public LiveData<Resource<ConfigQueryEntity>> configQuery(String type) {
        return mRepository.configQuery(type);
    }


    /**
     * imgList must already be a JSON array written as a string. It is parsed so that Gson writes
     * it as an array, not as a quoted string value.
     */
    public LiveData<Resource<JsonElement>> addFeedback(String detail, String imgList, String title) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("detail", detail);
        // A malformed imgList makes JsonParser throw here, before any request is built.
        hashMap.put("imgList", new JsonParser().parse(imgList));
        hashMap.put("title", title);

        Gson gson = new Gson();
        // Example: "imgList":["a.png"]; quotes typed in detail or title stay escaped.
        String jsonString = gson.toJson(hashMap);
        Log.i("RRL","->addFeedback json = "+jsonString);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        return mRepository.addFeedback(requestBody);
    }

    /**
     * limit and page are strings, so they are sent quoted: limit "10" and page "1" give
     * {"limit":"10","page":"1"}. The key order follows the HashMap and may come out either way.
     */
    public LiveData<Resource<List<FeedbackRecordEntity>>> queryFeedback(String limit, String page) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("limit", limit);
        hashMap.put("page", page);

        String jsonString = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        return mRepository.queryFeedback(requestBody);
    }

    public LiveData<Resource<FeedbackDetailEntity>> queryFeedbackDetail(String id) {
        Map<String, Object> hashMap = new HashMap<>();
        // With Gson's default settings a null id is left out, so the body becomes {}.
        hashMap.put("id", id);

        String jsonString = new Gson().toJson(hashMap);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
        return mRepository.queryFeedbackDetail(requestBody);
    }
}
