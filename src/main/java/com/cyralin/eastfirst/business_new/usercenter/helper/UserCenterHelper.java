package com.cyralin.eastfirst.business_new.usercenter.helper;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.global.EventConstants;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;

/**
 * What comes back to a user-centre screen from the screens it opened: a sign-in (the login
 * screen's loginState 1) is told to the pages as LOGIN_SUCCESS, a QQ share's answer goes to the
 * QQ service.
 */
public class UserCenterHelper {
    private final Activity activity;
    private final ShareHandler shareHandler = new ShareHandler();

    private UserCenterHelper(Activity activity) {
        this.activity = activity;
    }

    public static UserCenterHelper from(Activity activity) {
        return new UserCenterHelper(activity);
    }

    public void handleIntent(Intent data) {
        if (data != null && data.getIntExtra("loginState", 0) == 1) {
            EventBus.getDefault().post(EventConstants.LOGIN_SUCCESS);
        }
    }

    public ShareHandler getShareHandler() {
        return shareHandler;
    }

    /** Hands a share's answer to the service it went through. */
    public static class ShareHandler {
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Tencent.onActivityResultData(requestCode, resultCode, data, null);
        }
    }
}
