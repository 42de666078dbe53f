package com.cyralin.core.common.base;

/**
 * The message the framework posts on EventBus (sticky) to tell screens of a change in the app's
 * state; getInstance is the one shared message.
 */
public class EventMessage {
    private static final EventMessage INSTANCE = new EventMessage();

    public static EventMessage getInstance() {
        return INSTANCE;
    }
}
