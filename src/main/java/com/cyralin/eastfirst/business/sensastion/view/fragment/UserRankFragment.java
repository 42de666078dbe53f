package com.cyralin.eastfirst.business.sensastion.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.sensastion.view.widget.RankListView;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

/**
 * @Description 红人榜单
 */

public class UserRankFragment extends Fragment implements Observer{

    private View contentView;
    private FrameLayout container;
    private RankListView rankView;

    public static UserRankFragment newInstance(){
        return new UserRankFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NotifyCenter.getInstance().addObserver(this); // 添加观察者
        if (null == contentView) {
            contentView = inflater.inflate(R.layout.fragment_user_rank, container, false);
            initViews(contentView);
        } else {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        NotifyCenter.getInstance().deleteObserver(this); // 移除观察者
        super.onDestroy();
    }

    private void initViews(View view) {
        container = (FrameLayout) view.findViewById(R.id.layout_contain);

        rankView = new RankListView(getActivity()); // 红人榜单
        container.removeAllViews();
        container.addView(rankView);

        rankView.setupViews();
        rankView.setupListeners();

        rankView.loadRankList(); // 加载红人榜单列表
    }

    @Override
    public void update(Observable o, Object arg) {
        NotifyMsgEntity msg = (NotifyMsgEntity) arg;
        int code = msg.getCode();
        if (code == 17) {
            rankView.loadRankList();
        } else if (code == 49) {
            rankView.refresh(); // 进行一次刷新
        }
    }
}
