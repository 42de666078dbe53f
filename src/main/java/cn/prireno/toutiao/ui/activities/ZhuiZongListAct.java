/*
 * Shows the user's tracked list, loaded from the local Trace table through TraceDaoUtil, in a
 * RecyclerView with an ItemTouchHelper attached, and keeps it in step through EventBus messages.
 * initView registers on EventBus, builds the title and then the list, and getData afterwards asks
 * the server for fresh latest-time and channel-name values for the loaded rows. Tapping an item's
 * dot stores its index in cancelPosition and opens a cancel popup; a later "cancelZhui" message
 * sends the delete request for the row at that index. A second subscriber shows a pushed video in
 * a timed popup while the activity is in the foreground, and onDestroy stops that timer and popup,
 * posts "refreshzz" and unregisters.
 */
package cn.prireno.toutiao.ui.activities;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.ZhuiZongListAdapter;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.ZhuiZongBean;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.dragview.ItemTouchHelperCallback;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.CancelZhuiPop;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class ZhuiZongListAct extends BaseActivity {

    /**
     * Anchor for the push popup; onTick shows the popup only while this root view is visible.
     */
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.null_page)
    RelativeLayout nullPage;
    /**
     * The refresh handler clears and refills this same instance instead of assigning a new list,
     * so it stays the object that was handed to the adapter in initRecycler.
     */
    private List<Trace> mZhuiZongList;
    private ItemTouchHelper mItemTouchHelper;
    private ZhuiZongListAdapter mZhuiZongListAdapter;
    /**
     * Message text that triggers the delete request for the row at cancelPosition.
     */
    public static final String cancelZhui = "cancelZhui";

    /**
     * Set when an item's dot is tapped and read when the cancelZhui message arrives, so it must
     * still point at the same row by then.
     */
    private int cancelPosition;

    /**
     * Only the two message texts below are acted on; any other text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("refreshzz".equals(event.getMsg())) {
            mZhuiZongList.clear();
            LogUtils.info("zhuizonglist==");
            mZhuiZongList.addAll(TraceDaoUtil.queryAll());
            if (mZhuiZongList.size()==0){
                nullPage.setVisibility(View.VISIBLE);
                tvError.setText(App.getAppResources().getString(R.string.zhuizong_list_null));
            }else {
                nullPage.setVisibility(View.GONE);
            }
            // The adapter is notified in both cases. An empty result also shows the null page.
            mZhuiZongListAdapter.notifyDataSetChanged();
        }else if (cancelZhui.equals(event.getMsg())){
            // Passes the stored row and its source channel id to LaunchPageUtil.send with the
            // delete endpoint Urls.cluesDelApi.
            LaunchPageUtil.send(mZhuiZongList.get(cancelPosition), this,
                    mZhuiZongList.get(cancelPosition).getSourceChannelId(), null, null, Urls.cluesDelApi);
        }
    }

    @Override
    protected void initView() {
        // Paired with the unregister at the end of onDestroy; both subscriber methods receive
        // events only between these two calls.
        EventBus.getDefault().register(this);
        new TitleBuilder(this)
                .setMiddleTitleText(App.getAppResources().getString(R.string.zhuizong_list))
                .setLeftImageBack()
                .setLeftBackText()
                .build();

        initRecycler();
    }

    private void initRecycler() {
        mZhuiZongList = new ArrayList<>();
        // Rows are read from the database before the adapter is built, so the empty check below
        // sees what is stored.
        mZhuiZongList = TraceDaoUtil.queryAll();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mZhuiZongListAdapter = new ZhuiZongListAdapter(this, mZhuiZongList, mRecyclerView, mItemTouchHelper);
        mRecyclerView.setAdapter(mZhuiZongListAdapter);
        initTouch();
        // For example, with no stored rows and the "Xinzhuang" flag still at its default true,
        // getUserZhui runs once and the flag becomes false, so a later empty load shows the null
        // page instead.
        if (mZhuiZongList.size()==0) {
            // on first use, fetch the user's tracked list instead of showing the empty page
            if (SpUtils.getBoolean(this,"Xinzhuang",true)){
                LaunchPageUtil.getUserZhui();
                SpUtils.putBoolean(this,"Xinzhuang",false);
            }else {
                nullPage.setVisibility(View.VISIBLE);
                tvError.setText(App.getAppResources().getString(R.string.zhuizong_list_null));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_zhuizonglist;
    }

    private void initTouch() {
        ItemTouchHelper.Callback mCallback = new ItemTouchHelperCallback(mZhuiZongListAdapter, true);
        // Binds drag and swipe handling, driven by the callback over the adapter, to the recycler
        // view.
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mZhuiZongListAdapter.setOnItemClickListener(new ZhuiZongListAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(ZhuiZongListAdapter.MyViewHolder holder, int position, View view) {
                // Routed by the id of the tapped child view: the card opens the detail page, the
                // dot opens the cancel popup, and any other id does nothing.
                switch (view.getId()) {
                    case R.id.cardview:
                        LaunchPageUtil.launchZhuiZongDetail(mZhuiZongList.get(position), ZhuiZongListAct.this);
                        break;
                    case R.id.iv_dot:
                        cancelPosition=position;
                        // Index 1 is the dot's top edge in window coordinates; that value is what
                        // showPop receives as bottom.
                        int[] location=new int[2];
                        view.getLocationInWindow(location);
                        int bottom = location[1];
                        LogUtils.info("bottom==" + bottom);
                        CancelZhuiPop.getInstance().showPop(ZhuiZongListAct.this,view,bottom);
                        break;
                }
            }

            @Override
            public void onItemLongClickListener(ZhuiZongListAdapter.MyViewHolder holder, int position) {

            }
        });
    }


    @Override
    protected void getData() {
        // Skips the server request when the list is empty; getUserData repeats the same check.
        if (mZhuiZongList.size() != 0) {
            getUserData();
        }
    }

    private void getUserData() {
        if (mZhuiZongList.size() != 0) {
            // For ids 12, 34 and 56 the loop builds "12,34,56," and deleteCharAt drops the
            // trailing comma, giving "12,34,56"; the non-empty check guarantees there is a comma
            // to drop.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mZhuiZongList.size(); i++) {
                stringBuffer.append(mZhuiZongList.get(i).getSourceChannelId() + ",");
            }
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            Map<String, String> params = new HashMap<>();
            params.put("ids", stringBuffer.toString());
            // onError only logs, so on failure the rows keep their stored values.
            RetrofitClient.getInstance(this).createBaseApi().getUserZhuiZong(Urls.GetSourceMediaChannelInfo, params,
                    new Subscriber<ZhuiZongBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            LogUtils.info("GetSourceMediaChannelInfo=" + e.getMessage());
                        }

                        @Override
                        public void onNext(ZhuiZongBean zhuiZongBean) {
                            LogUtils.info("GetSourceMediaChannelInfo=" + GsonUtil.getJson(zhuiZongBean));
                            // Response entries are matched to local rows by index. This assumes
                            // the server returns items in the same order as the ids sent; only
                            // rows with a matching entry are updated.
                            int count = Math.min(mZhuiZongList.size(), zhuiZongBean.getList().size());
                            for (int i = 0; i < count; i++) {
                                Trace bean = zhuiZongBean.getList().get(i);
                                mZhuiZongList.get(i).setLatestTime(bean.getLatestTime());
                                mZhuiZongList.get(i).setClickKnowChannelName(bean.getClickKnowChannelName());
                            }
                            // The whole set is redrawn because any number of rows may have
                            // changed.
                            mZhuiZongListAdapter.notifyDataSetChanged();

                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer first means no further onTick calls try to show the popup for an
        // activity that is going away.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        super.onDestroy();
        // Posted while still registered, before the unregister on the next line.
        EventBus.getDefault().post(new MessageEvent("refreshzz"));
        EventBus.getDefault().unregister(this);
    }

    /**
     * Touch-down point recorded by the popup's touch interceptor and compared on each move.
     */
    float x, y;

    private JpushPopUtil popUtil;
    /**
     * Kept as a field so onDestroy and the touch interceptor can cancel it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Each pushed video first dismisses any popup already showing, then builds a new one only if
     * the activity is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean info) {
        if (popUtil != null) {
            if (popUtil.isShowing())
                popUtil.dismiss();
        }

        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(this, info, 19);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);

            // Runs for Constants.COUNTSECONDS milliseconds, ticking every 1000 ms: each tick calls
            // showAtLocation while rl_root is visible, and onFinish dismisses the popup.
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long l) {
                    if (popUtil != null && rl_root != null)
                        if (rl_root.getVisibility() == View.VISIBLE)
                            popUtil.showAtLocation(rl_root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil != null)
                        popUtil.dismiss();
                }
            }.start();

            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // a horizontal swipe dismisses the popup
                            if (Math.abs(event.getX() - x) >= 15) {
                                // A move of 15 or more along x from the down point, such as 100 to
                                // 115, cancels the timer so onTick cannot show the popup again,
                                // then dismisses it; movement along y alone never does.
                                countDownTimer.cancel();
                                if (popUtil != null)
                                    if (popUtil.isShowing())
                                        popUtil.dismiss();
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            break;
                    }
                    // Returning false leaves every event to the popup's own handling.
                    return false;
                }
            });
        }
    }
}
