package com.cyralin.eastfirst.utils.event;

import android.app.Activity;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.presentation.mvp.impl.DialogPresenter;

/**
 * The dialog of the main screen's start: a guest is asked to log in when the start's turn of the
 * rotating login prompt ("carousel_login_hint", which the main screen moves on 0 to 3 each start)
 * is 0, one start in four.
 */
public class LaunchDialogHelper {
    private final Activity activity;

    public LaunchDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (!LoginHelper.getInstance(activity).isLogin() && SpUtils.getInt(activity, "carousel_login_hint", -1) == 0) {
            new DialogPresenter(activity).show();
        }
    }
}
