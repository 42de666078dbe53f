/*
 * Carries six string values, named after WebGL properties, and moves them between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel use the same field order,
 * and the getters and setters give direct access to each field.
 */
package com.sh.sdk.shareinstall.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WebGLModel implements Parcelable {
    private String context;
    private String version;
    private String vendor;
    private String slVersion;
    private String maxTextureSize;
    private String renderer;

    public WebGLModel(){

    }


    /**
     * Reads the strings in the order writeToParcel writes them; changing the order on one side
     * without the other puts values into the wrong fields.
     */
    protected WebGLModel(Parcel in) {
        context = in.readString();
        version = in.readString();
        vendor = in.readString();
        slVersion = in.readString();
        maxTextureSize = in.readString();
        renderer = in.readString();
    }

    /**
     * Parcelable factory: createFromParcel rebuilds an instance through the protected constructor,
     * and newArray allocates typed arrays.
     */
    public static final Creator<WebGLModel> CREATOR = new Creator<WebGLModel>() {
        @Override
        public WebGLModel createFromParcel(Parcel in) {
            return new WebGLModel(in);
        }

        @Override
        public WebGLModel[] newArray(int size) {
            return new WebGLModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no special objects, such as file descriptors, are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(context);
        dest.writeString(version);
        dest.writeString(vendor);
        dest.writeString(slVersion);
        dest.writeString(maxTextureSize);
        dest.writeString(renderer);
    }
    public String getContext() {
        return context;
    }
    public void setContext(String context) {
        this.context = context;
    }
    public String getVersion() {
        return version;
    }
    public void setVersion(String version) {
        this.version = version;
    }
    public String getVendor() {
        return vendor;
    }
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
    public String getSlVersion() {
        return slVersion;
    }
    public void setSlVersion(String slVersion) {
        this.slVersion = slVersion;
    }
    public String getMaxTextureSize() {
        return maxTextureSize;
    }
    public void setMaxTextureSize(String maxTextureSize) {
        this.maxTextureSize = maxTextureSize;
    }
    public String getRenderer() {
        return renderer;
    }
    public void setRenderer(String renderer) {
        this.renderer = renderer;
    }

    @Override
    public String toString() {
        // The labels for slVersion and maxTextureSize are written in snake_case, so this text does
        // not match the field names.
        return "WebGLModel{" +
                "context='" + context + '\'' +
                ", version='" + version + '\'' +
                ", vendor='" + vendor + '\'' +
                ", sl_version='" + slVersion + '\'' +
                ", max_texture_size='" + maxTextureSize + '\'' +
                ", renderer='" + renderer + '\'' +
                '}';
    }


}
