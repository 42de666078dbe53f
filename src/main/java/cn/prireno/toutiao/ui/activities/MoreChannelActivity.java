/*
 * Shows all stored channels in a three-column grid; when one is tapped, it posts a channel-change
 * event carrying that position and closes. The rows come once from ChannelDaoUtil into
 * mChannelList, which the adapter is given before the rows are added and is then told has changed.
 * The activity registers with EventBus in onCreate and unregisters in onDestroy. While registered,
 * each pushed message may raise a popup at the top of the page, which a per-second timer keeps
 * showing and a sideways swipe dismisses.
 */
package cn.prireno.toutiao.ui.activities;

import android.app.Service;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.MoreChannelAdapter;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.db.Channel;
import cn.prireno.toutiao.db.ChannelDaoUtil;
import cn.prireno.toutiao.dragview.ItemTouchHelperCallback;
import cn.prireno.toutiao.dragview.SpaceItemDecoration;
import cn.prireno.toutiao.event.MoreChannelEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.LogUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreChannelActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_more_channel)
    LinearLayout ll_more_channel;
    private MoreChannelAdapter mMoreChannelAdapter;
    /**
     * Read when the adapter is built and on every long press; while false, a long press vibrates
     * for 300 ms.
     */
    private boolean isDeleteIconsShow = false;
    private List<Channel> mChannelList = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;

    /**
     * 收到推送消息时在页面顶部弹出提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean listBean) {
        // Dismisses a popup still showing from an earlier message before a new one is built for
        // this message.
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        // The popup is only built while the activity is in the foreground; otherwise the message
        // is dropped here.
        if (ForegroundUtils.isForeground(MoreChannelActivity.this)) {
            popUtil = new JpushPopUtil(MoreChannelActivity.this.context, listBean, 13);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            // Ticks every 1000 ms for Constants.COUNTSECONDS; each tick shows the popup again at
            // the top centre of ll_more_channel, offset 10 px in x, as long as that row is
            // visible, and the finish dismisses it.
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && ll_more_channel != null && ll_more_channel.getVisibility() == View.VISIBLE) {
                        popUtil.showAtLocation(ll_more_channel, Gravity.TOP | Gravity.CENTER, 10, 0);
                    }
                }

                @Override
                public void onFinish() {
                    // The null check matters because onPause clears popUtil while this timer may
                    // still be running.
                    if (popUtil != null) {
                        popUtil.dismiss();
                    }
                }
            }.start();
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN://按下
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE://移动监听
                            // Only horizontal travel counts: after a press at x = 100, a move to x
                            // = 115 or x = 85 cancels the timer and dismisses the popup, a move to
                            // x = 110 does not, and vertical travel is ignored.
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null) {
                                    popUtil.dismiss();
                                }
                            }
                            break;

                        case MotionEvent.ACTION_UP://松开
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so the popup still handles it
                    // normally.
                    return false;
                }
            });

        }
    }

    public CountDownTimer countDownTimer;
    private JpushPopUtil popUtil;
    float x, y;//x,y分别保存按下时候的x,y坐标
    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the page dismisses the popup and drops the reference, so timer callbacks that
        // fire afterwards find null and do nothing.
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null) {
            popUtil.dismiss();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        //统计更多频道页浏览量
        MobclickAgent.onEvent(this, "MoreChannelPages");
        // The order is title, then grid with its data, then drag and click handling; initTouch
        // must follow initRecycle because it wraps mMoreChannelAdapter, which initRecycle creates.
        initTitle();
        initSwipeRefresh();
        initRecycle();
        initTouch();
    }

    private void initTitle() {
        new TitleBuilder(this)
                .setMiddleTitleText("更多頻道")
                .setLeftBackText()
                .setLeftImageBack()
                .build();
    }

    private void initSwipeRefresh() {
    }

    /**
     * recyclerView 初始化
     */
    private void initRecycle() {
        final GridLayoutManager manager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(manager);
        mMoreChannelAdapter = new MoreChannelAdapter(this, mChannelList, isDeleteIconsShow, mRecyclerView,mItemTouchHelper);
        mRecyclerView.setAdapter(mMoreChannelAdapter);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(8));
        // Data is loaded only after the adapter is set, so the notify in initData reaches an
        // attached adapter.
        initData();
    }

    private void initData() {
        List<Channel> chaList = ChannelDaoUtil.queryAll();
        // Logs every stored channel title under the "more" tag, then appends the whole query
        // result and redraws; an empty result leaves the grid empty.
        for (int i = 0; i < chaList.size(); i++) {
            LogUtils.info("more",chaList.get(i).getTitle());
        }
        mChannelList.addAll(chaList);
        mMoreChannelAdapter.notifyDataSetChanged();

    }

    private void initTouch() {
        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(mMoreChannelAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mMoreChannelAdapter.setOnItemClickListener(new MoreChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(MoreChannelAdapter.MyViewHolder holder, int pos) {
                Log.e("巴格崩崩", "pos(大概是位置)==" + pos);

                //点击频道后通知切换频道并关闭页面
                EventBus.getDefault().post(new MoreChannelEvent("ChannelChange", pos));
                finish();


            }

            //长按时震动提示
            @Override
            public void onItemLongClickListener(MoreChannelAdapter.MyViewHolder holder, int pos) {
                if (!isDeleteIconsShow) {
                    Vibrator vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
                    vibrator.vibrate(300);
                }
            }
        });
        mMoreChannelAdapter.setOnDeleteIconClickListener(new MoreChannelAdapter.OnDeleteIconClickListener() {
            @Override
            public void onDeleteIconClick(int pos) {
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_channel;
    }

    @Override
    protected void getData() {
    }

}
