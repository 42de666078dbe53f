/*
 * Builds a small centered loading dialog through the static createDialog factory. The factory
 * applies the WeslyDialog2 style and the widget_progressdialog_light layout, sizes the window to
 * wrap its content and keeps the instance in a static field. The instance methods work on that
 * static field rather than on this, so createDialog must run first, and they change the most
 * recent dialog it built. The loading image's frame animation is started whenever the window focus
 * changes.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

/**
 * 自定义Dialog
 */
public class LightProgressDialog extends Dialog {

    /**
     * Replaced by each createDialog call. onWindowFocusChanged returns early while it is null;
     * setMessage does not check it.
     */
    private static LightProgressDialog customProgressDialog = null;

    public LightProgressDialog(Context context, boolean cancelable,
                               DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public LightProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public LightProgressDialog(Context context) {
        super(context);
    }

    public static LightProgressDialog createDialog(Context context) {

        customProgressDialog = new LightProgressDialog(context, R.style.WeslyDialog2);

        customProgressDialog.setContentView(R.layout.widget_progressdialog_light);

        // Touching outside the window cancels the dialog.
        customProgressDialog.setCanceledOnTouchOutside(true);
        Window window = customProgressDialog.getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        // Zero decor padding together with WRAP_CONTENT width and height makes the window only as
        // large as its content layout.
        window.getDecorView().setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        return customProgressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on focus loss as well as focus gain; the image's background must be an
        // AnimationDrawable for the cast to succeed.
        if (customProgressDialog == null) {
            return;
        }

        ImageView imageView = (ImageView) customProgressDialog
                .findViewById(R.id.loadingImageView);
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
        animationDrawable.start();
    }

    /**
     * [Summary] setTitile 标题
     */
    public LightProgressDialog setTitile(String strTitle) {
        return customProgressDialog;
    }

    /**
     * [Summary] setMessage 提示内容
     */
    public LightProgressDialog setMessage(String strMessage) {
        TextView tvMsg = (TextView) customProgressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        // If the layout has no id_tv_loadingmsg view, nothing is set, and the dialog is still
        // returned for chaining.
        if (tvMsg != null) {
            tvMsg.setText(strMessage);
        }

        return customProgressDialog;
    }

    /**
     * Same as the String overload, except the text comes from a string resource id.
     */
    public LightProgressDialog setMessage(int resId) {
        TextView tvMsg = (TextView) customProgressDialog
                .findViewById(R.id.id_tv_loadingmsg);
        if (tvMsg != null) {
            tvMsg.setText(resId);
        }

        return customProgressDialog;
    }
}
