package com.cyralin.eastfirst.common.presentation.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.common.domain.model.Friend;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The friends to wake up: each with its picture, name and the days it has been away, and a button
 * that sends it alone a wake-up.
 */
public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.Holder> {
    private final Context context;
    private final List<Friend> friends;

    public FriendsAdapter(Context context, List<Friend> friends) {
        this.context = context;
        this.friends = friends;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(View.inflate(context, R.layout.item_wake_up_friend, null));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Friend friend = friends.get(position);
        ImageLoader.loadImage(context, holder.avatar, friend.getHeadpic(), R.drawable.headicon_default);
        holder.name.setText(friend.getNickname());
        holder.days.setText(String.format(ResourceUtils.getString(R.string.wake_up_friend_days), friend.getDays()));
        holder.wake.setEnabled(true);
        holder.wake.setOnClickListener(v -> {
            new WakeUpFriendsModel().doWakeUpSingleFriend(friend.getAccid(), friend.getYxid());
            holder.wake.setEnabled(false);
        });
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView days;
        final TextView wake;

        Holder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_friend_avatar);
            name = (TextView) view.findViewById(R.id.tv_friend_name);
            days = (TextView) view.findViewById(R.id.tv_friend_days);
            wake = (TextView) view.findViewById(R.id.tv_friend_wake);
        }
    }
}
