/*
 * Builds and runs the app's settings screen. onCreate picks a day or night theme from
 * AppConfig.isNightMode, finds every row view, and sets which account rows are enabled by login
 * state. It then reads stored preferences into the toggles, wires the click handlers, repaints the
 * screen in the current palette and shows the notification row only when it is needed. Preferences
 * live under SpUtils keys ("image_mode", "notify_toggle", "mode", "text_size") and in the global
 * AppConfig.isNightMode flag. Changes go out as NotifyCenter events, and update() repaints the
 * screen when event code 17 arrives. Login and the system notification screen are opened for a
 * result, which onActivityResult handles.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.AppCacheCleaner;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.cache.WebCacheCleaner;
import com.cyralin.common.utils.file.FileSizeUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.config.AppConfig3;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.settings.AppSettings;
import com.cyralin.eastfirst.business.eastlive.helper.toast.ToastHelper;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.login.view.activity.ResetPwdActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.ota.update.helper.OtaUpdater;
import com.cyralin.eastfirst.business.reward.view.RewardRecordActivity;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.NotifyHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.FontSizePopupWindow;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.dialog.CommonHintDialog;
import com.cyralin.eastfirst.utils.PushSwitcher;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ContentFormatter;

import java.io.File;
import java.util.Observable;

/**
 * Keeps a field for nearly every row, label, arrow and divider so that updateNightView and the
 * account-state methods can recolour or re-enable them in place without looking the views up
 * again.
 */
public class SettingActivity extends BaseActivity {
    private ScrollView scrollView;
    /**
     * Created lazily on the first font-size tap and reused afterwards; it stays null until then,
     * which is why updateNightView checks it before repainting it.
     */
    private FontSizePopupWindow fontSizePopup; // 字体大小弹窗
    private TextView cacheSizeView;
    private RelativeLayout modifyPwdLayout;

    private View boundAccountLayout;//修改绑定账号
    private LinearLayout notifyToggleLayout; // 通知开关
    private RelativeLayout nightModeLayout; // 夜间模式
    private RelativeLayout noImageLayout; // 无图模式
    private TextView nightModeText,noImageText,clearBufferLabel,fontSettingText;
    private TextView notifyToggleText,fontSizeValueText;
    private RelativeLayout fontSizeLayout; // 字体大小
    private RelativeLayout clearBufferLayout; //清除缓存
    private RelativeLayout rewardLayout; // 我的打赏
    private RelativeLayout versionLayout; // 当前版本
    private LinearLayout downloadLayout;
    private TextView modifyPwdText,boundAccountText,userAgreementText;//修改登录密码//绑定其他账号
    private TextView versionNameText;
    private TextView currentVersionText,rewardText;//当前版本
    /**
     * These are reassigned each time the clear-cache dialog is inflated, and
     * setClearDialogListeners reads them, so it must run after they are looked up for the current
     * dialog.
     */
    private TextView clearOkButton, clearCancelButton;
    private TextView notifyCloseRemindText;
    private TextView downloadText1, downloadText2;
    private View downloadBottomLine, downloadSplitLine;
    private ImageView nightModeIcon, noImageIcon,notifyToggleIcon,modifyPwdIcon,fontSizeArrow,clearBufferArrow,rewardArrow,boundAccountIcon;
    private ImageView modifyPwdArrow,boundAccountArrow;//修改绑定账号箭头
    private View topLine,secondLine,nightModeBottomLine,noImageBottomLine,notifyBottomLine,clearBufferLine,fontSizeLine,modifyPwdLine,boundAccountLine,bottomLine;
    private Button exitLoginButton;
    private CommonDialog logoutDialog;
    private TitleBar titleBar;

    /**
     * Loaded once in initData; updateNightModeIcon and toggleNightMode set nightModeIcon from the
     * day or the night one.
     */
    private Drawable arrowDayDrawable, arrowNightDrawable, arrowNightOpenDrawable;
    /**
     * Set to true when the font-size popup is dismissed and reset to false by the next
     * updateFontSize call with an in-range index.
     */
    private boolean fontSizeChanged;
    /**
     * Indexed by the stored font-size ordinal; updateFontSize only reads it after checking the
     * ordinal is within the array.
     */
    private String[] fontSizeNames;
    private CharSequence initialSizeText;

    /**
     * Request code for the login screen opened from the reward row; onActivityResult matches it to
     * continue to the reward record once the user is logged in.
     */
    private static final int REQUEST_LOGIN = 110;
    /**
     * Request code for the system app-details screen; on return, onActivityResult re-reads whether
     * notifications are now enabled.
     */
    public static final int REQUEST_NOTIFY_SETTINGS = 32;
    public static int defaultFontSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout resolves its
        // style attributes against the day or night theme.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_setting);
        } else {
            setTheme(R.style.day_setting);
        }
        setContentView(R.layout.activity_setting);
        ResourceUtils.setStatusBar(SettingActivity.this);
        // initViews must come first, because every later step dereferences the view fields it
        // fills.
        initViews();
        updateAccountItemState();
        // initData loads the font-size names and arrow drawables that updateFontSize and
        // updateNightModeIcon use, so it must run before anything that repaints those views.
        initData();
        setListeners();
        // Runs last so the palette is applied after all stored states are known; it also calls
        // updateNotifyToggle, refreshImageMode and updateLoginButtonState again.
        updateNightView();
        // The notification row ends up visible only on KitKat or later while system notifications
        // are off for the app.
        updateNotifyToggleVisibility();
    }

    public void initViews() {

        // The lookups below fill the row fields, then the method sets the version label, decides
        // whether the bound-account and agreement entries are visible, and attaches the click
        // handlers for the password, account, version and agreement rows.
        scrollView = (ScrollView) findViewById(R.id.ll_setting);
        initTitleBar();
        nightModeLayout = (RelativeLayout) findViewById(R.id.rl_night_mode);
        nightModeIcon = (ImageView) findViewById(R.id.iv_night_mode_toggle);
        nightModeText=(TextView)findViewById(R.id.tv_night_mode_toggle);
        nightModeBottomLine=findViewById(R.id.line_night_mode_bottom);

        noImageLayout = (RelativeLayout) findViewById(R.id.rl_night_no_image);
        noImageIcon = (ImageView) findViewById(R.id.iv_no_iamge_toggle);
        noImageText=(TextView)findViewById(R.id.tv_no_iamge_toggle);
        noImageBottomLine=findViewById(R.id.line_no_image_bottom);

        notifyToggleLayout = (LinearLayout) findViewById(R.id.ll_notify_toggle);
        notifyToggleIcon = (ImageView) findViewById(R.id.iv_notify_toggle);
        notifyToggleText=(TextView)findViewById(R.id.tv_notify_toggle);
        notifyBottomLine=findViewById(R.id.line_notify_bottom);
        notifyCloseRemindText = (TextView) findViewById(R.id.tv_notify_close_remind);

        fontSizeLayout = (RelativeLayout) findViewById(R.id.rl_font_size);
        fontSizeValueText = (TextView) findViewById(R.id.tv_font_size);
        fontSettingText=(TextView)findViewById(R.id.tv_font_setting);
        fontSizeArrow=(ImageView)findViewById(R.id.iv_font_size_go);
        fontSizeLine=findViewById(R.id.view_line_font_size);

        clearBufferLayout=(RelativeLayout)findViewById(R.id.rl_clear_buffer);
        cacheSizeView = (TextView) findViewById(R.id.tv_size);
        clearBufferLabel=(TextView)findViewById(R.id.tv_clear_buffer);
        clearBufferArrow=(ImageView)findViewById(R.id.iv_clear_buffer);
        clearBufferLine=findViewById(R.id.view_line_clear_buffer);

        modifyPwdLayout = (RelativeLayout) findViewById(R.id.rl_modify_pwd);
        // The modify-password row is hidden here on every start, though updateAccountItemState and
        // updateLoginButtonState still set its enabled state and colours.
        modifyPwdLayout.setVisibility(View.GONE);
        modifyPwdText=(TextView)findViewById(R.id.tv_modify_pwd);
        modifyPwdIcon = (ImageView) findViewById(R.id.iv_modify_pwd);
        modifyPwdArrow = (ImageView) findViewById(R.id.iv_modify_pwd_arrow);
        modifyPwdLine=findViewById(R.id.view_line_modify_pwd);

        boundAccountLayout=findViewById(R.id.rl_bound_account);
        boundAccountText=(TextView)findViewById(R.id.tv_bound_account);
        boundAccountIcon=(ImageView)findViewById(R.id.iv_bound_account);
        boundAccountArrow=(ImageView)findViewById(R.id.iv_bound_account_arrow);
        boundAccountLine=findViewById(R.id.view_line_bound_account);

        rewardLayout = (RelativeLayout) findViewById(R.id.rl_my_reward);
        rewardText=(TextView)findViewById(R.id.tv_my_reward);
        rewardArrow=(ImageView)findViewById(R.id.iv_my_reward);

        versionLayout = (RelativeLayout) findViewById(R.id.rl_current_version);
        currentVersionText=(TextView)findViewById(R.id.tv_current_version);

        bottomLine=findViewById(R.id.view_line_bottom);
        exitLoginButton = (Button) findViewById(R.id.btn_exit_login);


        userAgreementText=(TextView)findViewById(R.id.user_agreement);

        topLine = (View) findViewById(R.id.view_top);
        secondLine = (View) findViewById(R.id.line_two);

        // This call needs exitLoginButton and the password and bound-account text and icon fields,
        // which are all found above this point.
        updateLoginButtonState();
        // With ApiUrls.showBoundAccount set, the row is shown with its standard title; otherwise
        // it is hidden in both branches, and login type 1 only changes its text before hiding it.
        if(ApiUrls.showBoundAccount) {
            boundAccountText.setText(ResourceUtils.getString(R.string.bound_account));
             boundAccountLayout.setVisibility(View.VISIBLE);
        } else {
            if(LoginHelper.getInstance(context).getLoginType()==1) {
                boundAccountText.setText(("账号设置"));
                boundAccountLayout.setVisibility(View.GONE);
            } else {
                boundAccountLayout.setVisibility(View.GONE);
            }
        }


        versionNameText = (TextView) versionLayout.findViewById(R.id.tv_about_version);
        String versionName = DeviceUtils.getVersionName(SettingActivity.this);
        // The "V" prefix is prepended to the version name, so a version name of "3.1" is shown as
        // "V3.1".
        versionName = "V" + versionName;
        versionNameText.setText(versionName);

        modifyPwdLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showModifyPwdDialog();
            }
        });
        boundAccountLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The row only navigates when ClickUtils.canClick() returns true, the same
                    // guard the other navigating rows use.
                    if (ClickUtils.canClick()) {
                        Intent intent = new Intent();
                        intent.setClass(SettingActivity.this, UserCenterActivity.class);
                        // UserCenterActivity is started with extra "type" set to 1.
                        intent.putExtra("type",1);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
            }
        });
        versionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An ActionReporter event code is sent before the update check; the other rows
                // follow the same report-then-act pattern.
                ActionReporter.report("64", null);
                checkVersion();
            }
        });
        userAgreementText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()) {
                    Intent aboutIntent = new Intent(SettingActivity.this, MallAndHuodongActivity.class);
                    // The agreement page depends on AppConfig3.appType: "TTKB" loads the
                    // alternate agreement, and any other value loads the default one.
                    aboutIntent.putExtra("url", "TTKB".equals(AppConfig3.appType)?
                            "https://portal.example/license/alt_agreement.html": "https://portal.example/license/agreement.html");
                    startActivity(aboutIntent);
                }
            }
        });
        // Visibility follows ApiUrls.showUserAgreement: hidden when it is false, shown when it is
        // true.
        if (!ApiUrls.showUserAgreement) {
            userAgreementText.setVisibility(View.GONE);
        } else {
            userAgreementText.setVisibility(View.VISIBLE);
        }
    }

    /*
   * 标题栏设置
   */
    private void initTitleBar(){
        // The left title-bar button goes through onBackPressed, so the slide-out animation set in
        // that override also plays for this button.
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitelText(getString(R.string.setting));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener(){
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        titleBar.showBottomDivider(true);

    }

    public void updateAccountItemState() {
        // Outcomes: logged out disables both account rows; logged in enables both, then login
        // types other than 1 disable and grey out the password row again. For example, a logged-in
        // user of type 2 gets a usable bound-account row and a disabled password row with the
        // "unuseful" icon.
        int usrType = LoginHelper.getInstance(this).getLoginType();
        // The row is enabled first, and the branches below may disable it again, so the final
        // state depends only on login status and type.
        modifyPwdLayout.setEnabled(true);
        if(isLogin()) {
            //首先判断是否登录
            modifyPwdLayout.setEnabled(true);
            boundAccountLayout.setEnabled(true);
            modifyPwdLayout.setClickable(true);
            boundAccountLayout.setClickable(true);
            if (usrType!=1) {
                modifyPwdLayout.setEnabled(false);
                modifyPwdLayout.setClickable(false);
                // The grey text colour for the disabled password row is chosen from the night or
                // day palette.
                if (AppConfig.isNightMode) {
                    modifyPwdText.setTextColor(getResources().getColor(R.color.night_font_gray));
                } else {
                    modifyPwdText.setTextColor(getResources().getColor(R.color.exit_login_mdf_pwd));
                }
                modifyPwdIcon.setBackgroundResource(R.drawable.ic_usr_page_item_modify_pwd_unuseful);
            }
        } else {
            modifyPwdLayout.setEnabled(false);
            modifyPwdLayout.setClickable(false);
            boundAccountLayout.setEnabled(false);
            boundAccountLayout.setClickable(false);
        }
    }

    private void applyNightMode(boolean isNightMode) {

    }
    private boolean isLogin(){
        // Reads the login state through the application context rather than the activity.
        return LoginHelper.getInstance(this.getApplicationContext()).isLogin();
    }

    private void updateLoginButtonState() {
        // Logged out: the exit button is unselected and unclickable, and both account rows get
        // grey text and their unusable icons. Logged in: the exit button is selected with white
        // text, and the password text is dark only for login type 1.
        boolean isLogin = LoginHelper.getInstance(this.getApplicationContext()).isLogin();
        int usrType = LoginHelper.getInstance(this).getLoginType();
        if (!isLogin) {
            exitLoginButton.setSelected(false);
            exitLoginButton.setClickable(false);
            exitLoginButton.setTextColor(getResources().getColor(R.color.exit_login_mdf_pwd));
            modifyPwdText.setTextColor(getResources().getColor(R.color.exit_login_mdf_pwd));
            boundAccountText.setTextColor(getResources().getColor(R.color.exit_login_mdf_pwd));
            modifyPwdIcon.setBackgroundResource(R.drawable.ic_usr_page_item_modify_pwd_unuseful);
            boundAccountIcon.setBackgroundResource(R.drawable.ic_usr_page_item_unbound_account);
        } else {
            boundAccountText.setTextColor(getResources().getColor(R.color.login_mdf_pwd));
            exitLoginButton.setSelected(true);
            exitLoginButton.setClickable(true);
            exitLoginButton.setTextColor(getResources().getColor(R.color.white));

            // Only login type 1 gets the normal dark password-row text; every other type keeps the
            // greyed colour.
            if(usrType!=1) {
                modifyPwdText.setTextColor(getResources().getColor(R.color.exit_login_mdf_pwd));
            } else {
                modifyPwdText.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
            }
        }
    }

    private void initData() {
        // The names are loaded before updateFontSize, which indexes this array by the stored
        // ordinal.
        fontSizeNames = getResources().getStringArray(R.array.font_size_item_name);
        arrowDayDrawable = getResources().getDrawable(R.drawable.down_day_off);
        arrowNightOpenDrawable = getResources().getDrawable(R.drawable.down_night_open);
        arrowNightDrawable = getResources().getDrawable(R.drawable.down_night_open);
        updateFontSize();
        // The next three calls set the notification, night-mode and no-image icons from their
        // stored or system state before the listeners are attached.
        initExtraSettings();
        updateNotifyToggle();
        updateNightModeIcon();
        refreshImageMode();
    }

    private void updateNotifyToggle() {
        // The state comes from DeviceUtils.isNotificationEnabled on each call, not from the stored
        // "notify_toggle" value. Enabled shows the open icon and hides the reminder text; disabled
        // shows the night or day off icon and shows the reminder.
        boolean b = DeviceUtils.isNotificationEnabled(this);
        if (b) {
            // 通知开启
            if(AppConfig.isNightMode) {
                notifyToggleIcon.setImageResource(R.drawable.down_night_open);
            }else{
                notifyToggleIcon.setImageResource(R.drawable.down_night_open);
            }
            notifyCloseRemindText.setVisibility(View.GONE);
        } else {
            // 通知关闭
            if(AppConfig.isNightMode) {
                notifyToggleIcon.setImageResource(R.drawable.down_night_off);
            }else{
                notifyToggleIcon.setImageResource(R.drawable.down_day_off);
            }

            notifyCloseRemindText.setVisibility(View.VISIBLE);
        }
    }

    private void updateNightModeIcon() {

        // The choice depends only on AppConfig.isNightMode, which toggleNightMode flips.
        if(AppConfig.isNightMode) {
            nightModeIcon.setImageDrawable(arrowNightDrawable);
        }else{
            nightModeIcon.setImageDrawable(arrowDayDrawable);
        }
    }

    private void refreshImageMode() {
        updateNoImageIcon();
    }



    private void showFontSizePopup() {
        // The popup is built once: it is anchored on the window decor view and given
        // Integer.MIN_VALUE for both sizes in the constructor, and setSize then applies the screen
        // width and height. Later taps reuse the same instance.
        if (fontSizePopup == null) {
            View contentView = getWindow().getDecorView();
            int width = DeviceUtils.getScreenWidth(this);
            int height = DeviceUtils.getScreenHeight(this);
            fontSizePopup = new FontSizePopupWindow(this, contentView, Integer.MIN_VALUE, Integer.MIN_VALUE);
            fontSizePopup.setSize(width, height);
            fontSizePopup.setFromSetting(true);
            fontSizePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Dismissing the popup refreshes the label and stored text size from
                    // AppSettings, which is how a new choice made in the popup reaches this
                    // screen.
                    fontSizeChanged = true;
                    // 可以在此处做一些调整字体大小后的结束动作
                    updateFontSize();
                }
            });
        }
        fontSizePopup.showCenter();
    }

    private void updateFontSize() {
        // The ordinal is only used when it is between 0 and fontSizeNames.length - 1; out-of-range
        // values leave the label and stored size untouched. For example, ordinal 2 reports code
        // "58", shows fontSizeNames[2] and stores textSizeBig under "text_size".
        int fontSizeOrdinal = AppSettings.getInstance(this).getFontSize();
        if ((fontSizeOrdinal < fontSizeNames.length) && (fontSizeOrdinal >= 0)) {
            // The report fires on each call, including from initData every time the screen opens,
            // not only when the size changes.
            reportFontSize(fontSizeOrdinal);
            CharSequence fontSizeName = ContentFormatter.format(fontSizeNames[fontSizeOrdinal]);
            fontSizeValueText.setText(fontSizeName);
            // The size is written to SpUtils under "text_size" and also into
            // ResourceUtils.currentTextSize, so code that reads either one sees the same value.
            SpUtils.put(ResourceUtils.getContext(), "text_size",getTextSize(fontSizeOrdinal));
            ResourceUtils.currentTextSize=getTextSize(fontSizeOrdinal);
            if (fontSizeChanged) {
                fontSizeChanged = false;
            }
        }
    }

	/*
     * 字体统计，type: small、mid、big、biggest
	 */
    private String reportFontSize(int level) {
        // Levels 0 to 3 map to codes "56" to "59" and to the type strings small, mid, big and
        // biggest. Any other level leaves type null and num empty. The returned type is not used
        // by the only caller shown, updateFontSize.
        String type = null;
        String num="";
        switch (level) {
            case 2:
                type = "big";
                num = "58";
                break;
            case 1:
                type = "mid";
                num = "57";
                break;
            case 0:
                type = "small";
                num = "56";
                break;
            case 3:
                type = "biggest";
                num="59";
                break;
        }
        ActionReporter.report(num, null);
        return type;
    }

    private int getTextSize(int level) {
        // Levels 0 to 3 select small, mid, big and biggest in turn; any other level falls back to
        // textSizeMid through the initial value.
        int textSize= ResourceUtils.textSizeMid;
        switch (level) {
            case 0:
                textSize=ResourceUtils.textSizeSmall;
                break;
            case 1:
                textSize=ResourceUtils.textSizeMid;
                break;
            case 2:
                textSize= ResourceUtils.textSizeBig;
                break;
            case 3:
                textSize=ResourceUtils.textSizeBiggest;
                break;
        }
        return textSize;
    }

    private void initExtraSettings() {
    }

    private void setListeners() {
        notifyToggleLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The system notification state is read again on each tap, so the action reflects
                // changes made outside the app since the screen opened.
                boolean isNotifyEnable = DeviceUtils.isNotificationEnabled(SettingActivity.this);
                if(! isNotifyEnable){
                    // Below KitKat there is no route to the app-details screen here, so the only
                    // feedback is a toast with the app name formatted into the prompt string.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
                        String msg = ResourceUtils.getString(R.string.app_name);
                        msg = String.format(ResourceUtils.getString(R.string.push_prompt_not_notify_permession),msg);
                        ToastHelper.showToast(context, msg);
                    }else{
                        // The "package:" URI selects this app's page in the system settings. The
                        // result returns to onActivityResult under REQUEST_NOTIFY_SETTINGS, where
                        // the row is hidden once notifications are enabled.
                        Uri uri = Uri.parse("package:" + context.getPackageName());
                        Intent toAppSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,uri);
                        ((Activity)SettingActivity.this.context).startActivityForResult(toAppSettingsIntent,REQUEST_NOTIFY_SETTINGS);
                    }

                } else {
                    // When notifications are already on, tapping the row asks for confirmation
                    // before turning push off.
                    showClosePushDialog();
                }
            }
        });
        nightModeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggleNightMode flips and persists the flag and posts event 17; updateNightView
                // then repaints this screen in the new palette.
                toggleNightMode();
                updateNightView();
            }
        });
        noImageLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.report("63", null);
                // The stored "image_mode" flag defaults to false when absent; each tap writes its
                // negation, refreshes the icon and posts NotifyCenter event -3.
                boolean isNoImageModelMode =  SpUtils.getBoolean(SettingActivity.this.context,"image_mode",false);
                if (isNoImageModelMode) {
                    SpUtils.put(SettingActivity.this.context,"image_mode",false);
                } else {
                    SpUtils.put(SettingActivity.this.context,"image_mode",true);
                }
                updateNoImageIcon();
                NotifyCenter.getInstance().postEvent(-3);
            }
        });
        fontSizeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    ActionReporter.report("55", "");
                    onFontSizeClick();
                }
            }
        });

        clearBufferLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionReporter.report("62", null);
                // The size label is reset here, before the dialog is shown or the download check
                // runs.
                cacheSizeView.setText(initialSizeText);
                // While the offline download manager reports that a download is running, only a
                // toast appears and no clear dialog opens.
                if(com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager.getInstance().isDownloading()){
                    MToast.showToast(SettingActivity.this, getString(R.string.setting_activity_downloading), Toast.LENGTH_SHORT);
                }else{
                    // The dialog layout is inflated anew on each tap, and its views are stored in
                    // fields that setClearDialogListeners then uses.
                    LayoutInflater inflater = (LayoutInflater) SettingActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                    View contentView = inflater.inflate(R.layout.popup_download_clear, null);

                    downloadLayout=(LinearLayout) contentView.findViewById(R.id.ll_download);
                    downloadText1=(TextView)contentView.findViewById(R.id.tv_1);
                    downloadText2=(TextView)contentView.findViewById(R.id.tv_2);
                    downloadBottomLine=(View)contentView.findViewById(R.id.line_night_bottom);
                    downloadSplitLine=(View)contentView.findViewById(R.id.view_line_split);
                    clearOkButton = (TextView) contentView.findViewById(R.id.download_clear_ok);
                    clearCancelButton = (TextView) contentView.findViewById((R.id.download_clear_cancel));

                    // The dialog's background, texts, dividers and buttons are coloured from the
                    // current night or day palette.
                    if (AppConfig.isNightMode) {
                        downloadLayout.setBackgroundResource(R.drawable.getidentifycode_btn_down_night);
                        downloadText1.setTextColor(ResourceUtils.getColor(R.color.dialog_title_night));
                        downloadText2.setTextColor(ResourceUtils.getColor(R.color.dialog_title_night));
                        downloadBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.line_night_color));
                        downloadSplitLine.setBackgroundColor(ResourceUtils.getColor(R.color.line_night_color));
                        clearOkButton.setTextColor(ResourceUtils.getColor(R.color.blue_night_dark));
                        clearCancelButton.setTextColor(ResourceUtils.getColor(R.color.blue_night_dark));
                    } else {
                        downloadLayout.setBackgroundResource(R.drawable.getidentifycode_btn_down);
                        downloadText1.setTextColor(ResourceUtils.getColor(R.color.text_color4));
                        downloadText2.setTextColor(ResourceUtils.getColor(R.color.text_color4));
                        downloadBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
                        downloadSplitLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
                        clearOkButton.setTextColor(ResourceUtils.getColor(R.color.blue_mockios_cancel));
                        clearCancelButton.setTextColor(ResourceUtils.getColor(R.color.blue_mockios_cancel));
                    }

                    final Dialog dialog = new Dialog(SettingActivity.this, R.style.WeslyDialog);
                    // setCanceledOnTouchOutside(true) lets a tap outside close the dialog without
                    // clearing anything, the same as Cancel.
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(contentView);
                    setClearDialogListeners(dialog);
                    dialog.show();
                }
            }
        });

        // 退出登录
        exitLoginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The logout dialog is created once and reused; builder() is called on every tap
                // to configure it again.
                if (logoutDialog == null) {
                    logoutDialog = new CommonDialog(context);
                }
                // The dialog is not cancelable, so it closes only through dialogClickListener,
                // which handles the left and right buttons.
                logoutDialog.builder()
                        .setCancleable(false)
                        .setDialogClickListener(dialogClickListener)
                        .setOnclickListener()
                        .setTopTextShow(View.GONE)
                        .setBottomText(ResourceUtils.getString(R.string.loginout_notice))
                        .setLeftText(ResourceUtils.getString(R.string.cancel))
                        .setRightText(ResourceUtils.getString(R.string.ensure_loginout)).show();
            }
        });

        // 我的打赏
        rewardLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ClickUtils.canClick()){
                    // A logged-in user goes straight to the reward record. Otherwise login is
                    // started with "from" 19 under REQUEST_LOGIN, and onActivityResult continues
                    // to the reward record after a successful login.
                    if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                        openRewardRecord();
                    } else {
                        Intent intent = new Intent(SettingActivity.this.context, LoginActivity.class);
                        intent.putExtra("from", 19);
                        startActivityForResult(intent, REQUEST_LOGIN); // 跳转至登录界面
                    }
                }
            }
        });
    }

    /**
     * 注销
     */
    private void logout() {
        // After logging out through LoginHelper, the button colours are refreshed and the message
        // data is cleared. The toast and finish happen only if LoginHelper then reports the user
        // as logged out; otherwise the screen stays open.
        ActionReporter.report("65", null);
        LoginHelper.getInstance(SettingActivity.this).logout(SettingActivity.this);
        updateLoginButtonState();
        // 删除消息模块数据库
        com.cyralin.eastfirst.business.message.data.MessageManager.getInstance().clearAll();
        if (!LoginHelper.getInstance(getApplicationContext()).isLogin()) {
            MToast.makeText(this,
                    getString(R.string.setting_activity_offline_success), Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    private CommonDialog.DialogClickListener dialogClickListener = new CommonDialog.DialogClickListener() {
        @Override
        public void onDialogClickListener(int id) {
            // The left button reports "66" and only dismisses. The right button reports "67",
            // dismisses, then calls logout. Any other id is ignored.
            switch (id) {
                case R.id.text_left://取消

                    ActionReporter.report("66", "");
                    dismissLogoutDialog();
                    break;
                case R.id.text_right:

                    ActionReporter.report("67", "");
                    dismissLogoutDialog();
                    logout();
                    break;
            }
        }
    };

    /**
     * clear data and cache
     */
    protected void clearWebCache() {
        // 清除WebCache Start
        WebCacheCleaner.clear(ResourceUtils.getContext());
        // Clears through both WebCacheCleaner and AppCacheCleaner using the application context
        // from ResourceUtils.
        AppCacheCleaner.clear(ResourceUtils.getContext());
        // 清除WebCache End
    }

    private void clearCacheStore() {
        // Clears the CacheStore singleton's contents as the last step of the confirm action.
        com.cyralin.eastfirst.common.data.local.db.cache.CacheStore.getInstance(this).clear();
    }

    private void checkVersion() {
        // With no network, only a toast is shown. With a network, OtaUpdater runs with argument 1,
        // unless AppConfig.isUpdateChecking is already set, in which case the tap does nothing.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getContext())) {
            ResourceUtils.showToast(getString(R.string.net_connect_failed));
        } else if (!AppConfig.isUpdateChecking) {
            new OtaUpdater(this, 1).checkUpdate();
        }
    }

    private void onFontSizeClick() {
        // After showing the popup, the label is refreshed again from the stored size.
        showFontSizePopup();
        updateFontSize();
    }

    private void showCurrentVersion() {
        String versionName = DeviceUtils.getVersionName(this);
        Toast.makeText(this, getString(R.string.setting_activity_current_version) + versionName, Toast.LENGTH_SHORT).show();
    }

    /**
     * The sizes of the external "offline" directory and of the newsinfo and videoinfo folders
     * under getFilesDir() are measured before clearCache deletes them, so the toast reports how
     * much was freed. If measuring throws, the message falls back to "0M". For example, 2 MB plus
     * 1 MB plus 0 bytes is formatted as one total by FileSizeUtils.formatSize.
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    private void clearOfflineCache() {
        File cacheUri = this.getExternalFilesDir("offline");
        File dataUri = getFilesDir();
        final File nfile = new File(dataUri + "/newsinfo");
        final File vfile = new File(dataUri + "/videoinfo");
        String fileSizeString = "0M";
        try {
            long fileSize = FileSizeUtils.getSize(cacheUri);
            long fileSize1 = FileSizeUtils.getSize(nfile);
            long fileSize2 = FileSizeUtils.getSize(vfile);
            fileSizeString = FileSizeUtils.formatSize(fileSize + fileSize1 + fileSize2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This must come after the size measurement above, since clearCache deletes the same three
        // locations.
        clearCache();
        //清除成功
        final String hint = getString(R.string.setting_activity_clear_success) + fileSizeString + getString(R.string.setting_activity_cache);
        // The label is set to "0M" directly rather than measured again after deletion.
        cacheSizeView.setText("0M");
        MToast.makeText(ResourceUtils.getContext(), hint, Toast.LENGTH_SHORT).show();
    }

    private void setClearDialogListeners(final Dialog dialog){
        // Confirm runs the file, web and store clears in that order, posts NotifyCenter event 166
        // and closes the dialog. Cancel only closes it.
        clearOkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearOfflineCache();
                clearWebCache();
                clearCacheStore();

                NotifyCenter.getInstance().postEvent(166);
                dialog.dismiss();
            }
        });
        clearCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Each WebView database is deleted first, and AppConfig.webViewCacheCleared is set only if no
     * exception is thrown. Then the private "cache" directory from getDir, the webviewCache folder
     * under getCacheDir, the external "offline" directory and the newsinfo and videoinfo folders
     * are each removed when present.
     */
    @SuppressLint("NewApi")
    public void clearCache() {
        // clear Cache
        try {
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
            AppConfig.webViewCacheCleared = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getDir creates the directory if it does not exist, so the exists check below is normally
        // true.
        String cacheDirPath = getDir("cache", Context.MODE_PRIVATE).getPath();
        File cache = new File(cacheDirPath);
        File webViewCache = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        if (webViewCache.exists()) {
            deleteRecursively(webViewCache);
        }
        if (cache.exists()) {
            deleteRecursively(cache);
        }
        // getExternalFilesDir can return null when shared storage is unavailable, so the null
        // check guards that case.
        File file = getExternalFilesDir("offline");
        if (file != null) {
            if (file.exists()) {
                deleteRecursively(file);
            }
        }
        File dataUri = getFilesDir();
        File nfile = new File(dataUri + "/newsinfo");
        if (nfile != null) {
            if (nfile.exists()) {
                deleteRecursively(nfile);
            }
        }
        File vfile = new File(dataUri + "/videoinfo");
        if (vfile != null) {
            if (vfile.exists()) {
                deleteRecursively(vfile);
            }
        }
    }

    /**
     * Deletion is depth-first. Children are removed before their directory because File.delete
     * cannot remove a non-empty directory. For a tree a/b/c.txt, it deletes c.txt, then b, then a.
     * Null or missing roots are ignored.
     */
    public void deleteRecursively(File root) {
        if (root != null && root.exists()) {
            if (root.isFile()) {
                root.delete();
            } else if (root.isDirectory()) {
                File files[] = root.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }
            // This runs for plain files too; the second delete on an already removed file simply
            // returns false.
            root.delete();
        }
    }

    @Override
    public void onBackPressed() {
        // The slide-in-left and slide-out-right pair plays the opposite of the slide-right
        // animation used when opening sub-screens from here.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * @Description 开关掉推送邀请框
     */
    private void showClosePushDialog() {
        // Builds a confirm dialog for turning push off, coloured for the current palette. Cancel
        // only dismisses it.
        LayoutInflater inflater = (LayoutInflater) SettingActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_notification, null);
        LinearLayout llBg = (LinearLayout) contentView.findViewById(R.id.layout_bg);
        View line1 = (View) contentView.findViewById(com.facebook.R.id.line1);
        View line2 = (View) contentView.findViewById(R.id.line2);
        TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        TextView okButton = (TextView) contentView.findViewById(R.id.download_clear_ok);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.download_clear_cancel);


        tvHint.setText(getString(R.string.setting_activity_close_push_confirm));

        final Dialog dialog = new Dialog(SettingActivity.this, R.style.WeslyDialog);
        dialog.setCanceledOnTouchOutside(true);
        if (AppConfig.isNightMode) {
            llBg.setBackgroundResource(R.drawable.getidentifycode_btn_down_night);
            line1.setBackgroundResource(R.color.split_line_night);
            line2.setBackgroundResource(R.color.split_line_night);
            tvHint.setTextColor(getResources().getColor(R.color.dialog_title_night));
            cancelButton.setTextColor(getResources().getColor(R.color.blue_night_dark));
            okButton.setTextColor(getResources().getColor(R.color.blue_night_dark));
        } else {
            llBg.setBackgroundResource(R.drawable.getidentifycode_btn_down);
            line1.setBackgroundResource(R.color.split_line_day);
            line2.setBackgroundResource(R.color.split_line_day);
            tvHint.setTextColor(getResources().getColor(R.color.dialog_title_day));
            cancelButton.setTextColor(getResources().getColor(R.color.blue_mockios_cancel));
            okButton.setTextColor(getResources().getColor(R.color.blue_mockios_cancel));
        }

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The stored "notify_toggle" value, which defaults to true, is negated rather than
                // set to false. The icon and reminder text are then switched to the off state, and
                // push is closed through PushSwitcher and NotifyHelper with state 0.
                boolean isNeedPush = SpUtils.getBoolean(ResourceUtils.getContext(),"notify_toggle",true);
                SpUtils.put(ResourceUtils.getContext(),"notify_toggle",!isNeedPush);
                if(AppConfig.isNightMode) {
                    notifyToggleIcon.setImageResource(R.drawable.down_night_off);

                }else{
                    notifyToggleIcon.setImageResource(R.drawable.down_day_off);

                }
                notifyCloseRemindText.setVisibility(View.VISIBLE);
                PushSwitcher.closePush();
                NotifyHelper.updatePushState(0);
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    public void showModifyPwdDialog() {
        // Account names longer than 9 characters have positions 3 to 8 replaced by six asterisks,
        // so "abcdefghijk" is shown as "abc******jk". Names of 9 characters or fewer are shown
        // unchanged.
        User user = LoginHelper.getInstance(SettingActivity.this).getUser(SettingActivity.this);

        StringBuilder userNameSb = new StringBuilder(user.getAccountName());

        if (userNameSb.length() > 9) {
            userNameSb.replace(3, 9, "******");
        }
       final CommonHintDialog hintDialog = new CommonHintDialog(this, R.style.WeslyDialog);
        hintDialog.setTitle("修改登录密码");
        hintDialog.setContent(String.format(getResources().getString(R.string.send_reset_pwd_sms), userNameSb.toString()));
        hintDialog.setCancelTxt(getResources().getString(R.string.cancel));
        hintDialog.setConfirmTxt(getResources().getString(R.string.confirm));
        hintDialog.setOnButtonClickListener(new CommonHintDialog.OnButtonClickListener() {
            @Override
            public void confirm() {
                hintDialog.dismiss();
                // Confirm dismisses the dialog before starting ResetPwdActivity. Cancel only
                // dismisses it.
                startActivity(new Intent(SettingActivity.this, ResetPwdActivity.class));
            }

            @Override
            public void cancel() {
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
    }

    private void dismissLogoutDialog() {
        // Only an already created logout dialog is dismissed; before its first use the field is
        // null and nothing happens.
        if (logoutDialog != null) {
            logoutDialog.disMiss();
        }
    }

    private void updateNightView() {
            // The title bar, notification icon, no-image icon, login colours and any existing font
            // popup are refreshed first. The branch below then sets background selectors, text
            // colours, arrows and dividers for every row.
            titleBar.updateNightView();
            updateNotifyToggle();
            refreshImageMode();
            updateLoginButtonState();
            if (null != fontSizePopup) {
                fontSizePopup.updateNightView();
            }
            if(AppConfig.isNightMode){
                scrollView.setBackgroundColor(ResourceUtils.getColor(R.color.main_red_night));
                topLine.setBackgroundColor(ResourceUtils.getColor(R.color.mine_line_night));
                secondLine.setBackgroundResource(R.color.main_red_night);

                fontSizeLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                fontSettingText.setTextColor(ResourceUtils.getColor(R.color.common_title_txt_night));
                fontSizeArrow.setImageResource(R.drawable.night_ic_usr_page_item_forward);
                fontSizeValueText.setTextColor(ResourceUtils.getColor(R.color.color_3));
                fontSizeLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));

                clearBufferLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                clearBufferLabel.setTextColor(ResourceUtils.getColor(R.color.common_title_txt_night));
                clearBufferArrow.setImageResource(R.drawable.night_ic_usr_page_item_forward);
                clearBufferLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));

                notifyToggleLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                notifyToggleText.setTextColor(ResourceUtils.getColor(R.color.common_title_txt_night));
                notifyBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));
                notifyCloseRemindText.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));

                nightModeLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                nightModeText.setTextColor(ResourceUtils.getColor(R.color.common_title_txt_night));
                nightModeBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));
                noImageLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                noImageText.setTextColor(ResourceUtils.getColor(R.color.common_title_txt_night));
                noImageBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));

                rewardLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                rewardText.setTextColor(ResourceUtils.getColor(R.color.common_title_txt_night));
                rewardArrow.setImageResource(R.drawable.night_ic_usr_page_item_forward);
                // In night mode the reward row is also hidden.
                rewardLayout.setVisibility(View.GONE);
                boundAccountLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                boundAccountArrow.setImageResource(R.drawable.night_ic_usr_page_item_forward);
                boundAccountLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));

                modifyPwdLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                modifyPwdArrow.setImageResource(R.drawable.night_ic_usr_page_item_forward);
                modifyPwdLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));

                versionLayout.setBackgroundResource(R.drawable.bg_item_selector_night);
                currentVersionText.setTextColor(ResourceUtils.getColor(R.color.common_title_txt_night));
                versionNameText.setTextColor(ResourceUtils.getColor(R.color.color_3));

                bottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.night_line));

                userAgreementText.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));

            }
            else {
                scrollView.setBackgroundColor(ResourceUtils.getColor(R.color.bg_pager));
                topLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
                secondLine.setBackgroundResource(R.color.color_f4f4f4);

                fontSizeLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                fontSettingText.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
                fontSizeArrow.setImageResource(R.drawable.ic_usr_page_item_forward);
                fontSizeValueText.setTextColor(ResourceUtils.getColor(R.color.color_7));
                fontSizeLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));

                clearBufferLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                clearBufferLabel.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
                clearBufferArrow.setImageResource(R.drawable.ic_usr_page_item_forward);
                clearBufferLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));

                notifyToggleLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                notifyToggleText.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
                notifyBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
                notifyCloseRemindText.setTextColor(ResourceUtils.getColor(R.color.red_color));

                nightModeLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                nightModeText.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
                nightModeBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));
                noImageLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                noImageText.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
                noImageBottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));

                rewardLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                rewardText.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
                rewardArrow.setImageResource(R.drawable.ic_usr_page_item_forward);

                boundAccountLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                boundAccountArrow.setImageResource(R.drawable.ic_usr_page_item_forward);
                boundAccountLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));

                modifyPwdLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                modifyPwdArrow.setImageResource(R.drawable.ic_usr_page_item_forward);
                modifyPwdLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));

                versionLayout.setBackgroundResource(R.drawable.bg_item_selector_day);
                currentVersionText.setTextColor(ResourceUtils.getColor(R.color.common_text_black_day));
                versionNameText.setTextColor(ResourceUtils.getColor(R.color.color_7));
                bottomLine.setBackgroundColor(ResourceUtils.getColor(R.color.split_line));

                userAgreementText.setTextColor(ResourceUtils.getColor(R.color.red_color));
            }

    }

    /**
     * 根据系统版本是否支持来判断消息通知开关的显示与隐藏
     */
    private void updateNotifyToggleVisibility() {
        // The row is hidden below KitKat and whenever notifications are enabled; it is visible
        // only on KitKat or later with notifications off.
        boolean isNotifyEnable = DeviceUtils.isNotificationEnabled(this);
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            notifyToggleLayout.setVisibility(View.GONE);
        }else{
            if(isNotifyEnable){
                notifyToggleLayout.setVisibility(View.GONE);
            }else{
                notifyToggleLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * obj is cast to NotifyMsgEntity without a type check. Code 17 repaints the screen and also
     * resets nightModeIcon, which updateNightView itself does not touch; other codes are ignored.
     */
    @Override
    public void update(Observable o, Object obj) {

        NotifyMsgEntity msgEntity = (NotifyMsgEntity) obj;
        if (msgEntity.getCode() == 17) {
            updateNightView();
            //夜间模拟图标特殊处理
            updateNightModeIcon();
        }
    }

    public void toggleNightMode() {
        // Each branch updates the global flag, persists "mode" as "day" or "night", sets the
        // matching icon and posts event 17. That event is the same code update() reacts to.
        if (AppConfig.isNightMode) {
            AppConfig.isNightMode = false;
            SpUtils.put(ResourceUtils.getContext(), "mode", "day");
            nightModeIcon.setImageDrawable(arrowDayDrawable);
            NotifyCenter.getInstance().postEvent(17);
        } else {
            AppConfig.isNightMode = true;
            SpUtils.put(ResourceUtils.getContext(), "mode", "night");
            nightModeIcon.setImageDrawable(arrowNightDrawable);
            NotifyCenter.getInstance().postEvent(17);
        }
    }
    private void updateNoImageIcon() {
        // The icon shows the open state when "image_mode" is true, and the night or day off state
        // when it is false or absent.
        boolean isNoImageModelMode = SpUtils.getBoolean(context,"image_mode",false);
        if(isNoImageModelMode){
            if(AppConfig.isNightMode){
                noImageIcon.setImageResource(R.drawable.down_night_open);
            }else{
                noImageIcon.setImageResource(R.drawable.down_night_open);
            }
        }else{
            if(AppConfig.isNightMode){
                noImageIcon.setImageResource(R.drawable.down_night_off);
            }else{
                noImageIcon.setImageResource(R.drawable.down_day_off);
            }
        }
    }
    /*
     * 我的打赏入口
     */
    private void openRewardRecord() {
        // RewardRecordActivity is started from the reward row and also after a successful login in
        // onActivityResult.
        Intent intent = new Intent(SettingActivity.this, RewardRecordActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login screen, the reward record opens and the account rows refresh only if the
        // user is now logged in. A cancelled login changes nothing.
        if (requestCode == REQUEST_LOGIN) {
            if (LoginHelper.getInstance(SettingActivity.this).isLogin()) {
                openRewardRecord();
                updateLoginButtonState();
                updateAccountItemState();
            }
        } else if(requestCode == REQUEST_NOTIFY_SETTINGS){
            // After the system settings screen, the row is hidden and push is switched back on
            // with state 1, with true stored under "notify_toggle", only if notifications are now
            // enabled; if they are still off, nothing changes.
            boolean isNotifyEnable = DeviceUtils.isNotificationEnabled(context.getApplicationContext());
            if(isNotifyEnable){
                SpUtils.put(ResourceUtils.getContext(),"notify_toggle",isNotifyEnable);
                NotifyHelper.updatePushState(1);
                notifyToggleLayout.setVisibility(View.GONE);
            }
        }
    }

}
