package com.cyralin.eastfirst.business.channel.carchannel.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.statistics.EventStatistics;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.newsstream.view.fragment.NewsFragment;
import com.cyralin.eastfirst.common.domain.interactor.helper.ReportHelper;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * 汽车二级频道页面
 */
public class CarSecondaryChannelActivity extends BaseActivity implements View.OnClickListener {

    private View titleBarBg;
    private LinearLayout leftContainer;
    private ImageView leftImageButton;
    private TextView leftButtonText;
    private TextView titleText;
    private View bottomDivider;
    private NewsFragment newsFragment;
    private TitleInfo titleInfo;
    /**
     * Drives both the button's text and colour and which branch a right-side tap takes. It is set
     * in initData, by subscribe(), and cleared on unsubscribe.
     */
    private boolean subscribed = false; //标记是否订阅了当前频道
    /**
     * Read once in initData; subscribe() may remove an entry from it in place.
     */
    private List<TitleInfo> channelList; //频道列表
    private LinearLayout rightContainer;
    private TextView subscribeButton;
    private View statusBar; //沉浸式状态栏
    /**
     * Intent key under which callers must put a serializable TitleInfo.
     */
    public static final String EXTRA_TITLE_INFO = "titleInfo";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_secondary_channel);
        // Must run first: initViews and initFragment both read titleInfo and subscribed.
        initData();
        initViews();
        initFragment();
    }

    private void initData() {
        // Without the extra the page is asked to finish, but the method carries on.
        if (getIntent() != null && getIntent().hasExtra(EXTRA_TITLE_INFO)) {
            titleInfo = (TitleInfo) getIntent().getSerializableExtra(EXTRA_TITLE_INFO);
        } else {
            finish();
        }

        channelList = ChannelDataManager2.getInstance().getChannelList();
        if (channelList != null) {
            for (int i = 0; i < channelList.size(); i++) {
                TitleInfo title = channelList.get(i);
                // A channel counts as subscribed when both type and columntype match. The list's
                // entry then replaces the passed-in one, so later updates and removals act on the
                // object the manager holds.
                if (title.getType() != null && title.getType().equals(titleInfo.getType()) && title.getColumntype().equals(titleInfo.getColumntype())) {  //以type和columntype是否相同为准
                    subscribed = true;
                    titleInfo = title;
                    break;
                }
            }
        } else {
            // With no channel list at all the page treats the channel as subscribed, so the button
            // offers cancel.
            subscribed = true;
        }

        ResourceUtils.setStatusBar(this);
    }

    private void initViews() {
        titleBarBg = findViewById(R.id.v_titleBarWidget_titleBarBg);
        leftContainer = (LinearLayout) findViewById(R.id.ll_widgetTitleBar_left);
        leftImageButton = (ImageView) findViewById(R.id.imgBtn_titleBarWidget_leftImgBtn);
        leftButtonText = (TextView) findViewById(R.id.tv_titleBarWidget_leftImgBtnText);
        titleText = (TextView) findViewById(R.id.tv_titleBarWidget_titelText);
        bottomDivider = findViewById(R.id.v_titleBarWidget_bottomDivider);
        rightContainer = (LinearLayout) findViewById(R.id.ll_widgetTitleBar_right);
        subscribeButton = (TextView) findViewById(R.id.tv_subscribe);

        //沉浸式状态栏
        statusBar = findViewById(R.id.status_bar);
        // The status bar view is as high as the status bar; its colour and visibility depend on
        // SDK 19 and night mode.
        ViewGroup.LayoutParams param = statusBar.getLayoutParams();
        // The placeholder view is stretched to the full screen width and the status bar height so
        // content starts below the translucent bar.
        param.width = ScreenUtils.getScreenWidth(this);
        param.height = ScreenUtils.getStatusBarHeight(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.isNightMode) {
                statusBar.setBackgroundColor(ResourceUtils
                        .getColor(R.color.main_red_night));
            } else {
                statusBar.setBackgroundColor(ResourceUtils
                        .getColor(android.R.color.black));
            }
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }

        leftContainer.setOnClickListener(this);
        rightContainer.setOnClickListener(this);
        titleText.setText(titleInfo.getName());

        // On screens 480 pixels wide or less, the back text and title get smaller sizes.
        if (ScreenUtils.getScreenWidth(context) <= 480) {
            leftButtonText.setTextSize(ResourceUtils.sp2px(9.0F));
            titleText.setTextSize(ResourceUtils.sp2px(10.0F));
        }

        // Title bar colours are applied first, then the subscribe button is styled for the current
        // flag.
        unregisterEventBusOnce();
        readWakeAppType();
    }

    public void unregisterEventBusOnce() {
        // Colours the title bar background, back icon, back text, title and divider for night or
        // day mode.
        if (AppConfig.isNightMode) {
            titleBarBg.setBackgroundColor(ResourceUtils.getColor(R.color.layout_bg_night_color));
            leftImageButton.setImageResource(R.drawable.back_title_night);
            leftButtonText.setTextColor(ResourceUtils.getColor(R.color.text_night_color_one));
            titleText.setTextColor(ResourceUtils.getColor(R.color.text_night_color_one));
            bottomDivider.setBackgroundColor(ResourceUtils.getColor(R.color.line_night_color));
        } else {
            titleBarBg.setBackgroundColor(ResourceUtils.getColor(R.color.activity_background));
            leftImageButton.setImageResource(R.drawable.back_title_day);
            leftButtonText.setTextColor(ResourceUtils.getColor(R.color.hint_text_color));
            titleText.setTextColor(ResourceUtils.getColor(R.color.font_login_black));
            bottomDivider.setBackgroundColor(ResourceUtils.getColor(R.color.get_rewards));
        }
    }

    /**
     * Restyles the subscribe button from the subscribed flag; onClick calls it again after every
     * toggle.
     */
    public void readWakeAppType() {
        if (AppConfig.isNightMode) {
            subscribeButton.setTextColor(ResourceUtils.getColor(R.color.color_6));
            subscribeButton.setBackgroundResource(R.drawable.subscribe_item_round_night);
        } else {
            // The text colour differs by subscribed state only in day mode; night mode uses one
            // colour for both states.
            if (subscribed) {
                subscribeButton.setTextColor(ResourceUtils.getColor(R.color.color_7));
            } else {
                subscribeButton.setTextColor(ResourceUtils.getColor(R.color.color_1));
            }
            subscribeButton.setBackgroundResource(R.drawable.subscribe_item_round_day);
        }

        // The label reads subscription when not subscribed and cancel when subscribed.
        if (!subscribed) {
            subscribeButton.setText(ResourceUtils.getString(R.string.subscription));
        } else {
            subscribeButton.setText(ResourceUtils.getString(R.string.cancel));
        }
    }

    /**
     * 订阅当前频道
     */
    public void subscribe() {
        // Does nothing at all when the channel list is null.
        if (channelList != null) {
            for (int i = 0; i < channelList.size(); i++) {
                TitleInfo title = channelList.get(i);
                // An entry with columntype 1 and the same name is removed from the list before the
                // channel is added again below.
                if (title.getColumntype().equals(1) && !TextUtils.isEmpty(title.getName())
                        && title.getName().equals(titleInfo.getName())) {
                    channelList.remove(i);
                    break;
                }
                // An entry with columntype 0 and the same name stops the method at once: nothing
                // is reported or updated and subscribed stays false.
                if (title.getColumntype().equals(0) && !TextUtils.isEmpty(title.getName())
                        && title.getName().equals(titleInfo.getName())) {
                    return;
                }
            }

            // The badge flag is set on titleInfo before it is handed to ChannelDataManager2, so
            // the updated channel carries it.
            titleInfo.setShowbadge(true);
            // Reported with "1" here, while unsubscribing in onClick reports "0".
            ReportHelper.report(22, titleInfo.getName(),
                    "1", EventStatistics.CHANNEL_SOURCE);
            ChannelDataManager2
                    .getInstance().updateChannel(
                    titleInfo, 2);

            ChannelDataManager2.getInstance().notifyChannelChanged(
                    190, titleInfo);
            // Set only after the manager has been updated and notified.
            subscribed = true;

        }

    }

    /**
     * Puts a NewsFragment for the same TitleInfo into the frag_video container, replacing anything
     * already there.
     */
    private void initFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        newsFragment = new NewsFragment(this, titleInfo);
        // Asks the fragment to initialise lazily rather than at creation.
        newsFragment.setNeedsLazyInit(true);
        fragmentTransaction.replace(R.id.frag_video, newsFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored unless ClickUtils.canClick() returns true.
        if (ClickUtils.canClick()) {
            switch (view.getId()) {
                case R.id.ll_widgetTitleBar_left:
                    finish();
                    break;

                case R.id.ll_widgetTitleBar_right:
                    // Unsubscribing reports "0", removes the channel through ChannelDataManager2
                    // and clears the flag. Subscribing goes through subscribe(), which may return
                    // early and leave the flag false.
                    if (subscribed) {
                        ReportHelper.report(22, titleInfo.getName(), "0", EventStatistics.CHANNEL_SOURCE);
                        ChannelDataManager2.getInstance().removeChannel(
                                titleInfo);
                        subscribed = false;
                    } else {
                        subscribe();
                    }

                    // Runs after either branch, so the button always shows the state left by the
                    // toggle.
                    readWakeAppType();
                    break;
                default:
                    break;
            }
        }
    }
}
