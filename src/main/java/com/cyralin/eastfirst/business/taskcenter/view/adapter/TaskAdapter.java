package com.cyralin.eastfirst.business.taskcenter.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterItemViewHolder;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterLabelHolder;
import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterRevisionBean;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.utils.ClickUtils;

import java.util.List;

/**
 * The task centre's rows: section labels (negative ids) and the tasks with their coins and
 * whether they are done. A task not done yet opens where it is done: the notification settings
 * (46), the invite page (25, 27) or its page; a guest is sent to sign in first.
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_LABEL = 0;
    private static final int TYPE_TASK = 1;
    private final List<TaskCenterRevisionBean.DataBean> tasks;
    private final Context context;

    public TaskAdapter(List<TaskCenterRevisionBean.DataBean> tasks, Context context) {
        this.tasks = tasks;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return tasks.get(position).getId() < 0 ? TYPE_LABEL : TYPE_TASK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LABEL) {
            return new TaskCenterLabelHolder(View.inflate(context, R.layout.item_task_center_label, null));
        }
        return new TaskCenterItemViewHolder(View.inflate(context, R.layout.item_task_center, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TaskCenterRevisionBean.DataBean task = tasks.get(position);
        if (holder instanceof TaskCenterLabelHolder) {
            ((TaskCenterLabelHolder) holder).tvLabel.setText(task.getName());
            return;
        }
        TaskCenterItemViewHolder item = (TaskCenterItemViewHolder) holder;
        item.tvName.setText(task.getName());
        item.tvBoundDsc.setText("+" + task.getBonus());
        item.tvDsc.setText(task.getDsc());
        item.tvFinish.setVisibility(task.isFinish() ? View.VISIBLE : View.GONE);
        item.tvOk.setVisibility(task.isFinish() ? View.GONE : View.VISIBLE);
        item.rlItem.setOnClickListener(v -> {
            if (!task.isFinish() && ClickUtils.canClick()) {
                open(task);
            }
        });
    }

    private void open(TaskCenterRevisionBean.DataBean task) {
        Activity activity = (Activity) context;
        if (!LoginHelper.getInstance(context).isLogin()) {
            activity.startActivity(new Intent(context, LoginActivity.class));
        } else if (task.getId() == 46) {
            activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName())), TaskCenterActivity.REQUEST_PUSH_PERMISSION);
        } else if (task.getId() == 25 || task.getId() == 27) {
            activity.startActivity(new Intent(context, InviteFriendActivity.class));
        } else if (!TextUtils.isEmpty(task.getUrl())) {
            activity.startActivityForResult(new Intent(context, MallAndHuodongActivity.class)
                    .putExtra("url", task.getUrl()).putExtra("from", "activity"), TaskCenterActivity.REQUEST_TASK_REFRESH);
        }
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }
}
