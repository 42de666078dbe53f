package com.cyralin.eastfirst.utils.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.utils.DensityUtils;

/**
 * The views of the flow's toasts: white text on a rounded dark box, with an optional icon above
 * it or, for the horizontal form, beside a second text.
 */
class ToastViews {

    static LinearLayout text(Context context, CharSequence text) {
        LinearLayout box = box(context);
        box.addView(label(context, text, 15));
        return box;
    }

    static LinearLayout imageAbove(Context context, CharSequence text, int icon) {
        LinearLayout box = box(context);
        box.addView(icon(context, icon));
        box.addView(label(context, text, 15));
        return box;
    }

    static LinearLayout imageBeside(Context context, CharSequence text, CharSequence sideText, int icon) {
        LinearLayout box = box(context);
        box.addView(label(context, text, 15));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(icon(context, icon));
        row.addView(label(context, sideText, 18));
        box.addView(row);
        return box;
    }

    /** Toast durations are Toast.LENGTH_SHORT/LENGTH_LONG or milliseconds. */
    static int millis(int duration) {
        return duration == 0 ? 2000 : duration == 1 ? 3500 : duration;
    }

    private static LinearLayout box(Context context) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(context, 12);
        box.setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(DensityUtils.dp2px(context, 6));
        box.setBackground(bg);
        return box;
    }

    private static TextView label(Context context, CharSequence text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static ImageView icon(Context context, int icon) {
        ImageView view = new ImageView(context);
        view.setImageResource(icon);
        int pad = DensityUtils.dp2px(context, 4);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }
}
