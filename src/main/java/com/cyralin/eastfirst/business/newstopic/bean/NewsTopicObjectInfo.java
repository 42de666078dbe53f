package com.cyralin.eastfirst.business.newstopic.bean;

import com.cyralin.eastfirst.business.newsstream.data.model.NewsDetailListInfo;

/**
 * A row of a topic's list: its type (0 the topic's picture, 1 an article, 2 a hot comment, 3 a
 * comment, 4 the empty comments' row) and what it shows.
 */
public class NewsTopicObjectInfo extends NewsDetailListInfo {
}
