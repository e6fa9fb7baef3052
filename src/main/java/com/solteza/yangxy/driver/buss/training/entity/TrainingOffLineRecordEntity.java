/*
 * Carries an offline training record's id, name and minute count and makes it Parcelable;
 * writeToParcel and the protected Parcel constructor must handle the three fields in the same
 * order and with the same types.
 */
package com.solteza.yangxy.driver.buss.training.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainingOffLineRecordEntity implements Parcelable {

    public String id;
    public String name;
    public int minute;

    public TrainingOffLineRecordEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // minute is written with writeInt, so the constructor must read it with readInt at this
        // same position; a mismatch in type or order would misread the bytes.
        dest.writeInt(this.minute);
    }

    protected TrainingOffLineRecordEntity(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.minute = in.readInt();
    }

    public static final Creator<TrainingOffLineRecordEntity> CREATOR = new Creator<TrainingOffLineRecordEntity>() {
        @Override
        public TrainingOffLineRecordEntity createFromParcel(Parcel source) {
            return new TrainingOffLineRecordEntity(source);
        }

        @Override
        public TrainingOffLineRecordEntity[] newArray(int size) {
            return new TrainingOffLineRecordEntity[size];
        }
    };
}
