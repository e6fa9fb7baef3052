/*
 * Holds one course of a study plan as eleven string fields and makes it Parcelable so it can be
 * passed between Android components. writeToParcel writes the fields in a fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.solteza.yangxy.driver.buss.training.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class StudyPlanCourseEntity implements Parcelable {

    public String id;
    public String cTime;
    public String kind;
    public String name;
    public String minute;
    public String type;
    public String content;
    public String unitId;
    public String videoUrl;
    public String status;
    public String supple;

    public StudyPlanCourseEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field; a Parcel stores no field names, so adding, removing or swapping a line on one
        // side only shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.cTime);
        dest.writeString(this.kind);
        dest.writeString(this.name);
        dest.writeString(this.minute);
        dest.writeString(this.type);
        dest.writeString(this.content);
        dest.writeString(this.unitId);
        dest.writeString(this.videoUrl);
        dest.writeString(this.status);
        dest.writeString(this.supple);
    }

    protected StudyPlanCourseEntity(Parcel in) {
        this.id = in.readString();
        this.cTime = in.readString();
        this.kind = in.readString();
        this.name = in.readString();
        this.minute = in.readString();
        this.type = in.readString();
        this.content = in.readString();
        this.unitId = in.readString();
        this.videoUrl = in.readString();
        this.status = in.readString();
        this.supple = in.readString();
    }

    public static final Creator<StudyPlanCourseEntity> CREATOR = new Creator<StudyPlanCourseEntity>() {
        @Override
        public StudyPlanCourseEntity createFromParcel(Parcel source) {
            return new StudyPlanCourseEntity(source);
        }

        @Override
        public StudyPlanCourseEntity[] newArray(int size) {
            return new StudyPlanCourseEntity[size];
        }
    };
}
