// Stand-in for lzyzsd JsBridge 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

/**
 * 回应对方的调用 (或接收对方的回应)
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
