/*
 * Shows one type's list of EastMarkInfo items in an XRecyclerView, with a presenter doing the
 * loading and this fragment acting as its view. newInstance puts the type code and user name into
 * the arguments, and onCreate reads them back. onCreateView inflates the layout only once and
 * builds the presenter. The first refresh runs either there or in setUserVisibleHint, whichever
 * comes once the page is both visible and inflated. Pull-to-refresh and load-more callbacks go to
 * the presenter, which reports back through the on*Success/Failed methods. Those methods edit the
 * shared infos list in place, and the flags loaded and canRequest control the automatic first load
 * and retries from the empty layout.
 */
package com.cyralin.eastfirst.business.eastmark.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.eastmark.data.model.EastCentreType;
import com.cyralin.eastfirst.business.eastmark.data.model.EastMarkInfo;
import com.cyralin.eastfirst.business.eastmark.presentation.adapter.EastMarkAdapter;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.EastMarkContract;
import com.cyralin.eastfirst.business.eastmark.presentation.presenter.impl.EastMarkPresenterImpl;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;

/**
 * 文件描述：内容列表页
 */

@SuppressLint("ValidFragment")
public class EastMarkFragment extends Fragment implements View.OnClickListener,
        XRecyclerView.LoadingListener, EastMarkAdapter.OnItemClickListener,
        EastMarkContract.EastMarkView {

    /**
     * Argument bundle keys, written by newInstance and read back in onCreate.
     */
    private static final String USER_NAME_KEY = "userName";
    private static final String TYPE_PY_KEY = "typePy";
    /**
     * When typePy equals this value, initViews replaces the empty-state text with the no-video
     * message.
     */
    private static final String VIDEO_TYPE = "video";

    private String typePy;
    private String userName;
    /**
     * Set only through setHasMore; it stays false until the presenter first reports, so an earlier
     * onLoadMore just closes the footer.
     */
    private boolean hasMore;
    /**
     * Becomes true after the first successful refresh, which stops setUserVisibleHint from
     * refreshing again; onDestroy resets it.
     */
    private boolean loaded;
    /**
     * Lets only one retry from the empty layout run at a time: onClick clears it, and
     * onRefreshSuccess or onRefreshFailed sets it again.
     */
    private boolean canRequest;

    private EastMarkPresenterImpl presenter;
    private EastCentreType.EastType eastType;

    private EastMarkAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is only ever cleared and refilled,
     * never reassigned.
     */
    private ArrayList<EastMarkInfo> infos;

    private XRecyclerView recyclerView;
    private View noCommentLayout;
    private TextView noDataText;
    private ImageView noDataImage;

    private Activity activity;
    /**
     * Kept across view recreation so the inflated hierarchy and presenter are built only once.
     */
    private View rootView;
    /**
     * Remembers the last visibility hint so onCreateView can start the refresh when the page
     * became visible before its view existed.
     */
    private boolean visibleToUser = false;

    @SuppressLint("ValidFragment")
    public EastMarkFragment() {

    }

    /**
     * Stores only the type's type_py, not the whole type, plus the user name in arguments, which
     * survive when the framework recreates the fragment through the empty constructor.
     */
    public static EastMarkFragment newInstance(EastCentreType.EastType type, String userName) {
        EastMarkFragment newsFragment = new EastMarkFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TYPE_PY_KEY, type.getType_py());
        bundle.putString(USER_NAME_KEY, userName);
        newsFragment.setArguments(bundle);
        return newsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed before any refresh, because refreshList and reloadData post through this
        // activity's window.
        activity = getActivity();

        if (getArguments() != null) {
            typePy = getArguments().getString(TYPE_PY_KEY);
            userName = getArguments().getString(USER_NAME_KEY);
        }
        // Must exist before initViews, which builds the adapter over this list.
        infos = new ArrayList<>();
        loaded = false;

        canRequest = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Later calls reuse the cached view and first detach it from its previous parent, because
        // a view can have only one parent.
        if (rootView == null) {
            // 首次创建视图
            rootView = inflater.inflate(R.layout.fragment_east_mark_news, container, false);

            initViews(rootView);

            // The presenter gets a fresh EastType that carries only typePy.
            eastType = new EastCentreType.EastType();
            eastType.setType_py(typePy);

            presenter = new EastMarkPresenterImpl(this,
                    getActivity(), eastType);
            this.activity = getActivity();
            // Covers the case where the hint arrives first: setUserVisibleHint(true) with rootView
            // null skips the refresh, so it happens here instead.
            if (visibleToUser) {
                refreshList();
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        // Refreshes only until the first successful load, and only once the view exists.
        if (!loaded && isVisibleToUser && rootView != null) {
            refreshList();
        }
    }

    private void initViews(View rootView) {
        noDataImage = (ImageView) rootView.findViewById(R.id.iv_no_dynamic);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_dynamic);

        noCommentLayout = rootView.findViewById(R.id.ll_no_comment);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // 1 is the vertical orientation constant.
        manager.setOrientation(1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setLoadingListener(this);

        noCommentLayout.setOnClickListener(this);

        adapter = new EastMarkAdapter(this.activity, infos);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        if (VIDEO_TYPE.equals(typePy)) {
            noDataText.setText(getString(R.string.east_mark_novideo));
        }
    }

    /**
     * Reads the global night-mode flag on each call; onResume and onRefreshFailed both call it.
     */
    public void applyTheme() {
        if (AppConfig.isNightMode) {
            noCommentLayout.setBackgroundColor(ResourceUtils.getColor(R.color.color_212121));
            noDataImage.setBackgroundResource(R.drawable.east_mark_nocontent_night);
            noDataText.setTextColor(ResourceUtils.getColor(R.color.color_1));
            recyclerView.setNightMode(true);
        } else {
            noCommentLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            noDataImage.setBackgroundResource(R.drawable.east_mark_nocontent);
            noDataText.setTextColor(ResourceUtils.getColor(R.color.color_7));
            recyclerView.setNightMode(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public void refreshList() {
        // Posted to the decor view's queue so the refresh runs on the main thread after pending
        // view work.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.refresh();
            }
        });
    }

    /**
     * Shows the refreshing state through a posted call; onClick uses this to retry after a
     * failure.
     */
    public void reloadData() {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                recyclerView.setRefreshing(true);
            }
        });
    }

    @Override
    public void onRefreshSuccess(ArrayList<EastMarkInfo> eastmarkInfos) {
        recyclerView.refreshComplete();
        infos.clear();
        infos.addAll(eastmarkInfos);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loaded = true;
        canRequest = true;
    }

    @Override
    public void onLoadMoreSuccess(ArrayList<EastMarkInfo> eastmarkInfos) {
        // Load-more success also brings back the list and hides the empty layout.
        recyclerView.setVisibility(View.VISIBLE);
        noCommentLayout.setVisibility(View.GONE);
        recyclerView.loadMoreComplete();
        infos.addAll(eastmarkInfos);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshFailed(String resultMessage, boolean isLoaddingData) {
        recyclerView.refreshComplete();
        // Only when no data is being shown (isLoaddingData false) does the empty layout replace
        // the list; otherwise the existing items stay visible.
        if (!isLoaddingData) {
            noCommentLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        applyTheme();
        canRequest = true;
    }

    @Override
    public void showMessage(String resultMessage) {
        ResourceUtils.showToast(resultMessage);
    }

    @Override
    public void onLoadMoreFailed(String resultMessage) {
        recyclerView.loadMoreComplete();
    }

    @Override
    public void setHasMore(boolean dataStatus) {
        this.hasMore = dataStatus;
        // Only the false case changes the view; the no-more state is cleared again in onClick.
        if (!hasMore) {
            recyclerView.setNoMore(true);
        }
    }

    @Override
    public void showTipMessage(String resultMessage) {
        ResourceUtils.showToast(resultMessage);
    }

    @Override
    public void onRefresh() {
        presenter.refresh(false);
    }

    @Override
    public void onLoadMore() {
        // With no more pages the footer is closed at once instead of asking the presenter.
        if (hasMore) {
            presenter.loadMore();
        } else {
            recyclerView.loadMoreComplete();
        }
    }

    @Override
    public void onItemClick(View view, EastMarkInfo eastMarkinfo) {
        presenter.onItemClick(view, eastMarkinfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_no_comment:
                // A second tap before the refresh callback finds canRequest false and does
                // nothing.
                if (canRequest) {
                    canRequest = false;
                    recyclerView.setVisibility(View.VISIBLE);
                    noCommentLayout.setVisibility(View.GONE);
                    recyclerView.setNoMore(false);
                    reloadData();
                }
                break;
        }
    }


    /**
     * The null check allows calls before onCreateView has built the list.
     */
    public void pauseList() {
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnabled(true);
        }

    }

    public void resumeList() {
        if (recyclerView != null) {
            recyclerView.setPullRefreshEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the load flag and drops the adapter reference when the fragment is destroyed.
        loaded = false;
        adapter = null;
        super.onDestroy();
    }

}
