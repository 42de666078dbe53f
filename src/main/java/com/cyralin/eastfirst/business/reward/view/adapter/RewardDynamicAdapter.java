package com.cyralin.eastfirst.business.reward.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.reward.bean.RewardDynamicInfo;
import com.cyralin.eastfirst.business.reward.presenter.RewardDynamicPresenter;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * A reader's paid rewards: the article (a tap opens it), its author with the subscription to it,
 * the sum and when.
 */
public class RewardDynamicAdapter extends RecyclerView.Adapter<RewardDynamicAdapter.Holder> {
    private final Context context;
    private final List<RewardDynamicInfo> rewards;
    private final RewardDynamicPresenter presenter;
    private boolean refreshAll = true;

    public RewardDynamicAdapter(Context context, List<RewardDynamicInfo> rewards, RewardDynamicPresenter presenter, User reader) {
        this.context = context;
        this.rewards = rewards;
        this.presenter = presenter;
    }

    /** Whether the next change redraws every row (else only the row told of). */
    public void setRefreshAll(boolean refreshAll) {
        this.refreshAll = refreshAll;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.older_item_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final RewardDynamicInfo reward = rewards.get(position);
        holder.title.setText(reward.getTopic());
        holder.title.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.night_tv_topic : R.color.black_33));
        holder.detail.setText(context.getString(R.string.older_reward_record, reward.getDfhname(), reward.getMoney(), reward.getTime()));
        boolean subscribed = "1".equals(reward.getIsdy());
        holder.action.setText(subscribed ? (int) R.string.older_subscribed : (int) R.string.older_subscribe);
        holder.action.setEnabled(!subscribed);
        holder.action.setOnClickListener(v -> presenter.subscribe(position, reward.getDfhid()));
        holder.itemView.setOnClickListener(v -> {
            TopNewsInfo info = new TopNewsInfo();
            info.setUrl(reward.getUrl());
            info.setTopic(reward.getTopic());
            NewsJumpUtils.openNewsDetail(context, info, false, "-1", null, "reward_dynamic", false);
        });
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;
        final TextView action;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_reward_title);
            detail = view.findViewById(R.id.tv_reward_detail);
            action = view.findViewById(R.id.tv_reward_action);
        }
    }
}
