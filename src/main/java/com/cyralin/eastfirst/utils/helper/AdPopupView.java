package com.cyralin.eastfirst.utils.helper;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyralin.eastfirst.common.domain.callback.DismissCallback;

import java.io.File;

/**
 * The in-app popup ad: the screen ad page (files/screenad.html, when the app has one) over the
 * screen, with a close button. It shows only when that page exists.
 */
public class AdPopupView {
    private final FrameLayout view;
    private final File page;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdPopupView(Activity activity) {
        page = new File(activity.getFilesDir(), "screenad.html");
        view = new FrameLayout(activity);
        view.setBackgroundColor(0x99000000);
        view.setClickable(true);
        view.setVisibility(View.GONE);
        if (page.exists()) {
            WebView web = new WebView(activity);
            web.loadUrl("file://" + page.getAbsolutePath());
            int margin = (int) (32 * activity.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(margin, margin * 3, margin, margin * 3);
            view.addView(web, lp);
        }
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextSize(28);
        close.setTextColor(Color.WHITE);
        close.setPadding(24, 8, 24, 8);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
            }
        });
        view.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (page.exists()) {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }
    }

    /** Hides the popup after delayMillis and then tells the callback. */
    public void dismissAfter(long delayMillis, final DismissCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        }, delayMillis);
    }
}
