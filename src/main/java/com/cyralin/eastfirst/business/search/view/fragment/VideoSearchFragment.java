/*
 * Shows video search results for one query in a paged list, and swaps between a loading animation,
 * a retry view and a no-result panel. The query comes from the fragment arguments or from
 * updateSearchContent. A search starts only once the view exists and the page is visible, by
 * calling resetSearchState and then loadData. loadData sends the paging cursors stKey, lastCol and
 * splitWordsArr to SearchDataModel, and its callback appends the rows, stores the next cursors and
 * picks the visible panel. The first-page animation is loaded on a worker thread and started
 * through flashHandler, while NotifyCenter events between onCreate and onDestroy refresh theme and
 * rows.
 */
package com.cyralin.eastfirst.business.search.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.animation.view.ViewAlphaUtils;
import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.search.model.impl.SearchDataModel;
import com.cyralin.eastfirst.business.search.adapter.list.SearchResultAdapter2;
import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.widget.LoadingView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 视频搜索Fragment
 */
public class VideoSearchFragment extends Fragment implements Observer {

    private static final String SEARCH_CONTENT_KEY = "search_content";//关键词key
    private View rootView;//根视图
    private LinearLayout noResultLayout;//无搜索结果布局
    private ImageView noResultImage;//无搜索结果图片
    private TextView noResultText;//无搜索结果文字
    private LinearLayout flashLayout;//加载布局
    private ImageView flashImage;//加载图片

    private XListView listView;
    private LoadingView loadingView;

    private SearchResultAdapter2 resultAdapter;//搜索结果适配器
    private SearchDataModel searchModel;//搜索数据模型

    /**
     * Rows from every page loaded so far; this same list is handed to the adapter, and it is
     * cleared only on a first-page result or a new query.
     */
    private List<NewsSearchInfo.NewsData> newsList = new ArrayList<>();//搜索新闻列表
    private List<String> splitWords = new ArrayList<>();//分词列表

    private int totalVideoCount;//总视频数量
    /**
     * stKey, lastCol and splitWordsArr are cursors copied from each response and sent back with
     * the next request; an empty lastCol marks the next load as the first page.
     */
    private String stKey = "";//stKey
    private String lastCol = "";//lastCol
    private String splitWordsArr = "";//splitwordsarr
    private String sortType = "";//排序类型
    private String searchContent = "";//搜索内容
    /**
     * Mirrors the last setUserVisibleHint value, so onCreateView can start a search for a page
     * that became visible before its view was built.
     */
    private boolean isUserVisible = false;//UserVisibleHint
    private boolean shouldScrollToTop = false;//是否要滚动到顶部
    /**
     * Set by updateSearchContent so a hidden page reloads when next shown even if it already has
     * rows; cleared as soon as loadData starts.
     */
    private boolean needReload = false;//更新内容时是否需要重新加载

    /**
     * Incremented by onLoadMore before the request and stepped back when that page fails or comes
     * back empty, so the next load asks for the same page again.
     */
    private int pageIndex = 1;//分页页码

    /**
     * Receives the drawable posted by FlashDrawableLoader so the background is set and the
     * animation started on the handler's thread, not on the loader thread.
     */
    private Handler flashHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_FLASH:
                    // When the loader posted no drawable, the background is null and the check
                    // below skips start.
                    flashImage.setBackgroundDrawable((Drawable) msg.obj);
                    flashAnimation = (AnimationDrawable) flashImage.getBackground();
                    if (flashAnimation != null) {
                        flashAnimation.start();
                    }
                    break;
            }
        }
    };//加载动态图管理

    private AnimationDrawable flashAnimation;

    private static final int MSG_SHOW_FLASH = 0;

    /**
     * The query is stored in the arguments bundle, and onCreate reads it back into searchContent.
     */
    public static VideoSearchFragment newInstance(String searchContent) {
        VideoSearchFragment fragment = new VideoSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_CONTENT_KEY, searchContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with deleteObserver in onDestroy; update() receives events only between the two.
        NotifyCenter.getInstance().addObserver(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            searchContent = bundle.getString(SEARCH_CONTENT_KEY);
        }
    }

    @Override
    public void onDestroy() {
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    /**
     * Reloads from page 1 only when the view is built, the query is non-empty and either no rows
     * are loaded or needReload is set; returning to a page that already has rows for an unchanged
     * query does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser && rootView != null) {
            if (!StringUtils2.isEmpty(searchContent)) {
                if ((newsList != null && newsList.size() <= 0) || needReload) {
                    pageIndex = 1;
                    resetSearchState();
                    loadData();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept, so initViews and updateTheme run once; later onCreateView calls reuse
        // it but still start a fresh page-1 search when the page is visible.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_search_layout, null);
            initViews();
            updateTheme();
        }
        if (isUserVisible) {
            if (!StringUtils2.isEmpty(searchContent)) {
                pageIndex = 1;
                resetSearchState();
                loadData();
            }
        }
        return rootView;
    }

    private void initViews() {
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.linear_no_result);
        noResultImage = (ImageView) rootView.findViewById(R.id.image_no_result);
        noResultText = (TextView) rootView.findViewById(R.id.text_no_result);
        flashLayout = (LinearLayout) rootView.findViewById(R.id.linear_flash);
        flashImage = (ImageView) rootView.findViewById(R.id.image_flash);

        initListView();

        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        // Retry resets only the page number; after a first-page error lastCol is still empty, so
        // loadData shows the loading animation again.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingView.setVisibility(View.GONE);
                pageIndex = 1;
                loadData();
            }
        });
    }

    private void initListView() {
        listView = (XListView) rootView.findViewById(R.id.listview_content);
        resultAdapter = new SearchResultAdapter2(getActivity());
        listView.setAdapter(resultAdapter);
        // Pull-to-refresh is off, so onRefresh only resets pageIndex; paging is driven by the
        // load-more footer.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadData();
            }
        });
        updateLoadMoreState();
    }

    /**
     * 更新加载更多的状态
     */
    private void updateLoadMoreState() {
        // Fewer than 10 adapter rows turns load-more off: 7 results leave no footer, while 10 or
        // more keep it on.
        listView.stopLoadMore();
        if (resultAdapter.getCount() < 10) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }

    /**
     * Requests the page given by pageIndex and the stored cursors; results and failures arrive in
     * the ApiSubscriber callbacks below, which update the panels.
     */
    private void loadData() {
        needReload = false;//开始加载时重置重新加载标识
        // A blank query shows the no-result panel without sending any request.
        boolean isEmptySearch = StringUtils2.isBlank(searchContent);
        if (isEmptySearch) {//内容为空时不重新加载搜索结果
            showNoResult();
        } else {
            // The first page is recognised by an empty lastCol, not by pageIndex.
            if (StringUtils2.isEmpty(lastCol)) {//当前为第一页时显示正在加载动画
                showLoadingAnimation();
            }
            if (searchModel == null) {
                searchModel = new SearchDataModel();
            }
            searchModel.search(searchContent, stKey, lastCol, splitWordsArr, sortType, pageIndex, new ApiSubscriber() {

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Rolls back the increment from onLoadMore: a failed page 3 leaves pageIndex
                    // at 2, so the next load asks for page 3 again.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    // A first-page failure replaces the list with the retry view; a failure on a
                    // later page keeps the rows and shows a toast instead.
                    if (StringUtils2.isEmpty(lastCol)) {
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.onNonetwork();
                        noResultLayout.setVisibility(View.GONE);
                        hideFlashAnimation();
                    } else {
                        listView.stopLoadMore();
                        MToast.showToast(ResourceUtils.getContext(),
                                ResourceUtils.getString(R.string.review_error), 0);
                    }
                    resetVideoCount();
                }

                @Override
                public void onNext(Object object) {
                    handleNewsInfo((NewsSearchInfo) object);
                }

                @Override
                public boolean doInBackground(Object object) {
                    return checkResult((NewsSearchInfo) object);
                }

                public boolean checkResult(NewsSearchInfo info) {
                    return true;
                }

                public void handleNewsInfo(NewsSearchInfo info) {
                    super.onNext(info);
                    // A page with at least one row; a null info, null list or empty list falls
                    // through to the branch below.
                    if (info != null && info.getNewsList() != null && info.getNewsList().size() > 0) {
                        // On the first page the old rows are dropped and the list is scrolled back
                        // to the top after the adapter is refreshed.
                        if (StringUtils2.isEmpty(lastCol)) {//加载第一页时移除之前的数据
                            newsList.clear();
                            shouldScrollToTop = true;
                        }
                        // Cursors are overwritten with this response's values, so the next
                        // onLoadMore continues after these rows.
                        totalVideoCount = info.getVideosize();
                        stKey = info.getStkey_video();
                        lastCol = info.getLastcol_video();
                        splitWordsArr = info.getSplitwordsarr();
                        newsList.addAll(info.getNewsList());
                        // When the response has no split words, the previous highlight words are
                        // kept.
                        if (info.getSplitword() != null) {
                            splitWords.clear();
                            splitWords.addAll(info.getSplitword());
                        }
                        resultAdapter.setData(newsList, splitWords);
                        listView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        noResultLayout.setVisibility(View.GONE);
                        hideFlashAnimation();
                        if (shouldScrollToTop) {
                            listView.setSelection(0);
                            shouldScrollToTop = false;
                        }
                        // lastCol here is the value just stored from this response, so a zero
                        // count with an empty returned lastcol shows the no-result panel even
                        // though rows were added; otherwise the user gets a no-more toast.
                        if (totalVideoCount <= 0) {//无视频时
                            if (StringUtils2.isEmpty(lastCol)) {
                                listView.setVisibility(View.GONE);
                                noResultLayout.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                                hideFlashAnimation();
                            } else {
                                MToast.showToast(ResourceUtils.getContext(), ResourceUtils.getString(R.string.load_data_nomore), 0);
                            }
                        } else {
                            updateLoadMoreState();
                        }
                    } else {
                        // An empty page after earlier pages steps pageIndex back and shows a
                        // no-more toast; with no rows at all the no-result panel is shown.
                        if (!StringUtils2.isEmpty(lastCol) && newsList.size() > 0) {
                            pageIndex--;
                            MToast.showToast(ResourceUtils.getContext(), ResourceUtils.getString(R.string.load_data_nomore), 0);
                            listView.stopLoadMore();
                        } else {
                            listView.setVisibility(View.GONE);
                            noResultLayout.setVisibility(View.VISIBLE);
                            loadingView.setVisibility(View.GONE);
                            hideFlashAnimation();
                        }
                    }
                }
            });
        }
    }

    private void showNoResult() {
        listView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void resetVideoCount() {
        totalVideoCount = 0;
    }

    /**
     * Stores the new query in the arguments and marks needReload; if the page is visible it clears
     * the rows and searches page 1 at once, otherwise setUserVisibleHint runs the search when the
     * page is next shown.
     */
    public void updateSearchContent(String content) {
        getArguments().putString(SEARCH_CONTENT_KEY, content);
        searchContent = content;
        needReload = true;
        if (isUserVisible) {
            pageIndex = 1;
            newsList.clear();
            resultAdapter.setData(newsList, splitWords);
            updateLoadMoreState();
            resetSearchState();
            loadData();
        }
    }

    /**
     * Clears every cursor so the next loadData is treated as a first page; callers reset pageIndex
     * themselves.
     */
    private void resetSearchState() {
        stKey = "";
        lastCol = "";
        splitWordsArr = "";
        splitWords.clear();
        resetVideoCount();
    }

    private void showLoadingAnimation() {
        loadFlashDrawable(MSG_SHOW_FLASH);
    }

    /**
     * Does nothing until flashHandler has started an animation; until then flashLayout keeps its
     * current visibility.
     */
    public void hideFlashAnimation() {
        if (flashAnimation != null) {
            flashLayout.setVisibility(View.GONE);
            flashAnimation.stop();
        }
    }

    /**
     * Hides the other panels, shows flashLayout and loads the day or night animation on a new
     * thread; msgWhat selects the flashHandler case that will start it.
     */
    private void loadFlashDrawable(int msgWhat) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        flashLayout.setVisibility(View.VISIBLE);

        // -1 tells the loader to post no drawable; both branches below replace it.
        int resId = -1;
        if (AppConfig.isNightMode) {
            resId = R.drawable.anim_nativeload_night;
        } else {
            resId = R.drawable.anim_nativeload;
        }
        new Thread(new FlashDrawableLoader(resId, msgWhat)).start();
    }

    /**
     * 动画加载器，在异步线程中加载drawable
     */
    class FlashDrawableLoader implements Runnable {

        private int drawableResId;
        private int messageWhat;

        public FlashDrawableLoader(int resId, int msgWhat) {
            this.drawableResId = resId;
            this.messageWhat = msgWhat;
        }

        @Override
        public void run() {
            Drawable drawable = null;
            // The drawable is read from the resources on this worker thread; only the view update
            // is left to the handler.
            if (drawableResId != -1) {
                drawable = ResourceUtils.getContext().getResources().getDrawable(drawableResId);
            }
            // The drawable rides in msg.obj and is read by the MSG_SHOW_FLASH case of
            // flashHandler.
            flashHandler.obtainMessage(messageWhat, drawable).sendToTarget();
        }
    }

    /**
     * First called from onCreateView after initViews, so the panels exist; night mode uses a dark
     * background, 0.8 image alpha and color_3 text, day mode white, full alpha and color_7.
     */
    private void updateTheme() {
        if (resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
        if (loadingView != null) {
            loadingView.updateNightView();
        }

        if (AppConfig.isNightMode) {
            noResultLayout.setBackgroundColor(Color.parseColor("#212121"));
            flashLayout.setBackgroundColor(Color.parseColor("#212121"));
            ViewAlphaUtils.setAlpha(noResultImage, 0.8f);
            ViewAlphaUtils.setAlpha(flashImage, 0.8f);
            noResultText.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            noResultLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            flashLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            ViewAlphaUtils.setAlpha(noResultImage, 1f);
            ViewAlphaUtils.setAlpha(flashImage, 1f);
            noResultText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // Each event is cast to NotifyMsgEntity, and only its code is read.
        NotifyMsgEntity msgEntity = (NotifyMsgEntity) o;
        int code = msgEntity.getCode();
        // Code 17 reapplies the theme, codes 174 and 11 redraw the rows, and code -3 calls
        // onStatusChanged; the adapter checks skip events that arrive before the view is built.
        if (code == 17) {
            updateTheme();
        }
        if ((code == 174 || code == 11)
                && resultAdapter != null) {
            resultAdapter.notifyDataSetChanged();
        }
        if (code == -3 && resultAdapter != null) {
            resultAdapter.onStatusChanged();
        }
    }
}
