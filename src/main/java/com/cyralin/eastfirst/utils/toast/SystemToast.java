package com.cyralin.eastfirst.utils.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.widget.ToastBase23;

/**
 * The flow's toasts shown as system toasts.
 */
public class SystemToast extends ToastBase23 {
    private final LinearLayout toastView;

    private SystemToast(Context context, LinearLayout view, CharSequence text, int duration) {
        super(context);
        this.toastView = view;
        setDialogText(text);
        setView(view);
        setDuration(ToastViews.millis(duration));
    }

    public static SystemToast makeText(Context context, CharSequence text, int duration) {
        return new SystemToast(context, ToastViews.text(context, text), text, duration);
    }

    public static SystemToast makeTextWithIcon(Context context, CharSequence text, int duration, boolean hasIcon) {
        LinearLayout view = hasIcon ? ToastViews.imageAbove(context, text, R.drawable.toast_icon_ok) : ToastViews.text(context, text);
        return new SystemToast(context, view, text, duration);
    }

    public static SystemToast makeImageToast(Context context, CharSequence text, int icon, int duration) {
        return new SystemToast(context, ToastViews.imageAbove(context, text, icon), text, duration);
    }

    public static SystemToast makeImageHorizontalToast(Context context, CharSequence text, CharSequence sideText, int icon, int duration) {
        return new SystemToast(context, ToastViews.imageBeside(context, text, sideText, icon), text, duration);
    }

    public static SystemToast makeSavePictureToast(Context context) {
        String text = context.getString(R.string.toast_picture_saved);
        return new SystemToast(context, ToastViews.imageAbove(context, text, R.drawable.toast_icon_ok), text, 0);
    }

    public static SystemToast makeVideoToast(Context context, CharSequence text, int durationMillis) {
        SystemToast toast = new SystemToast(context, ToastViews.text(context, text), text, durationMillis);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    public LinearLayout getToastView() {
        return toastView;
    }
}
