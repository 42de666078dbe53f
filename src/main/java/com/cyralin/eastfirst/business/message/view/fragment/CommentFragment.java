/*
 * Shows the user's comment entries in a pull-to-refresh, auto-loading list, acting as the view
 * that CommentPresenter drives. On first creation it builds the views, creates the presenter, and
 * asks it for locally stored entries and then a page from the server. The presenter answers
 * through showList, showInfo, appendInfo, showError, onLoadComplete and showLoadAllHint. Each of
 * these edits the one dataList behind the CommentZanAdapter, and all but showList end any refresh
 * or load-more that is in progress. Tapping the no-network view hides it and starts a delayed
 * auto-refresh, which reaches the presenter again through the list listener.
 */
package com.cyralin.eastfirst.business.message.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.business.message.bean.CommentOrZanInfo;
import com.cyralin.eastfirst.business.message.model.MessageRequester;
import com.cyralin.eastfirst.business.message.presenter.CommentPresenter;
import com.cyralin.eastfirst.business.message.view.CommentView;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.presentation.adapter.CommentZanAdapter;
import com.cyralin.eastfirst.common.view.widget.LoadingView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends Fragment implements CommentView {
    private View rootView;
    private TextView emptyText;
    private LoadingView loadingView;
    private XListView listView;
    /**
     * Given to the adapter once and never reassigned, so it is only changed in place with
     * clear/addAll, each time followed by notifyDataSetChanged.
     */
    private List<CommentOrZanInfo.Data> dataList = new ArrayList<>();
    private CommentZanAdapter adapter;
    private CommentPresenter presenter;
    private Activity activity;

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the fragment, so the presenter is created and the first
        // loads run only on the first call, not each time the view is rebuilt.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comment, container, false);
            activity = getActivity();
            initViews(rootView);
            presenter = new CommentPresenter(this);
            // Local entries are requested before the network page. The listeners set up in
            // initViews use presenter only when the user acts, so creating it after initViews
            // works.
            presenter.loadLocal();
            presenter.loadMore();
        } else {
            // A cached view may still sit in its old container, and a view can have only one
            // parent. It is detached before being returned so the caller can add it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViews(View view) {
        emptyText = (TextView) view.findViewById(R.id.tv_msg);
        //无网络重试按钮
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The retry view is hidden first so the list it covers can show the refresh.
                loadingView.setVisibility(View.GONE);
                autoRefreshDelayed();
            }
        });

        listView = (XListView) view.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        // Loading more stays off until a non-empty result arrives: showList and showInfo turn it
        // on.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                //上拉加载更多
                presenter.loadMore();
            }
        });

        adapter = new CommentZanAdapter(activity, dataList);
        adapter.setCommentMode(true); //设置为“评论”样式
        listView.setAdapter(adapter);
    }

    private void autoRefreshDelayed() {
        // The Handler binds to the calling thread's looper, here the main thread from the click.
        // The refresh runs after 100 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void showList(ArrayList<CommentOrZanInfo.Data> list) {
        // A null or empty list is ignored and the current entries stay, unlike showInfo, which
        // switches to the empty text.
        if (list != null && list.size() != 0) {
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void showInfo(CommentOrZanInfo commentInfo) {
        if (commentInfo != null && commentInfo.getData() != null && commentInfo.getData().size() > 0) {
            // The unread check runs only for a pull refresh: a count of 0 or less shows the "no
            // message" notice, and a positive count, e.g. 3, sends a request to COMMENT_URL with
            // the account id and "0".
            if (listView.isPullRefreshing()) {
                if (commentInfo.getNot_read_nums() <= 0) { //下拉刷新没有未读消息
                    listView.showNotifyText(true, ResourceUtils.getString(R.string.message_no));
                } else { //下拉刷新有未读消息
                    new MessageRequester()
                            .request(ApiUrls.COMMENT_URL, LoginHelper.getInstance(ResourceUtils.getContext()).getAccid(), "0");
                }
            }

            // Replaces rather than appends, so a refresh result becomes the whole list.
            dataList.clear();
            dataList.addAll(commentInfo.getData());
            adapter.notifyDataSetChanged();
            listView.setPullLoadEnable(true);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // No data at all swaps the list for the empty text. Refresh and load-more are still
            // stopped below.
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void showError() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // The no-network view appears only when nothing is on screen. With entries loaded, a
        // failure just ends the spinners and keeps them.
        if (dataList.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.onNonetwork();
        }
    }

    @Override
    public void appendInfo(CommentOrZanInfo commentInfo) {
        // Load-more is stopped before the data check, so an empty page still ends the footer's
        // loading state.
        listView.stopLoadMore();
        if (commentInfo != null && commentInfo.getData() != null && commentInfo.getData().size() > 0) {
            dataList.addAll(commentInfo.getData());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadComplete() {
        listView.stopLoadMore();
    }

    @Override
    public void showLoadAllHint() {
        listView.stopLoadMore();
        // The "all loaded" hint is set only when there are entries to show it under.
        if (dataList.size() > 0) {
            listView.setLoadMoreHint(ResourceUtils.getString(R.string.message_all_comment));
        }
    }
}
