/*
 * Shows an error page after a code scan, with its message and picture chosen from the "type" extra
 * and its colors from the day or night setting. onCreate sets the theme, inflates the layout and
 * looks up the views before the two steps that fill them, because both steps write to those view
 * fields. The static start method launches the page with the type.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.ClickUtils;

public class ScanCodeErrorActivity  extends BaseActivity{
    private TitleBar titleBar;
    /**
     * Intent key shared by start, which writes it, and readWakeAppType, which reads it back.
     */
    private static final String EXTRA_TYPE = "type";
    /**
     * 注册时间比自己晚
     */
    public static final int TYPE_LATER_THAN_SELF = 1;
    /**
     * 对方账号与自己相同
     */
    public static final int TYPE_SAME_AS_SELF = 2;
    /**
     * 已经建立邀请关系
     */
    public static final int TYPE_ALREADY_CONNECTED = 3;

    private ImageView errorImage;
    private TextView errorText;
    private LinearLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is chosen before setContentView so the inflated layout uses the matching
        // style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_scan_code_error);
        ResourceUtils.setStatusBar(this);
        // View lookup must come first; readWakeAppType and applyTheme would otherwise dereference
        // null fields.
        unregisterEventBusOnce();
        readWakeAppType();
        applyTheme();
    }

    private void unregisterEventBusOnce() {
        titleBar = (TitleBar) findViewById(R.id.activity_scan_code_error_titleBar);
        errorImage = (ImageView) findViewById(R.id.activity_scan_code_error_iv_error);
        errorText = (TextView) findViewById(R.id.activity_scan_code_error_tv_error);
        errorLayout = (LinearLayout) findViewById(R.id.activity_scan_code_error_ll_error);
        titleBar.setTitelText(getString(R.string.dong_fang_tou_tiao));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // The second left button is shown only for user levels above 2.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        } else {
            titleBar.showLeftSecondBtn(false);
        }
    }


    private void readWakeAppType() {
        // A missing extra gives 0, which matches no case, so the text and image stay as the layout
        // defines them.
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        switch (type){
            case TYPE_LATER_THAN_SELF:
                errorText.setText(getString(R.string.you_cant_sign_up_for_a_time_later_than_your_own));
                // Each case pairs its message with a night or a day drawable, following the same
                // mode flag as the theme.
                if (AppConfig.isNightMode) {
                    errorImage.setImageResource(R.drawable.after_accid_prompt_night);
                } else {
                    errorImage.setImageResource(R.drawable.after_accid_prompt_day);
                }
                break;
            case TYPE_SAME_AS_SELF:
                errorText.setText(getString(R.string.you_cant_worship_yourself));
                if (AppConfig.isNightMode) {
                    errorImage.setImageResource(R.drawable.eqauls_accid_prompt_night);
                } else {
                    errorImage.setImageResource(R.drawable.eqauls_accid_prompt_day);
                }
                break;
            case TYPE_ALREADY_CONNECTED:
                errorText.setText(getString(R.string.you_has_connect));
                if (AppConfig.isNightMode) {
                    errorImage.setImageResource(R.drawable.has_connect_night);
                } else {
                    errorImage.setImageResource(R.drawable.has_connect_day);
                }
                break;
        }
    }

    private void applyTheme() {
        // Night mode uses color_6 text on a color_212121 background; day mode uses color_7 text on
        // white.
        if (AppConfig.isNightMode) {
            errorText.setTextColor(getResources().getColor(R.color.color_6));

            errorLayout.setBackgroundColor(getResources().getColor(R.color.color_212121));

        } else {
            errorText.setTextColor(getResources().getColor(R.color.color_7));

            errorLayout.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }
    public static void start(Context context , int type){
        // A null context, or a false result from ClickUtils.canClick, returns without starting
        // anything.
        if(context == null || ! ClickUtils.canClick())return;
        Intent intent = new Intent(context , ScanCodeErrorActivity.class);
        intent.putExtra(EXTRA_TYPE , type);
        context.startActivity(intent);
    }
}
