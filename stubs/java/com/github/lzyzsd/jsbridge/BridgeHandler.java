// Stand-in for lzyzsd JsBridge 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

/**
 * Java 端的处理器: 网页用 WebViewJavascriptBridge.callHandler(name, data, callback) 调用
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
