/*
 * Shows news results for one search keyword and switches the root layout between a loading
 * animation, an error or no-result panel, and the result list. The keyword comes from the fragment
 * arguments or from setSearchContent. Once the view exists and the fragment is visible, doSearch
 * starts a first-page request on SearchPresenter, and dataLoaded blocks repeat searches until the
 * keyword changes. The presenter answers through showSearchResult, which builds an adapter for a
 * first page or appends for load-more, and through onSearchComplete. The loading drawable is
 * inflated on a worker thread and handed back through imageHandler, which starts the animation on
 * the handler's thread.
 */
package com.cyralin.eastfirst.business.search.view.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.newsdetail.presentation.view.helper.ListExposureHelper;
import com.cyralin.eastfirst.business.search.listener.OnLoadMoreListener;
import com.cyralin.eastfirst.business.search.presentation.adapter.SearchResultAdapter;
import com.cyralin.eastfirst.business.search.presentation.presenter.SearchContract;
import com.cyralin.eastfirst.business.search.presentation.presenter.impl.SearchPresenter;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.business.search.view.widget.SearchNoDataView;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.BasePreLoadListview;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 搜索综合fragment
 */
public class SearchCompositeFragment extends Fragment implements View.OnClickListener, SearchContract.View,
        Observer {


    /**
     * Arguments key used by newInstance, onCreate and setSearchContent, so the keyword stays with
     * the fragment's arguments across re-creation.
     */
    private static final String SEARCH_CONTENT_KEY = "search_content";

    /**
     * 背景动画播放消息
     */
    private static final int MSG_SET_BACKGROUND = 0;

    private View rootView;

    private BasePreLoadListview listView;

    private FrameLayout onSearchContent;

    private ImageView loadingImage;

    private ImageView errorImage;

    private TextView errorText;

    private LinearLayout errorLayout;

    private SearchNoDataView noDataView;

    private String searchContent;

    /**
     * Set when a result arrives and cleared when the keyword changes; setUserVisibleHint only
     * searches while it is false.
     */
    private boolean dataLoaded;

    private AnimationDrawable loadingAnimation;

    private int pageIndex;

    private int pageSize;

    private Activity activity;

    private SearchResultAdapter adapter;

    private NewsSearchInfo searchInfo;

    /**
     * Copy of the channel list from ChannelDataManager2, taken in onCreate and handed to every
     * adapter built in setupAdapter.
     */
    private List<TitleInfo> titleList = new ArrayList<>();

    private ListExposureHelper<NewsSearchInfo.NewsData> listExposureHelper;

    private SearchPresenter presenter;

    /**
     * fragment是否可见
     */
    private boolean userVisible = false;

    /**
     * 绑定Presenter
     */
    @Override
    public void setPresenter(Object presenter) {
        // Casts to SearchContract.Presenter, so any other object throws ClassCastException; the
        // presenter field itself is created in onCreateView, not here.
        this.bindPresenter((SearchContract.Presenter) presenter);
    }

    /**
     * 返回SearchCompositeFragment对象
     *
     * @param searchContent 搜索词
     */
    public static SearchCompositeFragment newInstance(String searchContent) {
        // The keyword goes into the arguments Bundle, which setSearchContent later writes to and
        // onCreate reads back.
        SearchCompositeFragment fragment = new SearchCompositeFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_CONTENT_KEY, searchContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments searchContent stays null, and doSearch then shows the no-keyword view.
        if (args != null) {
            searchContent = args.getString(SEARCH_CONTENT_KEY);
        }
        dataLoaded = false;
        activity = getActivity();
        // Copied once, so later changes to the channel list do not reach this fragment.
        if (ChannelDataManager2.getInstance().getMineList() != null) {
            titleList.addAll(ChannelDataManager2.getInstance().getMineList());
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Searches only when no result has loaded yet, the fragment has just become visible and
        // the view exists; before that, onCreateView starts the search itself by checking
        // userVisible.
        if (!dataLoaded && isVisibleToUser && rootView != null) {
            doSearch();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the view is re-created, so the observer
        // registration, the presenter and the first search happen only the first time.
        if (rootView == null) {
            NotifyCenter.getInstance().addObserver(this);
            rootView = inflater.inflate(R.layout.fragment_search_composite, container, false);
            initViews();
            // The presenter is created after the views are bound because doSearch and every
            // presenter callback touch both.
            presenter = new SearchPresenter(this, 0);
            presenter.setActivity(activity);
            presenter.start();
            if (userVisible) {
                doSearch();
            }
        } else {
            //解决添加重复问题
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A cached view still attached to its old container must be detached first, since
            // adding a view that already has a parent throws IllegalStateException.
            if (parent != null) {
                parent.removeView(rootView);
            }

        }

        return rootView;
    }

    /**
     * 设置搜索词
     *
     * @param searchContent 搜索词
     */
    public void setSearchContent(String searchContent) {
        // getArguments() is null unless the fragment was created with arguments, as newInstance
        // does.
        Bundle args = getArguments();
        args.putString(SEARCH_CONTENT_KEY, searchContent);
        this.searchContent = searchContent;
        // Clearing dataLoaded lets a later visibility change search again when the fragment is
        // hidden now.
        dataLoaded = false;
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
        if (userVisible) {
            doSearch();
        }
    }

    /**
     * 初始化view
     */
    @Override
    public void initViews() {
        bindViews(rootView);
    }

    /**
     * 根据rootview获取控件实例
     *
     * @param rootView 根布局
     */
    private void bindViews(View rootView) {
        listView = (BasePreLoadListview) rootView.findViewById(R.id.listview_news);
        onSearchContent = (FrameLayout) rootView.findViewById(R.id.content_onsearch);
        loadingImage = (ImageView) rootView.findViewById(R.id.img_onsearch);
        errorImage = (ImageView) rootView.findViewById(R.id.img_onsearcherror);
        errorText = (TextView) rootView.findViewById(R.id.text_onsearcherror);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.lin_onsearcherror);
        // Tapping the error panel runs doSearch again through onClick.
        errorLayout.setOnClickListener(this);
        noDataView = (SearchNoDataView) rootView.findViewById(R.id.layout_no_data);
        // applyTheme must run after the lookups because it writes to errorText and noDataView.
        applyTheme();
    }

    /**
     * 适配主题
     */
    public void applyTheme() {

        // The global night-mode flag is read on every call, so calling this again after a theme
        // switch recolours the error text.
        if (AppConfig.isNightMode) {
            errorText.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            errorText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
        noDataView.applyTheme();
    }

    /**
     * 进行搜索
     */
    private void doSearch() {
        // A keyword that StringUtils2.isEmpty rejects shows the no-keyword view and never reaches
        // the presenter.
        if (StringUtils2.isEmpty(searchContent)) {
            showNoKeyword();
        } else {
            hideNoData();
            // The loading views cover the list before the request starts; the false argument below
            // marks a first-page request.
            showLoading();
            //进行搜索
            presenter.search(false, searchContent);
        }
    }

    /**
     * 显示无搜索内容
     */
    private void showNoKeyword() {
        noDataView.showDefaultNoResult();
    }

    /**
     * 隐藏无搜数据
     */
    private void hideNoData() {
        if (noDataView.getVisibility() == View.VISIBLE){
            noDataView.hide();
        }
    }

    /**
     * 显示加载动画
     */
    public void showLoading() {
        showLoadingAnimation(MSG_SET_BACKGROUND);
    }

    /**
     * 显示loadingView
     */
    private void showLoadingAnimation(int messageWhat) {
        showLoadingView();
        // Night mode picks the night variant of the loading animation.
        int rid = R.drawable.anim_nativeload;
        if (AppConfig.isNightMode) {
            rid = R.drawable.anim_nativeload_night;
        }
        // Each call starts its own thread, which inflates the drawable and posts it to
        // imageHandler.
        new Thread(new SearchImageLoadTask(rid, messageWhat)).start();
    }

    /**
     * 点击事件处理
     * @param v 被点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.lin_onsearcherror://点击重新进行搜索
                doSearch();
                break;
        }
    }

    /**
     * 展示搜索结果
     */
    @Override
    public void showSearchResult(boolean isLoadmore, NewsSearchInfo result) {
        // Kept in searchInfo because setupAdapter builds the adapter from it.
        this.searchInfo = result;
        dataLoaded = true;
        //更新adapter
        if (isLoadmore) {
            // Load-more appends to the existing adapter, so a first page must already have gone
            // through setupAdapter.
            List<NewsSearchInfo.NewsData> dataList = searchInfo.getNewsList();
            adapter.addNewsList(dataList);
        } else {
            showListView();
            // A first page whose list is null or empty shows the no-data panel instead of building
            // an adapter.
            if (searchInfo.getNewsList() != null && !searchInfo.getNewsList().isEmpty()) {
                setupAdapter();
            } else {
                showNoData();
            }
        }
    }

    @Override
    public void onSearchComplete(boolean isLoadmore) {
        // Drops a drawable message that is still queued, so it cannot start the animation after
        // the request finished.
        imageHandler.removeMessages(MSG_SET_BACKGROUND);
        showListView();
        // For a first-page request the error panel replaces the list; a load-more completion only
        // restores the list view.
        if (!isLoadmore) {
            showNetworkError();
        }
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the fragment.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            // super.dispatchMessage still runs any posted callback or handleMessage before the
            // switch applies the drawable.
            super.dispatchMessage(msg);
            switch (msg.what) {
                case MSG_SET_BACKGROUND:
                    loadingImage.setBackgroundDrawable((Drawable) msg.obj);
                    // The animation is read back from the view background; a drawable that is not
                    // an AnimationDrawable throws ClassCastException here.
                    loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
                    if (null != loadingAnimation) {
                        loadingAnimation.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 图片加载任务
     */
    class SearchImageLoadTask implements Runnable {

        private int drawableResId;

        private int messageWhat;

        /**
         * @param drawableResId drawable文件的id
         * @param messageWhat handler的message标识
         */
        public SearchImageLoadTask(int drawableResId, int messageWhat) {
            this.drawableResId = drawableResId;
            this.messageWhat = messageWhat;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void run() {
            Drawable drawable = null;
            // -1 stands for no drawable; a null drawable is then posted, which clears the
            // background and leaves loadingAnimation null.
            if (drawableResId != -1) {
                drawable = ResourceUtils.getContext().getResources().getDrawable
                        (drawableResId);
            }
            // Sending through the handler moves the drawable back to the handler's thread, so the
            // views are only touched there.
            imageHandler.obtainMessage(messageWhat, drawable).sendToTarget();
        }
    }

    /**
     * 设置adapter
     */
    public void setupAdapter() {
        // A new adapter is built for each first page and carries the shared channel list.
        adapter = new SearchResultAdapter(activity, searchInfo, pageIndex, pageSize, titleList, null);
        // Load-more asks the presenter for the next page with the same keyword; the answer reaches
        // showSearchResult with isLoadmore true.
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                presenter.search(true, searchContent);
            }
        });

        // The exposure helper is created once and rebound to each new adapter's list.
        if (listExposureHelper == null) {
            listExposureHelper = new ListExposureHelper<NewsSearchInfo.NewsData>();
        }
        listExposureHelper.bind(listView, adapter.getNewsList());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void bindPresenter(SearchContract.Presenter presenter) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in onCreateView so NotifyCenter stops calling this
        // fragment.
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable o, Object object) {
        NotifyMsgEntity mNotifyMsgEntity = (NotifyMsgEntity) object;
        int code = mNotifyMsgEntity.getCode();
        // Only these three codes redraw the list; every other code is ignored. The argument is
        // cast to NotifyMsgEntity, so any other payload throws.
        if ((code == 17 || code == 174 || code == 11)) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 显示加载页面
     */
    private void showLoadingView() {

        listView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);

        loadingImage.setVisibility(View.VISIBLE);
        onSearchContent.setVisibility(View.VISIBLE);

    }


    public void showListView() {
        // Acts only after imageHandler has stored an animation, so a call before the first
        // drawable arrives leaves the loading views showing.
        if (null != loadingAnimation) {
            loadingImage.setVisibility(View.GONE);
            onSearchContent.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            loadingAnimation.stop();
        }
    }

    /**
     * 显示网络异常
     */
    private void showNetworkError() {
        // Presenter callbacks can arrive after the fragment is detached; isAdded guards the view
        // and resource work below.
        if (!isAdded()) {
            return;
        }
        listView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        onSearchContent.setVisibility(View.VISIBLE);
        errorImage.setBackgroundResource(R.drawable.load_network_error);
        errorText.setText(ResourceUtils.getString(R.string.load_network_error));
    }

    /**
     * 显示无数据
     */
    private void showNoData() {
        // Same detach guard as showNetworkError; this panel reuses the error layout with the
        // no-result image and text.
        if (!isAdded()) {
            return;
        }
        listView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        onSearchContent.setVisibility(View.VISIBLE);
        errorImage.setBackgroundResource(R.drawable.search_no_result);
        errorText.setText(ResourceUtils.getString(R.string.search_load_nodata));
    }
}
