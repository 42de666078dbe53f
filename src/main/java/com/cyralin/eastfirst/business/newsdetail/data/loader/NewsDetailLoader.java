package com.cyralin.eastfirst.business.newsdetail.data.loader;

import android.content.Context;
import android.net.Uri;

import com.cyralin.eastfirst.utils.DeviceInfo;

/**
 * The query a shared page's address carries, so that a visit from a share is known by the app
 * type and version that shared it, and by the page type or place it was shared from.
 */
public class NewsDetailLoader {
    public NewsDetailLoader(Context context) {
    }

    public String buildShareParam(String type) {
        return "type=" + Uri.encode(String.valueOf(type)) + "&" + appParams();
    }

    public String getFromParams(String from) {
        return "fr=" + Uri.encode(String.valueOf(from)) + "&" + appParams();
    }

    private String appParams() {
        return "apptypeid=" + DeviceInfo.getAppTypeId() + "&ver=" + DeviceInfo.getAppVersion();
    }
}
