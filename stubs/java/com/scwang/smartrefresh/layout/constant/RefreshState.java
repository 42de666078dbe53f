// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout.constant;

/**
 * 刷新布局的状态
 */
public enum RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, PullUpToLoad, ReleaseToLoad, Loading
}
