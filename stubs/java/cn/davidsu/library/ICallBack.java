// Stand-in for the davidsu HorizontalDragMoreView library (cn.davidsu.library, not served by any registry): the members this app calls, written from its callers.
package cn.davidsu.library;

/**
 * 左拉超过"更多"视图后松手时回调
 */
public interface ICallBack {
    void loadMore();
}
