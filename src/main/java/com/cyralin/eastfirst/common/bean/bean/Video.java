/*
 * Describes a playable video on top of the Type fields: its address, thumbnail, upload time,
 * duration, collection flag and resume position, and it moves between Android components as a
 * Parcelable. The Parcel constructor reads back, after the Type part, the same fields in the same
 * order writeToParcel writes them. equals and hashCode cover every field of this class plus the
 * Type part, so Videos that agree on all of them act as one key in hash-based collections.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Video extends Type {

    /**
     * Android locates this creator by reflection; it delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Video> CREATOR =new Parcelable.Creator<Video>() {
        public Video[] newArray(int size)
        {
            return new Video[size];
        }

        public Video createFromParcel(Parcel source)
        {
            return new Video(source);
        }
    };
    /**
     * protected so subclasses can read the flag directly; it is part of both the parcel and
     * equality.
     */
    protected boolean isCollection=false;
    private String url;
    private String thumbUrl;
    private String upLoadTime;
    private String duration;
    /**
     * Sent as a raw long and part of equality, so the same video at two resume points compares
     * unequal.
     */
    private long seekTo;//开始播放的时间点

    public Video() {
        super();
    }

    public Video(Parcel in) {
        super(in);
        // Reads back the Boolean that writeToParcel wrote with writeValue; the cast unboxes it.
        this.isCollection = (boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.url = in.readString();
        this.thumbUrl = in.readString();
        this.upLoadTime = in.readString();
        this.duration = in.readString();
        this.seekTo = in.readLong();
    }

    public boolean isCollection() {
        return isCollection;
    }

    public void setCollection(boolean collection) {
        isCollection = collection;
    }

    public String getUpLoadTime() {
        return upLoadTime;
    }

    public void setUpLoadTime(String upLoadTime) {
        this.upLoadTime = upLoadTime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getSeekTo() {
        return seekTo;
    }

    public void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Type part must be written first, since the constructor reads it first through
        // super(in).
        super.writeToParcel(dest, flags);
        dest.writeValue(this.isCollection);
        dest.writeString(this.url);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.upLoadTime);
        dest.writeString(this.duration);
        dest.writeLong(this.seekTo);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a Video never equals an instance
        // of a subclass, even with equal fields.
        if (o == null || getClass() != o.getClass()) return false;
        // Type's own equality must hold before this class's fields are compared.
        if (!super.equals(o)) return false;

        Video video = (Video) o;

        if (isCollection != video.isCollection) return false;
        if (seekTo != video.seekTo) return false;
        // Each string comparison treats two nulls as equal and null against non-null as unequal.
        if (url != null ? !url.equals(video.url) : video.url != null)
            return false;
        if (thumbUrl != null ? !thumbUrl.equals(video.thumbUrl) : video.thumbUrl != null)
            return false;
        if (upLoadTime != null ? !upLoadTime.equals(video.upLoadTime) : video.upLoadTime != null)
            return false;
        return duration != null ? duration.equals(video.duration) : video.duration == null;
    }

    @Override
    public int hashCode() {
        // Starts from Type's hash so that Videos equal under equals also hash alike, and mixes in
        // each field with the factor 31.
        int result = super.hashCode();
        result = 31 * result + (isCollection ? 1 : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (thumbUrl != null ? thumbUrl.hashCode() : 0);
        result = 31 * result + (upLoadTime != null ? upLoadTime.hashCode() : 0);
        result = 31 * result + (duration != null ? duration.hashCode() : 0);
        // Folds the 64-bit seekTo into an int: for seekTo 4294967301 (2^32 + 5), seekTo >>> 32 is
        // 1, the XOR gives 2^32 + 4, and the int cast keeps 4.
        result = 31 * result + (int) (seekTo ^ (seekTo >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints this class's fields, then appends super.toString() for the Type part.
        return "Video{" +
                "isCollection=" + isCollection +
                ", url='" + url + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", upLoadTime='" + upLoadTime + '\'' +
                ", duration='" + duration + '\'' +
                ", seekTo=" + seekTo +
                "} " + super.toString();
    }
}
