package com.cyralin.eastfirst.common.domain.interactor.impl;

import android.app.Activity;

import com.cyralin.eastfirst.common.view.widget.dialog.RedBagTipDialog;

/**
 * The red bag the mine page owes the user (an award arrived, notify code 179): shown once, when
 * the page is the one on show.
 */
public class RedBagManager {
    private final Activity activity;
    private boolean needShow;
    private boolean pageSelected;

    public RedBagManager(Activity activity) {
        this.activity = activity;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public void setPageSelected(boolean selected) {
        pageSelected = selected;
        checkShow();
    }

    public void checkShow() {
        if (needShow && pageSelected && !activity.isFinishing()) {
            needShow = false;
            new RedBagTipDialog(activity).show();
        }
    }
}
