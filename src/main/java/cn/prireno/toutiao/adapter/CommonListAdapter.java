/*
 * Binds one mixed feed of VideolistBean entries to many row layouts: a type delegate picks each
 * row's layout, and convert sends each type to its own binder. The delegate decides from marker
 * titles, mNodeId, mNodeType, newsType and styleType. Several binders store views and data in
 * fields: the hot ticker row, the tracked-channel header and its related-media list. Later
 * callbacks read those fields: the timer handler, onClick, onMessageEvent, setScroll and the
 * related-list click listeners. So those callbacks only work once the matching row has been bound.
 * Clicks on banner, horizontal and topic items flatten mVideoList into one list that starts at the
 * tapped item and hand it to CommonDetailAct. The hot-title ticker runs between setTimer and
 * cancleTimer.
 */
package cn.prireno.toutiao.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.davidsu.library.DefaultDragMoreView;
import cn.davidsu.library.HorizontalDragMoreView;
import cn.davidsu.library.ICallBack;
import cn.prireno.toutiao.R;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.beans.ZhuiZongBean;
import cn.prireno.toutiao.db.HistoryDaoUtil;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.net.subscribers.ProgressSubscriber;
import cn.prireno.toutiao.net.subscribers.SubscriberListener;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.ui.activities.ChannelDetailAct;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.MoreTopicAct;
import cn.prireno.toutiao.ui.activities.ZhuiZongListAct;
import cn.prireno.toutiao.ui.views.CustomTouchRecylerview;
import cn.prireno.toutiao.ui.views.MySwipeRecyclerView;
import cn.prireno.toutiao.ui.views.WrapContentLinearLayoutManager;
import cn.prireno.toutiao.ui.views.banner.BGABanner;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.DateUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.LoginOptionSaveUtil;
import cn.prireno.toutiao.utils.SizeUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.UnLoginOptionSaveUtil;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.utils.Utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Besides binding rows, the adapter is its own listener in four roles: history callbacks,
 * related-media item clicks, related-media child clicks, and direct clicks on the tracked-channel
 * header's buttons.
 */
public class CommonListAdapter extends BaseQuickAdapter<ListBean.VideolistBean, BaseViewHolder> implements HistoryDaoUtil.OnNextListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {
    /**
     * View-type ids returned by the delegate and used as layout keys. ZIXUANTYPE, LUNBOTYPE,
     * REMENTYPE, ZHUIZONG and ZONGHEMEDIA are also compared directly with entity.getNewsType().
     * For those rows the server's newsType value and the view type are the same number.
     */
    private static final int BIGIMAGETYPE = 103;
    private static final int TOPICTYPE = 104;
    private static final int VIDEOTYPE = 105;
    private static final int NULLTYPE = 106;
    private static final int SMALLTYPE = 107;
    private static final int NONETTYPE = 108;
    private static final int NETERRORTYPE = 109;
    private static final int HORIZALTYPE = 110;
    private static final int NOTUTYPE = 111;
    public static final int ZHUIZONG = 112;
    public static final int ZONGHEMEDIA = 113;
    private static final int LUNBOTYPE = 101;
    private static final int REMENTYPE = 102;
    public static final int ZIXUANTYPE = 100;
    /**
     * Overwritten by every convert call, so it holds the root view of whichever row was bound most
     * recently, not of any particular row.
     */
    public View convertView;
    /**
     * The same list instance handed to the base adapter. refreshData mutates it in place, and the
     * detail-launch click handlers scan it to build their flattened lists.
     */
    private List<ListBean.VideolistBean> mVideoList;
    private String mNodeType;
    /**
     * Read by the type delegate on every lookup, so changing the node would change row types; it
     * is final and fixed at construction.
     */
    private final String mNodeId;
    /**
     * When non-empty, convertSmallImage and convertNotImage highlight this term in titles; setting
     * it does not redraw rows by itself.
     */
    private String mQuery;
    /**
     * In milliseconds: used by setTimerTaskAfter as the first delay and as the period of the timer
     * task, and doubled as the delay of each message it posts.
     */
    private final int autoBannerTime = 2000;
    private int Duration = 400;//展开箭头旋转动画时间
    /**
     * The next three fields come from the most recently bound tracked-channel header or hot row,
     * and are read later by callbacks outside convert.
     */
    MySwipeRecyclerView mZhuiRelative;
    TextView tv_title;
    LinearLayout llauto;
    /**
     * Starts at -1, and refreshHot increments it before use, so the first refresh shows titles
     * index 0.
     */
    private int autoBannerIndex = -1;
    private Animation moveIn = null; // 热点标题向上移入动画
    private Animation moveOut = null; // 热点标题向上移出动画
    private Timer mTimer;
    /**
     * Created by setTimer and cancelled and nulled by cancleTimer; only one instance is kept at a
     * time.
     */
    private Timer mAutoTimer;
    private ImageView ivExpand;
    private RelativeLayout rlText;
    /**
     * Stored by convertHot so that payload-only rebinds in onBindViewHolder can call refreshHot
     * without the entity.
     */
    List<ListBean.VideolistBean> hotList;
    List<String> titles;
    private boolean listState;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created the adapter; this is what moves timer ticks onto that thread. Each message redraws
     * the hot row and then re-posts itself 3000 ms later, so the chain keeps running until
     * cancleTimer removes the pending message.
     */
    private Handler TimeHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops any queued ticks before scheduling the next one, so several queued messages do
            // not each start their own self-repeating chain.
            removeMessages(0);
            // The payload is a non-null list object, so the payloads list that reaches
            // onBindViewHolder is normally non-empty and the row takes the refreshHot path instead
            // of a full rebind.
            notifyItemChanged(hotPosition, new ArrayList<>());
            sendEmptyMessageDelayed(0, 3000);
        }
    };

    /**
     * Adapter position of the hot row, recorded by convertHot and used as the target of every
     * ticker redraw.
     */
    int hotPosition;
    /**
     * Channel id used by the related-media request and by the header add/remove buttons.
     * convertZhuiZong sets it from the entity and then from the detail bean when that bean exists.
     */
    private String channelId;
    private SubscriberListener<ZhuiZongBean> subscriber;

    /**
     * Set to the banner row's position each time convertLunbo runs; it is public so other code can
     * read it.
     */
    public int bannerPosition;
    private int count = 0;

    /**
     * History callback: it only logs the received bean as JSON.
     */
    @Override
    public void onNextListener(SuperBean superBean) {
        LogUtils.info("历史发送", new Gson().toJson(superBean));
    }

    /**
     * Trace behind the tracked-channel header, set in convertZhuiZong. onClick and onMessageEvent
     * read it, so they depend on that row having been bound.
     */
    private Trace mDetailBean;
    /**
     * Two rows share this list. getUserZhui builds it for the ZIXUANTYPE row, and only when it is
     * null. initHorizalRecycler replaces it with an empty list for the ZHUIZONG row. The click
     * handlers index into whichever list is current, and clearZZList sets it back to null so the
     * next ZIXUANTYPE bind rebuilds it.
     */
    public List<Trace> mZhuiZongList;
    private RelatedMedia_Adater relatedMedia_adater;
    private TextView tvZhuizongAdd;
    private TextView topZhuizongAdd;
    private Handler handler = new Handler();
    RelativeLayout topNavibar;
    RelativeLayout rlTop;
    ImageView ivBack;

    /**
     * Registers with EventBus before anything else, so onMessageEvent receives main-thread
     * MessageEvents for as long as the registration lasts.
     */
    public CommonListAdapter(int layoutResId, List<ListBean.VideolistBean> videoList, String nodetype, String nodeId) {
        super(layoutResId, videoList);
        EventBus.getDefault().register(this);
        this.mVideoList = videoList;
        this.mNodeType = nodetype;
        this.mNodeId = nodeId;
        // Checks run in order and the first match wins. Example: in node "sp", every entry except
        // the three marker titles becomes VIDEOTYPE, even one with newsType 101. In nodeType "4",
        // newsType 113 gives ZONGHEMEDIA, an empty imgUrl gives NOTUTYPE, and anything else gives
        // SMALLTYPE.
        setMultiTypeDelegate(new MultiTypeDelegate<ListBean.VideolistBean>() {
            @Override
            protected int getItemType(ListBean.VideolistBean entity) {

                // The three fixed titles mark placeholder rows (error, no network, empty result).
                // They are tested first so they win in every node.
                if ("网络连接异常".equals(entity.getTitle())) {
                    return NETERRORTYPE;
                } else if ("无网络".equals(entity.getTitle())) {
                    return NONETTYPE;
                } else if ("页面无结果".equals(entity.getTitle())) {
                    return NULLTYPE;
                } else if ("sp".equals(mNodeId)) {
                    return VIDEOTYPE;
                } else if ("01".equals(mNodeId) || "03".equals(mNodeId) || "05".equals(mNodeId)) {
                    return SMALLTYPE;
                } else if ("zonghe".equals(mNodeId) && entity.getNewsType() == 2) {
                    return SMALLTYPE;
                } else if ("zonghe2".equals(mNodeId) && entity.getNewsType() == 2) {
                    return SMALLTYPE;
                } else if ("4".equals(mNodeType) || ("5".equals(mNodeType) && 4 != entity.getStyleType())) {
                    if (ZONGHEMEDIA == entity.getNewsType()) {
                        return ZONGHEMEDIA;
                    } else if (TextUtils.isEmpty(entity.getImgUrl())) {
                        return NOTUTYPE;
                    }
                    return SMALLTYPE;
                } else if (ZHUIZONG == entity.getNewsType()) {
                    return ZHUIZONG;
                } else if (6 == entity.getStyleType()) {
                    return SMALLTYPE;
                } else if (ZIXUANTYPE == entity.getNewsType()) {
                    return ZIXUANTYPE;
                } else if (LUNBOTYPE == entity.getNewsType()) {
                    return LUNBOTYPE;
                } else if (REMENTYPE == entity.getNewsType()) {
                    return REMENTYPE;
                } else if (entity.getStyleType() == 3) {
                    if (!TextUtils.isEmpty(entity.getMore())) {
                        return TOPICTYPE;
                    } else {
                        return HORIZALTYPE;
                    }
                } else if (entity.getStyleType() == 4) {
                    return VIDEOTYPE;
                }
                // Fallback for anything not matched above, including unknown styleType values.
                return BIGIMAGETYPE;
            }
        });

        // Every type the delegate can return has a layout registered here. NONETTYPE and
        // NETERRORTYPE get different layouts but share one binder.
        getMultiTypeDelegate().registerItemType(ZONGHEMEDIA, R.layout.item_zonghe_media)
                .registerItemType(ZIXUANTYPE, R.layout.item_zhuizong).registerItemType(ZHUIZONG, R.layout.view_zhuizhead)
                .registerItemType(LUNBOTYPE, R.layout.item_banner)
                .registerItemType(REMENTYPE, R.layout.item_jdview)
                .registerItemType(BIGIMAGETYPE, R.layout.item_big_image).registerItemType(NOTUTYPE, R.layout.item_nottu)
                .registerItemType(TOPICTYPE, R.layout.item_topic)
                .registerItemType(HORIZALTYPE, R.layout.item_horzial)
                .registerItemType(VIDEOTYPE, R.layout.item_video).registerItemType(SMALLTYPE, R.layout.item_small_image)
                .registerItemType(NULLTYPE, R.layout.null_page).registerItemType(NONETTYPE, R.layout.no_net_page)
                .registerItemType(NETERRORTYPE, R.layout.net_error_page);


    }

    /**
     * Only stores the term. Rows pick it up when they are next bound, so callers refresh the list
     * themselves.
     */
    public void setQuery(String query) {
        this.mQuery = query;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {

        // This is the type chosen by the delegate for this position. Each case hands the row to
        // one binder, and a type with no case would leave the row unbound.
        int itemViewType = baseViewHolder.getItemViewType();
        convertView = baseViewHolder.getConvertView();
        switch (itemViewType) {
            case ZIXUANTYPE:
                convertZixuan(baseViewHolder, entity);
                break;
            case LUNBOTYPE:
                convertLunbo(baseViewHolder, entity);
                break;
            case REMENTYPE:
                convertHot(baseViewHolder, entity);
                break;
            case BIGIMAGETYPE:
                convertBigImage(baseViewHolder, entity);
                break;
            case NOTUTYPE:
                convertNotImage(baseViewHolder, entity);
                break;
            case HORIZALTYPE:
                convertHorizal(baseViewHolder, entity);
                break;
            case TOPICTYPE:
                convertTopic(baseViewHolder, entity);
                break;
            case VIDEOTYPE:
                convertVideo(baseViewHolder, entity);
                break;
            case SMALLTYPE:
                convertSmallImage(baseViewHolder, entity);
                break;
            case NULLTYPE:
                convertNull(baseViewHolder, entity);
                break;
            case NONETTYPE:
                convertNoNet(baseViewHolder, entity);
                break;
            // The error page uses the same binder as the no-network page, since both only need the
            // refresh button wired.
            case NETERRORTYPE:
                convertNoNet(baseViewHolder, entity);
                break;
            case ZHUIZONG:
                convertZhuiZong(baseViewHolder, entity);
                break;
            case ZONGHEMEDIA:
                convertZongheMedia(baseViewHolder, entity);
                break;
        }
    }

    /**
     * Shows up to two channel cards from sourceChannel and reads index 0 without a check, so the
     * list must hold at least one trace. Example: with three traces, "look all" is visible and
     * cards 0 and 1 are filled. With one trace, the second card is hidden and only the first
     * card's click targets are registered.
     */
    private void convertZongheMedia(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        List<Trace> sourceChannel = entity.getSourceChannel();
        Trace trace = sourceChannel.get(0);
        LogUtils.info("trace1===" + GsonUtil.getJson(trace));
        if (sourceChannel.size() <= 2) {
            baseViewHolder.setVisible(R.id.rl_look_all, false);
        } else {
            baseViewHolder.setVisible(R.id.rl_look_all, true);
        }
        // Registered whether or not the button is visible; taps reach the adapter's
        // item-child-click listener.
        baseViewHolder.addOnClickListener(R.id.rl_look_all);
        ImageView logo = baseViewHolder.getView(R.id.logo);
        baseViewHolder.setText(R.id.tv_name, trace.getSourceMediaName() + "·" + trace.getSourceChannelName());
        baseViewHolder.setText(R.id.tv_dianzhi, trace.getClickKnowChannelName());
        LaunchPageUtil.setLogo(baseViewHolder, trace, mContext, 2);
        TextView topZhuizongAdd = baseViewHolder.getView(R.id.top_zhuizong_add);
        // Button state follows whether TraceDaoUtil already holds this channel id: present selects
        // setAdd, absent selects setRemove.
        if (TraceDaoUtil.containTrace(trace.getSourceChannelId())) {
            LaunchPageUtil.setAdd(topZhuizongAdd, null);
        } else {
            LaunchPageUtil.setRemove(topZhuizongAdd, null);
        }
        // Latest update time in DateUtils' friendly form, followed by a fixed suffix.
        baseViewHolder.setText(R.id.tv_time, DateUtils.setFriendTime((trace.getLatestTime())) + "有更新");
        LaunchPageUtil.setLogo(baseViewHolder, trace, mContext, 2);
        if (sourceChannel.size() == 1) {
            baseViewHolder.addOnClickListener(R.id.top_zhuizong_add);
            baseViewHolder.addOnClickListener(R.id.relative1);
            baseViewHolder.setVisible(R.id.relative2, false);
        } else {
            baseViewHolder.addOnClickListener(R.id.top_zhuizong_add);
            baseViewHolder.addOnClickListener(R.id.top_zhuizong_add2);
            baseViewHolder.addOnClickListener(R.id.relative1);
            baseViewHolder.addOnClickListener(R.id.relative2);
            // Only reached when sourceChannel has at least two entries, so index 1 exists here.
            Trace trace2 = sourceChannel.get(1);
            LogUtils.info("trace2===" + GsonUtil.getJson(trace2));
            baseViewHolder.setText(R.id.tv_name2, trace2.getSourceMediaName() + "·" + trace2.getSourceChannelName());
            baseViewHolder.setText(R.id.tv_dianzhi2, trace2.getClickKnowChannelName());
            baseViewHolder.setVisible(R.id.relative2, true);
            Glide.with(mContext)
                    .load(UrlTranferUtil.getImageUrl(trace2.getIcon()))
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(((ImageView) baseViewHolder.getView(R.id.logo2)));
            LaunchPageUtil.setLogo2(baseViewHolder, trace2, mContext, 2);
            TextView topZhuizongAdd2 = baseViewHolder.getView(R.id.top_zhuizong_add2);
            if (TraceDaoUtil.containTrace(trace2.getSourceChannelId())) {
                LaunchPageUtil.setAdd(topZhuizongAdd2, null);
            } else {
                LaunchPageUtil.setRemove(topZhuizongAdd2, null);
            }
            baseViewHolder.setText(R.id.tv_time2, DateUtils.setFriendTime((trace2.getLatestTime())) + "有更新");
            // The entity's title is passed as the term to highlight inside the card's
            // "media·channel" text, the same argument order the title binders use with mQuery.
            Utils.setTextRed(R.id.tv_name2, entity.getTitle(), trace2.getSourceMediaName() + "·" + trace2.getSourceChannelName(), baseViewHolder);
        }

        // Runs after any second-card work and overwrites tv_name with the highlighted version of
        // the first card's name.
        Utils.setTextRed(R.id.tv_name, entity.getTitle(), trace.getSourceMediaName() + "·" + trace.getSourceChannelName(), baseViewHolder);

    }

    /**
     * Only wires the refresh button; the layout's text comes from the placeholder layout itself.
     */
    private void convertNoNet(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        baseViewHolder.addOnClickListener(R.id.tv_refresh);
    }

    /**
     * styleType 999 marks an empty channel page; any other value is treated as an empty search
     * result.
     */
    private void convertNull(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        if (entity.getStyleType() == 999) {
            baseViewHolder.setText(R.id.tv_error, "該頁面沒有內容");
        } else {
            baseViewHolder.setText(R.id.tv_error, "沒有搜尋結果");
        }
    }

    /**
     * Fills the source line shared by several row types. In the "zhui" node the line is not made
     * clickable. newsType 4 shows an article count. Otherwise it shows "source·channel" when both
     * are present, or the source alone. When no source is present, the text is not set here at
     * all.
     */
    public void setInfoSource(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        if (!"zhui".equals(mNodeId)) {
            baseViewHolder.addOnClickListener(R.id.tv_unit);
        }

        if (entity.getNewsType() == 4) {
            baseViewHolder.setText(R.id.tv_unit, "共" + entity.getArticleCount() + "篇稿件");
        } else if (!TextUtils.isEmpty(entity.getInfoSource()) && !TextUtils.isEmpty(entity.getInfoSourceChannel())) {
            baseViewHolder.setText(R.id.tv_unit, entity.getInfoSource() + "·" + entity.getInfoSourceChannel());
        } else if (!TextUtils.isEmpty(entity.getInfoSource())) {
            baseViewHolder.setText(R.id.tv_unit, entity.getInfoSource());
        }
    }

    /**
     * Binds a thumbnail row. It shows either a relative time or, for video-like items, a duration,
     * and then applies search highlighting and selection-mode layout.
     */
    private void convertSmallImage(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        ImageView iv_small = baseViewHolder.getView(R.id.iv_small);
        baseViewHolder.addOnClickListener(R.id.rl_small);
        ImageView iv_top = baseViewHolder.getView(R.id.iv_top);
        setInfoSource(baseViewHolder, entity);
        LogUtils.info("getImgUrl=" + UrlTranferUtil.getImageUrl(entity.getImgUrl()));
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(entity.getImgUrl()))
                .placeholder(R.mipmap.small_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .error(R.mipmap.small_placeholder)
                .into(iv_small);
        // Top flag "1" shows the pin icon, but nodeType "5" hides it afterwards regardless of the
        // flag.
        if ("1".equals(entity.getTop())) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }
        if ("5".equals(mNodeType)) {
            iv_top.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_title, entity.getTitle());
        //定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //进行转换
        LogUtils.info("getShowTime", entity.getTime());
        String currentTimeZone = DateUtils.getCurrentTimeZone();
        LogUtils.info("大图时区=" + currentTimeZone);
        sdf.setTimeZone(TimeZone.getTimeZone(currentTimeZone));
        LogUtils.info("大图转换前=" + entity.getTime());
        String date = sdf.format(DateUtils.tolong(entity.getTime()));
        // Computed for every row but used only in the newsType 4 branch below.
        String lastSaveTime = sdf.format(DateUtils.tolong(entity.getLastSaveTime()));
        LogUtils.info("大图转换后=" + date);
        // newsType 4 rows show their last-save time with a suffix; all others show the publish
        // time.
        if (entity.getNewsType() == 4) {
            if (!TextUtils.isEmpty(lastSaveTime)) {
                Date date1 = null;
                try {
                    date1 = sdf.parse(lastSaveTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                baseViewHolder.setText(R.id.tv_createtime, DateUtils.friendly_time(date1) + "更新");
            } else {
                baseViewHolder.setText(R.id.tv_createtime, "");
            }
        } else {
            if (!TextUtils.isEmpty(date)) {
                Date date1 = null;
                try {
                    date1 = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                baseViewHolder.setText(R.id.tv_createtime, DateUtils.friendly_time(date1));
            } else {
                baseViewHolder.setText(R.id.tv_createtime, "");
            }
        }


        // Nodes "01", "03", "05", or any item with a video URL, show a duration instead of the
        // time. A value containing ':' is shown verbatim. Any other non-empty value is parsed as
        // whole seconds, for example "95" goes through secToTime(95). Non-numeric text there makes
        // Integer.parseInt throw NumberFormatException.
        if ("01".equals(mNodeId) || "03".equals(mNodeId) || "05".equals(mNodeId) || !TextUtils.isEmpty(entity.getVideoUrl())) {
            baseViewHolder.setVisible(R.id.tv_createtime, false);
            baseViewHolder.setVisible(R.id.tv_duration, true);
            if (!TextUtils.isEmpty(entity.getDuration()) && entity.getDuration().contains(":")) {
                baseViewHolder.setText(R.id.tv_duration, entity.getDuration());
            } else if (!TextUtils.isEmpty(entity.getDuration())) {
                baseViewHolder.setText(R.id.tv_duration, DateUtils.secToTime(Integer.parseInt(entity.getDuration())));
            } else {
                baseViewHolder.setVisible(R.id.tv_duration, false);
            }
        } else {
            baseViewHolder.setVisible(R.id.tv_duration, false);
            baseViewHolder.setVisible(R.id.tv_createtime, true);

        }


        // Runs after the plain setText so the highlighted title replaces it when a query is
        // active.
        if (!TextUtils.isEmpty(mQuery)) {
            Utils.setTextRed(R.id.tv_title, mQuery, entity.getTitle(), baseViewHolder);
        }
        setSelectShow(baseViewHolder, entity);
        // The divider is shown only for newsType 4 rows.
        if (entity.getNewsType() == 4) {
            baseViewHolder.setVisible(R.id.line, true);
        } else {
            baseViewHolder.setVisible(R.id.line, false);
        }
    }

    /**
     * Selection mode narrows titles of rows that have an image from 210 dp to 170 dp, to make room
     * for the check box. Rows without an image keep their layout width. The check icon is visible
     * only in selection mode, and its image follows isSelect.
     */
    private void setSelectShow(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        TextView tv_title = baseViewHolder.getView(R.id.tv_title);

        ViewGroup.LayoutParams layoutParams = tv_title.getLayoutParams();
        if (!TextUtils.isEmpty(entity.getImgUrl())) {
            if (entity.isShowSelect()) {
                layoutParams.width = SizeUtils.dp2px(mContext, 170);
                tv_title.setLayoutParams(layoutParams);
            } else {
                layoutParams.width = SizeUtils.dp2px(mContext, 210);
                tv_title.setLayoutParams(layoutParams);
            }
        }

        baseViewHolder.setVisible(R.id.iv_check, entity.isShowSelect());
        if (entity.isSelect()) {
            baseViewHolder.setImageResource(R.id.iv_check, R.mipmap.check_selected);
        } else {
            baseViewHolder.setImageResource(R.id.iv_check, R.mipmap.check_unselect);
        }
    }


    /**
     * Text-only row: source line, pin icon, time and highlighting as in convertSmallImage, without
     * image or duration. When getTime is empty, tv_createtime is not touched.
     */
    private void convertNotImage(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        baseViewHolder.addOnClickListener(R.id.ll_big);
        ImageView iv_top = baseViewHolder.getView(R.id.iv_top);
        setInfoSource(baseViewHolder, entity);
        if ("1".equals(entity.getTop())) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }
        if ("5".equals(mNodeType)) {
            iv_top.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_title, entity.getTitle());
        //定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //进行转换
        LogUtils.info("getShowTime", entity.getTime());
        String currentTimeZone = DateUtils.getCurrentTimeZone();
        LogUtils.info("大图时区=" + currentTimeZone);
        sdf.setTimeZone(TimeZone.getTimeZone(currentTimeZone));

        LogUtils.info("大图转换前=" + entity.getTime());
        if (!TextUtils.isEmpty(entity.getTime())) {
            String date = sdf.format(DateUtils.tolong(entity.getTime()));
            LogUtils.info("大图转换后=" + date);
            if (!TextUtils.isEmpty(date)) {
                Date date1 = null;
                try {
                    date1 = sdf.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                baseViewHolder.setText(R.id.tv_createtime, DateUtils.friendly_time(date1));
            } else {
                baseViewHolder.setText(R.id.tv_createtime, "");
            }
        }

        if (!TextUtils.isEmpty(mQuery)) {
            Utils.setTextRed(R.id.tv_title, mQuery, entity.getTitle(), baseViewHolder);
        }
        setSelectShow(baseViewHolder, entity);
    }

    /**
     * Clearing and then nulling makes the next ZIXUANTYPE bind in getUserZhui build a fresh list
     * from the database.
     */
    public void clearZZList() {
        if (mZhuiZongList != null) {
            mZhuiZongList.clear();
            mZhuiZongList = null;
        }
    }

    /**
     * Builds the tracked-channel strip only when mZhuiZongList is null; later binds keep the
     * existing list and inner adapter. The list is a blank Trace (add button), then the stored
     * traces, then another blank Trace (link to the full list).
     */
    private void getUserZhui(BaseViewHolder baseViewHolder) {
        if (mZhuiZongList == null) {
            CustomTouchRecylerview zhuiRelative = baseViewHolder.getView(R.id.recycler_view);
            zhuiRelative.setFocusable(false);
            LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            zhuiRelative.setLayoutManager(linearLayoutManager);
            mZhuiZongList = new ArrayList<>();
            mZhuiZongList.add(new Trace());
            List<Trace> traces = TraceDaoUtil.queryAll();
            // Up to nine traces are all added. Above nine, the loop keeps indices 0 to 9, i.e. ten
            // traces. Example: fifteen stored traces give twelve entries, one head, ten traces and
            // one tail.
            if (traces.size() <= 9) {
                mZhuiZongList.addAll(traces);
            } else {
                for (int i = 0; i < traces.size(); i++) {
                    if (i <= 9) {
                        mZhuiZongList.add(traces.get(i));
                    }
                }
            }
            mZhuiZongList.add(new Trace());

            Zhuizong_Adater zhuizong_adater = new Zhuizong_Adater(R.layout.item_item_zhuizong, mZhuiZongList);
            zhuiRelative.setAdapter(zhuizong_adater);
            zhuizong_adater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // size is the last index. Position 0 posts the "zhuiAdd" event, the last
                    // position opens ZhuiZongListAct, and any position in between opens that
                    // trace's detail.
                    if (mZhuiZongList != null) {
                        int size = mZhuiZongList.size() - 1;
                        if (position == 0) {
                            EventBus.getDefault().post(new MessageEvent("zhuiAdd"));
                        } else if (position == size) {
                            LaunchPageUtil.launch(ZhuiZongListAct.class, mContext);
                        } else {
                            LaunchPageUtil.launchZhuiZongDetail(mZhuiZongList.get(position), mContext);
                        }
                    }

                }
            });
        }


    }

    /**
     * Reacts only to "refreshzz", and only after a ZHUIZONG row has created relatedMedia_adater.
     * The header button state comes from scanning the stored traces for the header's channel id.
     * The related list is redrawn so its own buttons reflect new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("refreshzz".equals(event.getMsg())) {
            if (relatedMedia_adater != null) {
                LogUtils.error("refreshzz===" + relatedMedia_adater);
                boolean iszhui = false;
                List<Trace> traces = TraceDaoUtil.queryAll();
                for (int i = 0; i < traces.size(); i++) {
                    if (traces.get(i).getSourceChannelId().equals(mDetailBean.getSourceChannelId())) {
                        iszhui = true;
                        break;
                    }
                }
                relatedMedia_adater.notifyDataSetChanged();
                if (iszhui) {
                    LaunchPageUtil.setAdd(tvZhuizongAdd, topZhuizongAdd);
                } else {
                    LaunchPageUtil.setRemove(tvZhuizongAdd, topZhuizongAdd);
                }
            }
        }
    }

    /**
     * The host calls this while scrolling. While item 0 is the first visible row, the header bar's
     * alpha is item 0's bottom divided by rlTop's height. Example: bottom 150 px and height 300 px
     * give alpha 0.5. Once item 0 scrolls away, the alpha keeps its last value. rlTop and
     * topNavibar come from convertZhuiZong, so that row must have been bound.
     */
    public void setScroll(LinearLayoutManager layoutManager, int dx, int dy) {
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            View view = layoutManager.findViewByPosition(0);
            int bottom = view.getBottom();
            LogUtils.info("getBottom=", bottom + "");
            float v = ((float) bottom) / ((float) rlTop.getHeight());
            LogUtils.info("fraction=" + v);
            topNavibar.setAlpha(v);
        }
        LogUtils.info("接受到dx=" + dx, "dy=" + dy + "findFirstVisibl()=" + layoutManager.findFirstVisibleItemPosition());
    }

    /**
     * Binds the tracked-channel header. It stores the header's views and trace in fields for
     * onClick, setScroll and onMessageEvent, sets names, logo and add/remove state, then builds
     * the related-media strip and requests its data.
     */
    private void convertZhuiZong(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        mDetailBean = entity.getmDetailBean();
        channelId = entity.getChannelId();
        TextView tv_name = baseViewHolder.getView(R.id.tv_name);
        ImageView logo = baseViewHolder.getView(R.id.logo);
        ImageView top_logo = baseViewHolder.getView(R.id.top_logo);
        TextView top_name = baseViewHolder.getView(R.id.top_name);
        tvZhuizongAdd = baseViewHolder.getView(R.id.tv_zhuizong_add);
        topZhuizongAdd = baseViewHolder.getView(R.id.top_zhuizong_add);
        TextView top_null_name = baseViewHolder.getView(R.id.top_null_name);
        topNavibar = baseViewHolder.getView(R.id.top_navibar);
        rlTop = baseViewHolder.getView(R.id.rl_top);
        TextView name = baseViewHolder.getView(R.id.name);
        rlText = baseViewHolder.getView(R.id.rl_text);
        ivExpand = baseViewHolder.getView(R.id.iv_expand);
        // These views get plain click listeners pointing at this adapter's onClick, not the base
        // adapter's child-click mechanism.
        baseViewHolder.getView(R.id.iv_expand).setOnClickListener(this);
        baseViewHolder.getView(R.id.rl_text).setOnClickListener(this);
        baseViewHolder.getView(R.id.tv_zhuizong_add).setOnClickListener(this);
        baseViewHolder.getView(R.id.top_zhuizong_add).setOnClickListener(this);
        // The detail bean's source channel id takes precedence over the entity's channel id when
        // the bean is present.
        if (entity.getmDetailBean() != null) {
            channelId = entity.getmDetailBean().getSourceChannelId();
        }

        if (mDetailBean != null) {
            tv_name.setText(mDetailBean.getSourceMediaName() + "·" + mDetailBean.getSourceChannelName());
            top_name.setText(mDetailBean.getSourceMediaName() + "·" + mDetailBean.getSourceChannelName());
        }

        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(mDetailBean.getIcon()))
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(top_logo);
        LaunchPageUtil.setLogo(2, tvZhuizongAdd, top_null_name, logo, mDetailBean, mContext);
        // A non-blank icon string also gives the top logo the list background drawable.
        if (!TextUtils.isEmpty(mDetailBean.getIcon().trim())) {
            top_logo.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_list));
        }
        LaunchPageUtil.setLogo(2, tvZhuizongAdd, name, logo, mDetailBean, mContext);
        // Both the header button and the top-bar button take the same state from whether the
        // channel id is stored locally.
        if (TraceDaoUtil.containTrace(mDetailBean.getSourceChannelId())) {
            LaunchPageUtil.setAdd(tvZhuizongAdd, topZhuizongAdd);
        } else {
            LaunchPageUtil.setRemove(tvZhuizongAdd, topZhuizongAdd);
        }
        // Order matters: initHorizalRecycler creates the list and adapter that the
        // getRelativeMedia response appends to and notifies.
        initHorizalRecycler(baseViewHolder, entity);
        getRelativeMedia(baseViewHolder, entity);
    }

    /**
     * Each bind creates a fresh empty mZhuiZongList and a new RelatedMedia_Adater, which also
     * replaces any list built for the ZIXUANTYPE row. Item clicks and child clicks go to this
     * adapter's own handlers.
     */
    private void initHorizalRecycler(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        mZhuiRelative = baseViewHolder.getView(R.id.recycler_view);
        mZhuiZongList = new ArrayList<>();
        mZhuiRelative.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mZhuiRelative.setLayoutManager(linearLayoutManager);
        relatedMedia_adater = new RelatedMedia_Adater(R.layout.item_related_media, mZhuiZongList);
        mZhuiRelative.setAdapter(relatedMedia_adater);
        relatedMedia_adater.setOnItemClickListener(this);
        relatedMedia_adater.setOnItemChildClickListener(this);
        mZhuiRelative.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.error("testSlideHorizontal===" + mZhuiRelative.canScrollHorizontally(-1)+"===="+mZhuiRelative.canScrollHorizontally(1));
                // Passes true to setIntercept whenever the strip can still scroll toward its
                // start, and false once it is back at the left edge.
                if (mZhuiRelative.canScrollHorizontally(-1)) {
                    mZhuiRelative.setIntercept(true);
                } else {
                    mZhuiRelative.setIntercept(false);
                }
            }
        });
    }


    /**
     * Reacts only to the related item's add button. position indexes the related-media list in
     * mZhuiZongList, and no second button is passed.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_zhuizong) {
            String sourceChannelId = mZhuiZongList.get(position).getSourceChannelId();
            zhuizong(mZhuiZongList.get(position), sourceChannelId, (TextView) view, null);
        }
    }

    /**
     * The button's current text chooses the action. When it equals the zhuizong_added string, the
     * delete API is called; any other text calls the add API. Before adding, a collapsed related
     * strip with items is expanded, and the arrow is rotated as in onClick.
     */
    private void zhuizong(Trace trace, String sourceChannelId, TextView textView0, TextView textView1) {
        if (textView0.getText().toString().equals(App.getAppResources().getString(R.string.zhuizong_added))) {
            LogUtils.info("删除追踪=" + textView0.getText().toString() + "222=" + App.getAppResources().getString(R.string.zhuizong_added));
            LaunchPageUtil.send(trace, mContext, sourceChannelId, textView0, textView1, Urls.cluesDelApi);
        } else {
            if (mZhuiRelative.getVisibility() == View.GONE) {
                if (mZhuiZongList.size() != 0) {
                    // 180 - 360 = -180, the same expanded angle onClick uses.
                    ivExpand.animate().rotation(180 - 360).setDuration(Duration).start();
                    mZhuiRelative.setVisibility(View.VISIBLE);
                }
            }
            LogUtils.info("tj追踪=" + textView0.getText().toString() + "222=" + App.getAppResources().getString(R.string.zhuizong_added));
            LaunchPageUtil.send(trace, mContext, sourceChannelId, textView0, textView1, Urls.cluesAddApi);
        }
    }


    /**
     * Opens the detail of the tapped related channel; position indexes mZhuiZongList.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LaunchPageUtil.launchZhuiZongDetail(mZhuiZongList.get(position), mContext);
    }


    /**
     * Requests other channels of the same media for channelId. An empty result hides the expand
     * bar, and errors are only logged. Otherwise each trace is marked tracked or not, by checking
     * whether its id is in the saved id list, and appended to mZhuiZongList.
     */
    private void getRelativeMedia(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        // The local rlText shadows the field, so the response updates the bar from this bind.
        RelativeLayout rlText = baseViewHolder.getView(R.id.rl_text);
        Map<String, String> map = new HashMap<>();
        map.put("sourceChannelId", channelId);

        subscriber = new SubscriberListener<ZhuiZongBean>() {
            @Override
            public void onError(Throwable e) {
                LogUtils.info("zhuizong=GetSourceMedia=" + e.getMessage());
            }

            @Override
            public void onNext(ZhuiZongBean zhuiZongBean) {
                LogUtils.info("zhuizong=GetSourceMedia=" + GsonUtil.getJson(zhuiZongBean));
                List<Trace> list = zhuiZongBean.getList();
                if (list.size() == 0) {
                    rlText.setVisibility(View.GONE);
                } else {
                    rlText.setVisibility(View.VISIBLE);
                    LinkedList<String> strings;
                    // An empty saved token selects the not-logged-in store of ids; any token
                    // selects the logged-in store.
                    if (TextUtils.isEmpty(SpUtils.getString(mContext, "token", ""))) {
                        strings = UnLoginOptionSaveUtil.query(mContext);
                    } else {
                        strings = LoginOptionSaveUtil.query(mContext);
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (strings.contains(list.get(i).getSourceChannelId())) {
                            list.get(i).setIsZhuiZong(true);
                        } else {
                            list.get(i).setIsZhuiZong(false);
                        }
                    }
                    // Appends to the list created in initHorizalRecycler and redraws the related
                    // adapter that holds it.
                    mZhuiZongList.addAll(list);
                    relatedMedia_adater.notifyDataSetChanged();
                }

            }
        };

        RetrofitClient.getInstance(mContext).createBaseApi().getRelatedMedia(Urls.GetSourceMediaChannelOtherList, map, new ProgressSubscriber(subscriber, mContext));

    }

    /**
     * The self-selected strip is built only once per list lifetime, see getUserZhui.
     */
    private void convertZixuan(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        getUserZhui(baseViewHolder);
    }

    /**
     * A null or empty payload list means a full bind through convert. Any payload instead re-runs
     * refreshHot with the fields saved by the last convertHot. The only payload posted here comes
     * from TimeHandler's hot-row redraw.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {

        if (payloads == null || payloads.size() < 1) {
            onBindViewHolder(holder, positions);
        } else {
            refreshHot(holder, hotList, titles, llauto, tv_title);
        }
    }

    /**
     * Requires a non-empty hots list; the ticker titles and update time come from its first entry.
     * The holder's views and the lists are stored for later payload rebinds, and a full bind also
     * advances the ticker once.
     */
    private void convertHot(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        hotPosition = baseViewHolder.getPosition();
        hotList = entity.getHots();
        titles = hotList.get(0).getTitles();
        baseViewHolder.addOnClickListener(R.id.ll_auto);
        llauto = baseViewHolder.getView(R.id.ll_auto);
        tv_title = baseViewHolder.getView(R.id.tv_title);
        baseViewHolder.setText(R.id.tv_update, entity.getHots().get(0).getUpdateTime() + "更新");
        refreshHot(baseViewHolder, hotList, titles, llauto, tv_title);
    }

    /**
     * Advances the ticker one step. Example with three titles, over four calls: the index goes 0,
     * 1 and 2, each set directly. Then it reaches 3, the direct set is skipped, the index wraps to
     * 0, and the animation shows titles[0]. With more than one title, the out animation runs and
     * its end sets the current title and starts the in animation. With one title the index wraps
     * to 0 each time; with none nothing is shown.
     */
    private void refreshHot(BaseViewHolder baseViewHolder, List<ListBean.VideolistBean> hotList, List<String> titles, LinearLayout llauto, TextView tv_title) {
        autoBannerIndex++;
        // The index is into titles, so it is bounded by the size of titles.
        if (autoBannerIndex != -1 && titles.size() > autoBannerIndex) {
            baseViewHolder.setText(R.id.tv_title, titles.get(autoBannerIndex));
        }
        moveIn = AnimationUtils.loadAnimation(mContext, R.anim.autobanner_up_in);
        moveOut = AnimationUtils.loadAnimation(mContext, R.anim.autobanner_up_out);
        // Wrap-around happens after the direct set above, so the wrapped value is shown only by
        // the animation or the single-title branch.
        if (autoBannerIndex >= titles.size()) {
            autoBannerIndex = 0;
        }

        if (titles.size() > 1) {
            llauto.startAnimation(moveOut);
            moveOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Guards the title lookup in case the index is -1 when the animation ends.
                    if (autoBannerIndex == -1) {
                        return;
                    }
                    tv_title.setText(titles.get(autoBannerIndex));
                    llauto.startAnimation(moveIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            if (autoBannerIndex == -1) {
                return;
            }
            if (titles.size() != 0) {
                tv_title.setText(titles.get(autoBannerIndex));
            }
        }
    }

    /**
     * The Timer posts a delayed tick every autoBannerTime ms, and the handler also re-arms itself
     * every 3000 ms, so ticks from both sources mix. cancleTimer clears queued messages and
     * cancels mAutoTimer.
     */
    public void setTimer() {
        // Cancels any earlier timer first, so repeated setTimer calls leave one timer running
        // rather than stacking them.
        if (mAutoTimer != null) {
            mAutoTimer.cancel();
        }
        mAutoTimer = new Timer();
        setTimerTaskAfter(autoBannerTime);
        // An immediate tick starts the ticker without waiting for the first timer period.
        TimeHandler.sendEmptyMessage(0);
    }

    /**
     * The task first runs after time ms and then every time ms, and each run posts a tick delayed
     * by twice that. With 2000 ms it runs at 2000, 4000, 6000 ms, and its ticks land at 6000,
     * 8000, 10000 ms.
     */
    private void setTimerTaskAfter(int time) {
        mAutoTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // run executes on the Timer's background thread. Posting through TimeHandler moves
                // the adapter update onto the handler's looper.
                TimeHandler.sendEmptyMessageDelayed(0, time * 2);
            }
        }, time, time);
    }

    /**
     * Cancelling the timer stops new posts, and removing what0 messages drops queued ticks.
     * TimeHandler's 3000 ms chain only continues from a queued message, so this stops it too. A
     * later setTimer starts a new timer.
     */
    public void cancleTimer() {
        if (mAutoTimer != null) {
            mAutoTimer.cancel();
            mAutoTimer = null;
        }
        if (TimeHandler != null) {
            TimeHandler.removeMessages(0);
        }
    }

    /**
     * Binds the banner carousel. It reads the first and last banners without checks, so the banner
     * list must be non-empty. Autoplay is on only with two or more banners. Tap handling depends
     * on the banner's nodeType and newsType.
     */
    private void convertLunbo(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        bannerPosition = baseViewHolder.getPosition();
        LogUtils.info("轮播类型");
        List<ListBean.VideolistBean> banners = entity.getBanners();


        List<ListBean.VideolistBean> fist = new ArrayList<>();
        fist.add(banners.get(banners.size() - 1));
        for (ListBean.VideolistBean listBean : banners) {
            fist.add(listBean);
        }
        fist.add(banners.get(0));


        BGABanner bgaBanner = baseViewHolder.getView(R.id.vp_news);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgaBanner.getLayoutParams();
        // Height is 9/16 of the screen width with integer division. Example: width 1080 gives 9720
        // / 16 = 607 px.
        layoutParams.height = (App.screenWidth*9/16);
        bgaBanner.setLayoutParams(layoutParams);
        LogUtils.info("banner重绘");
        bgaBanner.setAutoPlayAble(banners.size() > 1);
        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, ListBean.VideolistBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, ListBean.VideolistBean model, int position) {

                Glide.with(mContext)
                        .load(UrlTranferUtil.getImageUrl(model.getImgUrl()))
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .placeholder(R.mipmap.banner_placeholder)
                        .error(R.mipmap.banner_placeholder)
                        .centerCrop()
                        .into(itemView);
            }
        });
        // Titles are built in the same order as banners, so index i of each list describes the
        // same slide.
        List<String> titles = new ArrayList<>();
        int x = 0;
        while (x < banners.size()) {
            titles.add(banners.get(x).getTitle());
            x++;
        }
        bgaBanner.setData(banners, titles);
        bgaBanner.setDelegate(new BGABanner.Delegate<ImageView, ListBean.VideolistBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, ListBean.VideolistBean model, int position) {
                LogUtils.info("bannerpostion", position + "");
                // The analytics event name uses a one-based slide number, e.g. position 0 sends
                // "Banner1".
                MobclickAgent.onEvent(mContext, "Banner" + (position + 1));
                // nodeType 4 or 1 opens a channel page, 2 opens the topic list, and anything else
                // opens an article detail.
                if (model.getNodeType() == 4 || model.getNodeType() == 1) {

                    Bundle bu = new Bundle();
                    bu.putString("channelname", model.getChannelTitle());
                    bu.putString("nodeurl", model.getUrl());
                    bu.putString("nodetype", model.getNodeType() + "");
                    bu.putString("channelIds", model.getChannelId() + "");
                    LaunchPageUtil.launch(ChannelDetailAct.class, bu, mContext);

                } else if (model.getNodeType() == 2) {
                    Intent intent = new Intent(mContext, MoreTopicAct.class);
                    mContext.startActivity(intent);
                } else {
                    // newsType 8 sends a one-item list holding the final URL to CommonDetailAct
                    // and skips the flattened feed list below. An empty banner title is replaced
                    // with a fixed label.
                    if (model.getNewsType() == 8) {
                        Intent intent1 = new Intent();
                        intent1.setClass(mContext, CommonDetailAct.class);
                        // a non-empty "title" makes CommonDetailAct build BenifitWebFragment pages from "list"
                        intent1.putExtra("title", TextUtils.isEmpty(model.getTitle()) ? "优惠" : model.getTitle());
                        BenifitListBean.ListBean benifitBean = new BenifitListBean.ListBean();
                        benifitBean.setUrl(UrlTranferUtil.getFinalUrl(model.getUrl()));
                        List<BenifitListBean.ListBean> benifitList = new ArrayList<>();
                        benifitList.add(benifitBean);
                        intent1.putExtra("list", (Serializable) benifitList);
                        intent1.putExtra("loadurl", UrlTranferUtil.getFinalUrl(model.getUrl()));
                        intent1.putExtra("imageUrl", UrlTranferUtil.getImageUrl(model.getImgUrl()));
                        mContext.startActivity(intent1);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DETAIL", model);
                    bundle.putInt("position", position);
                    List<ListBean.VideolistBean> bannerList = new ArrayList<>();
                    // Flattens the feed. Banner rows contribute all their banners, hot rows
                    // contribute nothing, styleType 3 rows contribute their inner lists, and every
                    // other row contributes itself. The horizontal and topic click handlers add
                    // hot rows' items instead.
                    for (int i = 0; i < mVideoList.size(); i++) {
                        if (mVideoList.get(i).getNewsType() == LUNBOTYPE) {
                            bannerList.addAll(mVideoList.get(i).getBanners());
                        } else if (mVideoList.get(i).getNewsType() == REMENTYPE) {
                            // 热门条目不加入详情列表
                        } else if (mVideoList.get(i).getStyleType() == 3 && TextUtils.isEmpty(mVideoList.get(i).getMore())) {
                            Log.e("hanimm", "-----hengz加--------");
                            Log.e("hanimm", "hengz|json:" + GsonUtil.getJson(mVideoList.get(i).getLists()));
                            bannerList.addAll(mVideoList.get(i).getLists());
                        } else if (mVideoList.get(i).getStyleType() == 3 && !TextUtils.isEmpty(mVideoList.get(i).getMore())) {
                            Log.e("hanimm", "------topic加---------");
                            Log.e("hanimm", "topic|json:" + GsonUtil.getJson(mVideoList.get(i).getLists()));
                            bannerList.addAll(mVideoList.get(i).getLists());
                        } else {
                            bannerList.add(mVideoList.get(i));
                        }
                    }

                    // The start is the first entry whose non-empty newsId equals the tapped
                    // banner's. Example: flattened [b1, b2, b3, a, c] and a tap on b2 gives [b2,
                    // b3, a, c]. With no match it stays 0 and the whole list is sent.
                    int temPosition = 0;
                    for (int i = 0; i < bannerList.size(); i++) {
                        ListBean.VideolistBean videolistBean = bannerList.get(i);
                        if (!TextUtils.isEmpty(videolistBean.getNewsId()) && videolistBean.getNewsId().equals(model.getNewsId())) {
                            temPosition = i;
                            break;
                        }
                    }
                    List<ListBean.VideolistBean> lis = new ArrayList<>();
                    for (int i = 0; i < bannerList.size(); i++) {
                        if (i >= temPosition) {
                            ListBean.VideolistBean listBean = bannerList.get(i);
                            lis.add(listBean);
                        }
                    }
                    bundle.putString("nodeId", mNodeId);
                    bundle.putSerializable("list", (Serializable) lis);
                    LaunchPageUtil.launch(CommonDetailAct.class, bundle, mContext);
                }
            }
        });
    }

    /**
     * Binds the large-image row. The image height is derived from the screen width, and image,
     * abstract, pin icon, divider and source icon are shown or hidden from the entity's fields.
     * The time is set as in convertSmallImage.
     */
    private void convertBigImage(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        ImageView iv_big = baseViewHolder.getView(R.id.iv_big);
        ImageView iv_unit = baseViewHolder.getView(R.id.iv_unit);
        ImageView iv_top = baseViewHolder.getView(R.id.iv_top);
        TextView tv_desc = baseViewHolder.getView(R.id.tv_desc);
        baseViewHolder.addOnClickListener(R.id.ll_big);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_big.getLayoutParams();
        // 15 dp of margin on each side is removed before taking 9/16. Example: 1080 px wide with
        // 15 dp = 45 px gives (1080 - 90) * 9 / 16 = 556 px.
        layoutParams.height = ((App.screenWidth-SizeUtils.dp2px(mContext,15)*2))*9/16;
        iv_big.setLayoutParams(layoutParams);
        LogUtils.info("convertBigImage宽",(App.screenWidth-SizeUtils.dp2px(mContext,15)*2)+"");
        LogUtils.info("convertBigImage高",layoutParams.height+"");
        setInfoSource(baseViewHolder, entity);
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(entity.getIcon()))
                .placeholder(R.mipmap.litter_infosource_place)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .error(R.mipmap.litter_infosource_place)
                .into(iv_unit);
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(entity.getImgUrl()))
                .placeholder(R.mipmap.big_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .error(R.mipmap.big_placeholder)
                .into(iv_big);
        tv_desc.setText(entity.getAbstracts());
        if (TextUtils.isEmpty(entity.getImgUrl())) {
            iv_big.setVisibility(View.GONE);
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);
            iv_big.setVisibility(View.VISIBLE);
        }

        // Overrides the visibility just set for tv_desc. The abstract shows only when it is
        // non-empty and there is no image.
        if (!TextUtils.isEmpty(entity.getAbstracts()) && TextUtils.isEmpty(entity.getImgUrl())) {
            tv_desc.setVisibility(View.VISIBLE);
        } else {
            tv_desc.setVisibility(View.GONE);

        }
        if ("1".equals(entity.getTop())) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }
        // In nodeType "5" the pin icon is hidden whatever the top flag, and the small divider
        // replaces the big one.
        if ("5".equals(mNodeType)) {
            iv_top.setVisibility(View.GONE);
        }
        if ("5".equals(mNodeType)) {
            baseViewHolder.setVisible(R.id.ll_small_line, true);
            baseViewHolder.setVisible(R.id.ll_big_line, false);
        } else {
            baseViewHolder.setVisible(R.id.ll_small_line, false);
            baseViewHolder.setVisible(R.id.ll_big_line, true);
        }
        // The source icon view is shown only when an icon value exists; Glide still loads into it
        // either way.
        if (TextUtils.isEmpty(entity.getIcon())) {
            baseViewHolder.setVisible(R.id.iv_unit, false);
        } else {
            baseViewHolder.setVisible(R.id.iv_unit, true);
        }

        baseViewHolder.setText(R.id.tv_title, entity.getTitle());
        //定义时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //进行转换
        LogUtils.info("getShowTime", entity.getTime());
        String currentTimeZone = DateUtils.getCurrentTimeZone();
        LogUtils.info("大图时区=" + currentTimeZone);
        sdf.setTimeZone(TimeZone.getTimeZone(currentTimeZone));

        LogUtils.info("大图转换前=" + entity.getTime());
        // The time is converted the same way as in convertSmallImage: formatted in the current
        // zone, parsed back, then given to friendly_time.
        String date = sdf.format(DateUtils.tolong(entity.getTime()));

        LogUtils.info("大图转换后=" + date);
        if (!TextUtils.isEmpty(date)) {
            Date date1 = null;
            try {
                date1 = sdf.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            baseViewHolder.setText(R.id.tv_createtime, DateUtils.friendly_time(date1));
        } else {
            baseViewHolder.setText(R.id.tv_createtime, "");
        }
    }

    /**
     * Horizontal row with drag-to-load-more. The next page is kept per row entity, starting at 2.
     */
    private void convertHorizal(BaseViewHolder baseViewHolder, ListBean.VideolistBean list) {
        Log.e("haxipp", "横专");
        // Pages are keyed by the entity object itself in an IdentityHashMap. Rebinding the same
        // object keeps its page count, while a new object with equal content starts again at page
        // 2.
        if (!horizalPages.containsKey(list)) {
            horizalPages.put(list, 2);
        }

        // The inner adapter is given the entity's own list, and load-more appends to it, so loaded
        // items stay with the entity across rebinds.
        List<ListBean.VideolistBean> topicList = list.getLists();
        CustomTouchRecylerview recyclerView = baseViewHolder.getView(R.id.recycler_view);
        recyclerView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        Topic_In_Adater topic_in_adater = new Topic_In_Adater(R.layout.item_firstpage_topic, topicList);

        recyclerView.setAdapter(topic_in_adater);

        topic_in_adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Builds the detail list like the banner click does, except that hot rows here add
                // their hot items. The position sent is the index inside this strip.
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL", topicList.get(position));
                List<ListBean.VideolistBean> bannerList = new ArrayList<>();
                for (int i = 0; i < mVideoList.size(); i++) {
                    ListBean.VideolistBean videolistBean = mVideoList.get(i);
                    if (videolistBean.getNewsType() == LUNBOTYPE) {
                        bannerList.addAll(videolistBean.getBanners());
                    } else if (videolistBean.getNewsType() == REMENTYPE) {
                        bannerList.addAll(videolistBean.getHots());
                    } else if (videolistBean.getStyleType() == 3 && TextUtils.isEmpty(videolistBean.getMore())) {
                        bannerList.addAll(videolistBean.getLists());
                    } else if (videolistBean.getStyleType() == 3 && !TextUtils.isEmpty(videolistBean.getMore())) {
                        bannerList.addAll(videolistBean.getLists());
                    } else {
                        bannerList.add(videolistBean);
                    }
                }
                int temPosition = 0;
                for (int i = 0; i < bannerList.size(); i++) {
                    ListBean.VideolistBean videolistBean = bannerList.get(i);
                    if (!TextUtils.isEmpty(videolistBean.getNewsId()) && videolistBean.getNewsId().equals(topicList.get(position).getNewsId())) {
                        temPosition = i;
                        break;
                    }
                }
                List<ListBean.VideolistBean> lis = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    if (i >= temPosition) {
                        ListBean.VideolistBean listBean = bannerList.get(i);
                        lis.add(listBean);
                    }
                }
                LogUtils.info("新position=" + position);
                bundle.putString("nodeId", mNodeId);
                bundle.putInt("position", position);
                bundle.putSerializable("list", (Serializable) lis);
                LaunchPageUtil.launch(CommonDetailAct.class, bundle, mContext);
            }
        });
        // 加载更多
        HorizontalDragMoreView smartRefreshLayout = baseViewHolder.getView(R.id.smart_refresh_layout);
        // A layout whose only child is its content gets the default drag view added once. A
        // recycled layout that already has it skips this. The layout returned by setLoadMoreView
        // is used afterwards.
        if (smartRefreshLayout.getChildCount() == 1) {
            smartRefreshLayout = smartRefreshLayout.setLoadMoreView(new DefaultDragMoreView());
        }
        // A final copy is needed so the anonymous callback can reach the layout.
        HorizontalDragMoreView finalSmartRefreshLayout = smartRefreshLayout;
        smartRefreshLayout.setLoadMoreCallBack(new ICallBack() {
            @Override
            public void loadMore() {
                Map<String, String> map = new HashMap<>();
                // Requests page horizalPages.get(list) with ten items per page from the row's own
                // URL.
                map.put("currentPage", horizalPages.get(list) + "");
                map.put("pageSize", "10");
                map.put("language", "CNT");
                map.put("localName", Urls.LOCALNAME);
                map.put("appId", Constants.APPID);
                RetrofitClient.getInstance(mContext).createBaseApi().getListData(UrlTranferUtil.getFinalUrl(list.getUrl()), map, new Subscriber<ListBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.v("hx", "e: " + e.toString() + "======");
                    }

                    @Override
                    public void onNext(ListBean listBean) {
                        LogUtils.info("横排文章", new Gson().toJson(listBean));
                        List<ListBean.VideolistBean> list1 = listBean.getList();
                        // The page advances only when items come back. Example: the first drag
                        // asks for page 2; ten items make the next request page 3, while an empty
                        // page leaves it at 2 for the next drag.
                        if (list1.size() != 0) {
                            horizalPages.put(list, horizalPages.get(list) + 1);
                        }
                        topicList.addAll(list1);
                        topic_in_adater.notifyDataSetChanged();
                        // The drag view is scrolled back only on success; onError only logs, so it
                        // is not reset there.
                        finalSmartRefreshLayout.scrollBackToOrigin();
                    }
                });
            }
        });
    }


    /**
     * Next page to request for each horizontal row; entries are only added and updated here.
     */
    private final Map<ListBean.VideolistBean, Integer> horizalPages = new IdentityHashMap<>();

    /**
     * Like convertHorizal but with a different item layout, a "more" button routed to the
     * item-child-click listener, and no load-more.
     */
    private void convertTopic(BaseViewHolder baseViewHolder, ListBean.VideolistBean list) {
        Log.e("haxipp", "Topic");
        baseViewHolder.addOnClickListener(R.id.tv_more_topic);
        List<ListBean.VideolistBean> topicList = list.getLists();
        CustomTouchRecylerview recyclerView = baseViewHolder.getView(R.id.recycler_view);
        recyclerView.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        Topic_In_Adater topic_in_adater = new Topic_In_Adater(R.layout.item_firstpage_topic_c, topicList);

        recyclerView.setAdapter(topic_in_adater);

        topic_in_adater.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL", topicList.get(position));
                List<ListBean.VideolistBean> bannerList = new ArrayList<>();
                for (int i = 0; i < mVideoList.size(); i++) {
                    ListBean.VideolistBean videolistBean = mVideoList.get(i);
                    if (videolistBean.getNewsType() == LUNBOTYPE) {
                        bannerList.addAll(videolistBean.getBanners());
                    } else if (videolistBean.getNewsType() == REMENTYPE) {
                        bannerList.addAll(videolistBean.getHots());
                    } else if (videolistBean.getStyleType() == 3 && TextUtils.isEmpty(videolistBean.getMore())) {
                        bannerList.addAll(videolistBean.getLists());
                    } else if (videolistBean.getStyleType() == 3 && !TextUtils.isEmpty(videolistBean.getMore())) {
                        bannerList.addAll(videolistBean.getLists());
                    } else {
                        bannerList.add(videolistBean);
                    }
                }
                int temPosition = 0;
                for (int i = 0; i < bannerList.size(); i++) {
                    ListBean.VideolistBean videolistBean = bannerList.get(i);
                    if (!TextUtils.isEmpty(videolistBean.getNewsId()) && videolistBean.getNewsId().equals(topicList.get(position).getNewsId())) {
                        temPosition = i;
                        break;
                    }
                }
                List<ListBean.VideolistBean> lis = new ArrayList<>();
                for (int i = 0; i < bannerList.size(); i++) {
                    if (i >= temPosition) {
                        ListBean.VideolistBean listBean = bannerList.get(i);
                        lis.add(listBean);
                    }
                }
                LogUtils.info("mVideoList长度=" + mVideoList.size() + "新position=" + position);
                // position is the index inside the topic strip, not inside the flattened list.
                bundle.putInt("position", position);
                bundle.putString("nodeId", mNodeId);
                bundle.putSerializable("list", (Serializable) lis);
                LaunchPageUtil.launch(CommonDetailAct.class, bundle, mContext);
            }
        });
    }

    /**
     * Binds the video row. Five views are wired to the item-child-click listener and the player
     * container is sized to 9/16 of the screen width. The duration is shown as in
     * convertSmallImage; when it is empty, tv_duration is left as it was.
     */
    private void convertVideo(BaseViewHolder baseViewHolder, ListBean.VideolistBean entity) {
        baseViewHolder.addOnClickListener(R.id.image_play);
        baseViewHolder.addOnClickListener(R.id.image_bg);
        baseViewHolder.addOnClickListener(R.id.rl_bottom);
        baseViewHolder.addOnClickListener(R.id.tv_play);
        baseViewHolder.addOnClickListener(R.id.rl_item_player);
        ImageView iv_big = baseViewHolder.getView(R.id.image_bg);
        ImageView iv_unit = baseViewHolder.getView(R.id.iv_unit);
        ImageView iv_top = baseViewHolder.getView(R.id.iv_top);
        RelativeLayout layout = baseViewHolder.getView(R.id.layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        // Same 9/16 rule as the banner: 1080 px wide gives 607 px.
        layoutParams.height = (App.screenWidth*9/16);
        layout.setLayoutParams(layoutParams);
        baseViewHolder.setText(R.id.tv_title, entity.getTitle());
        setInfoSource(baseViewHolder, entity);
        if (!TextUtils.isEmpty(entity.getDuration()) && entity.getDuration().contains(":")) {
            baseViewHolder.setText(R.id.tv_duration, entity.getDuration());
        } else if (!TextUtils.isEmpty(entity.getDuration())) {
            baseViewHolder.setText(R.id.tv_duration, DateUtils.secToTime(Integer.parseInt(entity.getDuration())));
        }

        LogUtils.info("视频图片", UrlTranferUtil.getImageUrl(entity.getImgUrl()));
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(entity.getImgUrl()))
                .placeholder(R.mipmap.video_placeholder)
                .error(R.mipmap.video_placeholder)
                .into(iv_big);
        Glide.with(mContext)
                .load(UrlTranferUtil.getImageUrl(entity.getIcon()))
                .placeholder(R.mipmap.video_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .centerCrop()
                .error(R.mipmap.video_placeholder)
                .into(iv_unit);
        if ("1".equals(entity.getTop())) {
            iv_top.setVisibility(View.VISIBLE);
        } else {
            iv_top.setVisibility(View.GONE);
        }
        if ("5".equals(mNodeType)) {
            iv_top.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(entity.getIcon())) {
            baseViewHolder.setVisible(R.id.iv_unit, false);
        } else {
            baseViewHolder.setVisible(R.id.iv_unit, true);
        }

        LogUtils.info("elper.getPosition()", baseViewHolder.getPosition() + "");
    }


    /**
     * Page 0 replaces the contents and any other page appends. Example: page 0 with twenty items
     * gives twenty, and page 1 with twenty more gives forty. It returns the same backing list, not
     * a copy.
     */
    public List refreshData(List<ListBean.VideolistBean> listBeans, int page) {
        if (page == 0) {
            mVideoList.clear();
        }

        mVideoList.addAll(listBeans);
        notifyDataSetChanged();
        return mVideoList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zhuizong_add:
            case R.id.top_zhuizong_add:
                // Both header buttons run one action with both text views, so the header and the
                // top bar update together.
                zhuizong(mDetailBean, channelId, tvZhuizongAdd, topZhuizongAdd);
                break;
            case R.id.iv_expand:
            case R.id.rl_text:
                // Rotation targets are absolute: -180 when the strip opens and 360 when it closes,
                // which point the arrow in opposite directions.
                if (mZhuiRelative.getVisibility() == View.GONE) {
                    ivExpand.animate().rotation(180 - 360).setDuration(Duration).start();
                    mZhuiRelative.setVisibility(View.VISIBLE);
                } else {
                    ivExpand.animate().rotation(180 + 180).setDuration(Duration).start();
                    mZhuiRelative.setVisibility(View.GONE);
                }
                break;
        }
    }


}
