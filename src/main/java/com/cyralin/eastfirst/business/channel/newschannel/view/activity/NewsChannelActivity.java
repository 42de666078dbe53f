/*
 * Shows the user's subscribed channels and recommended channels in two four-column grids, and lets
 * the user move channels between them, drag subscribed channels into a new order, or jump to a
 * channel. Both grids are backed by the activity's own mineList and recommendList, which are
 * refilled in place from ChannelDataManager2, so the adapters keep seeing the same list objects.
 * The edit button toggles the subscribed adapter between normal mode 0 and edit mode 1. Entering
 * edit mode snapshots the list; leaving it saves the ordering and reports the net additions and
 * removals collected in changedMap. Notifications either reload the channel data or reapply the
 * day or night theme.
 */
package com.cyralin.eastfirst.business.channel.newschannel.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.lidroid.xutils.util.LogUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelLocalStore;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.channel.newschannel.view.adapter.MineChannelAdapter;
import com.cyralin.eastfirst.business.channel.newschannel.view.adapter.RecommendChannelAdapter;
import com.cyralin.eastfirst.business.channel.newschannel.view.helper.ChannelItemDecoration;
import com.cyralin.eastfirst.business.channel.newschannel.view.helper.ChannelItemTouchCallback;
import com.cyralin.eastfirst.business.channel.newschannel.view.helper.OnChannelHolderTouchListener;
import com.cyralin.eastfirst.business.channel.newschannel.view.helper.OnChannelItemClickListener;
import com.cyralin.eastfirst.business.subscribe.view.activity.SubScribtMenuActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.ReportHelper;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.PageHolder;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新的频道管理界面
 */
public class NewsChannelActivity extends BaseActivity {

    /**
     * Intent extra key whose value is read into channelType and passed to the subscribed-channel
     * adapter.
     */
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String EDIT = "edit";//仅仅编辑
    public static final String COMPLETE = "compelete";//完成


    //一行是四个
    private final static int SPAN_COUNT = 4;
    //Item间距
    private final static int SPACING = 25;

    private LinearLayout rootLayout;
    private TitleBar titleBar;
    private TextView selectTipView;
    private TextView pressTipView;
    private TextView editView;
    private TextView addView;
    private View spaceView;
    private TextView recommendTipView;
    private RecyclerView mineRecyclerView;//我的频道
    private RecyclerView recommendRecyclerView;//推荐的频道
    private MineChannelAdapter mineAdapter;
    private RecommendChannelAdapter recommendAdapter;
    private ItemTouchHelper itemTouchHelper;


    private String channelType;
    //我订阅的列表信息
    private List<TitleInfo> mineList = new ArrayList<>();
    //推荐的列表信息
    private List<TitleInfo> recommendList = new ArrayList<>();
    //编辑前的数据备份，方便编辑后对比
    private List<TitleInfo> editBackupList = new ArrayList<>();
    //记录编辑更新
    private HashMap<String, Integer> changedMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_channel);
        ResourceUtils.setStatusBar(this);
        // Channel data and channelType must be loaded before initViews, because the adapters are
        // created around these lists and that value; applyTheme runs last because it styles views
        // that initViews looks up.
        loadChannelData();
        initViews();
        applyTheme();
    }

    /**
     * Lists are cleared and refilled rather than replaced, so adapters already holding them see
     * the new contents after notifyDataSetChanged; when the manager returns null for a list, that
     * list keeps its previous contents.
     */
    private void loadChannelData() {
        if (getIntent() != null) {
            channelType = getIntent().getStringExtra(CHANNEL_TYPE);
        }
        List<TitleInfo> list = ChannelDataManager2.getInstance().getMineList();
        if (ChannelDataManager2.getInstance().getMineList() != null) {
            mineList.clear();
            mineList.addAll(list);
        }
        if (ChannelDataManager2.getInstance().getRecommendList() != null) {
            recommendList.clear();
            recommendList.addAll(ChannelDataManager2.getInstance().getRecommendList());
        }
        LogUtils.w("list:" + mineList);
        LogUtils.w("listR:" + recommendList);
    }

    private void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.root_layout);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        selectTipView = (TextView) findViewById(R.id.tv_select_tip);
        pressTipView = (TextView) findViewById(R.id.tv_press_tip);
        editView = (TextView) findViewById(R.id.tv_edit);
        addView = (TextView) findViewById(R.id.tv_add);
        spaceView = findViewById(R.id.space);
        recommendTipView = (TextView) findViewById(R.id.tv_recommend_channel);
        mineRecyclerView = (RecyclerView) findViewById(R.id.mine_recyclerView);
        recommendRecyclerView = (RecyclerView) findViewById(R.id.recommend_recyclerView);
        editView.setOnClickListener(viewClickListener);
        addView.setOnClickListener(viewClickListener);
        initTitleBar();
        initRecyclerViews();
    }


    /**
     * Colors depend on AppConfig.isNightMode at call time, so rerunning this on notification 17
     * switches styles without recreating the activity.
     */
    private void applyTheme() {
        if (AppConfig.isNightMode) {
            //夜间模式
            rootLayout.setBackgroundResource(R.color.bg_news_night);
            selectTipView.setTextColor(ResourceUtils.getColor(R.color.color_7));
            recommendTipView.setTextColor(ResourceUtils.getColor(R.color.color_7));
            pressTipView.setTextColor(ResourceUtils.getColor(R.color.color_3));
            addView.setTextColor(ResourceUtils.getColor(R.color.blue_night));
            addView.setBackgroundResource(R.drawable.bg_btn_channel_sharp_edit_night);
            editView.setTextColor(ResourceUtils.getColor(R.color.blue_night));
            editView.setBackgroundResource(R.drawable.bg_btn_channel_sharp_edit_night);
            spaceView.setBackgroundResource(R.color.common_big_line_night);
        } else {
            //白天模式
            rootLayout.setBackgroundResource(R.color.bg_news);
            selectTipView.setTextColor(ResourceUtils.getColor(R.color.color_4));
            recommendTipView.setTextColor(ResourceUtils.getColor(R.color.color_4));
            pressTipView.setTextColor(ResourceUtils.getColor(R.color.color_6));
            addView.setTextColor(ResourceUtils.getColor(R.color.color_e73a24));
            addView.setBackgroundResource(R.drawable.bg_btn_channel_sharp_edit);
            editView.setTextColor(ResourceUtils.getColor(R.color.color_e73a24));
            editView.setBackgroundResource(R.drawable.bg_btn_channel_sharp_edit);
            spaceView.setBackgroundResource(R.color.common_big_line_day);
        }
    }

    private void initTitleBar() {
        titleBar.setTitelText(getString(R.string.channelManage));
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                NewsChannelActivity.this.finish();
            }
        });
    }

    private void initRecyclerViews() {
        mineRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mineRecyclerView.addItemDecoration(new ChannelItemDecoration(SPAN_COUNT, SPACING, false));
        mineRecyclerView.setNestedScrollingEnabled(false);
        mineRecyclerView.setHasFixedSize(true);
        // In edit mode (1) a holder touch starts a drag; in normal mode it clicks the edit button
        // instead, which switches to edit mode and takes the backup snapshot.
        mineAdapter = new MineChannelAdapter(this, mineList, channelType, new OnChannelHolderTouchListener() {
            @Override
            public void onHolderTouch(RecyclerView.ViewHolder holder) {
                if (mineAdapter.getMode() == 1) {
                    if (itemTouchHelper != null) {
                        itemTouchHelper.startDrag(holder);
                    }
                } else {
                    editView.performClick();
                }
            }
        });
        mineAdapter.setItemClickListener(mineClickListener);
        // The touch callback works on mineAdapter, so dragging reorders only the subscribed grid;
        // the recommend grid has no touch helper and reacts only to clicks.
        ChannelItemTouchCallback touchCallback = new ChannelItemTouchCallback(mineAdapter);
        itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(mineRecyclerView);
        mineRecyclerView.setAdapter(mineAdapter);

        recommendRecyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        recommendRecyclerView.addItemDecoration(new ChannelItemDecoration(SPAN_COUNT, SPACING, false));
        recommendRecyclerView.setNestedScrollingEnabled(false);
        recommendRecyclerView.setHasFixedSize(true);
        recommendAdapter = new RecommendChannelAdapter(this, recommendList);
        recommendAdapter.setItemClickListener(recommendClickListener);
        recommendRecyclerView.setAdapter(recommendAdapter);
    }

    /**
     * Flattens changedMap into three parallel lists for one report with code 13: channel names,
     * operations (1 added, 0 removed) and an empty resource string for each. For example {A:1,
     * B:0} yields names [A, B], options [1, 0] and resources ["", ""], in HashMap iteration order.
     * Nothing is reported when the map is empty, and the map is cleared afterwards so the next
     * edit session starts fresh.
     */
    private void saveChanges() {
        if (changedMap.size() > 0) {
            ArrayList<String> channelNames = new ArrayList<>();
            ArrayList<Integer> operateOptions = new ArrayList<>();
            ArrayList<String> resources = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : changedMap.entrySet()) {
                channelNames.add(entry.getKey());
                operateOptions.add(entry.getValue());
                resources.add("");
            }
            ReportHelper.report(13, channelNames, operateOptions, resources);
            changedMap.clear();
        }
    }


    @Override
    protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
        super.onNotifyMessage(msgEntity);
        int code = msgEntity.getCode();
        // Codes 18 and 19 reload both lists from the manager, and 17 reapplies the day or night
        // theme; either way both adapters are refreshed so their items pick up the change.
        switch (code) {
            case 18:
            case 19:
                // 重新读取栏目信息
                loadChannelData();
                mineAdapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
                break;
            case 17:
                // 切换日夜模式
                applyTheme();
                mineAdapter.notifyDataSetChanged();
                recommendAdapter.notifyDataSetChanged();
                break;
        }
    }

    //点击"我的"频道事件
    private OnChannelItemClickListener mineClickListener = new OnChannelItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Clicks at positions outside mineList are ignored.
            if (mineList.size() > position) {
                TitleInfo titleInfo = mineList.get(position);
                if (mineAdapter.getMode() == 1) {
                    // In edit mode, only items the adapter reports as removable leave the
                    // subscribed list; in edit mode other clicks do nothing.
                    if (mineAdapter.isRemovable(position)) {
                        // A removed channel returns to the top of the recommended list only when
                        // it is a local column, which is also recorded in ChannelLocalStore, or
                        // when its column type is 0; any other channel disappears from both grids
                        // here.
                        mineList.remove(titleInfo);
                        //从“我的”中移除后，“推荐”增加这个值
                        //本地频道移到顶部
                        if ("1".equals(titleInfo.getLocalColumn())) {
                            recommendList.add(0, titleInfo);
                            ChannelLocalStore.getInstance().addLocalChannel(titleInfo);
                        } else if (titleInfo.getColumntype() == 0) {
                            recommendList.add(0, titleInfo);
                        }
                        mineAdapter.notifyDataSetChanged();
                        recommendAdapter.notifyDataSetChanged();
                        // changedMap keeps only the net change per name_gbk: removing a channel
                        // that was added earlier in this edit session deletes its entry, so adding
                        // and then removing it reports nothing; otherwise 0 is recorded as a
                        // removal.
                        if (changedMap.containsKey(titleInfo.getName_gbk())) {
                            changedMap.remove(titleInfo.getName_gbk());
                        } else {
                            changedMap.put(titleInfo.getName_gbk(), 0);
                        }
                    }
                } else {
                    //普通模式
                    //跳转相应的标签的界面
                    PageHolder.page = position;
                    //发送通知-改变channel选择
                    PageHolder.type = titleInfo.getType();
                    // The clicked position and its type go into PageHolder before event 25 is sent
                    // with false, and the screen then closes.
                    ChannelDataManager2.getInstance().notifyChannelChanged(25, Boolean.valueOf(false));
                    finish();
                }
            }
        }
    };

    //点击"推荐"频道事件
    private OnChannelItemClickListener recommendClickListener = new OnChannelItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // The subscribed list is capped at 200 entries; at or above that count a toast is
            // shown and nothing moves.
            if (mineList.size() >= 200) {
                ResourceUtils.showToast(ResourceUtils.getString(R.string.max_subscribe_number));
            } else {
                if (recommendList != null && recommendList.size() > 0 && recommendList.size() > position) {
                    TitleInfo curTitleInfo = recommendList.get(position);
                    if (curTitleInfo == null) {
                        return;
                    }
                    // The same TitleInfo object moves from the recommended list to the end of the
                    // subscribed list.
                    mineList.add(curTitleInfo);
                    recommendList.remove(curTitleInfo);
                    mineAdapter.notifyDataSetChanged();
                    recommendAdapter.notifyDataSetChanged();
                    // In normal mode the addition is reported at once with operation "1" and
                    // bypasses changedMap. In edit mode it is recorded as 1, or it cancels an
                    // earlier removal of the same name_gbk, so removing and then adding a channel
                    // reports nothing.
                    if (mineAdapter.getMode() == 0) {
                        //直接点击，接口立即调用
                        mineAdapter.resetItems();
                        ReportHelper.report(13, curTitleInfo.getName_gbk(), "1", "");
                    } else {
                        //编辑状态短期不掉用接口，完成后一次性调用
                        if (changedMap.containsKey(curTitleInfo.getName_gbk())) {
                            changedMap.remove(curTitleInfo.getName_gbk());
                        } else {
                            changedMap.put(curTitleInfo.getName_gbk(), 1);
                        }
                    }
                }
            }
        }
    };

    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_edit:
                    // The action is reported on every edit button click, whether it enters or
                    // leaves edit mode.
                    ActionReporter.report("9", null);
                    // Leaving edit mode: saveChannels receives the snapshot taken on entry
                    // together with the current list, and the net changes are then reported
                    // through saveChanges.
                    if (mineAdapter.getMode() == 1) {
                        mineAdapter.setMode(0);
                        editView.setText(R.string.favorites_edit_do);
                        addView.setVisibility(View.GONE);
                        mineAdapter.resetItems();
                        mineAdapter.notifyDataSetChanged();
                        ChannelDataManager2.getInstance().saveChannels(editBackupList, mineList);
                        saveChanges();
                    } else {
                        mineAdapter.setMode(1);
                        editView.setText(ResourceUtils.getString(R.string.compelete));
                        addView.setVisibility(View.GONE);
                        mineAdapter.notifyDataSetChanged();
                        // Snapshot of the subscribed list at the start of editing, compared
                        // against the edited list when editing completes.
                        editBackupList.clear();
                        editBackupList.addAll(mineList);
                    }
                    break;
                case R.id.tv_add:
                    Intent intent = new Intent(NewsChannelActivity.this, SubScribtMenuActivity.class);
                    intent.putExtra("from", 10);
                    intent.putExtra("type", 1);
                    NewsChannelActivity.this.startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    };
}
