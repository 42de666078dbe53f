package com.cyralin.eastfirst.business.search.listener;

/** Told when a result list has shown its last item, so the next page can come. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
