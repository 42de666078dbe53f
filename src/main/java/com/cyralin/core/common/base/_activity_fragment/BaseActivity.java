/*
 * Base class for presenter-backed screens. onCreate locks portrait, applies the subclass theme,
 * caches the news font sizes in preferences, sets the layout, prepares the loading dialog and the
 * swipe-back helper, and finds the shared title bar views. It then calls the subclass hooks
 * initViews, initData and initListeners in that order. Title bar views may be missing from a
 * layout, so every setter checks for null and shows the part it touches on demand. The swipe-back
 * helper is shared by findViewById, the gesture methods and the lifecycle callbacks. getResources
 * forces a Taiwan locale on every call.
 */
package com.cyralin.core.common.base._activity_fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment._BeamBaseActivity;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.ActivityStack;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.gx.easttv.core_framework.utils.text.StringUtils;
import com.cyralin.core.R;
import com.cyralin.core.common.base.EventMessage;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.core.common.widget.dialog.LoadingDialog;
import com.cyralin.core.common.widget.swipebacklayout.SwipeBackLayout;
import com.cyralin.core.common.widget.swipebacklayout.SwipeBackUtils;
import com.cyralin.core.common.widget.swipebacklayout.app.SwipeBackActivityBase;
import com.cyralin.core.common.widget.swipebacklayout.app.SwipeBackActivityHelper;
import com.cyralin.core.config.CoreConstants;
import com.cyralin.core.config.manager.AppConfigManager;
import com.cyralin.core.config.manager.ThemeManager;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: Activity基类
 */
public abstract class BaseActivity<T extends Presenter> extends _BeamBaseActivity<T> implements SwipeBackActivityBase {
    public static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Set to this activity in onCreate, before applyFontSize reads resources through it; it is
     * null before that point.
     */
    protected Context context;

    /**
     * 事件
     */
    protected EventMessage appState = EventMessage.getInstance();
    protected EventBus eventBus = EventBus.getDefault();

    private ThemeManager themeManager = ThemeManager.getInstance();
    private AppConfigManager appConfigManager = AppConfigManager.getInstance();
    /**
     * 标题布局根视图
     */
    protected View titleBar;

    protected TextView titleText;
    /**
     * 标题中间的图标
     */
    protected ImageView titleCenterIcon;
    /**
     * 返回布局图标
     */
    protected ImageView titleBackIcon;
    /**
     * 返回文字
     */
    protected TextView titleBackText;
    /**
     * 标题右边文字
     */
    protected TextView titleOptionsText;
    /**
     * 标题右边图标
     */
    protected ImageView titleOptionsIcon;
    /**
     * 标题右边配合图标显示的文字,如：未读消息数
     */
    protected TextView promText;
    /**
     * 标题右边布局根视图
     */
    protected View titleOptionsLayout;
    /**
     * 标题左边布局根视图
     */
    protected View titleBackLayout;
    /**
     * 标题右边图标和文字的根视图
     */
    protected View promLayout;
    /**
     * Loading对话框
     */
    protected LoadingDialog loadingDialog;
    /**
     * Created in onCreate and used by findViewById, onPostCreate and the gesture methods.
     * getSwipeBackLayout uses it without a null check, so it must only be called after onCreate.
     */
    protected SwipeBackActivityHelper swipeBackHelper;

    /**
     * 返回activity的主题资源，-1代表默认theme
     */
    protected int getThemeRes() {
        // Both -1 and 0 mean "no theme", because applyTheme skips setTheme for either value.
        return -1;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制使用竖屏模式
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // onResume repeats this check, so the lock is restored whenever the screen returns.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Must come before applyFontSize, which reads dimensions through this field.
        this.context = this;
        // The theme is set before setContentView, so the layout is inflated with it.
        applyTheme();
        applyFontSize();

        int layoutId = getLayoutResId();
        // A value of -1 or 0 skips setContentView, which leaves the subclass to set its content
        // itself.
        if (layoutId != -1 && layoutId != 0) {
            setContentView(getLayoutResId());
        }

        // Builds the dialog only when isLoadingEnabled returns true.
        showDefaultLoading();

        // Created after setContentView; until this point findViewById searches only the normal
        // view hierarchy.
        swipeBackHelper = new SwipeBackActivityHelper(this);
        swipeBackHelper.onActivityCreate();

        // Runs after the layout is set, so the title bar ids can be found, and before initViews,
        // so subclasses can change the bar there.
        initTitleBar();

        // initViews runs before initData: the screens find their views there and fill them in initData.
        initViews(savedInstanceState);
        initData(savedInstanceState);
        initListeners();
    }

    /**
     * 返回当前Activity的资源布局文件id，为0或-1时不设置布局
     */
    protected abstract int getLayoutResId();


    protected abstract void initListeners();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        // The null checks cover screens that never built a loading dialog because isLoadingEnabled
        // returned false.
        if (!ObjectUtils.isNull(swipeBackHelper)) {
            swipeBackHelper.release();
        }

        if (!ObjectUtils.isNull(loadingDialog)) {
            loadingDialog.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // 用户每次回到该页面，都重新应用主题资源和字号
        applyTheme();
        applyFontSize();

        // 强制使用竖屏模式
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 每次从当前页面离开时，都隐藏键盘
        hideSoftInput(getInputView());
        super.onPause();
    }

    /**
     * 强制使用繁体中文资源
     */
    @Override
    public Resources getResources() {
        // Updates the resources with a configuration whose locale is Taiwan on every call, so each
        // lookup, including getString in the title setters, resolves Traditional Chinese resources
        // where they exist. If anything throws, the resources from super are returned as they are.
        Resources res = null;
        try {
            res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            //设置默认为繁体中文
            config.locale = Locale.TAIWAN;
            res.updateConfiguration(config, res.getDisplayMetrics());
        } catch (Exception e) {
            e.printStackTrace();
            res = super.getResources();
        }
        return res;
    }

    /**
     * 应用主题资源
     */
    private void applyTheme() {
        // Called from both onCreate and onResume with the same subclass value.
        int themeResId = getThemeRes();
        if (themeResId != -1 && themeResId != 0) {
            setTheme(themeResId);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Forwards onPostCreate to the helper after the framework's own handling.
        if (!ObjectUtils.isNull(swipeBackHelper)) {
            swipeBackHelper.onPostCreate();
        }
    }

    @Override
    public View findViewById(int id) {
        // When the normal lookup returns null, the helper is searched as well; before onCreate
        // creates the helper, only the normal lookup runs.
        View v = super.findViewById(id);
        if (v == null && swipeBackHelper != null) {
            return swipeBackHelper.findViewById(id);
        }
        return v;
    }


    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackHelper.getSwipeBackLayout();
    }

    @Override
    public void setGestureEnabled(boolean isEnabled) {
        // Goes through getSwipeBackLayout, so it relies on the helper that onCreate creates.
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.setEnableGesture(isEnabled);
    }

    @Override
    public void scrollToFinish() {
        Logger.debug("scrollToFinishActivity");
        SwipeBackUtils.convertToTranslucent(this);
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        swipeBackLayout.scrollToFinishActivity();
    }

    /**
     * @Description: 应用字号缓存
     * @method applyFontSize
     */
    private void applyFontSize() {
        // Converts each dimension from pixels to sp and stores it under its preference key; this
        // runs on every onCreate and onResume.
        float title_tv_size = context.getResources().getDimension(R.dimen.news_item_ts_title);
        int news_title_font_size = DensityUtils.pxToSp(context, title_tv_size);
        SpUtils.putInt(context, "gxcoreframework_font_size_news_title",
                news_title_font_size);

        float tag_tv_size = context.getResources().getDimension(R.dimen.news_item_ts_tag);
        int news_tag_font_size = DensityUtils.pxToSp(context, tag_tv_size);
        SpUtils.putInt(context, "gxcoreframework_font_size_news_tag",
                news_tag_font_size);
    }

    /**
     * Loading对话框不在当前Activity显示，则返回false
     */
    protected boolean isLoadingEnabled() {
        // Subclasses return false to skip the dialog; showDefaultLoading and showLoading both
        // check this.
        return true;
    }

    /**
     * 显示默认样式的加载Loading
     */
    protected void showDefaultLoading() {
        if (isLoadingEnabled()) {
            // The theme manager's color is used when it is not null; the constant applies only
            // when it returns null.
            int color = CoreConstants.defaultLoadingColor;
            Integer bgColor = themeManager.getLoadingBgColor();
            showLoading(bgColor != null ? bgColor : color);
        }
    }

    /**
     * 显示Loading，此Loading只针对当前Activity有效，不针对所有请求有效
     */
    protected void showLoading(Integer bgColor) {
        // A null color does nothing. The dialog is created once and reconfigured with the given
        // color on each later call.
        if (isLoadingEnabled() && bgColor != null) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog.create(this);
            }
            loadingDialog.setCancelable(true)
                    .setBgColor(bgColor)
                    .setCanceledOnTouchOutside(false)
                    .setDimEnabled(true)
                    .setFullScreen(false)
                    .build();
        }
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // Any of these ids may be absent from the layout, which leaves the field null; every later
        // use checks for that.
        titleBar = findView(R.id.titleBar);

        titleBackIcon = (ImageView) findView(R.id.iv_title_back);
        titleText = (TextView) findView(R.id.tv_title_content);

        titleOptionsText = (TextView) findView(R.id.tv_title_options);

        titleCenterIcon = (ImageView) findView(R.id.iv_title_center);

        titleBackText = (TextView) findView(R.id.tv_title_back_content);

        titleBackLayout = findView(R.id.ll_title_back);
        titleOptionsLayout = findView(R.id.fl_title_options);

        promLayout = findView(R.id.rl_title_options_prom);

        titleOptionsIcon = (ImageView) findView(R.id.iv_title_options);
        promText = (TextView) findView(R.id.tv_title_prom);


        // 默认不显示标题、选项、图标、提示图标
        if (!ObjectUtils.isNull(titleText)) {
            titleText.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isNull(titleOptionsText)) {
            titleOptionsText.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isNull(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isNull(titleCenterIcon)) {
            titleCenterIcon.setVisibility(View.GONE);
        }
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setVisibility(View.GONE);
        }

        // Click handlers are attached only when the layouts exist, and they route to the two
        // overridable hooks below.
        if (!ObjectUtils.isNull(titleBackLayout)) {
            titleBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTitleBackClick();
                }
            });
        }

        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTitleOptionsClick();
                }
            });
        }

        // Called last, after the views are found and hidden, so subclasses can show the parts they
        // need here.
        onTitleBarInitialized();
    }

    /**
     * @Description: 标题功能键的监听事件
     * @method onTitleOptionsClick
     */
    protected void onTitleOptionsClick() {
    }

    /**
     * 标题返回按钮的监听事件
     */
    protected void onTitleBackClick() {
        // The activity closes only when the back icon exists and is visible. With the icon set to
        // GONE, for example after setTitleBackVisible(false), a click does nothing.
        finishActivity(!ObjectUtils.isNull(titleBackIcon) && titleBackIcon.getVisibility() == View.VISIBLE);
    }

    /**
     * @Description: 界面关闭方法
     * @method finishActivity
     */
    public void finishActivity(boolean finish) {
        // The isFinishing check prevents a second finish. The keyboard is hidden and the activity
        // is removed from ActivityStack before finish runs.
        if (!isFinishing() && finish) {
            hideSoftInput(getInputView());
            ActivityStack.getInstance().removeActivity(this);
            finish();
        }
    }

    /**
     * @Description: 返回编辑输入框，在关闭界面时，首先关闭输入法
     * @method getInputView
     */
    protected View getInputView() {
        // Subclasses return their input view. The default null makes hideSoftInput use the
        // currently focused view instead.
        return null;
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no view given and no focused view, nothing is hidden. The focused-view path passes
        // HIDE_NOT_ALWAYS, while the given-view path passes 0.
        if (v == null) {
            View focusedView = getCurrentFocus();
            if (focusedView != null) {
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } else {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void hideKeyboard() {
        hideSoftInput(null);
    }

    /** Draws the screen under a translucent status bar (true), or below the status bar (false). */
    public void setImmersiveMode(boolean immersive) {
        if (immersive) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 标题栏初始化完成
     */
    protected void onTitleBarInitialized() {
    }

    @SuppressLint("NewApi")
    public void resetTitleBarColor() {
        if (!ObjectUtils.isNull(titleBar)) {
            // 0 is a fully transparent color.
            titleBar.setBackgroundColor(0);
        }
    }

    /**
     * 设置标题栏背景颜色
     */
    public void setTitleBarColor(int colorId) {
        if (!ObjectUtils.isNull(titleBar)) {
            // The argument goes straight to setBackgroundColor, so it must be a color value, not a
            // resource id.
            titleBar.setBackgroundColor(colorId);
        }
    }

    /**
     * 设置标题栏文字(字符串资源id)
     */
    public void setTitleRes(int resId) {
        if (!ObjectUtils.isNull(titleText)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(getResources().getString(resId));
        }
    }

    /**
     * 设置标题栏文字(字符串)
     *
     * @param title 字符串
     */
    public void setTitleText(String title) {
        if (!ObjectUtils.isNull(titleText)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    /**
     * 设置标题栏颜色
     *
     * @param color 颜色
     */
    public void setTitleTextColor(int color) {
        if (!ObjectUtils.isNull(titleText)) {
            titleText.setTextColor(color);
        }
    }

    /**
     * @Description: 设置标题中间显示的图标资源
     * @method setTitleCenterIcon
     */
    public void setTitleCenterIcon(int resId) {
        if (!ObjectUtils.isNull(titleCenterIcon)) {
            titleCenterIcon.setVisibility(View.VISIBLE);
            titleCenterIcon.setImageResource(resId);
        }
    }

    /**
     * 设置标题右边选项按钮显示的文字
     *
     * @param resId 字符串资源id
     */
    public void setTitleOptionsRes(int resId) {
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            // The options layout is shown too, because initTitleBar hides it by default.
            titleOptionsLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleOptionsText)) {
            titleOptionsText.setVisibility(View.VISIBLE);
            titleOptionsText.setText(getResources().getString(resId));
        }
    }

    /**
     * 设置标题右边选项按钮文字的颜色
     *
     * @param color 颜色
     */
    public void setTitleOptionsTextColor(int color) {
        if (!ObjectUtils.isNull(titleOptionsText)) {
            titleOptionsText.setTextColor(color);
        }
    }

    /**
     * 设置标题右边选项按钮显示的文字
     *
     * @param title 字符串
     */
    public void setTitleOptionsText(String title) {
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleOptionsText)) {
            titleOptionsText.setVisibility(View.VISIBLE);
            titleOptionsText.setText(title);
        }
    }

    /**
     * 设置标题右边选项按钮显示的图标
     *
     * @param drawableId 图片资源ID
     */
    public void setTitleOptionsIcon(int drawableId) {
        // The layout, the prom container and the icon are all shown, since any of them may have
        // been hidden by initTitleBar or setTitleOptionsVisible.
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
            titleOptionsIcon.setImageResource(drawableId);
        }
    }

    /**
     * Toggles the layout, the prom container and the icon together, but leaves the options text
     * and the count untouched.
     */
    public void setTitleOptionsVisible(boolean visible) {
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!ObjectUtils.isNull(promLayout)) {
            promLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!ObjectUtils.isNull(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showTitleOptionsIcon(int drawableId) {
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
            titleOptionsIcon.setImageResource(drawableId);
        }
    }

    /**
     * @Description: 设置标题右边的图标显示的文本内容
     * @method setPromText
     */
    public void setPromText(String text) {
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(promText)) {
            // Example: "5" shows the count 5 beside the icon, while "" or "0" hides the count and
            // leaves the icon shown.
            if (StringUtils.isEmpty(text) || StringUtils.equals(text, "0")) {
                promText.setVisibility(View.GONE);
            } else {
                promText.setVisibility(View.VISIBLE);
                promText.setText(text);
            }
        }
    }

    public void setTitleOptionsSelected(boolean isSelected) {
        if (!ObjectUtils.isNull(titleOptionsLayout)) {
            titleOptionsLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(promLayout)) {
            promLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleOptionsIcon)) {
            titleOptionsIcon.setVisibility(View.VISIBLE);
            titleOptionsIcon.setSelected(isSelected);
        }
    }

    /**
     * 设置标题左边选项按钮显示的图标
     *
     * @param drawableId 图片资源ID
     */
    public void setTitleBackIcon(int drawableId) {
        if (!ObjectUtils.isNull(titleBackLayout)) {
            titleBackLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleBackIcon)) {
            titleBackIcon.setVisibility(View.VISIBLE);
            titleBackIcon.setImageResource(drawableId);
        }
    }

    public void setTitleBackVisible(boolean visible) {
        if (!ObjectUtils.isNull(titleBackLayout)) {
            titleBackLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if (!ObjectUtils.isNull(titleBackIcon)) {
            titleBackIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the layout and the icon, but leaves the visibility of the back text view unchanged.
     */
    public void setTitleBackRes(int resId) {
        if (!ObjectUtils.isNull(titleBackLayout)) {
            titleBackLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleBackIcon)) {
            titleBackIcon.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleBackText)) {
            titleBackText.setText(getResources().getString(resId));
        }
    }

    public void setTitleBackText(String text) {
        if (!ObjectUtils.isNull(titleBackLayout)) {
            titleBackLayout.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleBackIcon)) {
            titleBackIcon.setVisibility(View.VISIBLE);
        }
        if (!ObjectUtils.isNull(titleBackText)) {
            titleBackText.setText(text);
        }
    }

    /**
     * 设置输入框Hint,当设置值为空时，显示Hint,否则显示内容
     */
    protected void setEditTextHint(EditText editText, String value, int resId) {
        if (!ObjectUtils.isNull(editText)) {
            if (StringUtils.isEmpty(value)) {
                editText.setText("");
                editText.setHint(context.getString(resId));
            } else {
                editText.setText(value);
            }
        }
    }

    /**
     * Empty text leaves the previous content in place rather than clearing it.
     */
    protected void setTextIfNotEmpty(TextView textView, String text) {
        if (!ObjectUtils.isNull(textView) && !StringUtils.isEmpty(text)) {
            textView.setText(text);
        }
    }

    protected void setTextRes(TextView textView, int resId) {
        if (!ObjectUtils.isNull(textView)) {
            textView.setText(resId);
        }
    }

    /**
     * Behaves the same as setTextRes: it does nothing when the view is null.
     */
    protected void setTextResSafe(TextView textView, int resId) {
        if (!ObjectUtils.isNull(textView)) {
            textView.setText(resId);
        }
    }

    /**
     * 获取标题右边选项按钮的父布局
     */
    public View getTitleOptionsLayout() {
        return titleOptionsLayout;
    }


    @Override
    public void onBackPressed() {
        // The back key always closes the screen, unlike the title back button, which depends on
        // the icon being visible.
        finishActivity(true);
    }

    /**
     * Four empty sticky subscribers, one per thread mode; a subclass overrides the one for the
     * thread it needs. Because they are sticky, the last sticky EventMessage posted is delivered
     * when the activity registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(EventMessage state) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage state) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.BACKGROUND)
    public void onEventBackgroundThread(EventMessage state) {
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.ASYNC)
    public void onEventAsync(EventMessage state) {
    }
}
