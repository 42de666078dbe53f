package com.cyralin.core.common.base;

import com.cyralin.core.common.base.event.type.EventType;

/**
 * The message the framework posts on EventBus (sticky) to tell screens of a change in the app's
 * state: what happened (type) and what it concerns (data); getInstance is the one shared message.
 */
public class EventMessage {
    private static final EventMessage INSTANCE = new EventMessage();
    public EventType type;
    public Object data;

    public static EventMessage getInstance() {
        return INSTANCE;
    }
}
