package cn.prireno.toutiao.ui.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ChannelTabs;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.ui.views.TabFragmentHost;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.Urls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 频道管理：底部两个tab（ChannelTabs）——频道排序（DragFragment）与自选信源（OptionalFragment）。
 */
public class ChannelManageAct extends BaseActivity {
    @BindView(R.id.rl_channel_manage)
    RelativeLayout rl_channel_manage;
    @BindView(R.id.ftab_channel_manage)
    TabFragmentHost mTabHost;

    public CountDownTimer countDownTimer;
    private JpushPopUtil popUtil;
    float x, y;

    @Override
    protected int getLayoutId() {
        return R.layout.act_channel_manage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        //左右滑动留给拖拽列表
        mSwipeBackLayout.setEnableGesture(false);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_channel_manage_show);
        mTabHost.getTabWidget().setDividerDrawable(null);
        for (ChannelTabs tab : ChannelTabs.values()) {
            TabHost.TabSpec spec = mTabHost.newTabSpec(tab.mTag).setIndicator(getIndicator(tab));
            mTabHost.addTab(spec, tab.mClss, getTabArgs(tab));
        }
    }

    @Override
    protected void getData() {

    }

    private Bundle getTabArgs(ChannelTabs tab) {
        Bundle bundle = tab.mBundle == null ? new Bundle() : new Bundle(tab.mBundle);
        if (tab == ChannelTabs.MY) {
            //自选：选完后显示自选列表
            bundle.putString("nodeId", "1");
            bundle.putString("nodeurl", Urls.optionalList);
        }
        return bundle;
    }

    private View getIndicator(ChannelTabs tab) {
        View view = LayoutInflater.from(this).inflate(R.layout.act_main_tab, null);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_main_tab);
        TextView title = (TextView) view.findViewById(R.id.tv_main_tab);
        icon.setImageResource(tab.mImage);
        title.setText(tab.mTitle);
        title.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.screens_tab_selected), getResources().getColor(R.color.screens_tab_normal)}));
        return view;
    }

    //推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, response, 17);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && rl_channel_manage != null && rl_channel_manage.getVisibility() == View.VISIBLE)
                        popUtil.showAtLocation(rl_channel_manage, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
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
        EventBus.getDefault().unregister(this);
    }
}
