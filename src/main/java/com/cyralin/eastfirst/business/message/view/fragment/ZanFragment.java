/*
 * Shows the user's like entries in a pull-to-refresh, auto-loading list, acting as the view that
 * ZanPresenter drives. The first onCreateView builds the views, creates the presenter and asks it
 * for local entries and then a server page. A later call only detaches and returns the cached
 * view. Results come back through showList, showInfo, appendInfo and showError, which replace,
 * append or keep the single dataList behind a CommentZanAdapter set to like style. The no-network
 * view starts a delayed auto-refresh when tapped.
 */
package com.cyralin.eastfirst.business.message.view.fragment;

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
import com.cyralin.eastfirst.business.message.presenter.ZanPresenter;
import com.cyralin.eastfirst.business.message.view.ZanView;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.presentation.adapter.CommentZanAdapter;
import com.cyralin.eastfirst.common.view.widget.LoadingView;
import com.cyralin.eastfirst.common.view.widget.xlistview.XListView;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class ZanFragment extends Fragment implements ZanView {
    private View rootView;
    private TextView emptyText;
    private LoadingView loadingView;
    private XListView listView;
    /**
     * Given to the adapter once and never reassigned. Every change is clear/addAll or addAll,
     * followed by notifyDataSetChanged.
     */
    private List<CommentOrZanInfo.Data> dataList = new ArrayList<>();
    private CommentZanAdapter adapter;
    private ZanPresenter presenter;

    public static ZanFragment newInstance() {
        return new ZanFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Presenter creation and the two initial loads happen only when no view is cached, so
        // rebuilding the view does not load again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_zan, container, false);
            initViews(rootView);
            presenter = new ZanPresenter(this);
            presenter.loadLocal();
            presenter.loadMore();
        } else {
            // A cached view can still be attached to its old container, and Android allows one
            // parent per view, so it is detached first.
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
                // Hides the retry view, then refreshes through the list so the header animation
                // and presenter.refresh both run.
                loadingView.setVisibility(View.GONE);
                autoRefreshDelayed();
            }
        });

        listView = (XListView) view.findViewById(R.id.listView);
        listView.setPullRefreshEnable(true);
        // Load-more starts off and is turned on by the first non-empty result in showList or
        // showInfo.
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

        adapter = new CommentZanAdapter(getActivity(), dataList);
        adapter.setCommentMode(false); //设置为“赞”样式
        listView.setAdapter(adapter);
    }

    private void autoRefreshDelayed() {
        // Posted on the calling thread's looper with a 100 ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                listView.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void showList(ArrayList<CommentOrZanInfo.Data> list) {
        // Null or empty input keeps whatever is already displayed.
        if (list != null && list.size() != 0) {
            dataList.clear();
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void showInfo(CommentOrZanInfo zanInfo) {
        if (zanInfo != null && zanInfo.getData() != null && zanInfo.getData().size() > 0) {
            // During a pull refresh with entries, an unread count of 0 or less shows the "no
            // message" notice. Any positive count sends a request to ZAN_URL with the account id
            // and "0".
            if (listView.isPullRefreshing()) {
                if (zanInfo.getNot_read_nums() <= 0) { //下拉刷新没有未读消息
                    listView.showNotifyText(true, ResourceUtils.getString(R.string.message_no));
                } else { //下拉刷新有未读消息
                    new MessageRequester().request(ApiUrls.ZAN_URL, LoginHelper.getInstance(ResourceUtils.getContext()).getAccid(), "0");
                }
            }

            // The result replaces the current entries instead of being appended.
            dataList.clear();
            dataList.addAll(zanInfo.getData());
            adapter.notifyDataSetChanged();
            listView.setPullLoadEnable(true);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            // An empty or missing result hides the list and shows the empty text.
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
        // The no-network view appears only when the list is empty. Otherwise the old entries stay
        // and only the spinners stop.
        if (dataList.size() == 0) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.onNonetwork();
        }
    }

    @Override
    public void appendInfo(CommentOrZanInfo zanInfo) {
        // Stopped first so an empty page still ends the load-more footer.
        listView.stopLoadMore();
        if (zanInfo != null && zanInfo.getData() != null && zanInfo.getData().size() > 0) {
            dataList.addAll(zanInfo.getData());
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
        // The "all likes loaded" hint appears only when at least one entry is listed.
        if (dataList.size() > 0) {
            listView.setLoadMoreHint(ResourceUtils.getString(R.string.message_all_zan));
        }
    }
}
