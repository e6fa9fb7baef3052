/*
 * Holds the fields of a payment response read by Gson, plus the pay type and result fields.
 */
package com.solteza.yangxy.driver.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Desc : 支付信息
 */
public class PayInfoEntity {

    public String appid;
    public String partnerid;
    /**
     * package is a Java keyword, so the JSON key package is mapped onto packageInfo.
     */
    @SerializedName("package")
    public String packageInfo;
    public String noncestr;
    public String timestamp;
    public String prepayid;
    public String sign;

    public int payType;
    public String result;
    public String message;
    public boolean paysucc;
}
