/*
 * Shows the user's saved news items in a list and lets them select and delete them. When the view
 * is first built, a logged-in user gets the first page from the presenter, and anyone else gets
 * locally stored favorites. Results come back through the FavoriteContract callbacks, which refill
 * the one favorites list that the adapter renders. Edit mode, delete-button colouring, theme and
 * reloads are driven by integer-coded NotifyCenter messages handled in update. The fragment in
 * turn posts code 163 or 164 depending on whether it holds items. The needLoad flag puts off a
 * network load until the tab is shown.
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
import com.cyralin.eastfirst.business.favorite.view.adapter.FavoriteNewsAdapter;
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

public class FavoriteNewsFragment extends Fragment implements View.OnClickListener, FavoriteContract.FavoriteView, Observer {
    private View rootView;
    private XListView listView;

    private TextView emptyText;
    private RelativeLayout bottomLayout;
    private TextView selectAllText;
    private TextView deleteText;
    private ImageView loadingView;
    private AnimationDrawable loadingAnimation;
    private FavoriteNewsAdapter adapter;
    private FavoritePresenter presenter;
    /**
     * Flipped by each tap on the select-all text. Only toggleSelectAll changes it, so deleting
     * items or reloading the list leaves it as it was.
     */
    private boolean allSelected;
    /**
     * The same list object is handed to the adapter in initListView and is only cleared and
     * refilled in place, never reassigned, so the adapter always sees the current contents.
     */
    private List<FavoritesItem> favorites = new ArrayList<>();

    private Activity activity;
    /**
     * Starts true, is cleared when a network load begins, and is set again by code 171 while the
     * tab is hidden, so setUserVisibleHint knows to fetch.
     */
    private boolean needLoad = true;

    public static FavoriteNewsFragment newInstance() {
        return new FavoriteNewsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached for the fragment's life. On later calls it is detached from
        // its old parent, because a view can have only one parent, and nothing is reloaded.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_favorite_news, container, false);
            presenter = new FavoritePresenter(this);
            activity = getActivity();
            NotifyCenter.getInstance().addObserver(this);
            initViews(rootView);
            initListView();
            updateTheme();
            // The login state picks the source: network for a logged-in user, local storage
            // otherwise.
            if (LoginHelper.getInstance(activity).isLogin()) {
                loadFromNetwork();
            } else {
                loadLocalData();
            }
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
        // setUserVisibleHint can arrive before onCreateView, so every view access below is guarded
        // by rootView. LoginHelper is only reached after activity has been set.
        if (isVisibleToUser) {
            // Posts code 163 with true when items exist, else 164 with false, so the current state
            // is announced each time this tab becomes visible.
            if (favorites != null && favorites.size() > 0) {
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
            if (rootView != null && needLoad) {
                if (LoginHelper.getInstance(activity).isLogin()) {
                    loadFromNetwork();
                }
            }
        } else {
            if (rootView != null) {
                // Leaving the tab always ends edit mode, which also hides the bottom delete bar.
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
        // Pull-to-refresh is never used. Load-more starts off and is only switched on in
        // onFavoritesLoaded once a logged-in first load holds enough items.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Type 1 (news) as in the initial load; the presenter counts the pages. The false
                // flag marks this as a load-more request, so results arrive in onFavoritesMore.
                presenter.loadData(1, false);
            }
        });
        adapter = new FavoriteNewsAdapter(activity, favorites);
        listView.setAdapter(adapter);
    }

    private void updateTheme() {
        // The loading drawable set here is the one loadFromNetwork later casts to
        // AnimationDrawable, so this must run before any network load.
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
        // Acts only when logged out and nothing is shown yet. Local data goes through the same
        // onFavoritesLoaded path as network data.
        if (!LoginHelper.getInstance(activity).isLogin() && favorites.size() == 0) {
            //未登录展示本地数据
            List<FavoritesItem> result = FavoriteDataManager.getInstance().getLocalFavorites();
            onFavoritesLoaded(result);
        }
    }

    private void loadFromNetwork() {
        if (LoginHelper.getInstance(activity).isLogin()) {
            // Cleared before the request so that a visibility change during loading does not start
            // a second one.
            needLoad = false;
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            // Reads the animation from the background set by updateTheme; a null background simply
            // skips the animation.
            loadingAnimation = (AnimationDrawable) loadingView.getBackground();
            if (loadingAnimation != null) {
                loadingAnimation.start();
            }
            // Type 1 with the true flag marks a first load, answered through onFavoritesLoaded or
            // onLoadEmpty.
            presenter.loadData(1, true);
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

    /**
     * 加载我的新闻数据并展示
     */
    @Override
    public void onFavoritesLoaded(List<FavoritesItem> result) {

        // The animation reference is dropped after stopping so that a later callback does not stop
        // it twice.
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        loadingView.setVisibility(View.GONE);

        // A null or empty result leaves the current list untouched. A non-empty one replaces it in
        // place.
        if (result != null && result.size() > 0) {
            favorites.clear();
            favorites.addAll(result);
            adapter.notifyDataSetChanged();
            // The size threshold decides paging. For example, a logged-in load of 20 items enables
            // load-more and 19 does not; a logged-out load never does.
            if (LoginHelper.getInstance(activity).isLogin() && favorites.size() >= 20) {
                listView.setPullLoadEnable(true);
            }
        }
        updateEmptyState(true, false);
    }

    @Override
    public void onVideosLoaded(List<NewsEntity> result) {

    }

    @Override
    public void onFavoritesMore(List<FavoritesItem> result) {
        // The footer leaves its loading state first, whatever the result holds.
        listView.stopLoadMore();
        if (result != null && result.size() > 0) {
            favorites.addAll(result);
            adapter.notifyDataSetChanged();
        } else {
            // An empty page means the end was reached, so the hint is shown instead of adding
            // items.
            listView.setLoadMoreHint(ResourceUtils.getString(R.string.no_more_data_de));
        }
    }

    @Override
    public void onVideosMore(List<NewsEntity> result) {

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
        // Swaps between list and empty text. Messages are sent only while this tab is visible, so
        // a hidden tab cannot overwrite the visible tab's state.
        if (favorites != null && favorites.size() > 0) {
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
            // The bottom bar is hidden as well, so edit controls vanish once nothing is left to
            // delete.
            bottomLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);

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
        if (favorites == null || favorites.size() == 0) {
            return;
        }
        // For example, the first tap selects every item and colours delete with the theme accent;
        // the next tap clears them all and greys it back to color_4.
        allSelected = !allSelected;
        if (allSelected) {
            for (FavoritesItem item : favorites) {
                item.setSelected(true);
            }
            if (AppConfig.isNightMode) {
                deleteText.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            } else {
                deleteText.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            }
        } else {
            for (FavoritesItem item : favorites) {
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
        if (favorites == null || favorites.size() == 0) {
            return;
        }
        if (allSelected) {

        }
        // Selected items are gathered first and removed afterwards, because removing from
        // favorites inside the for-each would throw ConcurrentModificationException.
        List<FavoritesItem> deleteLists = new ArrayList<>();
        for (FavoritesItem item : favorites) {
            if (item.isSelected()) {
                deleteLists.add(item);
            }
        }
        if (deleteLists.size() > 0) {
            favorites.removeAll(deleteLists);
            adapter.notifyDataSetChanged();
            ResourceUtils.showToast(ResourceUtils.getString(R.string.delete_success));
            // The list is updated locally before the sync call, and the true flag reports the
            // empty state as coming from a local delete.
            updateEmptyState(false, true);

            // The removed items are handed to the sync manager with a null second argument.
            FavoriteSyncManager.getInstance().deleteFavorites(deleteLists, null);

        }
    }


    /**
     * 设置编辑模式
     */
    private void setEditMode(boolean isEditMode) {
        // The adapter holds the edit flag that update reads back with isEditMode.
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
        if (isEditMode) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Colours delete as active when at least one item is selected; the loop stops at the first
     * hit. Nothing happens on an empty list.
     */
    private void updateDeleteButton() {
        if (favorites == null || favorites.size() == 0) {
            return;
        }
        boolean existSelection = false;
        for (FavoritesItem item : favorites) {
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
     * Returns the live list the adapter uses, so callers that change it change what is displayed.
     */
    public List<FavoritesItem> getFavorites() {
        return favorites;
    }

    /**
     * Undoes the addObserver in onCreateView; this class has no other place that unregisters.
     */
    public void removeObserver() {
        NotifyCenter.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every notification carries a NotifyMsgEntity.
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
            onFavoritesLoaded(FavoriteDataManager.getInstance().getLocalFavorites());
        } else if (notifyID == 171) {
            // Code 171 clears the list. Only a visible tab reloads at once. A hidden one reloads
            // through its needLoad path when it becomes visible.
            favorites.clear();
            adapter.notifyDataSetChanged();
            if (getUserVisibleHint()) {
                loadFromNetwork();
            } else {
                needLoad = true;
            }
        }
    }

}
