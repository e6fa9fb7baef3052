/*
 * Shared string constants: server addresses for a test and a formal environment, plus key names
 * for cached login state, the official-account openID, the system message mobile number and global
 * configuration data.
 */
package com.solteza.yangxy.driver.helper;

public class Constant {

    /**
     * Holds the same string as FORMAL_URL, not BETA_URL.
     */
    public static final String BASE_URL = "http://service.example:8088";

    // 测试地址
    public static final String BETA_URL = "http://staging.example:50011/";
    // 正式地址
	public static final String FORMAL_URL = "http://service.example:8088";

    // 缓存登录状态
    public static final String KEY_LOGIN_SAVE_STATUS = "LoginSaveStatus";
    public static final String KEY_LOGIN_STATUS = "LoginStatus";
    public static final String KEY_LOGIN_INFO = "LoginInfo";
    public static final String KEY_LOGIN_ACCOUNT = "LoginAccount";
    public static final String KEY_LOGIN_PASSWORD = "LoginPassword";
    public static final String KEY_LOGIN_COOKIE = "LoginCookie";

    // 公众号OpenID
    public static final String KEY_OPEN_ID = "openID";

    // 系统消息手机号
    public static final String KEY_SYSTEM_MOBILE = "systemMobile";

    // 全局配置参数
    public static final String KEY_CONFIG_DATA = "configData";
}
