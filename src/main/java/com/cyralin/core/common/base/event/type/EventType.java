package com.cyralin.core.common.base.event.type;

/**
 * What an EventMessage tells: UPLOAD_READ_NEWS_GET_BONUS, an article read for its reward (the
 * message's data is the news, a TopNewsInfo); ACTIVITY_LOGIN_THIRD_BRIDGE_FINISH, a third-party
 * login is over and its bridge screen closes.
 */
public enum EventType {
    UPLOAD_READ_NEWS_GET_BONUS,
    ACTIVITY_LOGIN_THIRD_BRIDGE_FINISH
}
