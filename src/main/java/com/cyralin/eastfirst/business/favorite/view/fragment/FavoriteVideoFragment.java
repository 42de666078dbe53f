/*
 * Shows the user's saved videos in a list and lets them select and delete them, matching the news
 * tab but working on NewsEntity rows. When the view is built, only local videos are read, and only
 * when logged out. A logged-in network load (type 3) starts once the tab becomes visible, because
 * needLoad starts true. Presenter results arrive through onVideosLoaded and onVideosMore and
 * refill the shared videos list behind the adapter. Deletions are sent to FavoriteSyncManager as
 * FavoritesItem wrappers. Integer-coded NotifyCenter messages in update drive theme, edit mode,
 * delete colouring and reloads.
 */
package com.cyralin.eastfirst.business.favorite.view.fragment;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.favorite.FavoriteContract;
import com.cyralin.eastfirst.business.favorite.data.FavoriteDataManager;
import com.cyralin.eastfirst.business.favorite.presenter.FavoritePresenter;
import com.cyralin.eastfirst.business.favorite.view.adapter.FavoriteVideoAdapter;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.FavoritesItem;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.manager.FavoriteSyncManager;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class FavoriteVideoFragment extends Fragment implements View.OnClickListener, FavoriteContract.FavoriteView, Observer {
    private View rootView;

    private XListView listView;
    private TextView emptyText;
    private RelativeLayout bottomLayout;
    private TextView selectAllText;
    private TextView deleteText;
    private ImageView loadingView;

    private AnimationDrawable loadingAnimation;
    private FavoriteVideoAdapter adapter;
    private FavoritePresenter presenter;
    /**
     * Flipped by each tap on select-all. Only toggleSelectAll changes it; deletions and reloads
     * leave it as it was.
     */
    private boolean allSelected;

    /**
     * The one list object shared with the adapter, changed only in place.
     */
    private List<NewsEntity> videos = new ArrayList<>();

    private Activity activity;
    /**
     * Starts true so that the first visible call of setUserVisibleHint fetches from the network
     * for a logged-in user.
     */
    private boolean needLoad = true;

    public static FavoriteVideoFragment newInstance() {
        return new FavoriteVideoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is reused on later calls and detached from its previous parent, since a
        // view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_favorite_video, container, false);
            activity = getActivity();
            presenter = new FavoritePresenter(this);
            NotifyCenter.getInstance().addObserver(this);
            initViews(rootView);
            initListView();
            updateTheme();
            // Reads local data here. The logged-in case waits for setUserVisibleHint, which checks
            // needLoad.
            loadLocalData();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Posts code 163 with true when videos exist, else 164 with false, each time the tab
            // becomes visible.
            if (videos != null && videos.size() > 0) {
                NotifyMsgEntity msg = new NotifyMsgEntity();
                msg.setCode(163);
                msg.setData(true);
                NotifyCenter.getInstance().sendMessage(msg);
            } else {
                NotifyMsgEntity msg = new NotifyMsgEntity();
                msg.setCode(164);
                msg.setData(false);
                NotifyCenter.getInstance().sendMessage(msg);
            }
            // rootView is null when the hint comes before onCreateView, so no load can start
            // before the views exist.
            if (rootView != null && needLoad) {
                if (LoginHelper.getInstance(activity).isLogin()) {
                    loadFromNetwork();
                }
            }
        } else {
            if (rootView != null) {
                // Hiding the tab ends edit mode and hides the bottom bar.
                setEditMode(false);
            }
        }
    }

    private void initViews(View rootView) {
        listView = (XListView) rootView.findViewById(R.id.listView);
        emptyText = (TextView) rootView.findViewById(R.id.tv_msg);
        loadingView = (ImageView) rootView.findViewById(R.id.iv_loading);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.layout_bottom);
        deleteText = (TextView) rootView.findViewById(R.id.tv_delete);
        selectAllText = (TextView) rootView.findViewById(R.id.tv_select_all);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    private void initListView() {
        listView.setPullRefreshEnable(false);
        // Load-more starts off and is only enabled after a logged-in first load of at least 20
        // videos.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Type 3 with false marks a load-more request; results come back through
                // onVideosMore.
                presenter.loadData(3, false);
            }
        });

        adapter = new FavoriteVideoAdapter(activity, videos);
        listView.setAdapter(adapter);
    }

    private void updateTheme() {
        // Sets the loading drawable that loadFromNetwork casts to AnimationDrawable, so this must
        // run first.
        if (AppConfig.isNightMode) {
            loadingView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.anim_nativeload_night));
            bottomLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));
            selectAllText.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            deleteText.setTextColor(ResourceUtils.getColor(R.color.color_4));
        } else {
            loadingView.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.anim_nativeload));
            bottomLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            selectAllText.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            deleteText.setTextColor(ResourceUtils.getColor(R.color.color_4));
        }
    }

    private void loadLocalData() {
        // Only when logged out and the list is still empty. The result goes through onVideosLoaded
        // like network data.
        if (!LoginHelper.getInstance(activity).isLogin() && videos.size() == 0) {
            //未登录展示本地数据
            List<NewsEntity> result = FavoriteDataManager.getInstance().getLocalVideos();
            onVideosLoaded(result);
        }
    }

    private void loadFromNetwork() {
        if (LoginHelper.getInstance(activity).isLogin()) {
            // Cleared before the request so that visibility changes during loading do not start
            // another one.
            needLoad = false;
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation = (AnimationDrawable) loadingView.getBackground();
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
            // Type 3 with the true flag is the first-page request.
            presenter.loadData(3, true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_all:
                toggleSelectAll();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFavoritesLoaded(List<FavoritesItem> result) {

    }


    @Override
    public void onVideosLoaded(List<NewsEntity> result) {

        // Stops and drops the loading animation so that later callbacks skip it.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        loadingView.setVisibility(View.GONE);
        // Any non-null result, even an empty one, replaces the list, so an empty load clears what
        // was shown; only null keeps the old items.
        if (result != null) {
            videos.clear();
            videos.addAll(result);
            adapter.notifyDataSetChanged();
            // For example, a logged-in load of 25 videos enables load-more, 12 does not, and a
            // logged-out load never does.
            if (LoginHelper.getInstance(activity).isLogin() && videos.size() >= 20) {
                listView.setPullLoadEnable(true);
            }
        }

        updateEmptyState(true, false);

    }

    @Override
    public void onFavoritesMore(List<FavoritesItem> result) {

    }

    @Override
    public void onVideosMore(List<NewsEntity> result) {
        // The footer leaves its loading state before the result is checked.
        listView.stopLoadMore();
        if (result != null && result.size() > 0) {
            videos.addAll(result);
            adapter.notifyDataSetChanged();
        } else {
            // An empty or null page shows the no-more-data hint.
            listView.setLoadMoreHint(ResourceUtils.getString(R.string.no_more_data_de));
        }
    }

    @Override
    public void onLoadEmpty() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        loadingView.setVisibility(View.GONE);
        updateEmptyState(true, false);
    }

    @Override
    public void onLoadMoreError() {
        listView.stopLoadMore();
        listView.setLoadMoreHint(ResourceUtils.getString(R.string.load_network_error_no_refresh));
    }

    @Override
    public void onNoMoreData() {
        listView.stopLoadMore();
        listView.setLoadMoreHint(ResourceUtils.getString(R.string.no_more_data_de));
    }

    /**
     * 更新列表为空的状态
     */
    private void updateEmptyState(boolean isLoadMoreEnabled, boolean isEmptyFromLocal) {

        // Swaps list and empty text; the 163 or 164 message is only sent while this tab is
        // visible.
        if (videos != null && videos.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);

            NotifyMsgEntity msg = new NotifyMsgEntity();
            msg.setCode(163);
            msg.setData(isLoadMoreEnabled);
            if (getUserVisibleHint()) {
                NotifyCenter.getInstance().sendMessage(msg);
            }

        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Hides the bottom bar too, so edit controls go away with the last item.
            bottomLayout.setVisibility(View.GONE);
            if (getUserVisibleHint()) {
                NotifyMsgEntity msg = new NotifyMsgEntity();
                msg.setCode(164);
                msg.setData(isEmptyFromLocal);
                NotifyCenter.getInstance().sendMessage(msg);
            }
        }
    }

    /**
     * 全选或者取消全选
     */
    private void toggleSelectAll() {
        if (videos == null || videos.size() == 0) {
            return;
        }
        // Alternate taps select or clear every video and recolour delete to match.
        allSelected = !allSelected;
        if (allSelected) {
            for (NewsEntity item : videos) {
                item.setSelected(true);
            }
            if (AppConfig.isNightMode) {
                deleteText.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            } else {
                deleteText.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            }
        } else {
            for (NewsEntity item : videos) {
                item.setSelected(false);
            }
            deleteText.setTextColor(ResourceUtils.getColor(R.color.color_4));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 删除选中的item
     */
    private void deleteSelected() {
        if (videos == null || videos.size() == 0) {
            return;
        }
        if (allSelected) {

        }
        // Gathers selected rows before removing them, because removing inside the for-each would
        // throw ConcurrentModificationException.
        List<NewsEntity> deleteLists = new ArrayList<>();
        for (NewsEntity item : videos) {
            if (item.isSelected()) {
                deleteLists.add(item);
            }
        }
        if (deleteLists.size() > 0) {
            videos.removeAll(deleteLists);
            adapter.notifyDataSetChanged();
            ResourceUtils.showToast(ResourceUtils.getString(R.string.delete_success));
            // The list and empty state update at once; the server sync follows.
            updateEmptyState(false, true);


            // Each removed video is rebuilt as a FavoritesItem whose TopNewsInfo carries url,
            // topic, type, istuji, videonews and desc, plus the column, because the sync manager
            // takes FavoritesItem lists.
            List<FavoritesItem> lists = new ArrayList<>();
            for (NewsEntity entity : deleteLists) {
                TopNewsInfo topNewsInfo = new TopNewsInfo();
                topNewsInfo.setUrl(entity.getUrl());
                topNewsInfo.setTopic(entity.getTopic());
                topNewsInfo.setType(entity.getType());
                topNewsInfo.setIstuji(entity.getIstuji());
                topNewsInfo.setVideonews(entity.getVideonews());
                topNewsInfo.setDesc(entity.getDesc());
                FavoritesItem item = new FavoritesItem();
                item.setTopNewsInfo(topNewsInfo);
                item.setColumn(entity.getColumn());
                lists.add(item);
            }
            FavoriteSyncManager.getInstance().deleteFavorites(lists, null);
        }
    }


    /**
     * 设置编辑模式
     */
    private void setEditMode(boolean isEditMode) {
        // The adapter holds the edit flag that update reads back through isEditMode.
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
        if (isEditMode) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Colours delete as active if any video is selected, stopping at the first one found; nothing
     * happens on an empty list.
     */
    private void updateDeleteButton() {
        if (videos == null || videos.size() == 0) {
            return;
        }
        boolean existSelection = false;
        for (NewsEntity item : videos) {
            if (item.isSelected()) {
                existSelection = true;
                break;
            }
        }
        if (existSelection) {
            if (AppConfig.isNightMode) {
                deleteText.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            } else {
                deleteText.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            }
        } else {
            deleteText.setTextColor(ResourceUtils.getColor(R.color.color_4));
        }
    }

    /**
     * Returns the live list behind the adapter, not a copy.
     */
    public List<NewsEntity> getVideos() {
        return videos;
    }

    /**
     * Removes the observer added in onCreateView; this class does it nowhere else.
     */
    public void removeObserver() {
        NotifyCenter.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {

        // The cast assumes every message is a NotifyMsgEntity.
        NotifyMsgEntity msg = (NotifyMsgEntity) arg;
        int notifyID = msg.getCode();
        // Code 17 reapplies theme colours and redraws rows.
        if (notifyID == 17) {
            updateTheme();
            adapter.notifyDataSetChanged();
        } else if (notifyID == 162) {
            if (getUserVisibleHint()) {
                if (adapter.isEditMode()) {
                    setEditMode(false);
                } else {
                    setEditMode(true);
                }
            }
        } else if (notifyID == 161) {
            if (getUserVisibleHint()) {
                updateDeleteButton();
            }
        } else if (notifyID == 165) {
            onVideosLoaded(FavoriteDataManager.getInstance().getLocalVideos());
        } else if (notifyID == 171) {
            // Clears the list, then reloads if visible. A hidden tab reloads when it is next shown.
            videos.clear();
            adapter.notifyDataSetChanged();
            // needLoad is set before branching. In the visible case loadFromNetwork clears it
            // again when the user is logged in; if not, it stays set.
            needLoad = true;
            if (getUserVisibleHint()) {
                loadFromNetwork();
            } else {
                // The hidden tab shows its empty state now. No message is sent, because the tab is
                // not visible.
                updateEmptyState(true, false);
            }
        }
    }
}
