package com.cyralin.eastfirst.business.newsstream.utils;

import com.cyralin.eastfirst.common.domain.model.NewsEntity;

import java.util.List;

/** Where the normal news of a feed begin, and putting the stream's fixed entries back above them. */
public class NewsStreamUtils {

    /** The position of the first normal news (isNormalNews 1); the list's size when there is none. */
    public static int getFirstNewsPosition(List<NewsEntity> list) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) != null && list.get(i).getIsNormalNews() == 1) {
                return i;
            }
        }
        return list.size();
    }

    /**
     * The list (itself, changed) without its fixed entries (those above its first normal news),
     * with the stream's entries put in at position index (0: on top).
     */
    public static List<NewsEntity> merge(List<NewsEntity> list, List<NewsEntity> stream, int index) {
        list.subList(0, getFirstNewsPosition(list)).clear();
        list.addAll(Math.max(0, Math.min(index, list.size())), stream);
        return list;
    }
}
