/*
 * Builds and shows a RemindLoginDialog in one call, mapping the left button to OnCancel and the
 * right button to OnLogin on the given callback, then dismissing the dialog after either tap.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;

import cn.prireno.toutiao.R;

/**
 * Describe: login dialog工厂类
 */
public class RemindLoginDiaFactory {

    /**
     * builder() must run before setCancleable and setOnclickListener because they use the Dialog
     * and views it creates. A null callback only skips the notification; the dialog is still
     * dismissed.
     */
    public static RemindLoginDialog create(Activity activity,final OnDialogListener onDialogCallBack){

        final RemindLoginDialog remindLoginDialog = new RemindLoginDialog(activity);
        remindLoginDialog.builder()
                .setCancleable(true)
                .setDialogClickListener(new RemindLoginDialog.DialogClickListener() {
                    @Override
                    public void onDialogClickListener(int id) {
                        switch(id){
                            case R.id.text_left:
                                if(onDialogCallBack!=null){
                                    onDialogCallBack.OnCancel();
                                }
                                break;
                            case R.id.text_right:
                                if(onDialogCallBack!=null){
                                    onDialogCallBack.OnLogin();
                                }
                                break;
                        }

                        if(remindLoginDialog!=null){
                            remindLoginDialog.disMiss();
                        }
                    }
                })
                .setOnclickListener();
        remindLoginDialog.show();
        return remindLoginDialog;
    }

    //回调
    public interface OnDialogListener{
        /**
         * 取消操作
         */
        public void OnCancel();


        public void OnLogin();
    }
}
