package com.cyralin.eastfirst.global;

/** The names of the flow's events on the EventBus (posted as Strings). */
public class EventConstants {
    /** The signed-in user changed: pages showing the user read it again. */
    public static final String REFRESH_LOGIN_STATE = "refresh_login_state";
    /** A sign-in succeeded. */
    public static final String LOGIN_SUCCESS = "login_success";
    /** The user asked to go back to the home page's first channel. */
    public static final String BACK_TO_HOME = "back_to_home";
}
