package com.cyralin.eastfirst.common.presentation.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.applog.helper.AppLogHelper;
import com.cyralin.eastfirst.common.domain.interactor.message.LocalMessageStore;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The system messages: title, time, a dot while unread. A tap runs the message's event and marks
 * it read; in edit mode a tap (or its box) selects it instead, and code 151 asks whether delete
 * is possible. Each message the user sees (the tab visible, its row on screen) is reported once.
 */
public class MessageAdapter extends BaseAdapter {
    private final Activity activity;
    private final List<MessageInfo> messages;
    private final Set<String> reported = new HashSet<>();
    private boolean editMode;
    private boolean userVisible;
    private int firstVisible;
    private int lastVisible = -1;

    public MessageAdapter(Activity activity, List<MessageInfo> messages) {
        this.activity = activity;
        this.messages = messages;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setUserVisible(boolean userVisible) {
        this.userVisible = userVisible;
    }

    public void setFirstVisiblePosition(int position) {
        firstVisible = position;
    }

    public void setLastVisiblePosition(int position) {
        lastVisible = position;
    }

    /** Forgets which messages were reported as seen. */
    public void release() {
        reported.clear();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageInfo getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_system_message, parent, false);
        final MessageInfo info = messages.get(position);
        ((TextView) row.findViewById(R.id.tv_title)).setText(info.getTitle());
        ((TextView) row.findViewById(R.id.tv_time)).setText(info.getTime());
        row.findViewById(R.id.iv_unread).setVisibility(info.isRead() ? View.INVISIBLE : View.VISIBLE);
        final CheckBox box = row.findViewById(R.id.cb_select);
        box.setVisibility(editMode ? View.VISIBLE : View.GONE);
        box.setChecked(info.isSelected());
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setSelected(box.isChecked());
                NotifyCenter.getInstance().postEvent(151);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    box.performClick();
                } else {
                    LocalMessageStore.getInstance(activity).markRead(info);
                    notifyDataSetChanged();
                    info.onClick(activity);
                }
            }
        });
        int shownPosition = position + 1;
        if (userVisible && shownPosition >= firstVisible && shownPosition <= lastVisible && reported.add(info.getId())) {
            AppLogHelper.getInstance(activity).report("message_show", info.getId());
        }
        return row;
    }
}
