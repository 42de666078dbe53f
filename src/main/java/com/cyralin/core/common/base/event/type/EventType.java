package com.cyralin.core.common.base.event.type;

/**
 * What an EventMessage tells: UPLOAD_READ_NEWS_GET_BONUS, an article read for its reward (the
 * message's data is the news, a TopNewsInfo).
 */
public enum EventType {
    UPLOAD_READ_NEWS_GET_BONUS
}
