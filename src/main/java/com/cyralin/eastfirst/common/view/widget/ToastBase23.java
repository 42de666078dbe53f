package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A toast with its own view; the duration is in milliseconds (a system toast shows for its short
 * or long time, whichever is nearer).
 */
public class ToastBase23 {
    private final Toast toast;
    private CharSequence dialogText;

    public ToastBase23(Context context) {
        toast = new Toast(context.getApplicationContext());
    }

    /** The text the toast says, for accessibility. */
    public void setDialogText(CharSequence text) {
        dialogText = text;
        if (toast.getView() != null) {
            toast.getView().setContentDescription(text);
        }
    }

    public void setView(View view) {
        view.setContentDescription(dialogText);
        toast.setView(view);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(int durationMillis) {
        toast.setDuration(durationMillis > 2750 || durationMillis == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public void show() {
        toast.show();
    }
}
