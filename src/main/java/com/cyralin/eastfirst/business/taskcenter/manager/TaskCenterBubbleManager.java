package com.cyralin.eastfirst.business.taskcenter.manager;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.taskcenter.presenter.TaskCenterContract;
import com.cyralin.eastfirst.business.taskcenter.view.widget.dialog.TaskCenterGuideDialog;

/**
 * The guide's tip bubble under the task centre's title bar: shown for a few seconds once the
 * guide was seen; a tap asks the screen to close it with the guide.
 */
public class TaskCenterBubbleManager {
    private static final long SHOW_MILLIS = 5000;
    public static long lastShowTime = -1L;
    public static long lastHideTime = -1L;
    public static boolean needDismiss = false;

    private Activity activity;
    private View anchor;
    private PopupWindow bubble;
    private TaskCenterGuideDialog guideDialog;
    private Handler handler;
    private final Runnable hide = this::hideBubble;

    public TaskCenterBubbleManager(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    public void init() {
        TextView tip = (TextView) View.inflate(activity, R.layout.task_center_bubble, null);
        tip.setOnClickListener(v -> {
            needDismiss = true;
            ((TaskCenterContract.TaskCenterView) activity).dismissGuideDelayed();
        });
        bubble = new PopupWindow(tip, -2, -2);
    }

    public void setGuideDialog(TaskCenterGuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    public void start(Handler handler) {
        this.handler = handler;
        String tip = guideDialog == null ? null : guideDialog.getData().getBubble();
        if (bubble == null || TextUtils.isEmpty(tip) || bubble.isShowing() || activity.isFinishing()) {
            return;
        }
        ((TextView) bubble.getContentView()).setText(tip);
        bubble.showAsDropDown(anchor, 0, 0, Gravity.END);
        lastShowTime = System.currentTimeMillis();
        handler.postDelayed(hide, SHOW_MILLIS);
    }

    public void hideBubble() {
        if (bubble != null && bubble.isShowing()) {
            bubble.dismiss();
            lastHideTime = System.currentTimeMillis();
        }
        if (handler != null) {
            handler.removeCallbacks(hide);
        }
    }

    /** Everything is shown anew: a tip still up is out of date. */
    public void refresh() {
        hideBubble();
    }

    public void release() {
        hideBubble();
        bubble = null;
        guideDialog = null;
        activity = null;
        anchor = null;
    }
}
