package cn.prireno.toutiao.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.ZgToast;

/**
 * 服务器返回 code=5（登录失效）时调用：清掉本地登录信息（uid/token），并提示用户重新登录。
 * 传入的是 Activity 时弹对话框（同一时间只弹一个），否则只弹 Toast。
 */
public class LoginLostView {

    private static AlertDialog sDialog;
    private static Activity sDialogActivity;

    public static void showLoginLostDialog(final Context context) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showLoginLostDialog(context);
                }
            });
            return;
        }
        // 登录已失效，之后的请求按未登录处理
        SpUtils.putString(context, "uid", "");
        SpUtils.putString(context, "token", "");

        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing()) {
            ZgToast.showZgToast(context.getResources().getString(R.string.login_lost_msg));
            return;
        }
        // 已有一个在显示（且所在页面还在）就不再弹
        if (sDialog != null && sDialog.isShowing() && !sDialogActivity.isFinishing()) {
            return;
        }
        sDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.login_lost_title)
                .setMessage(R.string.login_lost_msg)
                .setCancelable(false)
                .setPositiveButton(R.string.login_lost_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        sDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sDialog = null;
                sDialogActivity = null;
            }
        });
        sDialogActivity = activity;
        sDialog.show();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
