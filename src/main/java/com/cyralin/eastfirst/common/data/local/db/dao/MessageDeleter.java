package com.cyralin.eastfirst.common.data.local.db.dao;

import android.content.Context;

import com.cyralin.eastfirst.common.domain.interactor.message.LocalMessageStore;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;

import java.util.List;

/** Deletes messages from the ones kept on the device. */
public class MessageDeleter {
    private static MessageDeleter instance;
    private final Context context;

    private MessageDeleter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MessageDeleter getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new MessageDeleter(context);
        }
        return instance;
    }

    public void delete(List<MessageInfo> messages) {
        LocalMessageStore.getInstance(context).remove(messages);
    }
}
