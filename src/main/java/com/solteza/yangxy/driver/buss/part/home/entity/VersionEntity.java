/*
 * Holds one app version record and lets it travel between Android components as a Parcelable.
 * Fields are written and read in a fixed order, eight strings with the int id third. Any new field
 * must therefore be added at the same position in writeToParcel and in the Parcel constructor.
 */
package com.solteza.yangxy.driver.buss.part.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class VersionEntity implements Parcelable {

    public String createTime;

    public String enforce;

    public int id;

    public String log;

    public String no;

    public String oldNo;

    public String type;

    public String updateTime;

    public String uri;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.createTime);
        dest.writeString(this.enforce);
        dest.writeInt(this.id);
        dest.writeString(this.log);
        dest.writeString(this.no);
        dest.writeString(this.oldNo);
        dest.writeString(this.type);
        dest.writeString(this.updateTime);
        dest.writeString(this.uri);
    }

    public VersionEntity() {
    }

    /**
     * Mirrors writeToParcel field for field; reading id with readInt at any other position would
     * shift every later value.
     */
    protected VersionEntity(Parcel in) {
        this.createTime = in.readString();
        this.enforce = in.readString();
        this.id = in.readInt();
        this.log = in.readString();
        this.no = in.readString();
        this.oldNo = in.readString();
        this.type = in.readString();
        this.updateTime = in.readString();
        this.uri = in.readString();
    }

    /**
     * CREATOR is the static factory Android looks up to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<VersionEntity> CREATOR = new Parcelable.Creator<VersionEntity>() {
        @Override
        public VersionEntity createFromParcel(Parcel source) {
            return new VersionEntity(source);
        }

        @Override
        public VersionEntity[] newArray(int size) {
            return new VersionEntity[size];
        }
    };
}
