package com.cyralin.eastfirst.business.reward.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.reward.bean.RewardRecordInfo;
import com.cyralin.eastfirst.business.reward.presenter.RewardRecordPresenter;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * The user's reward records: the article, its author, the sum and when; an unpaid one offers its
 * payment.
 */
public class RewardRecordAdapter extends RecyclerView.Adapter<RewardRecordAdapter.Holder> {
    private final Context context;
    private final List<RewardRecordInfo> records;
    private final RewardRecordPresenter presenter;
    private int payPosition;

    public RewardRecordAdapter(Context context, List<RewardRecordInfo> records, RewardRecordPresenter presenter) {
        this.context = context;
        this.records = records;
        this.presenter = presenter;
    }

    /** The row whose payment was asked for last. */
    public int getPayPosition() {
        return payPosition;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.older_item_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        RewardRecordInfo record = records.get(position);
        holder.title.setText(record.getTopic());
        holder.title.setTextColor(ResourceUtils.getColor(AppConfig.isNightMode ? R.color.night_tv_topic : R.color.black_33));
        holder.detail.setText(context.getString(R.string.older_reward_record, record.getDfhname(), record.getMoney(), record.getTime()));
        boolean paid = "1".equals(record.getPaystatus());
        holder.action.setText(paid ? (int) R.string.older_reward_paid : (int) R.string.older_reward_pay);
        holder.action.setEnabled(!paid);
        holder.action.setOnClickListener(v -> {
            payPosition = position;
            presenter.pay(record);
        });
    }

    @Override
    public int getItemCount() {
        return records.size();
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
