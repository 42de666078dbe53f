package cn.prireno.toutiao.utils;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;

/**
 * 提示。都可以在子线程调用，会切到主线程显示。
 */
public class ZgToast {

    private static Toast mToast;

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            App.mainHandler.post(runnable);
        }
    }

    /**
     * 应用内提示：只保留一个，新的提示替换还在显示的旧提示。
     */
    public static void showZgToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(App.appContext, msg, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });
    }

    /**
     * 普通提示。
     */
    public static void showToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.appContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 追踪成功的提示（居中，告诉用户去哪里看追踪列表）。
     */
    public static void showZhui(final Activity activity) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                View view = activity.getLayoutInflater().inflate(R.layout.zg_toast, null);
                Toast toast = new Toast(activity.getApplicationContext());
                toast.setView(view);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }
}
