package cn.prireno.toutiao.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.beans.ChangeChannel;
import cn.prireno.toutiao.beans.JpushBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.event.MainFullEvent;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.ui.fragments.NewChannelFragment;
import cn.prireno.toutiao.ui.views.TabFragmentHost;
import cn.prireno.toutiao.update.VersionManager;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NotificationsUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;
import cn.prireno.toutiao.videolist.VideoPlayView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部四个tab（MainTabs），全屏视频容器，推送/深链跳转详情。
 */
public class MainAct extends BaseActivity {

    @BindView(R.id.fl_main_show_layout)
    FrameLayout mFlMainShowLayout;
    @BindView(R.id.ftab_main_bottom_layout)
    TabFragmentHost ftabMainBottomLayout;
    @BindView(R.id.full_screen)
    FrameLayout mFullScreen;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.tv_id)
    TextView tv_id;

    /**
     * Read by MyReceiver: custom messages are forwarded only while this screen is in front.
     */
    public static boolean isForeground = false;

    public CountDownTimer countDownTimer;
    private JpushPopUtil popUtil;
    float x, y;

    //列表视频是否在全屏容器里
    private boolean isFull = false;
    //再次点击当前tab的次数：奇数回到顶部，偶数刷新
    private int mReTapCount = 0;
    //等页面回到前台再切换的频道
    private String mPendingChannel;

    @Override
    protected int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // CommonDetailFragment checks this flag (with ActivityCollector, filled by BaseActivity).
        Constants.isMain = true;
        initTabs();
        // Debug aid: the push registration id, hidden in the layout.
        tv_id.setText(JPushInterface.getRegistrationID(this));
    }

    @Override
    protected void getData() {
        setTags(1);
        // 静默检查更新（1无提示：已是最新版本时不弹窗）
        new VersionManager(this, 1).getNewVersion(getSupportFragmentManager());
        routeIntent(getIntent());
    }

    /**
     * 底部tab，每个页面带上它读取的参数
     */
    private void initTabs() {
        ftabMainBottomLayout.setup(this, getSupportFragmentManager(), R.id.fl_main_show_layout);
        ftabMainBottomLayout.getTabWidget().setDividerDrawable(null);
        MainTabs[] tabs = MainTabs.values();
        for (int i = 0; i < tabs.length; i++) {
            MainTabs tab = tabs[i];
            TabHost.TabSpec spec = ftabMainBottomLayout.newTabSpec(tab.mTag).setIndicator(getIndicator(tab));
            ftabMainBottomLayout.addTab(spec, tab.mClss, getTabArgs(tab));
        }
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            View tabView = ftabMainBottomLayout.getTabWidget().getChildTabViewAt(i);
            if (tabView == null) {
                continue;
            }
            // Our own listener replaces TabWidget's, so a tap on the current tab can be told apart.
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ftabMainBottomLayout.getCurrentTab() == index) {
                        reTapTab(index);
                    } else {
                        mReTapCount = 0;
                        EventBus.getDefault().post(new MessageEvent("closeVideo"));
                        ftabMainBottomLayout.setCurrentTab(index);
                    }
                }
            });
        }
    }

    private Bundle getTabArgs(MainTabs tab) {
        Bundle bundle = tab.mBundle == null ? new Bundle() : new Bundle(tab.mBundle);
        switch (tab) {
            case MAINS:
                bundle.putString("point", "0");
                break;
            case VIDEO:
                bundle.putString("point", "1");
                break;
            case SERVICE:
                //影片tab：视频列表
                bundle.putString("point", "2");
                bundle.putString("nodeId", "sp");
                bundle.putString("pageTitle", tab.mTitle);
                bundle.putString("nodeurl", Urls.VIDEOLIST);
                break;
            default:
                break;
        }
        return bundle;
    }

    private View getIndicator(MainTabs tab) {
        View view = LayoutInflater.from(this).inflate(R.layout.act_main_tab, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_main_tab);
        TextView title = (TextView) view.findViewById(R.id.tv_main_tab);
        icon.setImageResource(tab.mImage);
        title.setText(tab.mTitle);
        // TabWidget marks the current indicator selected; the icon selectors and this colour follow.
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.screens_tab_selected), getResources().getColor(R.color.screens_tab_normal)}));
        return view;
    }

    /**
     * 再次点击当前tab：第一次回到顶部，第二次刷新（列表按 point 与 tab 序号匹配）
     */
    private void reTapTab(int index) {
        mReTapCount++;
        String msg = mReTapCount % 2 == 1 ? "scollTop" : "refreshTop";
        EventBus.getDefault().post(new MessageEvent(msg, index));
        if (index == MainTabs.MAINS.ordinal()) {
            //福利社列表只收字符串事件
            EventBus.getDefault().post(msg);
        }
    }

    /**
     * 推送/深链带来的详情：start_bundle、yuyue_bundle 为极光推送的 bundle，onelink 为 {url, newstype}
     */
    private void routeIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Bundle pushBundle = intent.getBundleExtra("start_bundle");
        if (pushBundle == null) {
            pushBundle = intent.getBundleExtra("yuyue_bundle");
        }
        Bundle onelink = intent.getBundleExtra("onelink");
        if (pushBundle != null) {
            String extraJson = pushBundle.getString("cn.jpush.android.EXTRA");
            LogUtils.info("start_bundle", "" + extraJson);
            JpushBean jpushBean = TextUtils.isEmpty(extraJson) ? null : GsonUtil.parseJsonToBean(extraJson, JpushBean.class);
            if (jpushBean != null) {
                toDetail(jpushBean.getUrl(), jpushBean.getNewsType());
            }
        } else if (onelink != null) {
            LogUtils.info("onelink", onelink.getString("url") + "===" + onelink.getInt("newstype"));
            toDetail(onelink.getString("url"), onelink.getInt("newstype"));
        }
        // Handled once: a recreated screen must not open the detail again.
        intent.removeExtra("start_bundle");
        intent.removeExtra("yuyue_bundle");
        intent.removeExtra("onelink");
    }

    /**
     * 同 MyReceiver：16 只停在主页，8 为优惠页，其余为新闻详情
     */
    private void toDetail(String url, int newsType) {
        if (TextUtils.isEmpty(url) || newsType == 16) {
            return;
        }
        Bundle bundle = new Bundle();
        Intent intent = new Intent(this, CommonDetailAct.class);
        if (newsType == 8) {
            BenifitListBean.ListBean benifitBean = new BenifitListBean.ListBean();
            benifitBean.setUrl(UrlTranferUtil.getFinalUrl(url));
            List<BenifitListBean.ListBean> list = new ArrayList<>();
            list.add(benifitBean);
            bundle.putSerializable("list", (Serializable) list);
            intent.putExtra("title", "优惠");
            intent.putExtra("loadurl", UrlTranferUtil.getFinalUrl(url));
        } else {
            ListBean.VideolistBean listBean = new ListBean.VideolistBean();
            listBean.setUrl(url);
            listBean.setNewsType(newsType);
            List<ListBean.VideolistBean> list = new ArrayList<>();
            list.add(listBean);
            bundle.putSerializable("DETAIL", listBean);
            bundle.putSerializable("list", (Serializable) list);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        routeIntent(intent);
    }

    /**
     * 极光标签：地区、语言和当前通知开关状态
     */
    public static void setTags(int sequence) {
        Set<String> tags = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(Urls.LOCALNAME)) {
            tags.add(Urls.LOCALNAME);
        }
        if (!TextUtils.isEmpty(Utils.getLanguageType())) {
            tags.add(Utils.getLanguageType());
        }
        tags.add(NotificationsUtils.isNotificationEnabled(App.getContext()) ? "notify_on" : "notify_off");
        JPushInterface.setTags(App.getContext(), sequence, tags);
    }

    /**
     * 列表视频横竖屏：带 view 为进入全屏，不带为退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainFullEvent event) {
        VideoPlayView videoItemView = event.getVideoItemView();
        if (videoItemView != null) {
            ViewGroup parent = (ViewGroup) videoItemView.getParent();
            if (parent != null) {
                parent.removeView(videoItemView);
            }
            mFullScreen.removeAllViews();
            mFullScreen.addView(videoItemView);
            mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            mFullScreen.setVisibility(View.VISIBLE);
            ftabMainBottomLayout.getTabWidget().setVisibility(View.GONE);
            isFull = true;
        } else {
            mFullScreen.removeAllViews();
            mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            mFullScreen.setVisibility(View.GONE);
            ftabMainBottomLayout.getTabWidget().setVisibility(View.VISIBLE);
            isFull = false;
        }
    }

    /**
     * 详情页里点了栏目：切到頻道tab并选中该频道
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeChannel changeChannel) {
        mPendingChannel = changeChannel.channelTitle;
        // The detail screen above is still closing; the tab switch waits until this screen resumes.
        if (ForegroundUtils.isForeground(this)) {
            changeChannel();
        }
    }

    private void changeChannel() {
        if (TextUtils.isEmpty(mPendingChannel)) {
            return;
        }
        String title = mPendingChannel;
        mPendingChannel = null;
        ftabMainBottomLayout.setCurrentTab(MainTabs.VIDEO.ordinal());
        getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainTabs.VIDEO.mTag);
        if (fragment instanceof NewChannelFragment && fragment.getView() != null) {
            ((NewChannelFragment) fragment).change(title);
        }
    }

    /**
     * Facebook 登录结果交给"我的"页面（它用 getActivity() 发起登录）
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainTabs.MY.mTag);
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (isFull) {
            //全屏时返回先退出全屏，竖屏后列表会发 MainFullEvent() 收回视频
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            exit();
        }
    }

    //推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, response, 1);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && rl_root != null && rl_root.getVisibility() == View.VISIBLE && !isFull)
                        popUtil.showAtLocation(rl_root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil != null)
                        popUtil.dismiss();
                }
            }.start();
            // 横向滑动超过15像素关闭弹窗
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null)
                                    popUtil.dismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onResume() {
        isForeground = true;
        super.onResume();
        changeChannel();
    }

    @Override
    protected void onPause() {
        isForeground = false;
        super.onPause();
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null)
            popUtil.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
