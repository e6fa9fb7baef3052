/*
 * Carries one notice's text fields and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six strings in exactly the same order.
 */
package com.solteza.yangxy.driver.buss.part.notice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeEntity implements Parcelable {

    public String content;
    public String id;
    public String issueType;
    public String time;
    public String title;
    public String cTime;

    public NoticeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order is content, id, issueType, time, title, cTime. Adding or moving a field
        // means changing the read constructor in the same way.
        parcel.writeString(this.content);
        parcel.writeString(this.id);
        parcel.writeString(this.issueType);
        parcel.writeString(this.time);
        parcel.writeString(this.title);
        parcel.writeString(this.cTime);
    }

    protected NoticeEntity(Parcel in) {
        this.content = in.readString();
        this.id = in.readString();
        this.issueType = in.readString();
        this.time = in.readString();
        this.title = in.readString();
        this.cTime = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances, and it hands each Parcel to the
     * protected constructor.
     */
    public static final Parcelable.Creator<NoticeEntity> CREATOR = new Parcelable.Creator<NoticeEntity>() {
        @Override
        public NoticeEntity createFromParcel(Parcel source) {
            return new NoticeEntity(source);
        }

        @Override
        public NoticeEntity[] newArray(int size) {
            return new NoticeEntity[size];
        }
    };
}
