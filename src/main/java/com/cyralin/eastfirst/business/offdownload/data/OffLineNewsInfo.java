package com.cyralin.eastfirst.business.offdownload.data;

/** A row of the offline lists: a kept news, or a channel's title or "more" row (tag "title", "loadmore"). */
public class OffLineNewsInfo extends NewsInfo {
    private static final long serialVersionUID = 1L;
}
