package com.cyralin.eastfirst.business.newsstream.utils;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/**
 * Rules of a feed's news list.
 */
public class NewsListUtils {

    /** How many news at the head of a page are headlines (pinned: suptop "1"). */
    public static int getHeaderCount(List<NewsEntity> news) {
        int count = 0;
        while (count < news.size() && "1".equals(news.get(count).getSuptop())) {
            count++;
        }
        return count;
    }
}
