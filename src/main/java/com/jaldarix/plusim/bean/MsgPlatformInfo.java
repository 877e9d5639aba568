/*
 * Platform message of title, content and add time that can be passed in an Intent or Bundle as a
 * Parcelable.
 */
package com.jaldarix.plusim.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：平台消息
 */
public class MsgPlatformInfo implements Parcelable {

    private String title;
    private String content;
    private String add_time;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public static final Creator<MsgPlatformInfo> CREATOR = new Creator<MsgPlatformInfo>() {
        @Override
        public MsgPlatformInfo createFromParcel(Parcel source) {
            return new MsgPlatformInfo(source);
        }

        @Override
        public MsgPlatformInfo[] newArray(int size) {
            return new MsgPlatformInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings are written as title, content, add_time, and the Parcel constructor reads
        // them back in that same order; any mismatch would swap values silently.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.add_time);
    }

    /**
     * Empty constructor for reflection-based parsing.
     */
    public MsgPlatformInfo() {
    }

    protected MsgPlatformInfo(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.add_time = in.readString();
    }
}
