/*
 * Runs a paged keyword search through DongFangHaoSearchModel and shows the
 * DongFangHaoSubscribeSecondLevelInfo results in an XListView with load-more. The endId cursor
 * drives paging. A search with an empty endId is a first page: it shows a flash animation and
 * replaces dataList. A non-empty endId shows a progress dialog and appends to the list.
 * resetSearchState clears the cursor and reloads the session token before a fresh search, which is
 * triggered by visibility, view creation, a keyword change, load-more or NotifyCenter
 * notifications. A response with keystatus "0" refreshes the token once and repeats the same
 * request, and notifications also recolour the views or patch the subscription state of listed
 * items.
 */
package com.cyralin.eastfirst.business.search.view.fragment;

import android.app.Activity;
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
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.common.base.BaseSubscriber;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.data.source.DongFangHaoSearchModel;
import com.cyralin.eastfirst.business.channel.data.manager.DongFangHaoManager;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSearchInfo;
import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoSubscribeSecondLevelInfo;
import com.cyralin.eastfirst.business.search.view.adapter.DongFangHaoSearchAdapter;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.widget.LoadingView;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.LightProgressDialog;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.nineoldandroids.view.ViewHelper;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class UserSearchFragment extends Fragment implements Observer{


    private static final String SEARCH_CONTENT_KEY = "search_content";

    /**
     * 背景动画播放消息
     */
    private static final int MSG_SET_BACKGROUND = 0;

    /**
     * The page size is sent to the model as a string; the load-more threshold in
     * updateLoadMoreState is 10, independent of this value.
     */
    private static final String PAGE_SIZE = "20";

    private View rootView;

    private XListView listView;

    private LinearLayout noResultLayout;

    private ImageView noResultImage;

    private TextView noResultText;

    private LoadingView loadingView;

    private LinearLayout flashLayout;

    private ImageView flashImage;

    private List<DongFangHaoSubscribeSecondLevelInfo> dataList = new ArrayList<>();

    private DongFangHaoSearchAdapter adapter;

    /**
     * A soft reference, so openPendingSubscribe can reach the activity without holding it
     * strongly; a cleared reference skips the subscribe.
     */
    private SoftReference<Activity> activityRef;

    private LightProgressDialog progressDialog;

    private DongFangHaoSearchModel searchModel;

    private String sessionKey;

    private String searchContent = "";

    /**
     * Paging cursor: empty means the next search is a first page; after each response with data it
     * takes that response's endid.
     */
    private String endId = "";

    /**
     * Item count of the latest page; an empty page switches load-more off. It is reset to 0 after
     * every response.
     */
    private int lastPageSize;

    private AnimationDrawable flashAnimation;

    /**
     * Set for a first page so the list scrolls back to the top once the new items are in.
     */
    private boolean isRefreshing = false;

    /**
     * Counts token refreshes for the current request; at most one is attempted, and both success
     * and error reset it to 0.
     */
    private int retryCount = 0;

    /**
     * fragment是否可见
     */
    private boolean userVisible = false;


    /**
     * fragment是否需要重新加载搜索词
     */
    private boolean needReload = false;

    /**
     * 返回UserSearchFragment对象
     *
     * @param searchContent 搜索词
     */
    public static UserSearchFragment newInstance(String searchContent) {
        UserSearchFragment fragment = new UserSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_CONTENT_KEY, searchContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured in onCreate, when the fragment is already attached to its activity.
        activityRef = new SoftReference<>(getActivity());
        // Registered for the fragment's whole life; onDestroy unregisters it.
        NotifyCenter.getInstance().addObserver(this);
        Bundle args = getArguments();
        if (args != null) {
            searchContent = args.getString(SEARCH_CONTENT_KEY);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;

        //不可见
        if (!userVisible) return;

        //未创建rootView
        if (rootView == null) return;

        //无搜索词
        if (StringUtils2.isEmpty(searchContent)) return;

        // && binds tighter than ||, so this reloads when the list is empty, or when
        // setSearchContent flagged a keyword change while the fragment was hidden.
        if (dataList != null && dataList.size() <= 0 || needReload) {
            resetSearchState();
            search(searchContent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated with a null parent, so the layout root's layout parameters are not resolved
            // against a container; the view is then kept across view re-creation.
            rootView = inflater.inflate(R.layout.fragment_user_search_layout, null);
            bindViews();
            applyTheme();
        }

        // Every view creation while visible restarts from the first page, even if results are
        // already listed.
        if (userVisible && !StringUtils2.isEmpty(searchContent)) {
            resetSearchState();
            search(searchContent);
        }
        return rootView;
    }


    private void bindViews() {
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.linear_no_result);
        noResultImage = (ImageView) rootView.findViewById(R.id.image_no_result);
        noResultText = (TextView) rootView.findViewById(R.id.text_no_result);
        flashLayout = (LinearLayout) rootView.findViewById(R.id.linear_flash);
        flashImage = (ImageView) rootView.findViewById(R.id.image_flash);
        loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view only appears after a first-page failure, when endId is still
                // empty, so tapping it repeats the first page.
                loadingView.setVisibility(View.GONE);
                search(searchContent);
            }
        });
        setupListView();
    }

    private void setupListView() {
        listView = (XListView) rootView.findViewById(R.id.listview_content);
        adapter = new DongFangHaoSearchAdapter(getActivity());
        listView.setAdapter(adapter);
        // A static field, so the value applies to every DongFangHaoSearchAdapter.
        DongFangHaoSearchAdapter.sourceFrom = "284";
        // Pull-to-refresh is off; only load-more at the bottom is enabled, and it fires
        // automatically.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // The current endId makes this request fetch the next page.
                search(searchContent);
            }
        });

        // The adapter is still empty here, so load-more starts disabled until a page arrives.
        updateLoadMoreState();
    }

    private void search(final String keyword) {
        // Clearing needReload marks the current keyword as searched.
        needReload = false;
        if (StringUtils2.isEmpty(keyword)) {
            showNoResult();
        } else {
            // An empty cursor means a first page, which gets the full-screen flash animation;
            // otherwise a progress dialog shows over the list.
            if (StringUtils2.isEmpty(endId)) {
                showFlashLoading();
            } else {
                showProgress();
            }
            // The model is created lazily and reused for every request.
            if (searchModel == null) {
                searchModel = new DongFangHaoSearchModel();
            }
            searchModel.search(keyword, sessionKey, endId, PAGE_SIZE, new ApiSubscriber<DongFangHaoSearchInfo>() {
                @Override
                public boolean doInBackground(DongFangHaoSearchInfo dongFangHaoSearchInfo) {
                    return true;
                }

                @Override
                public void onNext(final DongFangHaoSearchInfo dongFangHaoSearchInfo) {
                    // With keystatus "0" and no refresh yet, the token is refreshed. On completion
                    // the same keyword is searched again with the new token and the unchanged
                    // endId, and a refresh failure goes to this subscriber's onError.
                    super.onNext(dongFangHaoSearchInfo);
                    //keystatus为"0"时刷新后重试一次
                    if ("0".equals(dongFangHaoSearchInfo.getKeystatus()) && retryCount < 1) {
                        // Kept so the refresh callback can reach the outer subscriber, since
                        // "this" inside the inner class would be the refresh subscriber.
                        final ApiSubscriber<DongFangHaoSearchInfo> searchSubscriber = this;
                        LoginManager.getInstance().refreshToken(new BaseSubscriber<String>() {

                            @Override
                            public void onCompleted() {
                                sessionKey = LoginManager.getInstance().getToken();
                                search(keyword);
                            }

                            @Override
                            public void onError(Throwable e) {
                                searchSubscriber.onError(e);
                            }
                        });
                        // Incremented as soon as the refresh starts. For example, retryCount goes
                        // from 0 to 1 on the first "0"; if the repeated search answers "0" again,
                        // this branch is skipped, the check below routes to onError, and
                        // retryCount returns to 0.
                        retryCount++;
                    } else {
                        // Reached with keystatus "0" only after one refresh; that case and a null
                        // response are both handled as errors.
                        if (dongFangHaoSearchInfo != null && !"0".equals(dongFangHaoSearchInfo.getKeystatus())) {
                            retryCount = 0;
                            // A response with null data changes nothing on screen, but the page
                            // size is still reset and the dialog dismissed.
                            if (dongFangHaoSearchInfo.getData() != null) {

                                if (StringUtils2.isEmpty(endId)) {
                                    // A first page replaces the old results instead of appending
                                    // to them.
                                    dataList.clear();
                                    isRefreshing = true;
                                }
                                lastPageSize = dongFangHaoSearchInfo.getData().size();
                                dataList.addAll(dongFangHaoSearchInfo.getData());

                                listView.setVisibility(View.VISIBLE);
                                loadingView.setVisibility(View.GONE);
                                noResultLayout.setVisibility(View.GONE);
                                hideFlash();

                                // The whole accumulated list is handed to the adapter each time.
                                adapter.setItems(dataList);

                                if (isRefreshing) {
                                    listView.setSelection(0);
                                    isRefreshing = false;
                                }

                                // An empty page on the first request shows the no-result layout;
                                // on a later request it shows a "no more" toast. Either way
                                // load-more is switched off.
                                if (lastPageSize <= 0) {
                                    if (StringUtils2.isEmpty(endId)) {
                                        listView.setVisibility(View.GONE);
                                        noResultLayout.setVisibility(View.VISIBLE);
                                        loadingView.setVisibility(View.GONE);
                                        hideFlash();
                                    } else {

                                        MToast.showToast(ResourceUtils.getContext(),
                                                ResourceUtils.getString(R.string.load_data_nomore), Toast.LENGTH_SHORT);
                                    }
                                    listView.setPullLoadEnable(false);
                                } else {
                                    // For example, a first page of 8 items leaves the adapter
                                    // count at 8, below 10, so load-more stays off; 20 items turn
                                    // it on.
                                    updateLoadMoreState();
                                }
                                // endId takes the response's endid even when the page was empty.
                                endId = dongFangHaoSearchInfo.getEndid();
                            }
                        } else {
                            // Routes to this subscriber's onError, which shows the error state and
                            // resets retryCount.
                            onError(new IllegalStateException());
                        }
                        resetPageSize();
                        dismissProgress();
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Resetting here lets the next request try a token refresh again.
                    retryCount = 0;
                    // A failed first page shows the full-screen no-network view, which searches
                    // again when tapped. A failed load-more keeps the list, stops the footer and
                    // shows a toast, leaving endId unchanged for the next attempt.
                    if (StringUtils2.isEmpty(endId)) {
                        listView.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        loadingView.onNonetwork();
                        noResultLayout.setVisibility(View.GONE);
                        hideFlash();
                    } else {
                        listView.stopLoadMore();
                        MToast.showToast(ResourceUtils.getContext(),
                                ResourceUtils.getString(R.string.review_error), Toast.LENGTH_SHORT);
                    }
                    resetPageSize();
                    dismissProgress();
                }
            });
        }
    }

    private void showNoResult() {
        listView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    private void updateLoadMoreState() {
        listView.stopLoadMore();
        // stopLoadMore resets the footer first; load-more then depends on the adapter holding at
        // least 10 items.
        if (adapter.getCount() < 10) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }
    }


    private void resetSearchState() {
        // Takes the current login token and clears the cursor, so the next search starts at the
        // first page.
        sessionKey = LoginManager.getInstance().getToken();
        endId = "";
        resetPageSize();
    }

    private void resetPageSize() {
        lastPageSize = 0;
    }

    public void setSearchContent(String keyword) {
        // getArguments() must be non-null, as it is after newInstance.
        getArguments().putString(SEARCH_CONTENT_KEY, keyword);
        this.searchContent = keyword;
        // Also set while visible, where search clears it again at once; while hidden, it makes the
        // next visibility change reload.
        needReload = true;
        if (userVisible) {
            // The old results are cleared before the new search so they do not show while it runs.
            dataList.clear();
            adapter.setItems(dataList);
            updateLoadMoreState();
            resetSearchState();
            search(searchContent);
        }
    }

    private void openPendingSubscribe() {
        Activity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        DongFangHaoManager.PendingSubscribe pendingSubscribe = DongFangHaoManager.getInstance().getPendingSubscribe();
        if (pendingSubscribe != null) {
            DongFangHaoSubscribeSecondLevelInfo info = pendingSubscribe.getSecondLevelInfo();
            if (info != null) {
                // The pending subscribe is cleared before subscribing so it is not processed
                // twice.
                DongFangHaoManager.getInstance().setPendingSubscribe((DongFangHaoManager.PendingSubscribe) null);
                DongFangHaoManager.getInstance().subscribe(info, activity, false, null, adapter, activity);
            }
        }
    }

    private void showProgress() {
        // The dialog is built lazily; dismissProgress drops it, so each show uses a fresh dialog
        // for the current activity.
        if (progressDialog == null) {
            progressDialog = LightProgressDialog.createDialog(getActivity());
        }
        progressDialog.show();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotifyCenter.getInstance().deleteObserver(this);
        // Removes queued drawable messages and the delayed search posted by update for code 0.
        imageHandler.removeCallbacksAndMessages(null);
        dismissProgress();
    }

    private void showFlashLoading() {
        showFlashAnimation(MSG_SET_BACKGROUND);
    }

    /**
     * 停止闪光动画
     */
    public void hideFlash() {
        // Acts only after imageHandler has stored an animation.
        if (null != flashAnimation) {
            flashLayout.setVisibility(View.GONE);
            flashAnimation.stop();
        }
    }

    /**
     * 显示闪光动画
     */
    private void showFlashAnimation(int messageWhat) {
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        flashLayout.setVisibility(View.VISIBLE);
        int rid = R.drawable.anim_nativeload;
        if (AppConfig.isNightMode) {
            rid = R.drawable.anim_nativeload_night;
        }
        // The drawable is inflated on a new thread and applied on imageHandler's thread.
        new Thread(new UserSearchImageLoadTask(rid, messageWhat)).start();
    }

    private void applyTheme() {
        // adapter and loadingView are checked for null, but the layouts below are used unchecked,
        // so bindViews must have run first.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (loadingView != null) {
            loadingView.updateNightView();
        }
        // Night mode uses a dark background and 0.8 alpha on the images; day mode restores white
        // and full opacity.
        if (AppConfig.isNightMode) {
            noResultLayout.setBackgroundColor(Color.parseColor("#212121"));
            flashLayout.setBackgroundColor(Color.parseColor("#212121"));
            ViewHelper.setAlpha(noResultImage, 0.8f);
            ViewHelper.setAlpha(flashImage, 0.8f);
            noResultText.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            noResultLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            flashLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            ViewHelper.setAlpha(noResultImage, 1f);
            ViewHelper.setAlpha(flashImage, 1f);
            noResultText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
    }

    private void updateSubscribeState(NotifyMsgEntity notifyMsgEntity) {
        String id = "";
        int subscribeState = 0;
        // A failed cast is caught and leaves id empty and the state at 0; an empty id, or an empty
        // list, then returns without changes.
        try {
            id = (String) notifyMsgEntity.getData();
            subscribeState = (int) notifyMsgEntity.getContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (StringUtils2.isEmpty(id)
                || dataList == null || dataList.size() <= 0) {
            return;
        }
        // Only the first item with a matching id is updated.
        for (DongFangHaoSubscribeSecondLevelInfo info : dataList) {
            if (id.equals(info.getId())) {
                info.setIsdy(subscribeState);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) arg;
        int code = notifyMsgEntity.getCode();

        // Code 0 resets the cursor and token, runs any pending subscribe, and searches again after
        // 1000 ms through imageHandler, where onDestroy can cancel it.
        if (code == 0) {
            resetSearchState();
            openPendingSubscribe();
            imageHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    search(searchContent);
                }
            }, 1000);

        }
        if (code == 17) {
            applyTheme();
        }
        // Code 172 patches the subscription state of one listed item.
        if (code == 172) {
            updateSubscribeState(notifyMsgEntity);
        }
        // Code 2 resets the state and searches at once.
        if (code == 2) {
            resetSearchState();
            search(searchContent);
        }
    }

    /**
     * A field initialiser using the no-argument constructor, so it runs on the looper of the
     * thread that constructs the fragment; it also carries the delayed search from update.
     */
    private Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_BACKGROUND:
                    flashImage.setBackgroundDrawable((Drawable) msg.obj);
                    // A background that is not an AnimationDrawable throws ClassCastException; a
                    // null drawable leaves flashAnimation null.
                    flashAnimation = (AnimationDrawable) flashImage.getBackground();
                    if (null != flashAnimation) {
                        flashAnimation.start();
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
    class UserSearchImageLoadTask implements Runnable {

        private int drawableResId;

        private int messageWhat;

        /**
         * @param drawableResId drawable文件的id
         * @param messageWhat   handler的message标识
         */
        public UserSearchImageLoadTask(int drawableResId, int messageWhat) {
            this.drawableResId = drawableResId;
            this.messageWhat = messageWhat;
        }

        @Override
        @SuppressWarnings("deprecation")
        public void run() {
            Drawable drawable = null;
            // -1 means no drawable, and null is then posted.
            if (drawableResId != -1) {
                drawable = ResourceUtils.getContext().getResources().getDrawable
                        (drawableResId);
            }
            // Posted to imageHandler so the view is touched only on that handler's thread.
            imageHandler.obtainMessage(messageWhat, drawable).sendToTarget();
        }
    }

}
