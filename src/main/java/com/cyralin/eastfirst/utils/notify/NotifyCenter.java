package com.cyralin.eastfirst.utils.notify;

import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;

import java.util.Observable;

/**
 * The flow's message bus: screens observe it and get each NotifyMsgEntity posted.
 */
public class NotifyCenter extends Observable {
    private static final NotifyCenter INSTANCE = new NotifyCenter();
    /** Whether the news page is told (173) when the main screen shows it again. */
    public static boolean needNotifyNewsTab;
    /** Whether the task centre, or a task's guide, is on screen. */
    public static boolean isTaskCenterShowing;
    public static boolean taskGuideShowing;

    public static NotifyCenter getInstance() {
        return INSTANCE;
    }

    /** Tells every observer that the event with this code happened. */
    public void postEvent(int code) {
        setChanged();
        notifyObservers(new NotifyMsgEntity(code, null));
    }

    /** Hands the message to every observer. */
    public void sendMessage(NotifyMsgEntity msg) {
        setChanged();
        notifyObservers(msg);
    }
}
