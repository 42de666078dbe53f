/*
 * Hosts two favorite tabs, news and video, in a ViewPager with an indicator, an edit/cancel toggle
 * in the title bar, and a guide asking users who are not logged in to sync. The activity is a
 * NotifyCenter observer: incoming event codes show or hide the edit button and the guide, and it
 * posts its own codes when editing is toggled or a sync succeeds. The guide's sync button starts
 * LoginActivity. A successful result builds a JSON list of URLs from both fragments and hands it
 * to FavoriteSyncPresenter. A progress dialog stays up until onSyncSuccess or onSyncFailed.
 */
package com.cyralin.eastfirst.business.favorite.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.favorite.FavoriteContract;
import com.cyralin.eastfirst.business.favorite.data.FavoriteDataManager;
import com.cyralin.eastfirst.business.favorite.presenter.FavoriteSyncPresenter;
import com.cyralin.eastfirst.business.favorite.view.fragment.FavoriteNewsFragment;
import com.cyralin.eastfirst.business.favorite.view.fragment.FavoriteVideoFragment;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.newsstream.view.widget.SyncFavoriteGuideView;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.adapter.TabFragmentAdapter;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.ext.titles.ColorFlipPagerTitleView;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏列表
 */
public class FavoriteActivity extends BaseActivity implements FavoriteContract.SyncView,
        Observer {

    public static final int FIRST_TAB = 1;
    public static final int THIRD_TAB = 3;
    public static final String TYPE_ZIXUN = "zixun";
    public static final String TYPE_MEINV = "meinv";
    public static final String TYPE_TUJI = "tuji";
    public static final String VIDEO_TYPE = "video";

    /**
     * Keys and type values for the sync payload; each entry has the form {"type": ..., "urlList":
     * [...]}.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_URL_LIST = "urlList";
    private static final String TYPE_NEWS = "news";
    private static final String VIDEO_TYPE_VALUE = "video";

    /**
     * Static, so once either guide button is pressed the guide stays hidden for the rest of the
     * process, across activity instances.
     */
    public static boolean guideDismissed = false;

    private LinearLayout rootLayout;
    private TitleBar titleBar;
    private View divider;

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private FavoriteNewsFragment newsFragment;
    private FavoriteVideoFragment videoFragment;

    private SyncFavoriteGuideView syncGuideView;
    private LightProgressDialog progressDialog;

    /**
     * Read from the "login_guide_fav" preference, defaulting to false; while false the guide is
     * never shown.
     */
    private boolean showLoginGuide;
    /**
     * Parallel lists: the title at index i labels the fragment at page i.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * True when not editing; the right button shows the action that the next tap will take.
     */
    private boolean isNormalMode = true;

    private FavoriteSyncPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick up its attributes.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_favorites);
        } else {
            setTheme(R.style.day_favorites);
        }
        setContentView(R.layout.activity_favorite);

        ResourceUtils.setStatusBar(this);

        // Registered here and removed in onDestroy.
        NotifyCenter.getInstance().addObserver(this);

        // Order matters: titles must exist before the indicator reads their count, views before
        // the title bar and pager use them, and the pager before the indicator is linked to it.
        initTitles();
        initViews();
        initTitleBar();
        initViewPager();
        initMagicIndicator();

        applyNightMode();

        presenter = new FavoriteSyncPresenter(this);

        // Only guests get local favorites loaded here.
        if (!LoginHelper.getInstance(this).isLogin()) {
            FavoriteDataManager.getInstance().loadLocalData();
        }

        // Starts as "0" to match the initial page, using the same values that onPageSelected
        // assigns.
        pageName = "0";

    }

    private void initTitles() {
        titles.add(ResourceUtils.getString(R.string.favorite_zixun));
        titles.add(ResourceUtils.getString(R.string.shipin));

        showLoginGuide = SpUtils.getBoolean(this, "login_guide_fav", false);
    }

    private void initViews() {
        divider = findViewById(R.id.line);
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        syncGuideView = (SyncFavoriteGuideView) findViewById(R.id.sync_favorite_guide_view);
        syncGuideView.setOnSyncViewClickListener(syncClickListener);
    }

    private void initTitleBar() {
        titleBar.setTitelText("收藏");
        titleBar.showBottomDivider(true);
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                // Entering edit mode shows Cancel and hides the guide. Leaving it shows Edit and
                // works out the guide's visibility again. The mode then flips and event 162 is
                // posted to observers.
                if (isNormalMode) {
                    titleBar.setRightBtnText(getResources().getString(R.string.cancel));
                    syncGuideView.setVisibility(View.GONE);
                } else {
                    titleBar.setRightBtnText(getResources().getString(R.string.edit));
                    updateGuideVisibility();
                }
                isNormalMode = !isNormalMode;
                NotifyCenter.getInstance().postEvent(162);
            }
        });
    }

    private void initViewPager() {
        newsFragment = FavoriteNewsFragment.newInstance();
        videoFragment = FavoriteVideoFragment.newInstance();
        fragments.add(newsFragment);
        fragments.add(videoFragment);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65F);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null check keeps the count at 0 if titles is missing.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // A new title view is built per index; the captured final index lets a tap switch
                // the pager to that page.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(FavoriteActivity.this);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(titles.get(index));
                simplePagerTitleView.setText(builder, TextView.BufferType.SPANNABLE);

                // 14dp is converted to pixels so the text scales with screen density.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(
                        FavoriteActivity.this, 14));
                // Colours come from the night flag when the view is built; applyNightMode does not
                // rebuild these title views.
                if (AppConfig.isNightMode) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(
                            R.color.favorite_indicator_title_normal_night));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(
                            R.color.favorite_indicator_title_select_night));
                } else {
                    simplePagerTitleView.setNormalColor(getResources().getColor(
                            R.color.favorite_indicator_title_normal_day));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_e73a24));
                }

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtils.dip2px(context, 2));
                indicator.setLineWidth(DensityUtils.dip2px(context, 10));
                indicator.setRoundRadius(DensityUtils.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                if (AppConfig.isNightMode) {
                    indicator.setColors(getResources().getColor(R.color.favorite_indicator_title_select_night));
                } else {
                    indicator.setColors(getResources().getColor(R.color.color_e73a24));
                }
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.d_2.a(magicIndicator, viewPager, pageChangeListener);
    }

    /**
     * The guide is hidden when the user is logged in, has dismissed it, or showLoginGuide is
     * false. Otherwise it is hidden only when both lists are non-null and empty. For example, news
     * 0 and video 0 gives GONE; news 3 and video 0 gives VISIBLE; news 0 and a null video list
     * also gives VISIBLE.
     */
    private void updateGuideVisibility() {
        if (LoginHelper.getInstance(this).isLogin() || guideDismissed) {
            syncGuideView.setVisibility(View.GONE);
        } else {
            if (showLoginGuide) {
                if (newsFragment.getFavorites() != null && newsFragment.getFavorites().size() == 0
                        && videoFragment.getVideos() != null && videoFragment.getVideos().size() == 0) {
                    syncGuideView.setVisibility(View.GONE);
                } else {
                    syncGuideView.setVisibility(View.VISIBLE);
                }
            } else {
                syncGuideView.setVisibility(View.GONE);
            }
        }
    }

    private void applyNightMode() {
        if (AppConfig.isNightMode) {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_151515));
            divider.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_night));
            magicIndicator.setBackgroundResource(R.color.main_red_night);
        } else {
            rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_19));
            divider.setBackgroundColor(ResourceUtils.getColor(R.color.common_line_day));
            magicIndicator.setBackgroundResource(R.color.white);
        }
        titleBar.updateNightView();
    }

    /**
     * Each call creates a new dialog, and it cannot be cancelled, so the user waits for the sync
     * callback.
     */
    private void showProgress() {
        progressDialog = LightProgressDialog.createDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void hideProgress() {
        // Setting the field to null makes repeat calls harmless, such as the one in onDestroy
        // after a sync callback.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Builds, for example, [{"type":"news","urlList":[u1,u2]},{"type":"video","urlList":[v1]}],
     * leaving out empty or null groups. When both groups are empty nothing is sent and no dialog
     * appears. If a JSONException is thrown before showProgress, no dialog appears either.
     */
    private void syncFavorites() {
        try {
            JSONArray jsonArray = new JSONArray();
            // 资讯
            if (newsFragment.getFavorites() != null && newsFragment.getFavorites().size() > 0) {
                JSONArray newsUrlList = new JSONArray();
                for (FavoritesItem item : newsFragment.getFavorites()) {
                    newsUrlList.put(item.getUrl());
                }
                JSONObject newsObject = new JSONObject();
                newsObject.put(KEY_TYPE, TYPE_NEWS);
                newsObject.put(KEY_URL_LIST, newsUrlList);
                jsonArray.put(newsObject);
            }
            // 视频
            if (videoFragment.getVideos() != null && videoFragment.getVideos().size() > 0) {
                JSONArray videoUrlList = new JSONArray();
                for (NewsEntity e : videoFragment.getVideos()) {
                    videoUrlList.put(e.getUrl());
                }
                JSONObject videoObject = new JSONObject();
                videoObject.put(KEY_TYPE, VIDEO_TYPE_VALUE);
                videoObject.put(KEY_URL_LIST, videoUrlList);
                jsonArray.put(videoObject);
            }

            if (jsonArray.length() > 0) {
                presenter.sync(jsonArray.toString(), newsFragment.getFavorites(), videoFragment.getVideos());
                showProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSyncSuccess() {
        hideProgress();
        ResourceUtils.showToast(ResourceUtils.getString(R.string.sync_success));
        // After a successful sync, event 171 is posted to the other observers.
        NotifyCenter.getInstance().postEvent(171);
    }

    @Override
    public void onSyncFailed() {
        hideProgress();
        ResourceUtils.showToast(ResourceUtils.getString(R.string.sync_fail));
    }

    @Override
    public void update(Observable o, Object arg) {
        // Every notification is assumed to carry a NotifyMsgEntity.
        NotifyMsgEntity entity = (NotifyMsgEntity) arg;
        int msgCode = entity.getCode();
        // A separate if, so code 17 is handled independently of the chain below.
        if (msgCode == 17) {
            applyNightMode();
        }
        if (msgCode == 163) {
            // 显示编辑按钮
            boolean isEdited = (Boolean) entity.getData();
            // A true flag also resets edit mode and the button text before the button is shown.
            if (isEdited) {
                isNormalMode = true;
                titleBar.setRightBtnText(getResources().getString(R.string.edit));
            }
            titleBar.showRightBtn(true);
        } else if (msgCode == 164) {
            // 隐藏编辑按钮
            titleBar.showRightBtn(false);
            // The boolean data decides whether the guide is worked out again after the edit button
            // is hidden.
            if ((Boolean) entity.getData()) {
                updateGuideVisibility();
            }
        } else if (msgCode == 165) {
            // 满足条件时显示同步提示
            if ((Boolean) entity.getData() && !LoginHelper.getInstance(this).isLogin()
                    && !guideDismissed && showLoginGuide) {
                syncGuideView.setVisibility(View.VISIBLE);
            }
        }
    }

    private SyncFavoriteGuideView.SyncViewClickListener syncClickListener = new SyncFavoriteGuideView.SyncViewClickListener() {
        @Override
        public void onSyncClicked() {
            // Either button dismisses the guide. Sync also starts login with request code 11,
            // which onActivityResult checks.
            guideDismissed = true;
            syncGuideView.setVisibility(View.GONE);
            Intent loginIntent = new Intent(FavoriteActivity.this, LoginActivity.class);
            loginIntent.putExtra("from", 11);
            loginIntent.putExtra("login_log_from", 13);
            startActivityForResult(loginIntent, 11);
        }

        @Override
        public void onCloseClicked() {
            guideDismissed = true;
            syncGuideView.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 11 starts the upload of favorites.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            syncFavorites();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog and unregisters this activity and both fragments' observers.
        hideProgress();
        NotifyCenter.getInstance().deleteObserver(this);
        newsFragment.removeObserver();
        videoFragment.removeObserver();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // reportOnlineTime runs before setLastResumeTime resets the start time, so the
            // outgoing tab's time is handled first.
            reportOnlineTime();
            setLastResumeTime(System.currentTimeMillis());
            // Page 0 sets pageName "0" and reports action "79"; any other page sets "1" and
            // reports "80".
            if (position == 0) {
                pageName = "0";
                ActionReporter.report("79", null);
            } else {
                pageName = "1";
                ActionReporter.report("80", null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
