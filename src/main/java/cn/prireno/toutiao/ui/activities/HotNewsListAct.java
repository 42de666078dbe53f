/*
 * Shows a hot-news page: a titled screen that loads a `CommonListFragment` for the "remen" node
 * and logs a page event for analytics. It also shows the same timed push pop-up as the history
 * screen, anchored to `ll_channel_detail`, and swiping it sideways dismisses it. EventBus
 * registration runs from `onCreate` to `onDestroy`. `onPause` drops the pop-up so the timer cannot
 * show it again.
 */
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
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.ui.fragments.CommonListFragment;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;

import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotNewsListAct extends BaseActivity {
    @BindView(R.id.ll_channel_detail)
    LinearLayout ll_channel_detail;

    /**
     * Null whenever no pop-up is live. `onPause` resets it, which stops further ticks from showing
     * anything.
     */
    private JpushPopUtil popUtil;
    public CountDownTimer countDownTimer;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_news;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil!=null&&popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            // The value 12 is passed as the `JpushPopUtil` type argument for this screen.
            popUtil=new JpushPopUtil(context,response, 12);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer=new CountDownTimer(Constants.COUNTSECONDS,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Re-shown on each one-second tick, but only while the anchor view is visible.
                    if (popUtil!=null&&ll_channel_detail!=null&&ll_channel_detail.getVisibility()== View.VISIBLE)
                        popUtil.showAtLocation(ll_channel_detail, Gravity.TOP|Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil!=null) popUtil.dismiss();
                }
            }.start();
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            x=motionEvent.getX();
                            y=motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // A horizontal drag of 15 or more from the touch-down point cancels
                            // the timer and closes the pop-up. Down at 40 then a move to 20 gives
                            // a drift of 20, so it closes.
                            if (Math.abs(motionEvent.getX()-x)>=15)
                            {
                                countDownTimer.cancel();
                                if (popUtil!=null) popUtil.dismiss();
                            }
                            break;
                    }
                    // Returning false lets the pop-up still receive the touch.
                    return false;
                }
            });

        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (popUtil!=null)
        {
            popUtil.dismiss();
            popUtil=null;
        }
    }

    /**
     * The touch-down position used by the swipe check above.
     */
    float x,y;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil!=null) {
            popUtil.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }
    @Override
    protected void initView() {
        // Logs the page-view event, then builds the title and the list.
        MobclickAgent.onEvent(this,"HotNewsListPage");
        initTitle();
        initData();
    }
    @Override
    protected void getData() {

    }

    private void initTitle() {
        new TitleBuilder(this).setMiddleTitleText("熱門新聞").setLeftBackText().setLeftImageBack().build();
    }

    private void initData() {
        // The launching intent must carry extras. The fragment's arguments are that same bundle
        // with `nodeId` added.
        Bundle bundle = getIntent().getExtras();
        CommonListFragment commonListFragment = new CommonListFragment();
        bundle.putString("nodeId","remen");
        commonListFragment.setArguments(bundle);
        // `replace` swaps out whatever is in `fl_show`, so running this again does not stack a
        // second fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_show, commonListFragment).commitAllowingStateLoss();
    }

    private void initRecycle() {
    }
}
