/*
 * Builds a two-button dialog telling the user that contacts access was denied and offering to open
 * settings. create makes a CommonDialog, gives it a listener holding that same dialog plus the
 * caller's Callback, and sets its texts. The left button only dismisses, while the right one
 * dismisses and then notifies the callback.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;

import cn.prireno.toutiao.R;

/**
 * 通讯录权限被拒绝时，提示用户到系统设置中开启权限的对话框
 */
public class ReadContactsPermissionDeniedDialogFactory {

    public static class DialogClickListener implements CommonDialog.DialogClickListener {

        /**
         * The dialog this listener is attached to, kept so either button can dismiss it.
         */
        private CommonDialog mCommonDialog;
        private Callback mCallback;

        public DialogClickListener(CommonDialog commonDialog, Callback callback) {
            this.mCommonDialog = commonDialog;
            this.mCallback = callback;
        }

        @Override
        public void onDialogClickListener(int id) {
            switch (id) {
                case R.id.text_left:
                    mCommonDialog.disMiss();
                    break;

                case R.id.text_right:
                    mCommonDialog.disMiss();

                    // The callback may be null, in which case the right button only dismisses.
                    if (mCallback != null) {
                        mCallback.onOkBtnClick();
                    }

                    break;
                // Any other id is ignored.
                default:
            }
        }
    }

    public interface Callback {

        /**
         * Runs after the dialog is dismissed by the right button, never for the left.
         */
        void onOkBtnClick();
    }

    public static CommonDialog create(Activity activity, Callback callback) {
        // Created before the builder chain so the listener can be given a reference to it.
        CommonDialog commonDialog = new CommonDialog(activity);
        return commonDialog.builder()
                .setDialogClickListener(new DialogClickListener(commonDialog, callback))
                .setOnclickListener()
                .setTopText("无法访问通讯录")
                .setBottomText("请到设置中开启读取通讯录权限")
                .setLeftText("取消")
                .setRightText("去设置");
    }

}
