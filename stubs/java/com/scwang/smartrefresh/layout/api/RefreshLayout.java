// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 刷新布局
 */
public interface RefreshLayout {
    RefreshLayout setRefreshHeader(RefreshHeader header);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    RefreshLayout setEnableRefresh(boolean enable);

    RefreshLayout setEnableLoadmore(boolean enable);

    RefreshLayout setEnableOverScrollBounce(boolean enable);

    /** 完成刷新 */
    RefreshLayout finishRefresh();

    /** 延时 delayed 毫秒后完成刷新 */
    RefreshLayout finishRefresh(int delayed);

    /** 完成加载 */
    RefreshLayout finishLoadmore();

    /** 延时 delayed 毫秒后完成加载 */
    RefreshLayout finishLoadmore(int delayed);

    /** 自动刷新 (展开头部并回调 onRefresh), 已在刷新/加载或禁用刷新时返回 false */
    boolean autoRefresh();

    boolean isLoading();

    RefreshState getState();
}
