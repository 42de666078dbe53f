/*
 * Shows a row of channel tabs above a ViewPager with one CommonListFragment page per channel.
 * initData reads the arguments and either builds the pages at once or fetches the channel list
 * from the server. A fetched list is cached as JSON, merged with the order stored in the local
 * Channel database, and then becomes mChannelList, which drives both the tab titles and the pages.
 * EventBus messages can retry the fetch, replace the list, select a tab or toggle the notification
 * icon. Registration happens in initData and removal in onDestroyView.
 */
package cn.prireno.toutiao.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import cn.prireno.toutiao.adapter.NewChannelFragmentPagerAdapter;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.AllChannelBean;
import cn.prireno.toutiao.beans.TabBean;
import cn.prireno.toutiao.db.Channel;
import cn.prireno.toutiao.db.ChannelDaoUtil;
import cn.prireno.toutiao.event.ChangePosition;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.event.MoreChannelEvent;
import cn.prireno.toutiao.event.ShowRed;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.activities.MoreChannelActivity;
import cn.prireno.toutiao.ui.activities.NotificationActivity;
import cn.prireno.toutiao.ui.activities.SearchActivity;
import cn.prireno.toutiao.ui.views.tablayout.TabLayout;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.RefreshAll;
import cn.prireno.toutiao.utils.SizeUtils;
import cn.prireno.toutiao.utils.Urls;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class NewChannelFragment extends BaseFragment {

    Unbinder unbinder;

    private View mView;

    @BindView(R.id.tabs)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_read_msg)
    ImageView mIvReadMsg;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.iv_more_channel)
    ImageView ivMoreChannel;
    private ArrayList<TabBean> mTabList = new ArrayList<>();
    /**
     * Channels shown as tabs, in tab order. The server fetch, the merge or a ChangePosition event
     * replace it, and the page and tab listeners read it by position.
     */
    private List<Channel> mChannelList = new ArrayList<>();
    private Bundle arguments;
    /**
     * Mode from the "point" argument: "1" shows the top bar and the more-channel button; "收藏",
     * "10" and "历史" skip the network fetch. It is also passed on to every page.
     */
    private String mPoint;
    private String changeName;
    private String[] titles;
    /**
     * Page fragments given to the adapter. setupViewPager only appends, so changePositon clears
     * this list before rebuilding.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab index read when the more-channel button is tapped, then used to look up channelId.
     */
    private int currentTab = 0;
    private int channelId = -1;//用来确定初始咱时的tab位置
    private int queryType;
    private String mQuery;
    private String mNodeUrl;
    private String mChannelId;
    private String mNodeType;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_no_net)
    LinearLayout rlNoNet;
    Unbinder unbinder1;

    //新闻tab更改位置
    public void  change(String name){
        // Selects the page whose channel title equals name. Null or empty names do nothing, and
        // the loop does not stop at a match, so if several titles match, the last one wins.
        changeName=name;
        LogUtils.info("改变位置"+"changeName"+changeName);
        if (!TextUtils.isEmpty(changeName)){
            for (int i=0;i<mChannelList.size();i++){
                LogUtils.info("mChannelList"+mChannelList.get(i).getTitle());
                if (mChannelList.get(i).getTitle().equals(changeName)){
                    // Calls setCurrentItem only when that page is not already showing.
                    if (mViewPager.getCurrentItem()!=i)
                        mViewPager.setCurrentItem(i);
                }
            }
        }
    }
    /**
     * An "AllRefresh" message retries the channel fetch only while no channels are loaded, hiding
     * the no-network panel first; with channels present it does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if ("AllRefresh".equals(message)) {
            if (mChannelList.size() != 0) {

            } else {
                rlNoNet.setVisibility(View.GONE);
                getHeadData();
            }
        }
    }


    /**
     * Switches the notification icon between its unread and empty images.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowRed s) {
        if (s.isShow()) {
            mIvReadMsg.setImageResource(R.mipmap.icon_unread_notification);
        } else {
            mIvReadMsg.setImageResource(R.mipmap.icon_no_notification);

        }

    }

    /**
     * Replaces the channel list with the event's list and rebuilds the pager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangePosition changePosition) {
        LogUtils.info("改变位置");
        changePositon(changePosition);

    }
    /**
     * Only the "ChannelChange" key is handled: it selects the tab at the event's position. Other
     * keys are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MoreChannelEvent event) {
        if(event.getKey().equals("ChannelChange")){
            Log.e("巴格崩崩","接到广播==>");
            int pos = event.getPos();
            mTabLayout.setCurrentTab(pos);
        }

    }
    /**
     * 改变位置
     */
    private void changePositon(ChangePosition changePosition) {
        // Old pages are dropped before rebuilding because setupViewPager appends to fragments; the
        // event's list becomes the new tab order.
        fragments.clear();
        mChannelList = changePosition.getDatas();
        LogUtils.info("mChannelList长度=" + mChannelList.size());
        setupViewPager();
    }

    /**
     * Inflates the fragment_video layout without attaching it to the container.
     */
    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_video, null);
        return mView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

    }

    /**
     * Registers with EventBus and reads the arguments, which must be set because getArguments is
     * used without a null check. It then shows or hides the top controls and loads the tabs.
     */
    @Override
    protected void initData() {

        EventBus.getDefault().register(this);

        arguments = getArguments();
        mPoint = arguments.getString("point");
        mQuery = arguments.getString("query");
        queryType = arguments.getInt("querytype");
        mNodeUrl = arguments.getString("nodeurl");
        mChannelId = arguments.getString("channelIds");
        mNodeType = arguments.getString("nodetype");
        if ("1".equals(mPoint)) {
            ivMoreChannel.setVisibility(View.VISIBLE);
            mRlTop.setVisibility(View.VISIBLE);
        }
        // The cast requires the tab layout's parent to be a RelativeLayout. The 39dp right margin
        // is applied in every mode.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTabLayout.getLayoutParams();
        params.setMargins(0,0, SizeUtils.dp2px(mContext,39),0);
        mTabLayout.setLayoutParams(params);

        LogUtils.info("mNodeUrl", mNodeUrl);
        LogUtils.info("point", arguments.getString("point"));
        LogUtils.info("query", arguments.getString("query"));

        // In these modes the pager is built from the current mChannelList without any network
        // request.
        if ("收藏".equals(mPoint) || "10".equals(mPoint) || "历史".equals(mPoint)) {
            setupViewPager();
        } else {
            getHeadData();
        }
    }

    /**
     * Requests page 1 of the channel list with up to 200 entries. On success it caches, merges and
     * builds the tabs; on error it shows the no-network panel.
     */
    private void getHeadData() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "1");
        map.put("pageSize", "200");
        Subscriber<AllChannelBean> subscriber = new Subscriber<AllChannelBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.v("hx", "e: " + e.toString() + "======");
                rlNoNet.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(AllChannelBean allChannelBean) {
                Gson gson = new Gson();
                String json = gson.toJson(allChannelBean);
                // Caches the raw response as JSON under the request URL key before getMergeList
                // rewrites mChannelList.
                ACache.get(mContext).put(Urls.CHANNELPAGE, json);
                LogUtils.info("firstpagejson", json);
                mChannelList = allChannelBean.getChannelList();
                getMergeList();
                setupViewPager();
            }
        };
        LogUtils.info("频道", Urls.CHANNELPAGE);
        // Results arrive in the subscriber above, which is the only place the pager is built on
        // this path.
        RetrofitClient.getInstance(mContext).createBaseApi().getChannelData(Urls.CHANNELPAGE, map, subscriber);
    }

    /**
     * Reconciles the server channel list with the order saved in the local database, then saves
     * the result back.
     */
    private void getMergeList() {
        List<Channel> list1 = ChannelDaoUtil.queryAll();
        List<Channel> list2 = new ArrayList<>();
        // With nothing stored, the server list is saved as-is in server order and mChannelList is
        // left unchanged.
        if (list1 == null || list1.size() == 0) {
            //本地数据库没有渠道，插入新的频道数据
            for (int i = 0; i < mChannelList.size(); i++) {
                Channel channel = mChannelList.get(i);
                ChannelDaoUtil.insertChannel(new Channel(channel.getChannelId(), channel.getTitle(), channel.getImgUrl(), channel.getUrl(),
                        channel.getTodayUpdates(), channel.getNodeType(), channel.getNewsType(), channel.getStyleType()));
            }
        } else if (mChannelList != null && mChannelList.size() != 0) {
            //求交集取出服务器数据库和本地数据库的同名项
            list1.retainAll(mChannelList);
            // After retainAll, list1 holds only the stored channels that also appear in the server
            // list, as Channel equality decides, still in local order. list2 copies them.
            for (int i = 0; i < list1.size(); i++) {
                LogUtils.info("交集", list1.get(i).getChannelId() + "");
                list2.add(list1.get(i));
            }
            // Replaces each kept entry with the server's object of the same id. The data comes
            // from the server while the stored order stays.
            for (int i = 0; i < mChannelList.size(); i++) {
                LogUtils.info("list2数据", mChannelList.get(i).getChannelId() + "");
                for (int j = 0; j < list2.size(); j++) {
                    if (mChannelList.get(i).getChannelId() == list2.get(j).getChannelId()) {
                        list2.set(j, mChannelList.get(i));
                        break;
                    }
                }
            }
            for (int i = 0; i < list2.size(); i++) {
                LogUtils.info("mergeList数据", list2.get(i).getTitle());
            }
            // Ids of the kept channels; any server channel whose id is missing here is new.
            HashMap<Integer, Channel> map = new HashMap<>();
            for (int j = 0; j < list1.size(); j++) {
                map.put(list1.get(j).getChannelId(), list1.get(j));
            }
            // A new channel goes at its server index if list2 already has that many entries,
            // otherwise at the end. For example, stored [3,1] and server [1,2,3] keep [3,1], then
            // 2 is inserted at index 1, giving [3,2,1].
            for (int a = 0; a < mChannelList.size(); a++) {
                if (!map.containsKey(mChannelList.get(a).getChannelId())) {
                    LogUtils.info("没有的", a + "===" + mChannelList.get(a).getChannelId());
                    if (a < list2.size()) {
                        list2.add(a, mChannelList.get(a));
                    } else {
                        list2.add(mChannelList.get(a));
                    }
                }
            }

            // mChannelList is refilled in place, then the table is wiped and rewritten so the next
            // run starts from this merged order. Channels the server no longer lists are dropped
            // here.
            mChannelList.clear();
            for (int i = 0; i < list2.size(); i++) {
                mChannelList.add(list2.get(i));
                LogUtils.info("合并之后", list2.get(i).getChannelId() + "");
            }
            //清空数据库
            ChannelDaoUtil.deleteAllChannel();
            //插入新的频道数据
            for (int i = 0; i < mChannelList.size(); i++) {
                Channel channel = mChannelList.get(i);
                ChannelDaoUtil.insertChannel(new Channel(channel.getChannelId(), channel.getTitle(), channel.getImgUrl(), channel.getUrl(),
                        channel.getTodayUpdates(), channel.getNodeType(), channel.getNewsType(), channel.getStyleType()));
            }
        }

    }

    /**
     * Builds the titles and one page fragment per channel, attaches the adapter and tab strip,
     * restores the tab chosen before opening the more-channel screen, and adds the selection
     * listeners.
     */
    private void setupViewPager() {
        titles = new String[mChannelList.size()];
        for (int i = 0; i < mChannelList.size(); i++) {
            Channel studyColumnBean = mChannelList.get(i);
            titles[i] = studyColumnBean.getTitle();
            Bundle bundle = new Bundle();
            CommonListFragment videoFragment = new CommonListFragment();
            LogUtils.info("CommonListFragment", videoFragment.toString());
            // Each page gets its channel id, title and URL, plus this fragment's query, node type
            // and mode.
            bundle.putString("channelIds", studyColumnBean.getChannelId() + "");
            bundle.putString("query", mQuery);
            bundle.putString("nodeId", "00");
            bundle.putString("nodetype", mNodeType);
            bundle.putString("pageTitle", studyColumnBean.getTitle());
            bundle.putString("nodeurl", studyColumnBean.getUrl());
            bundle.putString("point", mPoint);

            videoFragment.setArguments(bundle);
            if (!videoFragment.isAdded()) {
                fragments.add(videoFragment);
            }
        }

        // The child fragment manager is used because the pages live inside this fragment.
        NewChannelFragmentPagerAdapter newsFragmentPagerAdapter = new NewChannelFragmentPagerAdapter(getChildFragmentManager(), fragments, mChannelList);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(newsFragmentPagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Selects the tab whose channel id was recorded by the more-channel button. channelId is
        // -1 until that button is used.
        for (int i = 0; i < mChannelList.size(); i++) {
            if (channelId == mChannelList.get(i).getChannelId()) {
                mTabLayout.setCurrentTab(i);
            }
        }

        // On every page change, logs an analytics event keyed by channel id and asks any playing
        // video to close through a "closeVideo" message.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MobclickAgent.onEvent(mContext, "ChannelPages" + mChannelList.get(position).getChannelId());
                EventBus.getDefault().post(new MessageEvent("closeVideo"));
                LogUtils.info("tabposition", position + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tapping a tab sends the same analytics event and close-video message as a page change.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                MobclickAgent.onEvent(mContext, "ChannelPages" + mChannelList.get(position).getChannelId());
                EventBus.getDefault().post(new MessageEvent("closeVideo"));
                LogUtils.info("tabposition", position + "");
            }

            @Override
            public void onTabReselect(int position) {


            }
        });


    }


    /**
     * Routes the search box, notification icon, more-channel button and refresh button.
     */
    @OnClick({R.id.et_search, R.id.iv_read_msg, R.id.iv_more_channel, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_search:
                launch(SearchActivity.class);
                break;
            case R.id.iv_more_channel:
                // Saves the current tab's channel id so the rebuilt pager can return to it.
                // Nothing happens while no channels are loaded, which also keeps get(currentTab)
                // in range.
                currentTab = mTabLayout.getCurrentTab();
                if (mChannelList.size() != 0){
                    channelId = mChannelList.get(currentTab).getChannelId();
                    launch(MoreChannelActivity.class);
                }
                break;
            case R.id.iv_read_msg:
                // The icon is reset before opening notifications, so the unread mark clears.
                mIvReadMsg.setImageResource(R.mipmap.icon_no_notification);
                launch(NotificationActivity.class);
                break;
            case R.id.tv_refresh:
                RefreshAll.getConfig();
                break;
        }
    }

    /**
     * Resizes each tab of a TabLayout to its text width and adds 15dp margins on both sides, so
     * the indicator line matches the text. It runs in a post so the views exist.
     */
    public static void reflex(final TabLayout tabLayout) {
        //了解源码得知 线的宽度是根据 tabView的比较与文字的宽度所以重新设置宽度
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);
                    int dp15 = SizeUtils.dp2px(tabLayout.getContext(), 15);
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);
                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        // Before layout, getWidth is 0, so measure(0, 0) with unspecified specs
                        // gives the text's natural width instead.
                        width = mTextView.getWidth();
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        //设置tab左右间距为15dp  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // Margins are used rather than padding because the indicator width follows
                        // the tab view's width.
                        params.width = width;
                        params.leftMargin = dp15;
                        params.rightMargin = dp15;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                        // Makes the tab layout visible once its tabs have been resized.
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

    /**
     * Pairs with the register call in initData; EventBus refuses to register the same subscriber
     * twice.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initData registers again with the next view
        EventBus.getDefault().unregister(this);
    }
}
