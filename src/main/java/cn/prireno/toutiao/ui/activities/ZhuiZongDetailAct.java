/*
 * Shows the detail page for one Trace read from the intent extras under "DETAIL". The top bar
 * shows the media and channel name and the icon, with a two-character text placeholder when there
 * is no icon. A CommonListFragment in fl_zhuizong_list lists the content for the Trace's channel
 * id. The add button's text decides whether a click sends the add or the delete request, and a
 * "refreshzz" MessageEvent redraws the button from the stored traces. A ListBean.VideolistBean
 * event shows a JpushPopUtil popup while the screen is in the foreground; a CountDownTimer keeps
 * re-showing it, and it closes when the timer ends or on a horizontal swipe.
 */
package cn.prireno.toutiao.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.RelatedMedia_Adater;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.ZhuiZongBean;
import cn.prireno.toutiao.db.Trace;
import cn.prireno.toutiao.db.TraceDaoUtil;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.subscribers.SubscriberListener;
import cn.prireno.toutiao.ui.fragments.CommonListFragment;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LaunchPageUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;
import cn.prireno.toutiao.utils.Urls;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZhuiZongDetailAct extends BaseActivity
        implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private RelatedMedia_Adater relatedMedia_adater;
    private SubscriberListener<ZhuiZongBean> subscriber;
    private JpushPopUtil popUtil;
    /**
     * Holds only the timer of the latest popup, which is replaced on each VideolistBean event;
     * onDestroy and the swipe handler cancel it through this field.
     */
    public CountDownTimer countDownTimer;
    /**
     * Touch-down position inside the popup; only x is compared later to detect a horizontal swipe.
     */
    float x;//坐标
    float y;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.top_navibar)
    RelativeLayout topNavibar;
    @BindView(R.id.top_logo)
    ImageView topLogo;
    @BindView(R.id.top_name)
    TextView topName;
    @BindView(R.id.top_null_name)
    TextView topNullName;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.top_zhuizong_add)
    TextView topZhuizongAdd;
    /**
     * The Trace this page shows; it is also passed to the list fragment and to the add/delete
     * request.
     */
    private Trace mDetailBean;
    private List<Trace> mZhuiZongList;
    private int Duration = 400;
    private String channelId;
    private FragmentTransaction mFragmentTransaction;
    private CommonListFragment mCommonListFragment;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Redraws the button from local storage only, not from the Trace's own flag, so it
        // reflects the result of an add or delete. Text and style must change together, because
        // zhuizong(Trace, ...) picks the request by comparing the button text.
        if ("refreshzz".equals(event.getMsg())) {
            List<Trace> traces = TraceDaoUtil.queryAll();
            boolean is = false;
            // A linear scan that stops at the first stored trace whose source channel id matches
            // this page's.
            for (int i = 0; i < traces.size(); i++) {
                if (traces.get(i).getSourceChannelId().equals(mDetailBean.getSourceChannelId())) {
                    is = true;
                    break;
                }
            }
            if (is) {
                topZhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_added));
                topZhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.top_bt_zhuizonged));
                topZhuizongAdd.setTextColor(Color.parseColor("#668E8E93"));
            } else {
                topZhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_add));
                topZhuizongAdd.setTextColor(Color.parseColor("#ffffff"));
                topZhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.bt_zhuizong));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_zhuizongdetail;
    }

    @Override
    protected void initView() {
        // EventBus is registered before the bundle is read, and onDestroy is where it is
        // unregistered.
        initEventBus();
        getBundle();
    }

    private void initEventBus() {
        EventBus.getDefault().register(this);
    }

    private void getBundle() {
        Bundle extras = getIntent().getExtras();
        mDetailBean = extras.getParcelable("DETAIL");
        Log.e("launchZhuiZongDetail收到", GsonUtil.getJson(mDetailBean));
        // When no Trace is present, channelId stays null and the fragment below receives a null
        // "channelIds".
        if (mDetailBean != null) {
            channelId = mDetailBean.getSourceChannelId();
        }

        //动态给流加载列表数据
        initFragment();
        if (mDetailBean != null) {
            topName.setText(mDetailBean.getSourceMediaName() + "·" + mDetailBean.getSourceChannelName());
        }
        // With no icon, topNullName shows a short text placeholder over the zhui_default
        // background instead.
        if (TextUtils.isEmpty(mDetailBean.getIcon())) {
            topNullName.setVisibility(View.VISIBLE);
            String midleft = "";
            // Names longer than two characters are cut to their first two: "ABCD" shows "AB",
            // while "AB" or "A" shows unchanged.
            if (mDetailBean.getSourceChannelName() != null && mDetailBean.getSourceChannelName().length() > 2) {
                midleft = mDetailBean.getSourceChannelName().substring(0, 2);
                topNullName.setText(midleft);
            } else {
                topNullName.setText(mDetailBean.getSourceChannelName());
            }
            topNullName.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_default));
        } else {
            topLogo.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_list));
        }
        if (mDetailBean.getIcon() != null) {
            // The icon path is turned into a full URL by UrlTranferUtil and faded in over 300 ms.
            Glide.with(this).load(UrlTranferUtil.getImageUrl(mDetailBean.getIcon()))
                    .transition(DrawableTransitionOptions.withCrossFade(300)).into(topLogo);
        }
        if (TextUtils.isEmpty(mDetailBean.getIcon())) {
            topLogo.setBackground(App.getAppResources().getDrawable(R.drawable.zhui_list));
        }
        // The page starts in the added state if either the Trace is flagged as followed or a
        // stored trace already has its channel id.
        if (mDetailBean.getIsZhuiZong() || TraceDaoUtil.containTrace(mDetailBean.getSourceChannelId())) {
            topZhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_added));
            topZhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.top_bt_zhuizonged));
            topZhuizongAdd.setTextColor(Color.parseColor("#668E8E93"));
        } else {
            topZhuizongAdd.setText(App.getAppResources().getString(R.string.zhuizong_add));
            topZhuizongAdd.setTextColor(Color.parseColor("#ffffff"));
            topZhuizongAdd.setBackground(App.getAppResources().getDrawable(R.drawable.bt_zhuizong));
        }
    }

    @Override
    protected void getData() {

    }

    private void initHorizal() {

        initHorizalRecycler();
        getRelativeMedia();
    }

    private void initHorizalRecycler() {
    }

    /**
     * Fades the top bar in as the first list item scrolls away. The percent value is the hidden
     * share of item 0: with height 200 and bottom 150 it is 0.25, so the back icon gets alpha 0.75
     * and the bar gets 0.25. Once item 0 is no longer first, the bar is fully opaque; dx and dy
     * are only logged.
     */
    public void setScroll(LinearLayoutManager layoutManager, int dx, int dy) {
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            View view = layoutManager.findViewByPosition(0);
            LogUtils.info("getBottom=", "" + view.getBottom());
            float percent = (float) (view.getHeight() - view.getBottom()) / view.getHeight();
            ivBack.setAlpha(1 - percent);
            LogUtils.info("fraction=" + percent);
            topNavibar.setAlpha(percent);
        } else {
            topNavibar.setAlpha(1);
        }
        LogUtils.info("接受到dx=" + dx, "dy=" + dy + "findFirstVisibl()=" + layoutManager.findFirstVisibleItemPosition());

    }

    private void getRelativeMedia() {
    }

    /**
     * Builds the list fragment's arguments (node id, channel ids, the Trace, the list URL and the
     * title) and swaps it into fl_zhuizong_list under the tag "zhui". commitAllowingStateLoss
     * avoids an exception if state was already saved, but the change can then be lost on restore.
     */
    private void initFragment() {
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        mCommonListFragment = new CommonListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("nodeId", "zhui");
        arguments.putString("channelIds", channelId);
        arguments.putParcelable("DETAIL", mDetailBean);
        arguments.putString("nodeurl", Urls.optionalList);
        arguments.putString("pageTitle", "zhui");
        mCommonListFragment.setArguments(arguments);
        mFragmentTransaction.replace(R.id.fl_zhuizong_list, mCommonListFragment, "zhui").commitAllowingStateLoss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens another detail page for the tapped entry of mZhuiZongList.
        LaunchPageUtil.launchZhuiZongDetail(mZhuiZongList.get(position), ZhuiZongDetailAct.this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        view.getId();
    }

    private void zhuizong(TextView view, int position) {

    }

    @Override
    protected void onDestroy() {
        // The timer and popup are stopped before super.onDestroy, so no tick re-shows the popup on
        // a closing activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.top_zhuizong_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.top_zhuizong_add:
                // Sends the page's Trace and channel id, and passes the button itself so
                // LaunchPageUtil.send can act on it.
                zhuizong(mDetailBean, channelId, topZhuizongAdd);
                break;
        }
    }

    private void zhuizong(Trace trace, String id, TextView viewById) {
        String text = viewById.getText().toString();
        // The current label decides the request: the "added" label sends cluesDelApi, and any
        // other text sends cluesAddApi.
        if (text.equals(App.getAppResources().getString(R.string.zhuizong_added))) {
            LaunchPageUtil.send(trace, this, id, null, viewById, Urls.cluesDelApi);
        } else {
            LaunchPageUtil.send(trace, this, id, null, viewById, Urls.cluesAddApi);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean bean) {
        // Any popup already shown is closed first, so at most one popup from this field is
        // visible.
        if (popUtil != null && popUtil.isShowing()) {
            popUtil.dismiss();
        }
        // Events that arrive while the activity is not in the foreground are dropped without a
        // popup.
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(this, bean, 20);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            // Runs for Constants.COUNTSECONDS with a one-second tick. Each tick re-shows the popup
            // at the top centre, offset 10 px, but only while rl_root is visible, and onFinish
            // closes it.
            countDownTimer= new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long l) {
                    if (popUtil != null && rl_root != null && rl_root.getVisibility() == View.VISIBLE) {
                        popUtil.showAtLocation(rl_root, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                    }
                }

                @Override
                public void onFinish() {
                    if (popUtil != null) {
                        popUtil.dismiss();
                    }
                }
            }.start();
            // A horizontal move of 15 px or more from the touch-down point cancels the timer and
            // closes the popup: from x=100, a move to 114 does nothing but a move to 115 closes
            // it. Returning false lets the popup still handle every touch.
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: //按下
                            x = event.getX();
                            y = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE: //移动
                            float nowX = event.getX();
                            if (Math.abs(nowX - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null && popUtil.isShowing()) {
                                    popUtil.dismiss();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP: //滑动结束时

                            break;
                    }
                    return false;
                }
            });
        }
    }
}
