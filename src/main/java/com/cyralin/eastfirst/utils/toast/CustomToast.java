package com.cyralin.eastfirst.utils.toast;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

/**
 * The flow's toasts for when system toasts cannot show (notifications off): the toast view is
 * laid over the bottom of the screen the user is on (AppConfig.currentActivity) for its duration.
 * One at a time: a new toast replaces the one showing.
 */
public class CustomToast {
    private static CustomToast instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout toastView;
    private int durationMillis;
    private LinearLayout shown;

    private CustomToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CustomToast getInstance(Context context) {
        if (instance == null) {
            instance = new CustomToast(context);
        }
        return instance;
    }

    public void setText(CharSequence text, int duration) {
        set(ToastViews.text(context, text), duration);
    }

    public LinearLayout getToastView() {
        return toastView;
    }

    public void showText(CharSequence text, int duration) {
        setText(text, duration);
        show();
    }

    public void showTextWithIcon(CharSequence text, int duration, boolean hasIcon) {
        set(hasIcon ? ToastViews.imageAbove(context, text, R.drawable.toast_icon_ok) : ToastViews.text(context, text), duration);
        show();
    }

    public void showWithImage(CharSequence text, int icon, int duration) {
        set(ToastViews.imageAbove(context, text, icon), duration);
        show();
    }

    public void showWithImageHorizontal(CharSequence text, CharSequence sideText, int icon, int duration) {
        set(ToastViews.imageBeside(context, text, sideText, icon), duration);
        show();
    }

    public void showSavePicture() {
        set(ToastViews.imageAbove(context, context.getString(R.string.toast_picture_saved), R.drawable.toast_icon_ok), 0);
        show();
    }

    public void show() {
        Activity activity = AppConfig.currentActivity;
        if (toastView == null || activity == null || activity.isFinishing()) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        hide();
        final LinearLayout view = toastView;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (64 * context.getResources().getDisplayMetrics().density);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        content.addView(view, lp);
        shown = view;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shown == view) {
                    hide();
                }
            }
        }, durationMillis);
    }

    private void set(LinearLayout view, int duration) {
        toastView = view;
        durationMillis = ToastViews.millis(duration);
    }

    private void hide() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }
}
