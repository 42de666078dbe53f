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
 * 我的收藏：与阅读记录同一布局，内嵌 MainFragment（point 收藏），编辑模式下批量删除。
 */
public class CollectionActivity extends BaseActivity {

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

    private JpushPopUtil popUtil;

    public CountDownTimer countDownTimer;
    private MainFragment collectFragment;

    private Bundle bundle;
    private FragmentTransaction mFragmentTransaction;

    private List newsId = new ArrayList();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("shownum".equals(event.getMsg())) {
            newsId.clear();
            newsId.addAll(event.getList());
            tvDelete.setText("删除(" + event.getList().size() + ")");
            LogUtils.info("MessageEvent减一====");
        } else if ("showalltxt".equals(event.getMsg())) {
            tvAllSelect.setText("全選");
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshCollectOrHis event) {
        mLlLogin.setVisibility(View.GONE);
        LogUtils.info("CollectionActivity", "登录消失");
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(SpUtils.getString(this, "token", ""))) {
            mLlLogin.setVisibility(View.VISIBLE);
        } else {
            mLlLogin.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_login_tip)).setText("登入後可同步收藏");
        bundle = getIntent().getExtras();
        new TitleBuilder(this).setMiddleTitleText("我的收藏").setRightText("編輯").setLeftBackText()
                .setLeftImageBack().setLineGone().build();
        mSwipeBackLayout.setEnableGesture(false);
    }

    @Override
    protected void getData() {
        // A recreated screen keeps the list the fragment manager restored.
        collectFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("collect");
        if (collectFragment != null) {
            return;
        }
        mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        collectFragment = new MainFragment();
        bundle = new Bundle();
        bundle.putString("point", "收藏");
        bundle.putString("nodetype", "5");
        bundle.putString("nodeurl", Urls.COLLECTLIST2);
        collectFragment.setArguments(bundle);
        mFragmentTransaction.add(R.id.fl_collect_show, collectFragment, "collect").show(collectFragment).commitAllowingStateLoss();

    }

    @OnClick({R.id.title_right_textview, R.id.tv_delete, R.id.tv_all_select, R.id.tv_login, R.id.ll_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_right_textview:
                if (llEditBottom.getVisibility() == View.GONE) {
                    llEditBottom.setVisibility(View.VISIBLE);
                    titleRightTextview.setText("取消");
                    tvDelete.setText("删除");
                    EventBus.getDefault().post(new MessageEvent("edit", collectFragment.getPosition()));
                    Constants.isEdit = true;
                } else {
                    cancelView();
                }
                break;
            case R.id.tv_all_select:

                if (tvAllSelect.getText().toString().equals("全選")) {
                    tvAllSelect.setText("取消全選");
                    EventBus.getDefault().post(new MessageEvent("allselect", collectFragment.getPosition()));
                } else {
                    tvAllSelect.setText("全選");
                    EventBus.getDefault().post(new MessageEvent("unallselect", collectFragment.getPosition()));
                }

                break;
            case R.id.tv_delete:
                if (newsId.size() != 0) {
                    deleteCollect();
                }
                break;
            case R.id.tv_login:
                launch(LoginActivity.class);
                break;
        }
    }

    //批量删除选中的收藏
    private void deleteCollect() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("uid", TextUtils.isEmpty(SpUtils.getString(this, "uid", "")) ? "0" : SpUtils.getString(this, "uid", ""));
        params.put("token", !TextUtils.isEmpty(SpUtils.getString(this, "token", "")) ? SpUtils.getString(this, "token", "") : "0");
        params.put("serial", Constants.SERIAL);
        params.put("newsId", newsId);
        RetrofitClient.getInstance(this).createBaseApi().postHisAndCollectData(Urls.collectionBatchDelApi, params, new Subscriber<SuperBean>() {


            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.info("/deleteCollect/=", "====" + e.toString());
            }

            @Override
            public void onNext(SuperBean retBean) {
                LogUtils.info("/deleteCollect/=", "====" + GsonUtil.getJson(retBean));
                if (retBean.getCode() == 5) {
                    LoginLostView.showLoginLostDialog(CollectionActivity.this);
                }
                if (retBean.getCode() == 1) {
                    tvDelete.setText("删除");
                    llEditBottom.setVisibility(View.GONE);
                    titleRightTextview.setText("編輯");
                    EventBus.getDefault().post(new MessageEvent("deletesuccess",newsId));
                    newsId.clear();
                }
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (popUtil != null) {
            popUtil.dismiss();
            popUtil = null;
        }
    }

    float x, y;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popUtil != null)
            popUtil.dismiss();
        EventBus.getDefault().post(new MessageEvent("closeVideo"));
        EventBus.getDefault().unregister(this);
        Constants.isEdit = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, response, 4);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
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
                            if (Math.abs(motionEvent.getX() - x) >= 15) {
                                countDownTimer.cancel();
                                if (popUtil != null)
                                    popUtil.dismiss();
                            }
                            break;
                    }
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
     * 退出编辑状态（MainFragment 切换tab时也会调用）
     */
    public void cancelView() {
        llEditBottom.setVisibility(View.GONE);
        titleRightTextview.setText("編輯");
        tvAllSelect.setText("全選");
        EventBus.getDefault().post(new MessageEvent("cancel", collectFragment.getPosition()));
        Constants.isEdit = false;
    }
}
