/*
 * Hosts one HotNewsRankView inside a fragment and keeps it in step with app-wide notifications.
 * The root view is inflated once and reused whenever the view is recreated, and it is detached
 * from any old parent before it is returned. While the fragment is alive it is registered with
 * NotifyCenter. Codes 17 and 11 refresh the rank view and code -3 reloads it. onDestroy
 * unregisters the fragment and drops the cached root.
 */
package com.cyralin.eastfirst.business.hotnews.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.view.widget.HotNewsRankView;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

public class NewsRankFragment extends Fragment implements Observer {

    /**
     * Cached root, set from the first onCreateView until onDestroy, so later calls reuse it
     * instead of inflating again.
     */
    private View rootView;
    private HotNewsRankView rankView;
    private FrameLayout container;

    public static NewsRankFragment newInstance() {
        return new NewsRankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            // Registration happens only on first inflation, which matches the single removal in
            // onDestroy, so the observer is never added twice.
            NotifyCenter.getInstance().addObserver(this);
            rootView = inflater.inflate(R.layout.fragment_news_rank, container, false);
            initView(rootView);
        } else {
            // A reused root can still be attached to the previous container, and Android refuses
            // to add a view that already has a parent, so it is detached first.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }


    private void initView(View mainView) {
        container = (FrameLayout) mainView.findViewById(R.id.layout_contain);
        rankView = new HotNewsRankView(getActivity());

        // Clearing first leaves the container holding only the new rank view.
        container.removeAllViews();
        container.addView(rankView);

        rankView.init();
        rankView.loadData();
        rankView.refresh();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every notification argument is a NotifyMsgEntity; any other type throws
        // ClassCastException.
        NotifyMsgEntity notifyMsgEntity = (NotifyMsgEntity) arg;
        int code = notifyMsgEntity.getCode();
        if (code == 17 || code == 11) {
            rankView.refresh();
        } else if (code == -3) {
            rankView.reload();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotifyCenter.getInstance().deleteObserver(this);
        // Clearing the cached root makes the next onCreateView inflate and register afresh.
        rootView = null;
    }

}
