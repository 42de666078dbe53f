package cn.prireno.toutiao.ui.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.event.MessageEvent;
import cn.prireno.toutiao.event.SearchFullEvent;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.ui.fragments.MainFragment;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.Urls;
import cn.prireno.toutiao.videolist.VideoPlayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页：顶部输入框，结果为 MainFragment（point 10：綜合/新聞/影片/媒體）。可选参数 key 直接搜索。
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.ll_search_top)
    LinearLayout mLlSearchTop;
    @BindView(R.id.et_search_key)
    EditText mEtSearch;
    @BindView(R.id.full_screen)
    FrameLayout mFullScreen;

    public CountDownTimer countDownTimer;
    private JpushPopUtil popUtil;
    float x, y;

    //列表视频是否全屏
    private boolean isFull = false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        String key = getIntent().getStringExtra("key");
        if (!TextUtils.isEmpty(key)) {
            mEtSearch.setText(key);
            mEtSearch.setSelection(key.length());
            search();
        } else {
            mEtSearch.requestFocus();
            mEtSearch.postDelayed(new Runnable() {
                @Override
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && mEtSearch != null)
                        imm.showSoftInput(mEtSearch, 0);
                }
            }, 200);
        }
    }

    /**
     * 每次搜索换一个结果页：MainFragment 在 initData 里读取 query
     */
    private void search() {
        String query = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            Toast.makeText(context, "請輸入關鍵詞", Toast.LENGTH_SHORT).show();
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(mEtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        mEtSearch.clearFocus();
        //关闭正在播放的视频
        EventBus.getDefault().post(new MessageEvent("closeVideo"));

        MainFragment searchFragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("point", "10");
        //与收藏、历史相同的 nodetype 5：綜合里匹配的信源画成信源行（带追蹤按钮）
        bundle.putString("nodetype", "5");
        bundle.putString("query", query);
        bundle.putInt("querytype", 0);
        bundle.putString("nodeurl", Urls.SEARCHAPI);
        searchFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_show, searchFragment).commitAllowingStateLoss();
    }

    @OnClick({R.id.iv_search_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * 列表视频横竖屏：带 view 为进入全屏，不带为退出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchFullEvent event) {
        VideoPlayView videoItemView = event.getVideoItemView();
        if (videoItemView != null) {
            ViewGroup parent = (ViewGroup) videoItemView.getParent();
            if (parent != null) {
                parent.removeView(videoItemView);
            }
            mFullScreen.removeAllViews();
            mFullScreen.addView(videoItemView);
            mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
            mFullScreen.setVisibility(View.VISIBLE);
            mLlSearchTop.setVisibility(View.GONE);
            isFull = true;
        } else {
            mFullScreen.removeAllViews();
            mFullScreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            mFullScreen.setVisibility(View.GONE);
            mLlSearchTop.setVisibility(View.VISIBLE);
            isFull = false;
        }
    }

    @Override
    public void onBackPressed() {
        if (isFull) {
            //先退出全屏，竖屏后列表会收回视频
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    //推送消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ListBean.VideolistBean response) {
        if (popUtil != null && popUtil.isShowing())
            popUtil.dismiss();
        if (ForegroundUtils.isForeground(this)) {
            popUtil = new JpushPopUtil(context, response, 15);
            popUtil.setAnimationStyle(R.style.popuStyle);
            popUtil.setTouchable(true);
            countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (popUtil != null && rl_search != null && rl_search.getVisibility() == View.VISIBLE && !isFull)
                        popUtil.showAtLocation(rl_search, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                }

                @Override
                public void onFinish() {
                    if (popUtil != null)
                        popUtil.dismiss();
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
        if (popUtil != null)
            popUtil.dismiss();
        EventBus.getDefault().post(new MessageEvent("closeVideo"));
        EventBus.getDefault().unregister(this);
    }
}
