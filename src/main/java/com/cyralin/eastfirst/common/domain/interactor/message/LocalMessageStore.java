package com.cyralin.eastfirst.common.domain.interactor.message;

import android.content.Context;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.model.MessageInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The message centre's messages kept on the device (newest first), each as the subclass its
 * className names; how many the last refresh added; how many are unread.
 */
public class LocalMessageStore {
    private static final String KEY = "local_messages";
    private static LocalMessageStore instance;
    private final Context context;
    private final List<MessageInfo> messages = new ArrayList<>();
    private int newCount;

    private LocalMessageStore(Context context) {
        this.context = context.getApplicationContext();
        String json = SpUtils.getString(this.context, KEY, null);
        if (json != null) {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                messages.add(fromJson(e));
            }
        }
    }

    public static synchronized LocalMessageStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new LocalMessageStore(context);
        }
        return instance;
    }

    /** A message in the subclass its className names (the base class when none is known). */
    public static MessageInfo fromJson(JsonElement json) {
        String className = json.getAsJsonObject().get("className").getAsString();
        try {
            return (MessageInfo) new Gson().fromJson(json, Class.forName(MessageInfo.class.getPackage().getName() + "." + className));
        } catch (ClassNotFoundException e) {
            return new Gson().fromJson(json, MessageInfo.class);
        }
    }

    /** A copy of the kept messages, newest first. */
    public synchronized List<MessageInfo> getMessages() {
        return new ArrayList<>(messages);
    }

    /** Keeps the messages not kept yet (by id) before the others; they are the new ones. */
    public synchronized void addNew(List<MessageInfo> fetched) {
        List<MessageInfo> added = new ArrayList<>();
        for (MessageInfo m : fetched) {
            if (find(m.getId()) == null) {
                added.add(m);
            }
        }
        messages.addAll(0, added);
        newCount = added.size();
        save();
    }

    public synchronized int getNewCount() {
        return newCount;
    }

    public synchronized void resetNewCount() {
        newCount = 0;
    }

    public synchronized int getUnreadCount() {
        int unread = 0;
        for (MessageInfo m : messages) {
            unread += m.isRead() ? 0 : 1;
        }
        return unread;
    }

    public synchronized void markRead(MessageInfo message) {
        MessageInfo kept = find(message.getId());
        if (kept != null) {
            kept.setRead(true);
            save();
        }
        message.setRead(true);
    }

    public synchronized void remove(Collection<MessageInfo> deleted) {
        for (MessageInfo m : deleted) {
            messages.remove(find(m.getId()));
        }
        save();
    }

    private MessageInfo find(String id) {
        for (MessageInfo m : messages) {
            if (m.getId().equals(id)) {
                return m;
            }
        }
        return null;
    }

    private void save() {
        JsonArray all = new JsonArray();
        for (MessageInfo m : messages) {
            all.add(new Gson().toJsonTree(m));
        }
        SpUtils.putString(context, KEY, all.toString());
    }
}
