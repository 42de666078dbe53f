/*
 * Runs a search screen over items that carry an id and a subscribe flag. On start it binds and
 * themes the views, then asks the presenter for a recommended list and a subscribe list; the
 * presenter answers through the contract's View methods. Typing two or more trimmed characters
 * searches right away, the search/cancel button submits or resets, and reaching the list end asks
 * for more with the same keyword. Two lists share the screen: the recommended list with its grid
 * header, and the paged result list, which hides the former when shown. Notifications arriving in
 * update either patch one item's flag in the visible list or re-apply the theme.
 */
package com.cyralin.eastfirst.business.channel.view.activity;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.channel.mvp.presenter.DongFangHaoSearchContract;
import com.cyralin.eastfirst.business.channel.mvp.presenter.impl.DongFangHaoSearchPresenter;
import com.cyralin.eastfirst.business.channel.view.widget.DongFangHaoEastHeaderView;
import com.cyralin.eastfirst.business.search.view.adapter.DongFangHaoSearchAdapter;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.LoadingView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;
import java.util.Observable;

public class DongFangHaoSearchActivity extends BaseActivity implements View.OnClickListener, DongFangHaoSearchContract.View {
    //根布局
    private View rootLayout;
    //搜索
    private RelativeLayout searchLayout;
    //搜索输入框
    private EditText searchEdit;
    //清空搜索内容
    private ImageView clearButton;
    //取消、搜索
    private TextView searchButton;
    //加载图片所在布局
    private LinearLayout loadingLayout;
    //加载图片
    private ImageView loadingImage;
    //加载错误
    private LoadingView loadingView;
    //返回
    private ImageView backButton;
    //搜索区域
    private View searchBar;
    //导航下面的线
    private View titleBarDivider;
    //内容列表
    private XListView contentListView;
    //东方号推荐列表
    private ListView eastListView;
    /**
     * Header of the recommended list; it receives the grid items, the empty view, per-id subscribe
     * updates and theme refreshes.
     */
    private DongFangHaoEastHeaderView eastHeaderView;
    //内容列表适配器
    private DongFangHaoSearchAdapter contentAdapter;
    /**
     * Null until showEastResults runs, and replaced by a fresh adapter on each call.
     */
    private DongFangHaoSearchAdapter eastAdapter;
    //presenter角色
    private DongFangHaoSearchPresenter presenter;
    //根据是否有输入内容进行搜索或取消显示不同的文字
    private String searchHint;
    /**
     * The button's current text holds the search state: onClick compares it with searchHint to
     * choose between submitting and resetting.
     */
    private String cancelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so the layout inflates with the chosen
        // style.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_sub_search);
        } else {
            setTheme(R.style.day_sub_search);
        }

        setContentView(R.layout.activity_dong_fang_hao_search);

        // Binds views and wires listeners; it must come before the presenter and loadData, because
        // the View callbacks the presenter invokes use these fields.
        unregisterEventBusOnce();

        presenter = new DongFangHaoSearchPresenter(this, this);

        loadData();
    }

    @Override
    public void unregisterEventBusOnce() {
        searchHint = ResourceUtils.getString(R.string.left_drawer_item_search);
        cancelText = ResourceUtils.getString(R.string.cancel);

        rootLayout = findViewById(R.id.ll_root);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        // Both listener fields are set by field initializers, which run before onCreate, so they
        // are non-null here.
        searchEdit.setOnEditorActionListener(editorActionListener);
        searchEdit.addTextChangedListener(textWatcher);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        backButton = (ImageView) findViewById(R.id.imgbtn_titlebar_left);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search);
        titleBarDivider = findViewById(R.id.title_bar_divider);
        clearButton = (ImageView) findViewById(R.id.btn_clear);
        searchBar = findViewById(com.facebook.R.id.search_bar);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);
        loadingLayout = (LinearLayout) findViewById(R.id.layout_loading);

        searchButton.setOnClickListener(this);
        loadingView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // Must run after the views above are bound, since initContentList ends in readWakeAppType,
        // which reads contentAdapter.
        initContentList();
        initEastView();

        // Runs last because it recolours views bound above.
        applyTheme();
    }

    private void initEastView() {
        eastListView = (ListView) findViewById(R.id.listview_east);
        eastHeaderView = new DongFangHaoEastHeaderView(this);
        // The header is added before any adapter is set; older platform versions reject a header
        // added after setAdapter.
        eastListView.addHeaderView(eastHeaderView);
    }

    /**
     * 初始化内容区域
     */
    private void initContentList() {
        contentListView = (XListView) findViewById(R.id.listview_content);
        contentAdapter = new DongFangHaoSearchAdapter(this);
        contentListView.setAdapter(contentAdapter);

        // Pull-to-refresh stays off, so the empty onRefresh below is never needed.
        contentListView.setPullRefreshEnable(false);
        contentListView.setPullLoadEnable(true);
        contentListView.setAutoLoadEnable(true);
        contentListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Each page request re-reads the box, so editing the text changes which keyword
                // the next page is fetched for.
                presenter.search(searchEdit.getText().toString().trim());
            }
        });

        readWakeAppType();
    }

    @Override
    public void readWakeAppType() {
        //不足一页时关闭加载更多
        contentListView.stopLoadMore();
        // Fewer than ten items is taken as a single short page: 7 items disables load-more, 10 or
        // more keeps it on. stopLoadMore first ends any pending footer load.
        if (contentAdapter.getCount() < 10) {
            contentListView.setPullLoadEnable(false);
        } else {
            contentListView.setPullLoadEnable(true);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean flag) {
        // Lets the presenter switch the load-more footer directly, overriding the count rule.
        contentListView.setPullLoadEnable(flag);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading image is handed over before the two loads start.
        presenter.setLoadingImage(loadingImage);
        presenter.loadEastList();
        presenter.loadSubscribeList();
    }

    @Override
    public void showNoNetwork() {
        // Swaps the result list for the retry view; clicking that view reruns the current search.
        contentListView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.onNonetwork();
    }

    @Override
    public void showError() {
        // Leaves the list contents as they are; it only ends the footer load and shows a toast.
        contentListView.stopLoadMore();
        MToast.showToast(ResourceUtils.getContext(), ResourceUtils.getString(R.string.review_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void setEastGridList(List<DongFangHaoSubscribeSecondLevelInfo> infos) {
        if (eastHeaderView != null) {
            eastHeaderView.setGridList(infos);
        }
    }

    @Override
    public void showEastResults(List<DongFangHaoSubscribeSecondLevelInfo> infos) {
        // Built with the two-argument constructor passing true, unlike contentAdapter.
        eastAdapter = new DongFangHaoSearchAdapter(this, true);
        eastAdapter.setItems(infos);
        eastListView.setAdapter(eastAdapter);
    }

    @Override
    public void showEastContent() {
        hideLoading();

        eastListView.setVisibility(View.VISIBLE);
        // The empty view shows both when no recommended results have arrived yet and when they
        // arrived with zero items.
        if (eastAdapter == null || (eastAdapter != null && eastAdapter.getCount() == 0)) {
            eastHeaderView.showEmptyView();
        }

        // sourceFrom is static and shared by every adapter, so whichever list was shown last sets
        // the value for both.
        DongFangHaoSearchAdapter.sourceFrom = "309";
    }

    @Override
    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The transition is set before super.onBackPressed finishes the activity.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_titlebar_left://返回
                finish();
                break;
            case R.id.loadingView://重试
                loadingView.setVisibility(View.GONE);
                presenter.search(searchEdit.getText().toString().trim());
                break;
            case R.id.btn_search:
                // Text equal to searchHint means submit; anything else, which is cancelText after
                // an automatic search, means reset.
                if (searchHint.equals(searchButton.getText().toString())) {//按搜索
                    submitSearch();
                } else {//按取消
                    resetSearch();
                }
                break;
            case R.id.btn_clear://清除
                resetSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 重置搜索状态
     */
    private void resetSearch() {
        // Clearing the box fires the text watcher with empty text, which calls
        // showSearchResults(null) and so also hides the recommended list; readWakeAppType then
        // sees an empty adapter and turns load-more off.
        presenter.cancelSearch();
        contentAdapter.setItems(null);
        searchEdit.setText("");
        readWakeAppType();
    }

    /**
     * Called by the text watcher on each qualifying edit; it calls stopSearch before searching,
     * where submitSearch calls cancelSearch.
     */
    private void searchKeyword() {
        String keyword = searchEdit.getText().toString().trim();
        presenter.stopSearch();
        presenter.search(keyword);
    }


    /**
     * 提交搜索
     */
    private void submitSearch() {
        String keyword = searchEdit.getText().toString().trim();
        // Whitespace-only input trims to empty, so it gets a toast and no presenter call.
        if (TextUtils.isEmpty(keyword)) {
            MToast.showToast(ResourceUtils.getContext(), ResourceUtils.getString(R.string.please_print_keyword), Toast.LENGTH_SHORT);
        } else {
            presenter.cancelSearch();
            presenter.search(keyword);
        }
    }

    @Override
    public void showSearchResults(List<DongFangHaoSubscribeSecondLevelInfo> infos) {
        //显示搜索结果
        //界面显示
        contentListView.setVisibility(View.VISIBLE);
        // Results replace both the retry view and the recommended list; null infos, passed by the
        // text watcher, clears the list.
        loadingView.setVisibility(View.GONE);
        eastListView.setVisibility(View.GONE);
        //数据显示
        contentAdapter.setItems(infos);

        DongFangHaoSearchAdapter.sourceFrom = "313";
    }

    @Override
    public void scrollToPosition(int position) {
        contentListView.setSelection(position);
    }

    /**
     * 显示不同主题
     */
    public void applyTheme() {
        // Both branches set the same nine views, so switching theme at runtime leaves nothing in
        // the old colours.
        if (AppConfig.isNightMode) {
            searchEdit.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
            clearButton.setImageResource(R.drawable.night_ic_clear);
            searchButton.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_night));
            searchBar.setBackgroundResource(R.color.main_red_night);
            backButton.setImageResource(R.drawable.night_setting_back);
            // Rounded search box background with a 30dp corner radius.
            GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(getResources().getColor(R.color.color_292929), ResourceUtils.dp2px(30));
            searchLayout.setBackgroundDrawable(drawable);
            titleBarDivider.setVisibility(View.GONE);
            loadingLayout.setBackgroundResource(R.color.bg_news_night);
            rootLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.night_listview_item_backgroud));
        } else {
            searchEdit.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
            clearButton.setImageResource(R.drawable.ic_clear);
            searchButton.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            searchBar.setBackgroundResource(R.color.color_19);
            backButton.setImageResource(R.drawable.setting_back_comment_detail);
            GradientDrawable drawable = DrawableUtils.getRoundRectDrawable(getResources().getColor(R.color.color_21), ResourceUtils.dp2px(30));
            searchLayout.setBackgroundDrawable(drawable);
            titleBarDivider.setVisibility(View.VISIBLE);
            loadingLayout.setBackgroundResource(R.color.main_white_day);
            rootLayout.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.listview_item_backgroud_day));
        }
    }


    @Override
    public void update(Observable observable, Object data) {
        // data must be a NotifyMsgEntity; codes other than 172 and 17 are ignored.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) data;
        int code = notifyMsgEntity.getCode();
        if (code == 172) {
            handleSubscribeChange(notifyMsgEntity);
        } else if (code == 17) {
            applyTheme();
            refreshAdapters();
        }
    }

    private void handleSubscribeChange(NotifyMsgEntity notifyMsgEntity) {
        //事件消息
        String id = "";
        int vdycont = 0;
        // If the id cast fails, id stays empty and nothing changes. If only the flag cast fails,
        // the id is kept and the flag falls back to 0, so that item is marked with 0.
        try {
            id = (String) notifyMsgEntity.getData();
            vdycont = (int) notifyMsgEntity.getContent();
        } catch (Exception e) {
            e.printStackTrace();
            vdycont = 0;
        }
        if (!StringUtils2.isEmpty(id)) {
            //判断什么状态
            if (eastListView != null && eastListView.getVisibility() == View.VISIBLE) {//东方号推荐列表可见
                updateEastSubscribe(id, vdycont);
                updateSubscribeState(eastAdapter, id, vdycont);
            } else {
                updateSubscribeState(contentAdapter, id, vdycont);
            }
        }
    }

    private void updateSubscribeState(DongFangHaoSearchAdapter adapter, String id, int isDy) {
        if (adapter != null) {
            List<DongFangHaoSubscribeSecondLevelInfo> items = adapter.getItems();
            if (items != null) {
                for (DongFangHaoSubscribeSecondLevelInfo info : items) {
                    // Only the first item with a matching id changes; the adapter is refreshed
                    // even when nothing matched.
                    if (id.equals(info.getId())) {
                        info.setIsdy(isDy);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void updateEastSubscribe(String id, int isDy) {
        if (eastHeaderView != null) {
            eastHeaderView.updateSubscribe(id, isDy);
        }
    }

    private void refreshAdapters() {
        //刷新adapter以及列表
        if (eastListView != null && eastListView.getVisibility() == View.VISIBLE) {//东方号推荐
            // The header is re-themed only while the recommended list is visible.
            eastHeaderView.updateTheme();
            if (eastAdapter != null) {
                eastAdapter.notifyDataSetChanged();
            }
        } else {
            if (contentAdapter != null) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // Returning false leaves the editor's default handling of the action in place.
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                submitSearch();
            }

            return false;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Every edit resets the button to searchHint. For example, "a" stays on search with no
            // request, "ab" switches to cancel and searches, and "   " is non-empty but trims to
            // length 0, so nothing happens.
            searchButton.setText(searchHint);
            if (TextUtils.isEmpty(editable)) {
                showSearchResults(null);
                contentListView.setPullLoadEnable(false);
            } else if (!TextUtils.isEmpty(editable) && editable.toString().trim().length() >= 2) {
                searchButton.setText(cancelText);
                searchKeyword();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base class has finished tearing down.
        presenter.release();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 触摸时隐藏软键盘
        ScreenUtils.hideSoftKeyboard(this);
        // The keyboard is hidden on every touch event, moves included, before the event is
        // dispatched as usual.
        return super.dispatchTouchEvent(ev);
    }
}
