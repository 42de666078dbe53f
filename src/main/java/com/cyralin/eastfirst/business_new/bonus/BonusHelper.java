package com.cyralin.eastfirst.business_new.bonus;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.serverbean.ServerUserInfo;

/**
 * Who earns the reading bonus: a signed-in user whom the server knows.
 */
public class BonusHelper {

    public static boolean isValidUser(ServerUserInfo info) {
        return info != null && info.getCode() == 1 && info.getData() != null;
    }

    public static boolean isEnabled() {
        return LoginHelper.getInstance().isLogin();
    }
}
