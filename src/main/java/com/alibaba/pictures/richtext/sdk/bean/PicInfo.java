/*
 * Parcelable holder for a picture's URL, title, description and media background strings.
 */
package com.alibaba.pictures.richtext.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PicInfo implements Parcelable {

    private String picUrl;
    private String picTitle;
    private String picDesc;
    private String mediaBg;

    public String getMediaBg() {
        return mediaBg;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setMediaBg(String mediaBg) {
        this.mediaBg = mediaBg;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in PicInfo(Parcel). The strings are
        // unlabeled, so reordering either side would swap the values, for example a title read
        // back as the URL.
        dest.writeString(picUrl);
        dest.writeString(picTitle);
        dest.writeString(picDesc);
        dest.writeString(mediaBg);
    }

    public PicInfo() {
    }

    /**
     * Reads the four strings in the same order writeToParcel wrote them.
     */
    public PicInfo(Parcel in) {
        picUrl = in.readString();
        picTitle = in.readString();
        picDesc = in.readString();
        mediaBg = in.readString();
    }

    /**
     * Used by Android to recreate PicInfo objects and typed arrays when they are read from a
     * Parcel.
     */
    public static final Creator<PicInfo> CREATOR = new Creator<PicInfo>() {
        @Override
        public PicInfo createFromParcel(Parcel in) {
            return new PicInfo(in);
        }

        @Override
        public PicInfo[] newArray(int size) {
            return new PicInfo[size];
        }
    };
}
