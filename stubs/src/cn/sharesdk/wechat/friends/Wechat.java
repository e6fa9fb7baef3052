// Stand-in for ShareSDK's WeChat platform (cn.sharesdk.wechat.friends.Wechat): the WeChat user is
// the one named by the system properties sharesdk.wechat.openid and sharesdk.wechat.unionid.
package cn.sharesdk.wechat.friends;

import android.text.TextUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }

    @Override
    protected HashMap<String, Object> signIn() {
        String openid = System.getProperty("sharesdk.wechat.openid");
        String unionid = System.getProperty("sharesdk.wechat.unionid");
        if (TextUtils.isEmpty(openid) && TextUtils.isEmpty(unionid)) {
            throw new IllegalStateException(
                    "no WeChat user: set sharesdk.wechat.openid / sharesdk.wechat.unionid");
        }
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", openid);
        user.put("unionid", unionid);
        return user;
    }
}
