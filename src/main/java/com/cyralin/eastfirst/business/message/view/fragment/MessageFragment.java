/*
 * Lists locally stored messages with pull-to-refresh and an edit mode offering select-all and
 * delete, and talks to the rest of the app through NotifyCenter events. initViews reads the
 * messages from LocalMessageStore. Pull-to-refresh runs MessageRefresher, and its callback reloads
 * from the store only when the store reports new messages. As an Observer, event 150 toggles the
 * adapter's edit mode and the bottom bar, and 151 recolours the delete button. The fragment posts
 * 153 or 154 depending on whether any messages exist, and 152 after a refresh brings new ones.
 * Registration happens in onCreateView and removal in onDestroyView.
 */
package com.cyralin.eastfirst.business.message.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.data.remote.LoginCallback;
import com.cyralin.eastfirst.common.data.remote.callback.MessageCallback;
import com.cyralin.eastfirst.common.data.local.db.dao.MessageDeleter;
import com.cyralin.eastfirst.common.domain.interactor.message.MessageRefresher;
import com.cyralin.eastfirst.common.domain.interactor.message.LocalMessageStore;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.presentation.adapter.MessageAdapter;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MessageFragment extends Fragment implements View.OnClickListener, Observer {
    private View rootView;
    private TextView emptyText;
    private XListView listView;
    private RelativeLayout bottomLayout;
    private TextView deleteView;
    private TextView selectAllView;
    /**
     * Read from LocalMessageStore in initViews and then changed only in place (removeAll,
     * clear/addAll), each time followed by notifyDataSetChanged.
     */
    private List<MessageInfo> messages;
    /**
     * Flipped by each select-all tap. It decides whether that tap selects or clears every message.
     */
    private boolean allSelected;
    private MessageAdapter adapter;
    /**
     * Last value given to setUserVisibleHint. onResume passes it to the adapter again.
     */
    private boolean userVisible;
    private Activity activity;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_message, container, false);
            activity = getActivity();
            initViews(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, cached or not. onDestroyView removes the observer again.
        NotifyCenter.getInstance().addObserver(this);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Each time the page becomes visible it posts 153 if messages exist and 154 if not, as
        // updateEmptyState does.
        if (isVisibleToUser) {
            if (messages != null && messages.size() > 0) {
                NotifyCenter.getInstance().postEvent(153);
            } else {
                NotifyCenter.getInstance().postEvent(154);
            }
        }

        // setUserVisibleHint can arrive before onCreateView has built the adapter, so the adapter
        // is updated only once it exists.
        if (adapter != null) {
            adapter.setUserVisible(userVisible);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_all:
                toggleSelectAll();
                break;
            case R.id.tv_delete:
                deleteSelected();
                break;
        }
    }

    private void initViews(View view) {
        emptyText = (TextView) view.findViewById(R.id.tv_msg);
        listView = (XListView) view.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        // Auto-load is off, and onLoadMore fetches nothing because all messages are already local.
        // It just ends the footer and shows the "all messages" hint.
        listView.setAutoLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                new MessageRefresher().refresh(ResourceUtils.getContext(), callback);
            }

            @Override
            public void onLoadMore() {
                listView.stopLoadMore();
                listView.setLoadMoreHint(ResourceUtils.getString(R.string.message_all));
            }
        });

        bottomLayout = (RelativeLayout) view.findViewById(R.id.layout_bottom);

        deleteView = (TextView) view.findViewById(R.id.tv_delete);
        deleteView.setOnClickListener(this);

        selectAllView = (TextView) view.findViewById(R.id.tv_select_all);
        selectAllView.setOnClickListener(this);

        // Needs bottomLayout, selectAllView and deleteView, so it runs after they are looked up.
        applyTheme();

        messages = LocalMessageStore.getInstance(activity).getMessages();
        adapter = new MessageAdapter(activity, messages);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * 滚动状态改变时调用
             */
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            /**
             * 滚动时一直调用
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // On every scroll the adapter gets the range of rows now visible.
                adapter.setFirstVisiblePosition(view.getFirstVisiblePosition());
                adapter.setLastVisiblePosition(view.getLastVisiblePosition());
            }
        });

        // Runs after the adapter is set, so the empty state matches the loaded messages.
        updateEmptyState();
    }

    private void applyTheme() {
        if (AppConfig.isNightMode) {
            bottomLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));
            selectAllView.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            deleteView.setTextColor(ResourceUtils.getColor(R.color.color_4));
        } else {
            bottomLayout.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            selectAllView.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            deleteView.setTextColor(ResourceUtils.getColor(R.color.color_4));
        }
    }

    /**
     * Only the empty branch changes visibility. With messages it turns on load-more so the footer
     * can show the "all messages" hint.
     */
    private void updateEmptyState() {
        if (messages != null && messages.size() > 0) {
            listView.setPullLoadEnable(true);
            listView.setLoadMoreHint(ResourceUtils.getString(R.string.message_all));
            // The event is posted only while the page is visible to the user.
            if (getUserVisibleHint()) {
                NotifyCenter.getInstance().postEvent(153);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            if (getUserVisibleHint()) {
                NotifyCenter.getInstance().postEvent(154);
            }
        }
    }

    private void toggleSelectAll() {
        if (messages == null || messages.size() == 0) {
            return;
        }
        // The first tap selects every message and highlights delete in the night or day colour.
        // The next tap clears them all and sets delete back to color_4.
        allSelected = !allSelected;
        if (allSelected) {
            for (MessageInfo info : messages) {
                info.setSelected(true);
            }
            if (AppConfig.isNightMode) {
                deleteView.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
            } else {
                deleteView.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            }
        } else {
            for (MessageInfo info : messages) {
                info.setSelected(false);
            }
            deleteView.setTextColor(ResourceUtils.getColor(R.color.color_4));
        }
        adapter.notifyDataSetChanged();
    }

    private void deleteSelected() {
        if (messages == null || messages.size() == 0) {
            return;
        }

        if (allSelected) {

        }
        // Selected items go into a separate list because removing from messages while looping over
        // it with for-each would throw ConcurrentModificationException.
        List<MessageInfo> waitToDelete = new ArrayList<>();
        for (MessageInfo info : messages) {
            if (info.isSelected()) {
                waitToDelete.add(info);
            }
        }
        // The screen list is updated and its empty state rechecked before the selected items are
        // passed to MessageDeleter.
        messages.removeAll(waitToDelete);
        adapter.notifyDataSetChanged();
        updateEmptyState();
        MessageDeleter.getInstance(activity).delete(waitToDelete);
    }

    @Override
    public void update(Observable observable, Object o) {
        // Every notification is treated as a NotifyMsgEntity and only its code is read. Codes
        // other than 150 and 151 are ignored.
        NotifyMsgEntity msgEntity = (NotifyMsgEntity) o;
        int code = msgEntity.getCode();
        if (code == 150) { //切换管理状态
            // Each event 150 flips the mode, and the bottom bar is shown only while edit mode is
            // on.
            adapter.setEditMode(!adapter.isEditMode());
            adapter.notifyDataSetChanged();
            if (adapter.isEditMode()) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        } else if (code == 151) { //判断“删除”可用状态
            if (messages == null || messages.size() == 0) {
                return;
            }

            boolean availableDelete = false; //“删除”是否可用
            // Stops at the first selected message: one is enough to highlight delete, and none
            // sets it back to color_4.
            for (MessageInfo info : messages) {
                if (info.isSelected()) {
                    availableDelete = true;
                    break;
                }
            }

            if (availableDelete) { //有选中的情况下才可以删除
                if (AppConfig.isNightMode) {
                    deleteView.setTextColor(ResourceUtils.getColor(R.color.main_blue_night));
                } else {
                    deleteView.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
                }
            } else {
                deleteView.setTextColor(ResourceUtils.getColor(R.color.color_4));
            }
        }
    }

    /**
     * Passed to MessageRefresher on each pull refresh. On failure and on error it shows the
     * network-error notice and ends the refresh.
     */
    private LoginCallback callback = new MessageCallback(activity, null) {

        @Override
        public boolean onFailure() {
            listView.showNotifyText(true, ResourceUtils.getString(R.string.load_network_error_no_refresh));
            listView.stopRefresh();
            return true;
        }

        @Override
        public boolean onError() {
            listView.showNotifyText(true, ResourceUtils.getString(R.string.load_network_error_no_refresh));
            listView.stopRefresh();
            return true;
        }

        @Override
        public boolean onSuccess() {
            // If the store reports no new messages, only the "no message" notice is shown and the
            // list is not reloaded.
            if (LocalMessageStore.getInstance(ResourceUtils.getContext()).getNewCount() == 0) {
                listView.showNotifyText(true, ResourceUtils.getString(R.string.message_no));
            } else {
                // Copies the store's messages into the list the adapter already holds, instead of
                // swapping the list. A null result leaves it unchanged.
                List<MessageInfo> refreshInfos = LocalMessageStore.getInstance(ResourceUtils.getContext()).getMessages();
                if (refreshInfos != null) {
                    messages.clear();
                    messages.addAll(refreshInfos);
                    adapter.notifyDataSetChanged();
                }
                // The new-message count is reset only after the new messages are on screen, and
                // then 152 is posted.
                LocalMessageStore.getInstance(ResourceUtils.getContext()).resetNewCount();
                NotifyCenter.getInstance().postEvent(152);
            }
            // Reached by both branches, so the refresh header always closes after a success.
            listView.stopRefresh();
            return true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Passes the visibility flag to the adapter again when the fragment resumes. The null
        // check covers resuming before any view was built.
        if (adapter != null) {
            adapter.setUserVisible(userVisible);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NotifyCenter.getInstance().deleteObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // The adapter lives as long as the fragment, not its view, so it is released in
            // onDestroy instead of onDestroyView.
            adapter.release();
        }
    }
}
