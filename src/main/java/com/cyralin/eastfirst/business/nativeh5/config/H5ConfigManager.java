package com.cyralin.eastfirst.business.nativeh5.config;

import android.net.Uri;

import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The H5 pages' address: the page's own with who asks for it (app type, version, device and the
 * signed-in user, empty for a guest), so the page shows this user's mall and activities.
 */
public class H5ConfigManager {
    private static final H5ConfigManager INSTANCE = new H5ConfigManager();

    public static H5ConfigManager getInstance() {
        return INSTANCE;
    }

    /** A null address (a banner opened natively) stays null. */
    public String buildUrl(String url) {
        if (url == null) {
            return null;
        }
        LoginHelper login = LoginHelper.getInstance(ResourceUtils.getContext());
        User user = login.isLogin() ? login.getUser(ResourceUtils.getContext()) : null;
        return url + (url.contains("?") ? "&" : "?")
                + "apptypeid=" + Uri.encode(DeviceInfo.getAppTypeId())
                + "&ver=" + Uri.encode(DeviceInfo.getAppVersion())
                + "&ime=" + Uri.encode(DeviceInfo.getIme())
                + "&accid=" + (user == null ? "" : Uri.encode(user.getId()));
    }
}
