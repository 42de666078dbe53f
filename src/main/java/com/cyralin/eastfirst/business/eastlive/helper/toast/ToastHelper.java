package com.cyralin.eastfirst.business.eastlive.helper.toast;

import android.content.Context;
import android.widget.Toast;

import com.cyralin.eastfirst.common.view.widget.MToast;

/** A short toast of the flow's look. */
public class ToastHelper {

    public static void showToast(Context context, String text) {
        MToast.showToast(context, text, Toast.LENGTH_SHORT);
    }
}
