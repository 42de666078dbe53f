package cn.prireno.toutiao.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.ui.fragments.CommonListFragment;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道详情：标题为频道名，内容为该频道的 CommonListFragment（extras channelname, nodeurl, nodetype, channelIds）。
 */
public class ChannelDetailAct extends BaseActivity {
    @BindView(R.id.ll_channel_detail)
    LinearLayout ll_channel_detail;

    private JpushPopUtil popUtil;
    public CountDownTimer countDownTimer;
    float x, y;

    @Override
    protected int getLayoutId() {
        return R.layout.act_channel_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        new TitleBuilder(this).setMiddleTitleText(getIntent().getStringExtra("channelname"))
                .setLeftBackText().setLeftImageBack().build();
    }

    @Override
    protected void getData() {
        Bundle extras = getIntent().getExtras();
        Bundle bundle = extras == null ? new Bundle() : new Bundle(extras);
        //与頻道tab的频道页相同：nodeId 00，按 channelIds/nodetype 取列表
        bundle.putString("nodeId", "00");
        bundle.putString("pageTitle", bundle.getString("channelname"));
        CommonListFragment commonListFragment = new CommonListFragment();
        commonListFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_channel_show, commonListFragment).commitAllowingStateLoss();
    }

    //推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, response, 11);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && ll_channel_detail != null && ll_channel_detail.getVisibility() == View.VISIBLE)
                        popUtil.showAtLocation(ll_channel_detail, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil != null) popUtil.dismiss();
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
                                if (popUtil != null) popUtil.dismiss();
                            }
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        EventBus.getDefault().post(new MessageEvent("closeVideo"));
        EventBus.getDefault().unregister(this);
    }
}
