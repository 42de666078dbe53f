/*
 * Shows the signed-in user's reading history inside a list fragment and adds an edit mode for
 * picking entries and deleting them on the server in one batch. The activity and the fragment talk
 * only through EventBus `MessageEvent` messages, with no direct calls between them. The title
 * button and the "select all" button send edit, cancel and select commands down to the fragment,
 * which reports the chosen ids back with "shownum". A delete request sends those ids and, on
 * success code 1, leaves edit mode and posts "deletesuccess". A pushed video item can also appear
 * as a timed pop-up over the screen.
 */
package cn.prireno.toutiao.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.SuperBean;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.event.RefreshCollectOrHis;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.net.http.RetrofitClient;
import cn.prireno.toutiao.ui.fragments.MainFragment;
import cn.prireno.toutiao.ui.views.LoginLostView;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Registers with EventBus in `onCreate` and unregisters in `onDestroy`, so the three
 * `onMessageEvent` handlers only fire between those calls.
 */
public class HistoryActivity extends BaseActivity {

    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.rl_collect)
    RelativeLayout rl_collect;
    @BindView(R.id.ll_edit_bottom)
    RelativeLayout llEditBottom;
    @BindView(R.id.title_right_textview)
    TextView titleRightTextview;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_all_select)
    TextView tvAllSelect;

    /**
     * The pop-up currently on screen, or null. `onPause` clears it, and that stops a running timer
     * from showing it again.
     */
    private JpushPopUtil popUtil;

    /**
     * Timer for the latest pop-up. Each tick re-shows the pop-up until the timer finishes or a
     * swipe cancels it.
     */
    public CountDownTimer countDownTimer;
    /**
     * The history list fragment, stored under the tag "collect". Click handlers read its position,
     * so it must be set by `getData` before edit clicks arrive.
     */
    private MainFragment collectFragment;

    private Bundle bundle;
    private FragmentTransaction mFragmentTransaction;
    private String mChannelName;

    /**
     * Ids of the entries now selected, as last reported by the fragment. An empty list makes the
     * delete button do nothing.
     */
    private List newsId = new ArrayList();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // "shownum" replaces the whole selection rather than adding to it. With three ids
        // reported, the button reads "删除(3)".
        if ("shownum".equals(event.getMsg())) {
            newsId.clear();
            newsId.addAll(event.getList());
            tvDelete.setText("删除(" + event.getList().size() + ")");
            LogUtils.info("MessageEvent减一====");
        } else if ("showalltxt".equals(event.getMsg())) {
            // Resets the select-all label, so the next tap selects everything again.
            tvAllSelect.setText("全選");
        }

    }


    /**
     * Called when a login has happened elsewhere, so the sign-in bar can be hidden without
     * checking the token again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshCollectOrHis event) {
        mLlLogin.setVisibility(View.GONE);
        LogUtils.info("HistoryActivity", "登录消失");
    }

    @Override
    protected void initView() {
        // The sign-in bar shows only when no token is stored. An empty string counts as signed
        // out.
        if (TextUtils.isEmpty(SpUtils.getString(this, "token", ""))) {
            mLlLogin.setVisibility(View.VISIBLE);
        } else {
            mLlLogin.setVisibility(View.GONE);
        }
        bundle = getIntent().getExtras();
        new TitleBuilder(this).setMiddleTitleText("閱讀記錄").setRightText("編輯").setLeftBackText()
                .setLeftImageBack().setLineGone().build();
        // Swipe-back is turned off on this screen.
        mSwipeBackLayout.setEnableGesture(false);
    }

    @Override
    protected void getData() {
        // A recreated screen keeps the list the fragment manager restored.
        collectFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("collect");
        if (collectFragment != null) {
            return;
        }
        // Runs only on a fresh start. The tag "collect" given here is the one the lookup above
        // searches for.
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        collectFragment = new MainFragment();
        bundle = new Bundle();
        bundle.putString("point", "历史");
        // These arguments set what the shared fragment loads: the history node type and the
        // history list address.
        bundle.putString("nodetype", "5");
        bundle.putString("nodeurl", Urls.HISTORYLIST2);
        collectFragment.setArguments(bundle);
        // `commitAllowingStateLoss` lets the add go through even if the activity state has already
        // been saved.
        mFragmentTransaction.add(R.id.fl_collect_show, collectFragment, "collect").show(collectFragment).commitAllowingStateLoss();

    }

    @OnClick({R.id.title_right_textview, R.id.tv_delete, R.id.tv_all_select, R.id.tv_login, R.id.ll_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right_textview:
                // The visibility of the bottom bar is the edit-mode flag. A visible bar means a
                // second tap cancels edit mode.
                if (llEditBottom.getVisibility() == View.GONE) {
                    llEditBottom.setVisibility(View.VISIBLE);
                    titleRightTextview.setText("取消");
                    tvDelete.setText("删除");
                    EventBus.getDefault().post(new MessageEvent("edit", collectFragment.getPosition()));
                    // A process-wide flag that other code can read. It is reset in `cancelView`
                    // and in `onDestroy`.
                    Constants.isEdit = true;
                } else {
                    cancelView();
                }
                break;
            case R.id.tv_all_select:

                // The label text itself holds the toggle state: "全選" means nothing is selected
                // yet, so a tap selects all.
                if (tvAllSelect.getText().toString().equals("全選")) {
                    tvAllSelect.setText("取消全選");
                    EventBus.getDefault().post(new MessageEvent("allselect", collectFragment.getPosition()));
                } else {
                    tvAllSelect.setText("全選");
                    EventBus.getDefault().post(new MessageEvent("unallselect", collectFragment.getPosition()));
                }

                break;
            case R.id.tv_delete:
                // No request is sent until the fragment has reported at least one selected id.
                if (newsId.size() != 0) {
                    deleteHis();
                }
                break;
            case R.id.tv_login:
                launch(LoginActivity.class);
                break;
        }
    }

    private void deleteHis() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // A missing uid or token is sent as "0", so the server always gets both keys.
        params.put("uid", TextUtils.isEmpty(SpUtils.getString(this, "uid", "")) ? "0" : SpUtils.getString(this, "uid", ""));
        params.put("token", !TextUtils.isEmpty(SpUtils.getString(this, "token", "")) ? SpUtils.getString(this, "token", "") : "0");
        params.put("serial", Constants.SERIAL);
        // The list object is sent as it is. It is not copied, so later changes to `newsId` share
        // it.
        params.put("newsId", newsId);
        RetrofitClient.getInstance(this).createBaseApi().postHisAndCollectData(Urls.historyBatchDelApi, params, new Subscriber<SuperBean>() {


            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("/deleteHis/=", "====" + e.toString());
            }

            @Override
            public void onNext(SuperBean retBean) {
                LogUtils.info("/deleteHis/=", "====" + GsonUtil.getJson(retBean));
                // Code 5 means the server rejected the login, and the login-lost dialog is shown.
                // Code 1 means the delete succeeded. Other codes only get logged.
                if (retBean.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(HistoryActivity.this);
                }
                if (retBean.getCode() == 1) {
                    tvDelete.setText("删除");
                    llEditBottom.setVisibility(View.GONE);
                    titleRightTextview.setText("編輯");
                    // The event carries the same `newsId` list that the next line clears.
                    EventBus.getDefault().post(new MessageEvent("deletesuccess",newsId));
                    newsId.clear();
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Setting the field to null also silences the timer, because `onTick` checks for null
        // before showing.
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }

    /**
     * Where the finger went down on the pop-up. The move check measures the swipe distance from
     * `x`.
     */
    float x, y;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null)
            popUtil.dismiss();
        // Asks any video player listening on the bus to stop before this screen goes away.
        EventBus.getDefault().post(new MessageEvent("closeVideo"));
        EventBus.getDefault().unregister(this);
        Constants.isEdit = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        // A new push replaces any pop-up already showing instead of stacking on top of it.
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        // The pop-up is built only when the app is in the foreground. Otherwise the push is
        // dropped here.
        if (ForegroundUtils.isForeground(this)) {
            // The value 6 is passed as the `JpushPopUtil` type argument for this screen.
            popUtil = new JpushPopUtil(context, response, 6);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shown at the top centre of `rl_collect` on each one-second tick, but only
                    // while that view is visible.
                    if (popUtil != null && rl_collect != null && rl_collect.getVisibility() == View.VISIBLE)
                        popUtil.showAtLocation(rl_collect, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil != null)
                        popUtil.dismiss();
                }
            }.start();
            popUtil.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Only horizontal drift counts. Down at x=100 then a move to 116 gives
                            // 16, which is at least 15, so the pop-up is dismissed. A move to 110
                            // gives 10 and it stays.
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null)
                                    popUtil.dismiss();
                            }
                            break;
                    }
                    // Returning false leaves the touch unconsumed, so the pop-up still handles
                    // taps itself.
                    return false;
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Leaves edit mode: hides the bar, resets both labels, tells the fragment to cancel, and
     * clears the global flag. The "删除" label and `newsId` are left as they are.
     */
    public void cancelView() {
        llEditBottom.setVisibility(View.GONE);
        titleRightTextview.setText("編輯");
        tvAllSelect.setText("全選");
        EventBus.getDefault().post(new MessageEvent("cancel", collectFragment.getPosition()));
        Constants.isEdit = false;
    }
}
