package com.cyralin.eastfirst.business.taskcenter.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.taskcenter.bean.TaskCenterGuidePopBean;
import com.cyralin.eastfirst.business.taskcenter.manager.TaskCenterCallback;

/**
 * The task centre's guide: its title, text and a button that takes the user on to the tasks.
 */
public class TaskCenterGuideDialog extends Dialog {
    private TaskCenterGuidePopBean.DataBean data;

    private TaskCenterGuideDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.dialog_task_center_guide);
    }

    /** Shows the guide's texts; the screen is told it can show the dialog, then what the user did. */
    public void setData(TaskCenterGuidePopBean.DataBean data, final TaskCenterCallback callback) {
        this.data = data;
        ((TextView) findViewById(R.id.tv_guide_title)).setText(data.getTitle());
        ((TextView) findViewById(R.id.tv_guide_content)).setText(data.getContent());
        TextView button = (TextView) findViewById(R.id.tv_guide_button);
        button.setText(data.getButton());
        button.setOnClickListener(v -> {
            dismiss();
            callback.onTaskRefresh();
        });
        setOnDismissListener(dialog -> callback.onGuideDismissed());
        callback.onGuideReady();
    }

    public TaskCenterGuidePopBean.DataBean getData() {
        return data;
    }

    public static class GuideDialogBuilder {
        private final Context context;

        public GuideDialogBuilder(Context context) {
            this.context = context;
        }

        public TaskCenterGuideDialog build() {
            return new TaskCenterGuideDialog(context);
        }
    }
}
