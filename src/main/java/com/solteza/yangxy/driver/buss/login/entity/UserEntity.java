/*
 * Holds a user record as public strings, and lets Android pass it between components as a
 * Parcelable. writeToParcel writes all 24 fields as strings, and the Parcel constructor, used by
 * CREATOR, reads them back in the same sequence, so the two lists must change together.
 * getCompanyId and getCompanyName pick the unit value when it is non-empty, otherwise the
 * enterprise value, otherwise an empty string.
 */
package com.solteza.yangxy.driver.buss.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UserEntity implements Parcelable {
    public String id;

    public String account;

    public String name;

    public String pwd;

    public String identityCard;

    public String roleId;

    public String status;

    public String unitId;

    public String unitName;

    public String enterpriseId;

    public String enterpriseName;

    public String plateNumber;

    public String url;

    public String phone;

    public String sign;

    public String baseImg;

    public String expireTime;

    public String payType;

    public String openId;

    public String unionId;

    public String recentLogin;

    public String loginType;

    public String balance;

    public String ctime;

    public UserEntity() {
    }


    /**
     * The read order must match writeToParcel exactly: Parcel strings carry no field names, so a
     * mismatch silently shifts values into the wrong fields.
     */
    protected UserEntity(Parcel in) {
        id = in.readString();
        account = in.readString();
        name = in.readString();
        pwd = in.readString();
        identityCard = in.readString();
        roleId = in.readString();
        status = in.readString();
        unitId = in.readString();
        unitName = in.readString();
        enterpriseId = in.readString();
        enterpriseName = in.readString();
        plateNumber = in.readString();
        url = in.readString();
        phone = in.readString();
        sign = in.readString();
        baseImg = in.readString();
        expireTime = in.readString();
        // openId comes before payType here and in writeToParcel, unlike in the field declarations;
        // keep that pairing in both places.
        openId = in.readString();
        payType = in.readString();
        unionId = in.readString();
        recentLogin = in.readString();
        loginType = in.readString();
        balance = in.readString();
        ctime = in.readString();

    }

    /**
     * Never returns null. For example, unitId null and enterpriseId "42" gives "42", while unitId
     * "7" wins over any enterpriseId.
     */
    public String getCompanyId() {
        if (unitId == null || unitId.isEmpty()) {
            if (enterpriseId == null || enterpriseId.isEmpty()) {
                return "";
            } else {
                return enterpriseId;
            }
        } else {
            return unitId;
        }
    }

    /**
     * Uses the same precedence as getCompanyId, but checks the name fields on their own, so the
     * name may come from a different source than the id.
     */
    public String getCompanyName() {
        if (unitName == null || unitName.isEmpty()) {
            if (enterpriseName == null || enterpriseName.isEmpty()) {
                return "";
            } else {
                return enterpriseName;
            }
        } else {
            return unitName;
        }
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 declares that the written data holds no file descriptors.
        return 0;
    }

    /**
     * flags is ignored. Null fields are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(pwd);
        dest.writeString(identityCard);
        dest.writeString(roleId);
        dest.writeString(status);
        dest.writeString(unitId);
        dest.writeString(unitName);
        dest.writeString(enterpriseId);
        dest.writeString(enterpriseName);
        dest.writeString(plateNumber);
        dest.writeString(url);
        dest.writeString(phone);
        dest.writeString(sign);
        dest.writeString(baseImg);
        dest.writeString(expireTime);
        dest.writeString(openId);
        dest.writeString(payType);
        dest.writeString(unionId);
        dest.writeString(recentLogin);
        dest.writeString(loginType);
        dest.writeString(balance);
        dest.writeString(ctime);

    }
}
