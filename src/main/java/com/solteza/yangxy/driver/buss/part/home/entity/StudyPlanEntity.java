/*
 * Carries one course's study-plan row, read by StudyPlanAdapter, and can be passed through Android
 * Parcels. writeToParcel and the Parcel constructor must handle the fields in the same order, six
 * strings then two ints. Otherwise values land in the wrong fields when CREATOR rebuilds the
 * object.
 */
package com.solteza.yangxy.driver.buss.part.home.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 学习进度Entity
 */
public class StudyPlanEntity implements Parcelable {

    public String id;

    public String name;//名称

    public String sign;//签名

    /**
     * Kept as strings; the adapter treats null, "null" and "0" in status as not completed, and
     * null or "null" in appStatus as pending review.
     */
    public String status;
    public String appStatus;

    public String minute;
    public int completed;
    public int speed;

    public StudyPlanEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sign);
        dest.writeString(this.status);
        dest.writeString(this.appStatus);
        dest.writeString(this.minute);
        dest.writeInt(this.completed);
        dest.writeInt(this.speed);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them.
     */
    protected StudyPlanEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sign = in.readString();
        this.status = in.readString();
        this.appStatus = in.readString();
        this.minute = in.readString();
        this.completed = in.readInt();
        this.speed = in.readInt();
    }

    public static final Parcelable.Creator<StudyPlanEntity> CREATOR = new Parcelable.Creator<StudyPlanEntity>() {
        @Override
        public StudyPlanEntity createFromParcel(Parcel source) {
            return new StudyPlanEntity(source);
        }

        @Override
        public StudyPlanEntity[] newArray(int size) {
            return new StudyPlanEntity[size];
        }
    };
}
