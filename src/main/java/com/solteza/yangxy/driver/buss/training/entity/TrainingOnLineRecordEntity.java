/*
 * Carries an online training record, including its plan id, status, app_status, sign and minute
 * count, and makes it Parcelable. CREATOR builds instances through the protected Parcel
 * constructor, which reads the seven fields back in the exact order and types that writeToParcel
 * wrote them.
 */
package com.solteza.yangxy.driver.buss.training.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainingOnLineRecordEntity implements Parcelable {

    public int id;
    public String planId;
    public String status;
    public int app_status;
    public String sign;
    public String name;
    public int minute;

    public TrainingOnLineRecordEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings alternate here as int, string, string, int, string, string, int; the
        // constructor mirrors this sequence exactly, so any change must be made on both sides.
        dest.writeInt(this.id);
        dest.writeString(this.planId);
        dest.writeString(this.status);
        dest.writeInt(app_status);
        dest.writeString(sign);
        dest.writeString(this.name);
        dest.writeInt(this.minute);
    }

    protected TrainingOnLineRecordEntity(Parcel in) {
        this.id = in.readInt();
        this.planId = in.readString();
        this.status = in.readString();
        this.app_status = in.readInt();
        this.sign = in.readString();
        this.name = in.readString();
        this.minute = in.readInt();
    }

    public static final Creator<TrainingOnLineRecordEntity> CREATOR = new Creator<TrainingOnLineRecordEntity>() {
        @Override
        public TrainingOnLineRecordEntity createFromParcel(Parcel source) {
            return new TrainingOnLineRecordEntity(source);
        }

        @Override
        public TrainingOnLineRecordEntity[] newArray(int size) {
            return new TrainingOnLineRecordEntity[size];
        }
    };
}
