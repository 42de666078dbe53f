package com.cyralin.eastfirst.common.presentation.mvp.impl;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.widget.dialog.StickLoginTipDialog;

/**
 * The main screen's login prompt (message 156, and a guest's start on its turn): its login
 * button opens the login screen, its cancel closes it. LoginHelper shows it (and hides it before a
 * share panel).
 */
public class DialogPresenter {
    private final Activity activity;
    private StickLoginTipDialog dialog;

    public DialogPresenter(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (dialog == null) {
            dialog = new StickLoginTipDialog(activity);
            dialog.setOnDialogListener(new StickLoginTipDialog.OnDialogListener() {
                @Override
                public void OnLogin() {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }

                @Override
                public void OnCancel() {
                }
            });
        }
        LoginHelper.getInstance(activity).show(dialog);
    }
}
