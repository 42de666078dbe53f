package com.cyralin.eastfirst.common.view.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.base.ApiSubscriber;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.common.domain.model.Friend;
import com.cyralin.eastfirst.common.domain.model.LoadFriendsResponse;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.common.presentation.adapter.FriendsAdapter;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends the user may wake up (asleep for days), a row each with its wake-up button; the
 * words when there are none or the server did not answer. refresh loads them again.
 */
public class InviteView extends FrameLayout {
    private final List<Friend> friends = new ArrayList<>();
    private final FriendsAdapter adapter;
    private final RecyclerView list;
    private final TextView emptyText;

    public InviteView(Context context) {
        this(context, null);
    }

    public InviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_invite_friends_list, this);
        list = (RecyclerView) findViewById(R.id.rv_friends);
        emptyText = (TextView) findViewById(R.id.tv_friends_empty);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FriendsAdapter(context, friends);
        list.setAdapter(adapter);
        refresh();
    }

    public void refresh() {
        applyTheme();
        emptyText.setVisibility(GONE);
        new WakeUpFriendsModel().loadFriends("1", new ApiSubscriber<LoadFriendsResponse>() {
            LoadFriendsResponse answer;

            @Override
            public void onNext(LoadFriendsResponse response) {
                answer = response;
            }

            @Override
            public void onCompleted() {
                friends.clear();
                if (answer != null && answer.getData() != null) {
                    friends.addAll(answer.getData());
                }
                adapter.notifyDataSetChanged();
                showEmpty(friends.isEmpty() ? R.string.wake_up_no_friends : 0);
            }

            @Override
            public void onError(Throwable e) {
                showEmpty(R.string.net_connect_failed);
            }
        });
    }

    private void showEmpty(int words) {
        emptyText.setVisibility(words == 0 ? GONE : VISIBLE);
        if (words != 0) {
            emptyText.setText(words);
        }
    }

    private void applyTheme() {
        setBackgroundColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.layout_partbg_night_color : R.color.white));
    }
}
