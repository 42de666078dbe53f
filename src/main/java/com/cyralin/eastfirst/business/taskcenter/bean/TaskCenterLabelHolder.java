/*
 * ViewHolder for a task-center section label row. It caches the label, status text, icon and
 * top-line views, and colors the label once at construction according to night mode.
 */
package com.cyralin.eastfirst.business.taskcenter.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class TaskCenterLabelHolder extends RecyclerView.ViewHolder {
    public TextView tvLabel;
    public TextView tvTaskStatus;
    public ImageView imageLabel;
    public View viewTopLine;

    public TaskCenterLabelHolder(View itemView) {
        super(itemView);
        tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        tvTaskStatus = (TextView) itemView.findViewById(R.id.tv_task_status);
        imageLabel = (ImageView)itemView.findViewById(R.id.image_label);
        viewTopLine = (View) itemView.findViewById(R.id.view_top_line);
        // The color is fixed when the holder is created, so a holder built before a night-mode
        // switch keeps its old label color unless it is set again elsewhere.
        if (AppConfig.isNightMode) {
            tvLabel.setTextColor(ResourceUtils.getColor(R.color.color_00));
        } else {
            tvLabel.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
        }
    }
}
