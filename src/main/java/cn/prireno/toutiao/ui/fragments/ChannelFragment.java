/*
 * Builds a single-list channel page whose rows are typed ChannelsBean entries: a search row, a
 * channel header, a channel-items row holding up to five channels plus an "添加" entry, and, when
 * topics exist, a topic header and a topic-items row holding up to four topics. initView first
 * fills the list from ACache JSON, then requests channels over the network. Each channel response
 * is cached, merged with the database through getMergeList, and used to replace the first three
 * rows before topics are fetched, or read from cache when offline. ChangePosition events rebuild
 * every row from a reordered channel list. allList is the adapter's own backing list, so every
 * change mutates it in place and then calls notifyDataSetChanged.
 */
package cn.prireno.toutiao.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.ChannelAdapter;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.base.ShowActivity;
import cn.prireno.toutiao.beans.AllChannelBean;
import cn.prireno.toutiao.beans.ChannelsBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SpecialBean;
import cn.prireno.toutiao.db.Channel;
import cn.prireno.toutiao.db.ChannelDaoUtil;
import cn.prireno.toutiao.event.ChangePosition;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.net.subscribers.ProgressSubscriber;
import cn.prireno.toutiao.net.subscribers.SubscriberListener;
import cn.prireno.toutiao.ui.activities.MoreTopicAct;
import cn.prireno.toutiao.ui.activities.SearchActivity;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.ACache;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.NetworkUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.ZgToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 频道页
 */
public class ChannelFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    Unbinder unbinder;
    Unbinder unbinder1;

    private int count = 0;
    private ChannelAdapter mAddChannelAdapter;
    /**
     * Only read in onItemChildClick to pick the last position; nothing in this class adds to it.
     */
    private List<Object> mList = new ArrayList<>();
    private List<Channel> mChannelList;


    private View mView;
    /**
     * Children of the channel-items row: at most five channels followed by the "添加" entry. The
     * same list object is handed to the row and refilled in place, so the row sees every refill.
     */
    private List<Channel> mFiveChannelList = new ArrayList<>();
    /**
     * Rows shown by mAddChannelAdapter, in the order search, channel header, channel items, and
     * optionally topic header and topic items at indexes 3 and 4.
     */
    private List<ChannelsBean> allList = new ArrayList<>();
    private Timer mTimer;
    /**
     * Full topic list from the latest response or cache; mFourSpeciallist holds its first four
     * entries and is the topic row's children.
     */
    private List<ListBean.VideolistBean> mSpeciallist = new ArrayList<>();
    private List<ListBean.VideolistBean> mFourSpeciallist = new ArrayList<>();


    /**
     * Delivered on the main thread, so the adapter can be notified straight from the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChangePosition changePosition) {
        LogUtils.info("改变位置");
        changePositon(changePosition);
    }

    /**
     * Rebuilds allList from scratch: three channel rows from the event's channels, then the two
     * topic rows only if topics were loaded before. The event's list is not written to the
     * database here.
     */
    private void changePositon(ChangePosition changePosition) {
        allList.clear();
        mFiveChannelList.clear();
        List<Channel> datas = changePosition.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            LogUtils.info("发送来的", datas.get(i).getTitle());
        }
        if (datas != null) {
            // Takes the first min(5, size) channels; with 7 channels it keeps indexes 0 to 4, with
            // 3 it keeps all three.
            if (datas.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    Channel channelsBean = datas.get(i);
                    mFiveChannelList.add(channelsBean);
                }
            } else {
                for (int i = 0; i < datas.size(); i++) {
                    Channel channelsBean = datas.get(i);
                    mFiveChannelList.add(channelsBean);
                }
            }
        }
        ChannelsBean search = new ChannelsBean();
        search.setTypeName("搜索");
        ChannelsBean freq = new ChannelsBean();
        freq.setTypeName("频道");
        ChannelsBean freqdetail = new ChannelsBean();//只有频道的title 内容来自 频道
        freqdetail.setTypeName("频道条目");
        Channel channel1 = new Channel();//加一个 "添加 " 的实体类
        channel1.setTitle("添加");
        // The "添加" entry always goes last, so the row has at most six children.
        mFiveChannelList.add(channel1);//添加 一个"添加的实体类到频道数据中
        freqdetail.setChildren(mFiveChannelList);


        allList.add(search);
        allList.add(freq);
        allList.add(freqdetail);
        // Reuses the topics already held in mFourSpeciallist rather than requesting them again.
        if (mSpeciallist != null && mSpeciallist.size() != 0) {
            ChannelsBean topic = new ChannelsBean();
            topic.setTypeName("专题");
            ChannelsBean topicdetail = new ChannelsBean();//专题
            topicdetail.setTypeName("专题条目");
            topicdetail.setSpecialChildren(mFourSpeciallist);
            allList.add(topic);
            allList.add(topicdetail);
        }
        mAddChannelAdapter.notifyDataSetChanged();
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout root's own XML layout parameters are not
        // applied.
        mView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_channel, null);
        return mView;
    }

    @Override
    protected void initView(View frgRoot, Bundle savedInstanceState) {
        MobclickAgent.onEvent(mContext, "ChannelPlate");
        new TitleBuilder(mView).setMiddleTitleText("頻道").build();
        // The guard avoids registering twice when the fragment's view is created again;
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initRecyclerView();
        // Cached rows are shown first so the page has content while the channel request is in
        // flight; initRecyclerView must run earlier because this step uses mAddChannelAdapter.
        showCacheData();//显示缓存数据
        //请求频道接口的数据
        initNetData();
        initSwipeRefresh();
    }

    /**
     * 显示缓存数据频道 和 专题
     */
    private void showCacheData() {
        //频道
        String cacheIDns = ACache.get(mContext).getAsString(Urls.CHANNELPAGE);
        //专题
        String cacheJson = ACache.get(mContext).getAsString(Urls.SPECIALLISTPAGE);
        // Channel rows are added only when channel JSON is cached; with no cache, allList stays
        // empty until the network response fills it.
        if (!TextUtils.isEmpty(cacheIDns)) {
            String cache = cacheIDns;
            AllChannelBean allChannelB = new Gson().fromJson(cache, AllChannelBean.class);
            List<Channel> channelList = allChannelB.getChannelList();//频道数据频道
            if (channelList != null) {
                //判读数据条数
                if (channelList.size() >= 5) {
                    for (int i = 0; i < 5; i++) {
                        Channel channelsBean = channelList.get(i);
                        mFiveChannelList.add(channelsBean);
                    }

                } else {
                    for (int i = 0; i < channelList.size(); i++) {
                        Channel channelsBean = channelList.get(i);
                        mFiveChannelList.add(channelsBean);
                    }
                }
            }
            ChannelsBean search = new ChannelsBean();
            search.setTypeName("搜索");
            ChannelsBean freq = new ChannelsBean();
            freq.setTypeName("频道");
            ChannelsBean freqdetail = new ChannelsBean();//只有频道的title 内容来自 频道
            freqdetail.setTypeName("频道条目");
            Channel channel1 = new Channel();//加一个 "添加 " 的实体类
            channel1.setTitle("添加");
            // mFiveChannelList is not cleared here, which relies on this running once, on an empty
            // list, at start-up.
            mFiveChannelList.add(channel1);//添加 一个"添加的实体类到频道数据中
            freqdetail.setChildren(mFiveChannelList);
            allList.add(search);
            allList.add(freq);
            allList.add(freqdetail);
        }
        // With cached topics, setSpecailData appends the two topic rows after the channel rows and
        // notifies the adapter itself; otherwise the adapter is notified here.
        if (!TextUtils.isEmpty(cacheJson)) { //得到缓存数据专题
            String cache = ACache.get(mContext).getAsString(Urls.SPECIALLISTPAGE);

            LogUtils.info("cacheJson", cache);
            SpecialBean specialBean = new Gson().fromJson(cache, SpecialBean.class);
            setSpecailData(specialBean, true);

        } else {
            mAddChannelAdapter.notifyDataSetChanged();
        }
    }

    private void initSwipeRefresh() {
        // Both pull-to-refresh and load-more are turned off, so the refresh layout never fires
        // refresh callbacks.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadmore(false);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets allList itself, not a copy, which is why later code mutates allList and
        // then calls notifyDataSetChanged.
        mAddChannelAdapter = new ChannelAdapter(R.layout.item_channel, allList);
        mAddChannelAdapter.setOnItemChildClickListener(this);
        mRecyclerView.setAdapter(mAddChannelAdapter);
    }

    private void initNetData() {
        Map<String, String> map = new HashMap<>();
        // Asks for the first page of 20 channels.
        map.put("currentPage", "1");
        map.put("pageSize", "20");
        //请求频道数据
        SubscriberListener resultSubscriberListener = new SubscriberListener<AllChannelBean>() {
            @Override
            public void onError(Throwable e) {
                Log.v("hx", "e: " + e.toString() + "======");
            }

            @Override
            public void onNext(AllChannelBean allChannelBean) {
                //缓存频道数据
                String json = new Gson().toJson(allChannelBean);
                LogUtils.info("频道json", json);
                ACache.get(mContext).put(Urls.CHANNELPAGE, json);
                mChannelList = allChannelBean.getChannelList();
                // Cleared before getMergeList, which refills it with the first five merged
                // channels.
                mFiveChannelList.clear();
                //和列表数据进行比较 合并 然后重新插入数据库
                getMergeList();

                ChannelsBean search = new ChannelsBean();
                search.setTypeName("搜索");
                ChannelsBean freq = new ChannelsBean();
                freq.setTypeName("频道");
                ChannelsBean freqdetail = new ChannelsBean();//只有频道的title 内容来自 频道
                freqdetail.setTypeName("频道条目");

                Channel channel1 = new Channel();//加一个 "添加 " 的实体类
                channel1.setTitle("添加");
                mFiveChannelList.add(channel1);//添加 一个"添加的实体类到频道数据中

                freqdetail.setChildren(mFiveChannelList);
               // When the cache already filled the rows, only indexes 0 to 2 are replaced, so
               // topic rows at 3 and 4 survive; when the list is empty they are appended.
               if(allList.size()==0){
                   allList.add(search);
                   allList.add(freq);
                   allList.add(freqdetail);
               }else{
                   allList.set(0,search);
                   allList.set(1,freq);
                   allList.set(2,freqdetail);
               }

                mAddChannelAdapter.notifyDataSetChanged();
                // Topics are requested only after channels arrive, so the channel rows already
                // exist when setSpecailData places topics at indexes 3 and 4.
                if (NetworkUtil.isConn(mContext)) {//有网的时候请求专题数据
                    getSpecialData();//请求专题数据
                } else {
                    //无网络时使用缓存的专题数据
                    String cacheJson = ACache.get(mContext).getAsString(Urls.SPECIALLISTPAGE);
                    LogUtils.info("cacheJson", cacheJson);
                    if (!TextUtils.isEmpty(cacheJson)) {
                        SpecialBean bean = new Gson().fromJson(cacheJson, SpecialBean.class);
                        setSpecailData(bean, false);
                    }
                }
            }
        };
        LogUtils.info("频道", Urls.CHANNELPAGE);
        RetrofitClient.getInstance(mContext).createBaseApi()
                .getChannelData(Urls.CHANNELPAGE, map,
                        new ProgressSubscriber<AllChannelBean>(resultSubscriberListener, mContext));
    }

    /**
     * 将最新的数据和数据库中的数据进行合并
     */
    private void getMergeList() {
        //从数据库查询原来的数据
        List<Channel> list = ChannelDaoUtil.queryAll();
        // Merges server channels in mChannelList with the stored ones, rewrites the database,
        // leaves the merged order in mChannelList and puts its first five into mFiveChannelList.
        List<Channel> mergeList = new ArrayList<>();//合并的数据集合
        // With nothing stored yet, the server list is stored in its own order and used unchanged.
        if (list == null || list.size() == 0) {//如果数据库中的数据为空,接口获得的数据直接插入到数据库中

            for (int i = 0; i < mChannelList.size(); i++) {
                Channel channel = mChannelList.get(i);
                ChannelDaoUtil.insertChannel(
                        new Channel(
                                channel.getChannelId(),
                                channel.getTitle(),
                                channel.getImgUrl(),
                                channel.getUrl(),
                                channel.getTodayUpdates(),
                                channel.getNodeType(),
                                channel.getNewsType(),
                                channel.getStyleType()));
            }
        } else {
            //得到交集的list
            if (mChannelList != null && mChannelList.size() != 0) {
                // Keeps stored channels that Channel.equals matches in the server list, in stored
                // order, so a user's saved ordering is kept for channels that still exist.
                list.retainAll(mChannelList);
                for (int i = 0; i < list.size(); i++) {
                    LogUtils.info("交集", "" + list.get(i).getChannelId());
                    mergeList.add(list.get(i));
                }
                // Swaps each kept stored channel for the server object with the same id, so
                // titles, images and counts come from the server while the stored position is
                // kept.
                for (int i = 0; i < mChannelList.size(); i++) {
                    LogUtils.info("list2数据", "" + mChannelList.get(i).getChannelId());
                    for (int j = 0; j < mergeList.size(); j++) {
                        if (mChannelList.get(i).getChannelId() == mergeList.get(j).getChannelId()) {
                            mergeList.set(j, mChannelList.get(i));
                            break;
                        }
                    }
                }
                for (int i = 0; i < mergeList.size(); i++) {
                    LogUtils.info("mergeList数据", mergeList.get(i).getTitle());
                }
                //合并结束
                //把频道实体id 作为键 放入map 中  用于找出收到的频道id是否相等
                HashMap<Integer, Channel> map = new HashMap<>(); //list中的数据默认不重复。
                // Built after retainAll, so it holds only ids present in both lists; a server id
                // missing from it is a new channel.
                for (int i = 0; i < list.size(); i++) {
                    map.put(list.get(i).getChannelId(), list.get(i));
                }
                for (int i = 0; i < mChannelList.size(); i++) {
                    if (!map.containsKey(mChannelList.get(i).getChannelId())) {
                        LogUtils.info("没有的", i + "===" + mChannelList.get(i).getChannelId());
                        // A new channel goes in at its server index when that index exists, else
                        // at the end. Example: stored [A,B,C], server [B,D,A]: kept [A,B], D is
                        // new at index 1, so the result is [A,D,B].
                        if (i < mergeList.size()) {
                            mergeList.add(i, mChannelList.get(i));
                        } else {
                            mergeList.add(mChannelList.get(i));
                        }
                    }
                }

                // mChannelList is refilled with the merged order so the top-five step below and
                // the database rewrite both use it.
                mChannelList.clear();//清除收到的数据
                //添加合并之后的数据
                for (int i = 0; i < mergeList.size(); i++) {
                    mChannelList.add(mergeList.get(i));
                    LogUtils.info("合并之后", "" + mergeList.get(i).getChannelId());
                }
                // The table is emptied before inserting so its row order matches the merged order.
                ChannelDaoUtil.deleteAllChannel();//先清空数据库再重新插入数据
                //将合并之后的数据插入到数据库
                for (int i = 0; i < mChannelList.size(); i++) {
                    Channel channel = mChannelList.get(i);
                    ChannelDaoUtil.insertChannel(
                            new Channel(
                                    channel.getChannelId(),
                                    channel.getTitle(),
                                    channel.getImgUrl(),
                                    channel.getUrl(),
                                    channel.getTodayUpdates(),
                                    channel.getNodeType(),
                                    channel.getNewsType(),
                                    channel.getStyleType()));
                }
            }
        }
        // Same first-min(5, size) rule as in showCacheData and changePositon.
        if (mChannelList != null) {
            if (mChannelList.size() >= 5) {
                for (int i = 0; i < 5; i++) {
                    Channel channelsBean = mChannelList.get(i);
                    mFiveChannelList.add(channelsBean);
                }
            } else {
                for (int i = 0; i < mChannelList.size(); i++) {
                    Channel channelsBean = mChannelList.get(i);

                    mFiveChannelList.add(channelsBean);
                }
            }
        }
    }

    /**
     * 请求专题数据
     */

    private void getSpecialData() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", "1");
        map.put("pageSize", "20");
        // Unlike the channel request, the topic request also sends language, locale and app id
        // parameters.
        map.put("language", "cnt");
        map.put("localName", Urls.LOCALNAME);
        map.put("appId", "YOUR_APP_ID");

        LogUtils.info("zg", "url=" + Urls.SPECIALLISTPAGE);
        for (String key : map.keySet()) {
            LogUtils.info("zg", key + "=" + map.get(key));
        }
        // Uses a plain Subscriber, so unlike the channel request no progress subscriber wraps this
        // call; errors are only logged and the existing topic rows stay as they are.
        RetrofitClient.getInstance(mContext).createBaseApi()
                .getSpecialData(Urls.SPECIALLISTPAGE, map, new Subscriber<SpecialBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("zg", "e: " + e.toString() + "======");

                    }

                    @Override
                    public void onNext(SpecialBean specialBean) {
                        //缓存数据专题
                        String json = new Gson().toJson(specialBean);
                        LogUtils.info("专题json", json);
                        // Cached under the topic URL key that showCacheData and the offline branch
                        // read.
                        ACache.get(mContext).put(Urls.SPECIALLISTPAGE, json);
                        setSpecailData(specialBean, false);
                    }
                });

    }

    private void setSpecailData(SpecialBean specialBean, boolean isCache) {

        // Both topic lists are cleared and refilled in place, so the topic row that already holds
        // mFourSpeciallist shows the new entries.
        List<ListBean.VideolistBean> vList = specialBean.getList();
        mSpeciallist.clear();
        mFourSpeciallist.clear();
        mSpeciallist.addAll(vList);
        LogUtils.info("" + mSpeciallist.size());


        if (mSpeciallist != null && mSpeciallist.size() != 0) {
            // Keeps the first min(4, size) topics; with 10 it keeps indexes 0 to 3.
            if (mSpeciallist.size() >= 4) {
                for (int i = 0; i < 4; i++) {
                    ListBean.VideolistBean channelsBean = mSpeciallist.get(i);
                    mFourSpeciallist.add(channelsBean);
                }
            } else {
                for (int i = 0; i < mSpeciallist.size(); i++) {
                    ListBean.VideolistBean channelsBean = mSpeciallist.get(i);
                    mFourSpeciallist.add(channelsBean);
                }
            }

            ChannelsBean topic = new ChannelsBean();
            topic.setTypeName("专题");
            ChannelsBean topicdetail = new ChannelsBean();//专题
            topicdetail.setTypeName("专题条目");
            topicdetail.setSpecialChildren(mFourSpeciallist);
            // The cache path runs once at start-up, right after the three channel rows, so
            // appending places the topic rows at 3 and 4.
            if (isCache) {
                LogUtils.info("缓存总长度", "" + allList.size());
                allList.add(topic);
                allList.add(topicdetail);
            } else {
                LogUtils.info("数据总长度", "" + allList.size());
                // The network path expects at least the three channel rows: with exactly three it
                // appends the topic rows, and with five the two set calls replace the old topic
                // rows.
                if(allList.size()==3){
                    allList.add(topic);
                    allList.add(topicdetail);
                }
                allList.set(3, topic);
                allList.set(4, topicdetail);
                LogUtils.info("数据总长度后", "" + allList.size());
            }
        }
        mAddChannelAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.add_ll://添加频道
                // Compares against the last index of mList to choose between the two screens
                // below.
                if (position == mList.size() - 1) {
                    ZgToast.showZgToast("d點了" + position);
                    Intent intent = new Intent(mContext, ShowActivity.class);
                    // ShowActivity receives the fragment class under "CLASSNAME" and its arguments
                    // bundle under "ARGS".
                    intent.putExtra("CLASSNAME", TestFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "測試");
                    intent.putExtra("ARGS", bundle);
                    startActivity(intent);

                } else { //频道列表
                    ZgToast.showZgToast("跳轉列表");
                    Intent intent = new Intent(mContext, ShowActivity.class);
                    intent.putExtra("CLASSNAME", MainFragment.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("point", "11");
                    intent.putExtra("ARGS", bundle);
                    startActivity(intent);
                }

                break;
            case R.id.et_search:
                // The search and more-topic children each open their activity through launch.
                launch(SearchActivity.class);
                break;
            case R.id.tv_more_topic:
                launch(MoreTopicAct.class);//专题
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels and drops the timer if one was set.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void initData() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding uses the view built by the base class, so the @BindView fields are set only
        // after super.onCreateView returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        /**找到view之后 调用bind方法去绑定 */
        unbinder1 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here, pairing with the registration in initView, so events stop once the
        // view is gone; unbinding then nulls the bound views.
        EventBus.getDefault().unregister(this);
        unbinder1.unbind();
    }

}
