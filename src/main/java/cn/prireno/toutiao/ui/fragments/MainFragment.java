/*
 * Builds a tabbed pager of list fragments. The set of tabs comes either from a cached or freshly
 * fetched first-page channel list, or from fixed tab sets chosen by the "point" argument. initData
 * reads the arguments and registers with EventBus. It then either builds the fixed tabs at once or
 * goes through showData, which shows cached tabs and a second later calls getHeadData for network
 * data. setupViewPager turns mFirstPageBeanList into titles and child fragments in the shared
 * fragments list, and setAdapter wires them to the ViewPager and SlidingTabLayout. EventBus
 * messages toggle the unread icon and retry loading after a global refresh.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.VideoFragmentPagerAdapter;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.FirstPageBean;
import cn.prireno.toutiao.beans.TabBean;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.event.ShowRed;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.CollectionActivity;
import cn.prireno.toutiao.ui.activities.HistoryActivity;
import cn.prireno.toutiao.ui.activities.NotificationActivity;
import cn.prireno.toutiao.ui.activities.SearchActivity;
import cn.prireno.toutiao.ui.views.tablayout.TabLayout;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.RefreshAll;
import cn.prireno.toutiao.utils.SizeUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class MainFragment extends BaseFragment {


    @BindView(R.id.tabs)
    public SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    Unbinder unbinder;
    Unbinder unbinder1;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_read_msg)
    ImageView mIvReadMsg;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.ll_no_net)
    LinearLayout rlNoNet;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;


    /**
     * Tab titles, rebuilt by setupViewPager with one entry per element of mFirstPageBeanList.
     */
    private String[] titles;
    private ArrayList<TabBean> mTabList = new ArrayList<>();
    /**
     * Channel list that drives the tabs; it is replaced by parsed cache or network data, and
     * setupViewPager appends to it for the fixed tab sets.
     */
    private List<FirstPageBean> mFirstPageBeanList = new ArrayList<>();

    private Bundle arguments;
    private String mPoint;
    private String mQuery;
    /**
     * Chooses the starting page in setAdapter: 1 selects page 0, 2 selects page 1, and 0 or any
     * other value keeps the default.
     */
    private int queryType;
    private String mNodeUrl;
    /**
     * Child fragments in tab order; showData and the error path clear it before setupViewPager
     * refills it.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String mNodeType;
    private String mChannelId;
    private TextView tv_tab_title;

    private View mView;//根view
    /**
     * Last cached JSON read from ACache; an empty value tells onNext that no tabs were shown from
     * cache, so the network result must build them.
     */
    private String cacheJson;
    /**
     * Prefix for each CommonListFragment's pageTitle, set only for the search, collection and
     * history tab sets; it stays empty for the others.
     */
    private String perTitle="";


    /**
     * Switches the notification icon between its unread and read images, following the flag
     * carried by ShowRed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowRed showRed) {
        if (showRed.isShow()) {
            mIvReadMsg.setImageResource(R.mipmap.icon_unread_notification);
        } else {
            mIvReadMsg.setImageResource(R.mipmap.icon_no_notification);
        }
    }

    /**
     * 刷新全局样式
     *
     * @param s
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String s) {
        // Reloads only when no tabs were ever loaded: the no-network panel is hidden and a fresh
        // fetch starts. When the list is not empty, the message is ignored.
        if ("AllRefresh".equals(s)) {
            if (mFirstPageBeanList.size() == 0) {
                rlNoNet.setVisibility(View.GONE);
                getHeadData();
                return;
            }
        }
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the container's context and a null root, so container must be non-null and
        // the layout's root params are not taken from it.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_video, null);
        return mView;
    }


    //供外面调用，slidingtab跳转
    public void change(int position) {
        // Passing false jumps to the page without the smooth scroll animation.
        mViewPager.setCurrentItem(position, false);
    }

    //供外部调用，获取当前的position
    public int getPosition() {
        return mViewPager.getCurrentItem();
    }


    @Override
    protected void initData() {
        // Registration lets the two onMessageEvent methods receive ShowRed and String posts on the
        // main thread.
        EventBus.getDefault().register(this);
        // Arguments are required: a fragment created without them fails on the first getString.
        arguments = getArguments();
        mPoint = arguments.getString("point");
        mQuery = arguments.getString("query");
        queryType = arguments.getInt("querytype");
        mNodeUrl = arguments.getString("nodeurl");
        mChannelId = arguments.getString("channelIds");
        mNodeType = arguments.getString("nodetype");

        // The search bar row is made visible only when point is "0".
        if ("0".equals(mPoint)) {
            mRlTop.setVisibility(View.VISIBLE);
        }
        //tablayout水平居中
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTabLayout.setLayoutParams(layoutParams);

        LogUtils.info("mNodeUrl", mNodeUrl);
        LogUtils.info("point", arguments.getString("point"));
        LogUtils.info("query", arguments.getString("query"));
        // Search results ("10"), collection and history build their fixed tabs immediately without
        // cache or network; every other point goes through cache, then network.
        if ("收藏".equals(mPoint) || "10".equals(mPoint) || "历史".equals(mPoint)) {
            setupViewPager();
        } else {
            showData();
        }
    }

    /**
     * 获取第一页数据
     */
    private void getHeadData() {
        LogUtils.info("firsturl", Urls.FIRSTPAGE2);
        // Results arrive through the rx Subscriber. Both onNext and onError can call
        // setupViewPager, so the pager is built from whichever source answers.
        RetrofitClient.getInstance(mContext).createBaseApi().getFirstPageData(Urls.FIRSTPAGE2, new Subscriber<List<FirstPageBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("firstpagejson", String.valueOf(e.getMessage()));
                // On failure the cached copy of the first page is the fallback; fragments is
                // cleared first so setupViewPager does not append to the old pages.
                cacheJson = ACache.get(mContext).getAsString(Urls.FIRSTPAGE2);
                fragments.clear();
                LogUtils.info("缓存=" + cacheJson);
                if (!TextUtils.isEmpty(cacheJson)) {
                    try {
                        // If parsing throws, mFirstPageBeanList keeps its previous contents and
                        // setupViewPager still runs on them.
                        mFirstPageBeanList = new Gson().fromJson(cacheJson, new TypeToken<List<FirstPageBean>>() {
                        }.getType());
                    } catch (Exception e1) {
                        // 缓存无法解析时沿用当前列表
                    }
                    setupViewPager();
                }
                // With no cache at all the no-network panel is shown, and its tv_refresh button
                // offers a retry.
                if (TextUtils.isEmpty(cacheJson)) {
                    //展示页面及无网络页
                    if (rlNoNet != null) {
                        rlNoNet.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNext(List<FirstPageBean> firstPageBeen) {
                // The response is serialized back to JSON and stored under the same key that
                // showData and onError read, so the next start can show it at once.
                String firstjson = new Gson().toJson(firstPageBeen);
                LogUtils.info("firstpagejson", firstjson);
                ACache.get(mContext).put(Urls.FIRSTPAGE2, firstjson);
                mFirstPageBeanList = firstPageBeen;
                // The first entry's url is taken only when the response has at least one entry.
                if (mFirstPageBeanList != null && !mFirstPageBeanList.isEmpty()) {
                    Urls.optionalList= mFirstPageBeanList.get(0).getUrl();
                }

                //如果cacheJson为空，则代表之前没有缓存，需要加载数据
                if (TextUtils.isEmpty(cacheJson)) {
                    setupViewPager();
                }
            }
        });
    }

    private void showData() {
        // Starts from a new empty list, so a failed parse below leaves no tabs rather than stale
        // ones.
        mFirstPageBeanList = new ArrayList<>();
        fragments.clear();
        cacheJson = ACache.get(mContext).getAsString(Urls.FIRSTPAGE2);
        LogUtils.info("缓存=" + cacheJson);
        if (!TextUtils.isEmpty(cacheJson)) {
            try {
                mFirstPageBeanList = new Gson().fromJson(cacheJson, new TypeToken<List<FirstPageBean>>() {
                }.getType());
            } catch (Exception e1) {
                // 缓存无法解析时沿用空列表
            }
            // Cached tabs are shown immediately; with no cache nothing is built here, and the
            // delayed fetch is the only source.
            setupViewPager();
        }
        // The network fetch runs one second later on the app's main handler, after the cached
        // pager has been set up.
        App.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHeadData();
            }
        }, 1000);
    }

    /**
     * 设置tablayout的方法
     * 推荐页滑动tablayout，其他页均为展示性tablayout，在代码中控制
     */
    private void setupViewPager() {
        // Any build of the tabs hides the no-network panel.
        if (rlNoNet != null) {
            rlNoNet.setVisibility(View.GONE);
        }
        //如果title是收藏或者历史，那么在集合中添加 全部 新闻 影片 专题四个类别,pointtype=10，表示从搜索列表点击左边字段跳转至搜索结果
        if ("0".equals(mPoint) || "1".equals(mPoint)) {
        } else if ("10".equals(mPoint)) {
            //nodetype为1或4时跳过
            if (!"1".equals(mNodeType) && !"4".equals(mNodeType)) {
                perTitle="搜索-";
                // Search mode appends four tabs to whatever the list holds. The news and video
                // tabs share mNodeUrl and differ only by node id, and "media" routes to
                // MediaListFrag below.
                mFirstPageBeanList.add(new FirstPageBean("zonghe", "", "綜合", "", Urls.allsearch));
                mFirstPageBeanList.add(new FirstPageBean("00", "", "新聞", "", mNodeUrl));
                mFirstPageBeanList.add(new FirstPageBean("01", "", "影片", "", mNodeUrl));
                mFirstPageBeanList.add(new FirstPageBean("media", "", "媒體", "", Urls.searchSourceMediaChannelInfo));
            }
        } else if ("收藏".equals(mPoint)) {
            perTitle="收藏-";
            LogUtils.info("");
            // Collection and history append the same four titles, told apart only by their node
            // ids, all pointing at mNodeUrl.
            mFirstPageBeanList.add(new FirstPageBean("zonghe2", "", "全部", "", mNodeUrl));
            mFirstPageBeanList.add(new FirstPageBean("02", "", "新聞", "", mNodeUrl));
            mFirstPageBeanList.add(new FirstPageBean("03", "", "影片", "", mNodeUrl));
            mFirstPageBeanList.add(new FirstPageBean("zhuanti", "", "專題", "", mNodeUrl));


        } else if ("历史".equals(mPoint)) {
            perTitle="历史-";
            LogUtils.info("");
            mFirstPageBeanList.add(new FirstPageBean("zonghe2", "", "全部", "", mNodeUrl));
            mFirstPageBeanList.add(new FirstPageBean("04", "", "新聞", "", mNodeUrl));
            mFirstPageBeanList.add(new FirstPageBean("05", "", "影片", "", mNodeUrl));
            mFirstPageBeanList.add(new FirstPageBean("zhuanti", "", "專題", "", mNodeUrl));
        }
        // Titles and fragments are built in list order, so tab index i matches element i of
        // mFirstPageBeanList.
        titles = new String[mFirstPageBeanList.size()];
        for (int i = 0; i < mFirstPageBeanList.size(); i++) {
            FirstPageBean firstPageBean = mFirstPageBeanList.get(i);
            titles[i] = firstPageBean.getTitle();
            BaseFragment fragment;
            //如果是媒体页，则转至媒体页
            if ("media".equals(firstPageBean.getNodeId())) {
                fragment = new MediaListFrag();
                Bundle bundle = new Bundle();
                bundle.putString("channelIds", mChannelId);
                bundle.putString("query", mQuery);
                bundle.putString("nodeId", firstPageBean.getNodeId());
                bundle.putString("nodetype", mNodeType);
                bundle.putString("nodeurl", firstPageBean.getUrl());
                bundle.putString("point", mPoint);
                fragment.setArguments(bundle);

            } else if ("4".equals(firstPageBean.getNodeId())) {
                //如果是福利社
                Urls.BENIFITURL = UrlTranferUtil.getFinalUrl(firstPageBean.getUrl());
                // No arguments are set on this fragment; the converted URL is stored only in the
                // static Urls.BENIFITURL.
                fragment = new BenifitFragment();

            } else {
                // The CommonListFragment is given a reference back to this fragment before its
                // arguments are set.
                fragment = new CommonListFragment();
                ((CommonListFragment) fragment).setmMainFragment(this);
                LogUtils.info("CommonListFragment", fragment.toString());
                Bundle bundle = new Bundle();
                bundle.putString("channelIds", mChannelId);
                bundle.putString("query", mQuery);
                bundle.putString("nodeId", firstPageBean.getNodeId());
                bundle.putString("nodetype", mNodeType);
                bundle.putString("nodeurl", firstPageBean.getUrl());
                // Example: in collection mode the "新聞" tab gets pageTitle "收藏-新聞"; outside search,
                // collection and history the prefix is empty.
                bundle.putString("pageTitle",perTitle+firstPageBean.getTitle());
                bundle.putString("point", mPoint);
                fragment.setArguments(bundle);
            }


            // A fragment created in this loop is not yet attached, so each one is appended to
            // fragments.
            if (!fragment.isAdded()) {
                fragments.add(fragment);
            }
        }
        setAdapter();
    }


    private void setAdapter() {
        if (mViewPager != null) {
            // Page changes, whether from a swipe or a tab tap, close any small video window and
            // log an analytics event for pages 0 to 3.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    //发布事件，关闭小窗口
                    EventBus.getDefault().post(new MessageEvent("closeVideo"));
                    LogUtils.info("onPageSelected", "" + position);
                    switch (position) {
                        case 0:
                            MobclickAgent.onEvent(mContext, "OptionalPage");
                            // Selecting page 0 clears the message badge on tab 0.
                            mTabLayout.hideMsg(0);
                            // Ends the host activity's edit mode when the page changes.
                            cancelView();
                            break;
                        case 1:
                            MobclickAgent.onEvent(mContext, "RecommendedPages");
                            cancelView();
                            break;
                        case 2:
                            cancelView();
                            MobclickAgent.onEvent(mContext, "VideoList");
                            break;
                        case 3:
                            cancelView();
                            MobclickAgent.onEvent(mContext, "BenifitList");
                            break;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // The adapter gets both the fragments and the channel list, which setupViewPager built
            // in the same order.
            VideoFragmentPagerAdapter adapter = new VideoFragmentPagerAdapter(getChildFragmentManager(), fragments, mFirstPageBeanList);
            // Keeps up to two pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setAdapter(adapter);
            // Must follow setAdapter, since SlidingTabLayout builds its tabs from the pager's
            // adapter.
            mTabLayout.setViewPager(mViewPager);
            // Tab taps repeat the analytics logging of onPageSelected but do not call cancelView.
            mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    //发布事件，关闭小窗口
                    EventBus.getDefault().post(new MessageEvent("closeVideo"));
                    LogUtils.info("tabposition", "" + position);
                    switch (position) {
                        case 0:
                            MobclickAgent.onEvent(mContext, "OptionalPage");
                            mTabLayout.hideMsg(0);
                            break;
                        case 1:
                            MobclickAgent.onEvent(mContext, "RecommendedPages");
                            break;
                        case 2:
                            MobclickAgent.onEvent(mContext, "VideoList");
                            break;
                        case 3:
                            MobclickAgent.onEvent(mContext, "BenifitList");
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // Channel tabs default to page 1; search, collection and history open on page 0.
            if (!"10".equals(mPoint) && !"收藏".equals(mPoint) && !"历史".equals(mPoint)) {
                mViewPager.setCurrentItem(1);
            }

            //设置viewpager的默认展示页
            switch (queryType) {
                // This runs after the default, so for example queryType 1 on the channel tabs
                // moves from page 1 back to page 0.
                case 0:
                    //不进行操作
                    break;
                case 1:
                    mViewPager.setCurrentItem(0);
                    break;
                case 2:
                    mViewPager.setCurrentItem(1);
                    break;
            }
        }
    }

    /**
     * 滑动tab时取消编辑状态
     */
    private void cancelView() {
        // Acts only while the global edit flag is set, and only when the host is a
        // CollectionActivity or HistoryActivity.
        if (Constants.isEdit) {
            if (mActivity instanceof CollectionActivity) {
                ((CollectionActivity) mActivity).cancelView();
            } else if (mActivity instanceof HistoryActivity) {
                ((HistoryActivity) mActivity).cancelView();
            }
        }

    }

    @OnClick({R.id.et_search, R.id.iv_read_msg, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                // The search field acts only as a button that opens SearchActivity.
                launch(SearchActivity.class);
                break;
            case R.id.iv_read_msg:
                //跳转至消息页
                mIvReadMsg.setImageResource(R.mipmap.icon_no_notification);
                // The icon is reset to the read image before the notification screen opens.
                launch(NotificationActivity.class);
                break;
            case R.id.tv_refresh:
                // A retry from the no-network panel is delegated to RefreshAll.getConfig.
                RefreshAll.getConfig();
                break;
        }
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * 反射
     */
    public static void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout through post, so the tab views exist. A missing private field
                // is caught and printed, leaving the remaining tabs unchanged.
                try {

                    // 拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    // 15dp converted to pixels for the current screen density.
                    int dp15 = SizeUtils.dp2px(tabLayout.getContext(), 15);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab view's width equals the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // measure(0, 0) passes UNSPECIFIED specs, giving the text's natural
                            // width when it has not been laid out yet.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为15dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Example: a 60px-wide text gives a 60px tab with 15dp margins on each
                        // side, so the indicator, sized from the tab view, matches the text.
                        params.width = width;
                        params.leftMargin = dp15;
                        params.rightMargin = dp15;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();

                        // The layout is made visible inside the loop, so with no tabs its
                        // visibility stays as it was.
                        tabLayout.setVisibility(View.VISIBLE);
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
