package cn.prireno.toutiao.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 详情页正文用的 WebView（带 JsBridge），放在 VideoScrollView 里随页面一起滚动。
 */
public class ScrollWebView extends BridgeWebView {

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
