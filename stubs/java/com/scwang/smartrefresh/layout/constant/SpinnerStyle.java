// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout.constant;

/**
 * 头部/底部的移动方式: Translate 随内容平移 (app 只用这一种)
 */
public enum SpinnerStyle {
    Translate
}
