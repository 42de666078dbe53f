/*
 * Message entry whose click opens the task center: the full constructor passes a fixed type label
 * to MessageInfo and binds an inner handler, which starts TaskCenterActivity with a slide
 * transition and reports the click under this message's id.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.prireno.toutiao.R;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;

import com.cyralin.eastfirst.common.report.ClickReporter;
import com.cyralin.eastfirst.common.domain.interactor.MessageClickListener;

public class SignEnterChangedMessageInfo extends MessageInfo {


    public SignEnterChangedMessageInfo() {

    }

    public SignEnterChangedMessageInfo(String id, int type, String title, String content, boolean isRead, String messageTime, String tipUrlStr, String tipIconSrcStr) {
        super(id, type, "SignEnterChangedMessageInfo", title, content, isRead, messageTime, tipUrlStr, tipIconSrcStr);
        bindEvent(new SignEnterChangedMessageEvent());
    }


    @Override
    public void bindEvent(MessageClickListener clickListener) {
        // The passed listener is ignored; each call binds a new SignEnterChangedMessageEvent, and
        // the constructor's call also lands here by dynamic dispatch.
        super.bindEvent(new SignEnterChangedMessageEvent());
    }

    class SignEnterChangedMessageEvent implements MessageClickListener {

        @Override
        public boolean onClick(Context context) {
            // The context must be an Activity, or this cast throws ClassCastException before
            // anything starts.
            Activity activity = (Activity) context;
            Intent taskCenterIntent = new Intent(context, TaskCenterActivity.class);
            taskCenterIntent.putExtra("from", "hongbaoDialog");
            activity.startActivity(taskCenterIntent);
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            ClickReporter clickReporter = new ClickReporter();
            clickReporter.report(SignEnterChangedMessageInfo.this.getId(), "null");
            return true;
        }
    }
}
