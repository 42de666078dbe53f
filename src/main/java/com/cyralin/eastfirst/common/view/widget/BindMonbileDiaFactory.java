/*
 * Builds, shows and returns a two-button dialog that asks the user to bind a mobile number. The
 * dialog cannot be cancelled. The left button only dismisses it. The right button dismisses it and
 * then calls the supplied callback.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 绑定手机提示工厂类
 */
public class BindMonbileDiaFactory {

    public  interface BindMobileCallBack{
        void doBindMobile();
    }

    public  static CommonDialog create(Activity context,final BindMobileCallBack bindMobileCallBack) {
        final CommonDialog bindMobileDialog = new CommonDialog(context);
        bindMobileDialog.builder()
                .setCancleable(false).setDialogClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onDialogClickListener(int viewId) {
                switch (viewId) {
                    case R.id.text_left:
                        bindMobileDialog.disMiss();
                        break;
                    case R.id.text_right:
                        bindMobileDialog.disMiss();
                        // A null callback is allowed; the right button then only dismisses.
                        if(bindMobileCallBack!=null){
                            bindMobileCallBack.doBindMobile();
                        }
                        break;
                    default:
                        break;
                }
            }
        }).setOnclickListener()
                .setTopTextShow(View.GONE)
                .setBottomText(ResourceUtils.getString(R.string.bind_mobile_content))
                .setLeftText(ResourceUtils.getString(R.string.cancel))
                .setRightText(ResourceUtils.getString(R.string.bind_mobile_ok));
        // The dialog is shown before it is returned, so callers get a visible dialog and only need
        // the reference to dismiss it later.
        bindMobileDialog.show();
        return bindMobileDialog;
    }
}
