/*
 * Keeps the login flag and the logged-in UserEntity in SharedPreferences through SPStaticUtils,
 * storing the user as a Gson JSON string under KEY_LOGIN_INFO.
 */
package com.solteza.yangxy.driver.helper;

import com.blankj.utilcode.util.SPStaticUtils;
import com.solteza.yangxy.driver.buss.login.entity.UserEntity;
import com.google.gson.Gson;

public class UserHelper {

    public static boolean isLogin() {

        return SPStaticUtils.getBoolean(Constant.KEY_LOGIN_STATUS, false);
    }

    public static void setLoginStatus(boolean isLogin) {
        SPStaticUtils.put(Constant.KEY_LOGIN_STATUS, isLogin);
    }

    public static void setUserBean(UserEntity userBean) {
        Gson gson = new Gson();
        SPStaticUtils.put(Constant.KEY_LOGIN_INFO, gson.toJson(userBean));
    }

    public static void removeUserBean() {
        // Clears only the saved user JSON; the KEY_LOGIN_STATUS flag is stored separately and
        // needs its own setLoginStatus(false) call.
        SPStaticUtils.remove(Constant.KEY_LOGIN_INFO);
    }

    public static UserEntity getUserBean() {
        Gson gson = new Gson();
        return gson.fromJson(SPStaticUtils.getString(Constant.KEY_LOGIN_INFO), UserEntity.class);
    }

}
