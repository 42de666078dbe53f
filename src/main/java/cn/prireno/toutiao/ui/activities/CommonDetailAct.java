/*
 * Shows a horizontally paged set of detail pages, one fragment per item handed over in the
 * launching Intent, and handles searching within a page, loading more pages, and news popups.
 * initView reads the extras, builds either news or benefit fragments, and wires the pager. The
 * pager and the search panel talk to the fragments only through EventBus: page changes post
 * "closeVideo" and GetMoreEvent, and the search bar posts NewsSearchEvent commands. Replies come
 * back as RefreshDetail, which appends pages, NewsSearchEvent "TellMainRefesh", which shows the
 * match count, and pushed VideolistBean items, which open a timed popup. EventBus and the Home-key
 * receiver are registered in initView and released in onDestroy.
 */
package cn.prireno.toutiao.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.adapter.DetailFragmentPagerAdapter;
import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.beans.NotifyBean;
import cn.prireno.toutiao.event.GetMoreEvent;
import cn.prireno.toutiao.event.NewsSearchEvent;
import cn.prireno.toutiao.event.RefreshDetail;
import cn.prireno.toutiao.jpush.JpushPopUtil;
import cn.prireno.toutiao.ui.fragments.CommonDetailFragment;
import cn.prireno.toutiao.ui.swipe.SwipeBackLayout;
import cn.prireno.toutiao.ui.views.NoScrollViewPager;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.ForegroundUtils;
import cn.prireno.toutiao.utils.GsonUtil;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.SpUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager host whose pages come from Intent extras; the search-panel views are looked up by hand in
 * findView rather than bound by annotation.
 */
public class CommonDetailAct extends BaseActivity {
    @BindView(R.id.ll_common_detail)
    RelativeLayout ll_common_detail;
    @BindView(R.id.viewPager)
    public NoScrollViewPager mViewPager;
    @BindView(R.id.rl_left_scroll)
    RelativeLayout rlLeftScroll;

    /**
     * Page fragments in pager order; onGetMore appends to this list and then calls
     * notifyDataSetChanged on the adapter built from it.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private DetailFragmentPagerAdapter mAdapter;
    //列表集合
    private List<ListBean.VideolistBean> allList;
    private List<BenifitListBean.ListBean> youhuiList;
    private List<NotifyBean.ListBean> notifyList;
    private Bundle bundle;
    //列表中点击的那个新闻对象
    private ListBean.VideolistBean videolistBean;
    private String VideoBeanTitle;
    private String mNodeId;
    private String pageTitle;

    /**
     * positionOffsetPixels from the previous onPageScrolled call, starting at -1, used to tell the
     * drag direction.
     */
    private int lastValue = -1;
    private boolean isLeft = true;
    protected SwipeBackLayout mSwipeBackLayout;
    private long downTime;
    private float downX;
    private float downY;
    //推送弹窗
    private JpushPopUtil popUtil;

    public String getVideoBeanTitle() {
        return VideoBeanTitle;
    }

    public void setVideoBeanTitle(String videoBeanTitle) {
        VideoBeanTitle = videoBeanTitle;
    }

    public CountDownTimer countDownTimer;

    @Override
    protected void initView() {
        hideTips();
        // Watches system-dialog-close broadcasts so a Home press can pause video; unregistered in
        // onDestroy.
        innerReceiver = new InnerRecevier();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(innerReceiver, intentFilter);

        // The check avoids registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Intent intent = getIntent();
        bundle = intent.getExtras();
        mNodeId = bundle.getString("nodeId");
        pageTitle = bundle.getString("pageTitle");
        Log.e("巴格崩崩", "mNodeId||" + mNodeId);
        Log.e("巴格崩崩", "pageTitle||" + pageTitle);
        // A non-empty "title" extra selects the benefit list; without it the extras hold a news
        // list plus the clicked item under "DETAIL".
        if (TextUtils.isEmpty(intent.getStringExtra("title"))) {
            videolistBean = (ListBean.VideolistBean) bundle.getSerializable("DETAIL");
            allList = (List<ListBean.VideolistBean>) bundle.getSerializable("list");
            // The same "list" extra is read under both list types; which of them is used depends
            // on whether allList came back null.
            notifyList = (List<NotifyBean.ListBean>) bundle.getSerializable("list");
            Log.e("巴格崩崩", "json||-->" + GsonUtil.getJson(allList));
            if (null == videolistBean) {
                Log.e("巴格崩崩", "videolistBean||空");
            } else {
                if (videolistBean.getTitle() == null) {
                    Log.e("巴格崩崩", "title||空");
                } else {
                    // Kept for getVideoBeanTitle; left null when the clicked item or its title is
                    // missing.
                    VideoBeanTitle = videolistBean.getTitle();
                }
            }
            if (null == allList) {
                if (notifyList != null) {
                    LogUtils.info("通知集合数量=" + notifyList.size());
                    for (int i = 0; i < notifyList.size(); i++) {
                        //跳过类型16
                        if (allList.get(i).getNewsType() != 16) {
                            Bundle bundles = new Bundle();
                            CommonDetailFragment video = new CommonDetailFragment();
                            bundles.putSerializable("DETAIL", notifyList.get(i));
                            bundles.putString("pageTitle", pageTitle);
                            video.setArguments(bundles);
                            fragments.add(video);
                        }
                    }
                }
            } else {
                // Items with newsType 16 get no page. With five items where the third is type 16,
                // four fragments are built while allList still holds five items, so the pager
                // holds fewer pages than allList.
                for (int i = 0; i < allList.size(); i++) {
                    //跳过类型16
                    if (allList.get(i).getNewsType() != 16) {
                        Bundle bundles = new Bundle();
                        CommonDetailFragment video = new CommonDetailFragment();
                        bundles.putSerializable("DETAIL", allList.get(i));
                        // News pages also receive the list's pageTitle; benefit pages below and
                        // pages added in onGetMore do not.
                        bundles.putString("pageTitle", pageTitle);
                        video.setArguments(bundles);
                        fragments.add(video);
                    }
                }
            }
        } else {
            youhuiList = (List<BenifitListBean.ListBean>) bundle.getSerializable("list");
            // Benefit items are never filtered, so there is one BenifitWebFragment per list entry.
            for (int i = 0; i < youhuiList.size(); i++) {
                Bundle bundles = new Bundle();
                BenifitWebFragment video = new BenifitWebFragment();
                bundles.putSerializable("DETAIL", youhuiList.get(i));
                video.setArguments(bundles);
                fragments.add(video);
            }
        }

        mAdapter = new DetailFragmentPagerAdapter
                (getSupportFragmentManager(), fragments);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(mAdapter);
        // With exactly one page, swiping is turned off; with zero or several pages it stays on.
        if (fragments.size() == 1) {
            mViewPager.setNoScroll(true);
        } else {
            mViewPager.setNoScroll(false);
        }
        // Keeps up to two pages on each side of the current one alive, so neighbouring pages are
        // not recreated on every swipe.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //页面正在滚动，参数相关变化
                pagePosition = position;
                LogUtils.info("position=" + position + "===positionOffset="
                        + positionOffset + "==positionOffsetPixels=" +
                        positionOffsetPixels + "lastValue=" + lastValue);
                //当前状态
                if (positionOffset != 0) {
                    // Compares this pixel offset with the previous one. With lastValue 120 and 80
                    // now, the offset shrank, so the move counts as rightward and isLeft becomes
                    // false. With 120 and 200 it counts as leftward. Each counted move sends a
                    // Umeng event.
                    if (lastValue >= positionOffsetPixels) {
                        isLeft = false;
                        LogUtils.info("滑动i", "右划页面");
                        MobclickAgent.onEvent( CommonDetailAct.this ,"Detailsslideright");
                    }
                    else if (lastValue < positionOffsetPixels) {
                        isLeft = true;
                        LogUtils.info("滑动i", "左划页面");
                        //友盟
                        MobclickAgent.onEvent(CommonDetailAct.this,"Detailsleftslip");
                    }
                } else {
                    //偏移量未变且停在第一页
                    if (lastValue == positionOffsetPixels) {
                        if (mViewPager.getCurrentItem() == 0) {
                            //关闭页面
                            LogUtils.info("滑动i", "关闭页面");
                        }
                    }
                }
                // Must be stored after the comparison, so the next call compares against this
                // value.
                lastValue = positionOffsetPixels;

                // Any page movement ends the in-page search: it hides the keyboard, empties and
                // unfocuses the box, hides the panel, and posts an empty Search so pages can drop
                // their highlights.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(ns_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ns_edit.setText("");
                ns_edit.clearFocus();
                ns_out.setVisibility(View.GONE);
                edit = "";
                Search(edit);

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.info("onPageSelected=" + position + ";mNodeId=" + mNodeId + "||pageTitle=" + pageTitle);
                //关闭视频播放页
                EventBus.getDefault().post("closeVideo");
                if (null != allList) {
                    // Reaching the last index of allList asks for more items. The key is pageTitle
                    // if set, otherwise mNodeId, otherwise "". The answer arrives as RefreshDetail
                    // in onGetMore.
                    if (position == allList.size() - 1 && !isFinishing()) {
                        if (!TextUtils.isEmpty(pageTitle)) {
                            EventBus.getDefault().post(new GetMoreEvent(pageTitle));
                        } else if (!TextUtils.isEmpty(mNodeId)) {
                            EventBus.getDefault().post(new GetMoreEvent(mNodeId));
                        } else {
                            EventBus.getDefault().post(new GetMoreEvent(""));
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //页面的状态的改变。
                LogUtils.info("onPageScrollStateChanged=" + state);
            }

        });
        if (null != allList) {
            // Stored for later use; initView never reads it again.
            sumDataSize = allList.size();
        }
        // The search panel must be wired before any page scrolls, because onPageScrolled uses
        // ns_edit and ns_out.
        findView();
    }


    /**
     * Handles only two messages: "news_search" opens the search panel and "TellMainRefesh" reports
     * a result. The commands this activity posts itself ("Search", "Search_prev", "Search_next")
     * reach this method too and fall through without effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsSearchEvent event) {
        if (event.getMsg().equals("news_search")) {
            ns_out.setVisibility(View.VISIBLE);
            if (ns_edit != null) {
                Log.e("获取焦点", "Title==>" + getTitle());

                Log.e("获取焦点", "有view");
                ns_edit.requestFocus();
                // The keyboard is requested 200 ms after focus is asked for, so the box has focus
                // by the time showKeyBoard runs.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    public void run() {
                        showKeyBoard(ns_edit);
                    }
                }, 200);
                findv();
            }
        } else if (event.getMsg().equals("TellMainRefesh")) {
            Log.e("Psearch", "--TellMainRefesh--");
            if (event.getKey() != null) {
                if (!TextUtils.isEmpty(event.getKey())) {
                    Log.e("Psearch", "--TellMainRefesh222--");
                    // Results are checked against videolistBean, the item tapped in the list, not
                    // against the page that is showing now.
                    if (!TextUtils.isEmpty(videolistBean.getTitle())) {
                        Log.e("Psearch", "--源T--" + videolistBean.getTitle());
                    }
                    if (!TextUtils.isEmpty(videolistBean.getUrl())) {
                        Log.e("Psearch", "--源U--" + videolistBean.getUrl());
                    }
                    if (!TextUtils.isEmpty(event.getTitle())) {
                        Log.e("Psearch", "--传T--" + event.getTitle());
                    }
                    if (!TextUtils.isEmpty(event.getUrl())) {
                        Log.e("Psearch", "--传U--" + event.getUrl());
                    }
                    Log.e("Psearch", "1111111111111111");
                    // The match count is shown when the event's title or its URL equals the tapped
                    // item's; if both match, the same key is written twice.
                    if (!TextUtils.isEmpty(videolistBean.getTitle()) && event.getTitle().equals(videolistBean.getTitle())) {
                        Log.e("Psearch", "--T--匹配");
                        ns_tx_count.setText(event.getKey());
                    }
                    if (!TextUtils.isEmpty(videolistBean.getUrl()) && event.getUrl().equals(videolistBean.getUrl())) {
                        Log.e("Psearch", "--U--匹配");
                        ns_tx_count.setText(event.getKey());
                    }
                    Log.e("Psearch", "2222222222222222");
                }
            }
        }
    }

    public void findv() {
        // Logs the view holding focus after "news_search", to confirm that the search box received
        // it.
        View view = getWindow().getDecorView().findFocus();
        Log.i("获取焦点", view.toString());
    }

    /**
     * Focuses the view before asking for the keyboard, since showSoftInput acts on the focused
     * view; nothing happens if the input service is missing.
     */
    public void showKeyBoard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            v.requestFocus();
            imm.showSoftInput(v, 0);
        }
    }


    /**
     * Asks the page for the previous match; the ns_up click calls this only when edit is
     * non-empty.
     */
    public void Search_prev() {
        EventBus.getDefault().post(new NewsSearchEvent("Search_prev"));
    }


    public void Search_next() {
        EventBus.getDefault().post(new NewsSearchEvent("Search_next"));
    }

    /**
     * Posts the search command with the current key; an empty key is used to clear a search.
     */
    public void Search(String key) {
        Log.e("Psearch", "--搜索关键词--");
        EventBus.getDefault().post(new NewsSearchEvent("Search", key));
    }


    /**
     * Search counters that none of the shown methods read or write.
     */
    private int pagesearchcount = 0;
    private int pagesearindex = 0;

    private int pagePosition = -1;
    public void findView() {
        //筛选
        ns_out = (RelativeLayout) findViewById(R.id.ns_out);
        ali = (RelativeLayout) findViewById(R.id.ali);
        ns_close = (TextView) findViewById(R.id.ns_close);
        ns_edit = (EditText) findViewById(R.id.ns_edit);
        ns_tx_count = (TextView) findViewById(R.id.ns_tx_count);
        ns_down = (ImageView) findViewById(R.id.ns_down);
        ns_up = (ImageView) findViewById(R.id.ns_up);
        // An empty click listener makes the panel clickable, so taps on it are not passed to the
        // page beneath.
        ns_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ns_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edit)) {
                    Search_prev();
                }
            }
        });
        ns_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(edit)) {
                    Search_next();
                }
            }
        });
        ns_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing clears the stored key and posts an empty Search first, then hides the
                // keyboard and panel, as onPageScrolled does.
                edit = "";
                Search(edit);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(ns_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                ns_edit.setText("");
                ns_edit.clearFocus();
                ns_out.setVisibility(View.GONE);

            }
        });
        ns_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Log.e("获取焦点", "GET焦点:");
                } else {
                    Log.e("获取焦点", "NOT焦点:");
                }
            }
        });
        ns_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every non-empty edit triggers a search at once. Clearing the box only updates
                // edit, because an empty key is posted only by close and by page scrolls.
                edit = s.toString();
                Log.e("Psearch", "pagesearch:" + edit);
                if (!TextUtils.isEmpty(edit)) {
                    Search(edit);
                }
            }
        });
        ns_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret = false;
                // Only the keyboard Search action is consumed (returns true); any other action
                // returns false and gets default handling. A blank box shows a toast instead of
                // searching.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edit)) {
                        Search(edit);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null)
                            imm.hideSoftInputFromWindow(ns_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        ns_edit.clearFocus();
                    } else {
                        Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                    }
                    ret = true;
                }
                return ret;
            }
        });
    }

    private TextView ns_close;
    private RelativeLayout ns_out;
    private EditText ns_edit;
    private TextView ns_tx_count;
    private ImageView ns_down;
    private ImageView ns_up;
    private RelativeLayout ali;
    private String edit = "";
    /**
     * Declared but not used by the shown methods.
     */
    private int position;
    private int preSize;
    private int sumDataSize;

    private void hideTips() {
        // Shows the swipe hint only while the SHOWLEFTSCROLL flag is unset; the flag is saved as
        // true on the first call, so later opens skip the hint.
        if (!SpUtils.getBoolean(this, "SHOWLEFTSCROLL", false)) {
            rlLeftScroll.setVisibility(View.VISIBLE);
            App.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null and visibility check covers a hint already closed by a tap or an
                    // activity already gone when the 4-second delay runs out.
                    if (rlLeftScroll != null && rlLeftScroll.getVisibility() == View.VISIBLE) {
                        rlLeftScroll.setVisibility(View.GONE);
                    }
                }
            }, 4000);
        }
        SpUtils.putBoolean(this, "SHOWLEFTSCROLL", true);
    }

    /**
     * Set on a Home press and cleared in onResume; none of the shown methods read it.
     */
    private boolean isHome = false;

    class InnerRecevier extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The system sends ACTION_CLOSE_SYSTEM_DIALOGS with a "reason" extra. Only "homekey"
            // acts here: it posts "pauVideo" to pause playback. The recent-apps case is left
            // empty.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        isHome = true;
                        //homekey处理里边
                        LogUtils.info("mainact", "home");
                        EventBus.getDefault().post("pauVideo");
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        //最近任务列表键处理里边

                    }
                }
            }
        }

    }

    private InnerRecevier innerReceiver;


    /**
     * Has no body; pages load their own content from the bundles set in initView.
     */
    @Override
    protected void getData() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_common_detail;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtils.info("CommonDetailAct>onDestroy");
        Log.e("testzou", "CommonDetailAct>onDestroy");

        unregisterReceiver(innerReceiver);

    }

    /**
     * Has no threadMode, so EventBus delivers it on the posting thread.
     */
    @Subscribe
    public void onGetMore(RefreshDetail refreshDetail) {
        LogUtils.info("RefreshDetail=");
        if(isFinishing())return;
        List<ListBean.VideolistBean> newList = refreshDetail.getList();
        String json = GsonUtil.getJson(newList);

        LogUtils.info("RefreshDetail=" + allList.size() + "收到" + "json=" + json);
        // Size before the refresh. The new list is taken as the full list with the old items
        // first, so pages are built only from this index on. With 10 old items and 25 received,
        // indices 10 to 24 add 15 pages.
        int localSize = allList.size();
        LogUtils.info("RefreshDetail= 原总==>" + allList.size() + "||收到的数据==>" + newList.size());
        // An empty or null result leaves allList and the pages as they were. A result no longer
        // than the old list replaces allList but adds no pages.
        if (newList != null && newList.size() != 0) {
            allList.clear();
            allList.addAll(newList);
            // These pages skip the newsType 16 filter and the pageTitle argument applied in
            // initView.
            for (int i = localSize; i < allList.size(); i++) {
                Bundle bundles = new Bundle();
                CommonDetailFragment video = new CommonDetailFragment();
                bundles.putSerializable("DETAIL", allList.get(i));
                video.setArguments(bundles);
                fragments.add(video);
            }
            LogUtils.info("RefreshDetail收到数据添加后=" + allList.size() + "收到的数据有=" + newList.size());
            mAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen removes a push popup left from before and posts "closeVideo" so
        // no video keeps playing.
        if (popUtil != null) {
            if (popUtil.isShowing()) {
                popUtil.dismiss();
            }
        }
        isHome=false;
        LogUtils.info("mainact=onresume");
        EventBus.getDefault().post("closeVideo");
    }


    /**
     * Tapping the hint overlay hides it at once, before the 4-second timer runs out; taps on
     * rl_common_detail are caught and ignored.
     */
    @OnClick({R.id.rl_left_scroll, R.id.rl_common_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_common_detail:
                break;
            case R.id.rl_left_scroll:
                rlLeftScroll.setVisibility(View.GONE);
        }
    }

    /**
     * Touch-down point inside the push popup, used to measure a horizontal drag.
     */
    float x, y;
    private boolean isShowFlag = false;
    private boolean isJpush = false;

    //新闻推送
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ListBean.VideolistBean jpushBean) {
        // Runs 800 ms after the push arrives. It removes any popup already open and builds a new
        // one only while this activity is in the foreground; the 3 is passed on to JpushPopUtil.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popUtil != null) {
                    if (popUtil.isShowing()) {
                        popUtil.dismiss();
                    }
                }
                if (ForegroundUtils.isForeground(CommonDetailAct.this)) {
                    popUtil = new JpushPopUtil(CommonDetailAct.this.context, jpushBean, 3);
                    popUtil.setAnimationStyle(R.style.popuStyle);
                    popUtil.setTouchable(true);
                    // Calls showAtLocation each second, top-centre over the layout while it is
                    // visible, for Constants.COUNTSECONDS milliseconds, then dismisses the popup.
                    // The null checks matter because onPause can set popUtil to null while the
                    // timer is still running.
                    countDownTimer = new CountDownTimer(Constants.COUNTSECONDS, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (popUtil != null && ll_common_detail != null) {
                                if (ll_common_detail.getVisibility() == View.VISIBLE) {
                                    popUtil.showAtLocation(ll_common_detail, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 10, 0);
                                }
                            }

                        }

                        @Override
                        public void onFinish() {
                            isJpush = false;
                            if (popUtil != null) {
                                popUtil.dismiss();
                            }

                        }
                    }.start();
                    popUtil.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    x = event.getX();
                                    y = event.getY();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // Only horizontal distance counts. A press at x=100 moved to
                                    // x=118 gives 18, which is at least 15, so the timer stops and
                                    // the popup closes; vertical drags never close it.
                                    float moveXlength = Math.abs(event.getX() - x);
                                    if (moveXlength >= 15) {
                                        countDownTimer.cancel();
                                        if (popUtil != null) {
                                            popUtil.dismiss();
                                        }
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                    break;
                            }
                            // Returning false lets the popup handle the touch as usual after it is
                            // inspected.
                            return false;
                        }
                    });
                }
            }
        },800);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (popUtil != null) {
            // Leaving the screen removes the popup and drops the reference, so the timer's later
            // ticks do nothing.
            popUtil.dismiss();
            popUtil = null;
        }
    }
}
