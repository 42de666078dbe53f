package com.cyralin.core.common.widget.smartrefresh.layout.listener;

import com.cyralin.core.common.widget.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls up at the end of a refresh layout's content: load the next page. */
public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
