package com.cyralin.eastfirst.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The application's resources and context for classes that have none at hand, and the news text
 * sizes (sp) that the font setting picks.
 */
public class ResourceUtils {
    public static final int SMALL = 15;
    public static final int MIDDLE = 17;
    public static final int BIG = 19;
    public static final int BIGGEST = 21;
    public static final int FONT_SMALL = SMALL;
    public static final int FONT_NORMAL = MIDDLE;
    public static final int FONT_BIG = BIG;
    public static final int FONT_EXTRA_BIG = BIGGEST;

    /** The news text size in use, one of the constants above. */
    public static int currentTextSize = MIDDLE;
    public static final int textSizeSmall = SMALL;
    public static final int textSizeMid = MIDDLE;
    public static final int textSizeBig = BIG;
    public static final int textSizeBiggest = BIGGEST;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The application context that AppConfig.init was given. */
    public static Context getContext() {
        return AppConfig.getContext();
    }

    public static Context getAppContext() {
        return AppConfig.getContext();
    }

    /** The display settings kept: the news text size the font setting saved ("text_size"). */
    public static void initDisplay() {
        currentTextSize = SpUtils.getInt(getContext(), "text_size", MIDDLE);
    }

    /** The web view's user agent, as the ad requests send it. */
    public static String getUserAgent() {
        return android.webkit.WebSettings.getDefaultUserAgent(getContext());
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    public static int getColor(int resId) {
        return getContext().getResources().getColor(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getContext().getResources().getDimensionPixelSize(resId);
    }

    public static Drawable getDrawable(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static ColorStateList getColorStateList(int resId) {
        return getContext().getResources().getColorStateList(resId);
    }

    public static void setTextColorRes(TextView view, int colorRes) {
        view.setTextColor(getColor(colorRes));
    }

    /** The text's style (Typeface.BOLD, ITALIC...) when on, else its normal style. */
    public static void setTextStyle(TextView view, int style, boolean on) {
        view.setTypeface(Typeface.defaultFromStyle(on ? style : Typeface.NORMAL));
    }

    public static View inflateLayout(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /** Runs now on the main thread, else posts to it. */
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    /** A screen shown as a panel: the screen's width, its content's height, at the bottom. */
    public static void setupActivityWindow(Activity activity) {
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.getWindow().setGravity(Gravity.BOTTOM);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /** The day of the time (GMT+8, the server's), as yyyy-MM-dd, which sorts as the days do. */
    public static String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(millis));
    }

    /** The text with its figures in the colour. */
    public static CharSequence getColoredText(String text, int color) {
        SpannableString colored = new SpannableString(text);
        Matcher figures = Pattern.compile("[0-9.]+").matcher(text);
        while (figures.find()) {
            colored.setSpan(new ForegroundColorSpan(color), figures.start(), figures.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return colored;
    }

    public static int dpToPx(float dp) {
        return dip2px(dp);
    }

    /** The screen's status bar in the theme's colour, night or day. */
    public static void setStatusBar(Activity activity) {
        activity.getWindow().setStatusBarColor(getColor(AppConfig.isNightMode ? R.color.main_red_night : R.color.main_red));
    }

    /** Where the channel of this name is in the list (-1: not in it). */
    public static int indexOfTitle(List<TitleInfo> titles, String name) {
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** What a screen does as it closes. */
    public static ActivityHelper getActivityHelper(Activity activity) {
        return new ActivityHelper();
    }

    /** A touch outside the view hides it. */
    public static void hideViewOnOutsideTouch(android.view.MotionEvent event, View view) {
        if (event.getAction() == android.view.MotionEvent.ACTION_DOWN && view != null && view.isShown()) {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            if (event.getRawX() < at[0] || event.getRawX() > at[0] + view.getWidth()
                    || event.getRawY() < at[1] || event.getRawY() > at[1] + view.getHeight()) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /** The cursor after the input's text. */
    public static void moveCursorToEnd(EditText edit) {
        edit.setSelection(edit.getText().length());
    }

    /** Shows on the main thread, from whichever thread asks (screens ask from their workers too). */
    public static void showToast(String text) {
        runOnUiThread(() -> Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show());
    }

    public static int dip2px(float dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    public static int px2dip(float px) {
        return (int) (px / getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    /** The device's metrics, so that views in layouts the app shares convert under either application. */
    public static int sp2px(float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    /** Whether a video on mobile data first shows its data-usage hint: until the user goes on past one. */
    private static Context flowReminderOffIn;

    public static boolean isFlowReminderOn() {
        return flowReminderOffIn != getContext();
    }

    /** The user went on past the data-usage hint: videos play on mobile data without it for the rest of the run. */
    public static void resetFlowReminder() {
        flowReminderOffIn = getContext();
    }

    /** A video's size for the data-usage hint, e.g. "12.5MB". */
    public static String formatFileSize(int bytes) {
        return String.format(java.util.Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }
}
