// Stand-in for lzyzsd JsBridge 1.0.x (not served by any registry): the members this app calls, written from its callers.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 能和网页互相调用的 WebView.
 * 网页 -> Java: WebViewJavascriptBridge.callHandler(name, data, callback) 调用 registerHandler 登记的处理器,
 * 处理器用 CallBackFunction 回应.
 * Java -> 网页: callHandler(name, data, callback) 调用网页 registerHandler 登记的函数.
 * 网页一侧的 WebViewJavascriptBridge 在页面加载完时由 BridgeWebViewClient 注入, 之后发出 WebViewJavascriptBridgeReady 事件;
 * 和原库一样, 网页调用 init 之后才会收到 Java 发来的消息.
 */
public class BridgeWebView extends WebView {

    private static final String NATIVE_NAME = "WebViewJavascriptBridgeNative";

    private static final String BRIDGE_JS = "(function() {\n"
            + "    if (window.WebViewJavascriptBridge) { return; }\n"
            + "    var nativeBridge = window." + NATIVE_NAME + ";\n"
            + "    var messageHandlers = {};\n"
            + "    var responseCallbacks = {};\n"
            + "    var receiveMessageQueue = [];\n"
            + "    var uniqueId = 1;\n"
            + "    function toStr(data) {\n"
            + "        if (data === undefined || data === null) { return null; }\n"
            + "        return typeof data === 'string' ? data : JSON.stringify(data);\n"
            + "    }\n"
            + "    function doSend(message, responseCallback) {\n"
            + "        if (responseCallback) {\n"
            + "            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();\n"
            + "            responseCallbacks[callbackId] = responseCallback;\n"
            + "            message.callbackId = callbackId;\n"
            + "        }\n"
            + "        nativeBridge.handleMessage(JSON.stringify(message));\n"
            + "    }\n"
            + "    function dispatchMessageFromNative(message) {\n"
            + "        if (message.responseId) {\n"
            + "            var callback = responseCallbacks[message.responseId];\n"
            + "            if (callback) { delete responseCallbacks[message.responseId]; callback(message.responseData); }\n"
            + "            return;\n"
            + "        }\n"
            + "        var responseCallback = function() {};\n"
            + "        if (message.callbackId) {\n"
            + "            var responseId = message.callbackId;\n"
            + "            responseCallback = function(responseData) {\n"
            + "                doSend({responseId: responseId, responseData: toStr(responseData)});\n"
            + "            };\n"
            + "        }\n"
            + "        var handler = message.handlerName ? messageHandlers[message.handlerName] : bridge._messageHandler;\n"
            + "        if (handler) { handler(message.data, responseCallback); }\n"
            + "    }\n"
            + "    var bridge = window.WebViewJavascriptBridge = {\n"
            + "        init: function(messageHandler) {\n"
            + "            bridge._messageHandler = messageHandler;\n"
            + "            var queue = receiveMessageQueue || [];\n"
            + "            receiveMessageQueue = null;\n"
            + "            for (var i = 0; i < queue.length; i++) { dispatchMessageFromNative(queue[i]); }\n"
            + "        },\n"
            + "        send: function(data, responseCallback) { doSend({data: toStr(data)}, responseCallback); },\n"
            + "        registerHandler: function(handlerName, handler) { messageHandlers[handlerName] = handler; },\n"
            + "        callHandler: function(handlerName, data, responseCallback) {\n"
            + "            doSend({handlerName: handlerName, data: toStr(data)}, responseCallback);\n"
            + "        },\n"
            + "        _handleMessageFromNative: function(messageJSON) {\n"
            + "            var message = JSON.parse(messageJSON);\n"
            + "            if (receiveMessageQueue && !message.responseId) { receiveMessageQueue.push(message); }\n"
            + "            else { dispatchMessageFromNative(message); }\n"
            + "        }\n"
            + "    };\n"
            + "    var readyEvent = document.createEvent('Events');\n"
            + "    readyEvent.initEvent('WebViewJavascriptBridgeReady');\n"
            + "    readyEvent.bridge = bridge;\n"
            + "    document.dispatchEvent(readyEvent);\n"
            + "})();";

    private final Map<String, BridgeHandler> mMessageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private List<JSONObject> mStartupMessages = new ArrayList<>(); // 第一次注入前发出的消息
    private long mUniqueId;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeBridge(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    private void doSend(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mResponseCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException ignored) {
            // 键都不为空, 不会发生
        }
        dispatchMessage(message);
    }

    private void dispatchMessage(JSONObject message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mMainHandler.post(() -> dispatchMessage(message));
            return;
        }
        if (mStartupMessages != null) {
            mStartupMessages.add(message);
            return;
        }
        evaluateJavascript("window.WebViewJavascriptBridge && WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message.toString()) + ");", null);
    }

    /**
     * 注入网页一侧的 WebViewJavascriptBridge (已存在则不重复), 再发出之前积压的消息
     */
    void injectBridge() {
        evaluateJavascript(BRIDGE_JS, null);
        if (mStartupMessages != null) {
            List<JSONObject> messages = mStartupMessages;
            mStartupMessages = null;
            for (JSONObject message : messages) {
                dispatchMessage(message);
            }
        }
    }

    private void handleMessageFromJs(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = optString(message, "responseId");
        if (responseId != null) {
            CallBackFunction callBack = mResponseCallbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(optString(message, "responseData"));
            }
            return;
        }
        final String callbackId = optString(message, "callbackId");
        CallBackFunction response = data -> {
            if (callbackId == null) {
                return; // 网页没要回应
            }
            JSONObject responseMessage = new JSONObject();
            try {
                responseMessage.put("responseId", callbackId);
                responseMessage.put("responseData", data);
            } catch (JSONException ignored) {
                // 键都不为空, 不会发生
            }
            dispatchMessage(responseMessage);
        };
        String handlerName = optString(message, "handlerName");
        BridgeHandler handler = handlerName != null ? mMessageHandlers.get(handlerName) : null;
        if (handler != null) {
            handler.handler(optString(message, "data"), response);
        }
    }

    private static String optString(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    /**
     * 网页调用的入口, 在 JavaBridge 线程上运行, 转到主线程处理
     */
    class NativeBridge {
        @JavascriptInterface
        public void handleMessage(final String json) {
            mMainHandler.post(() -> handleMessageFromJs(json));
        }
    }
}
