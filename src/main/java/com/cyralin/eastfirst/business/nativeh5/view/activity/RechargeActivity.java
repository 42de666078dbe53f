/*
 * Shows an H5 recharge page: either the live route built from MALL_URL, or the raw url when the
 * type extra is 2, and it can launch under the no-display theme. Its URL handler catches pay
 * links. WeChat links start pay directly, while zhifubao links decode an embedded Base64 address
 * and pass it with payType to PayUrlHandler, loading it in the web view if that handler declines.
 * After a successful WeChat pay the screen either finishes 3 seconds later when autoclose is "1"
 * or stores the decoded result address on WxPayHelper.
 */
package com.cyralin.eastfirst.business.nativeh5.view.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.config.AppConfig4;
import com.cyralin.eastfirst.business.eastlive.pay.WxPayHelper;
import com.cyralin.eastfirst.business.nativeh5.handler.UrlLoadHandler;
import com.cyralin.eastfirst.business.nativeh5.config.H5ConfigManager;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.PayUrlHandler;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * h5充值界面
 */
public class RechargeActivity extends CommonH5Activity {
    public static final String KEY_OUT_TRADE_NO = "out_trade_no"; //订单号参数
    public static final String KEY_NEED_NO_DISPLAY = "needNoDisplay";
    /**
     * Null until the first zhifubao link sets it to type_dfd. It is never cleared, so each later
     * URL reaches PayUrlHandler with that value.
     */
    private String payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is chosen before super.onCreate, since Android applies a theme only to views
        // created after setTheme.
        applyNoDisplayTheme();
        super.onCreate(savedInstanceState);
        //根据不同以tag值判断是哪个地址进来的
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Any type but 2 loads the live page, including a missing extra (default 0) and
            // TYPE_LIVE (1); the default label being written first does not stop case 2 from
            // matching.
            int tag = getIntent().getIntExtra(KEY_TYPE, 0);
            switch (tag) {
                default:
                    loadLivePage(); //直播
                    break;
                case 2:
                    webView.loadUrl(url);
                    break;
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 需要时把本活动的主题设为不显示的主题
     */
    private void applyNoDisplayTheme() {
        boolean needNoDisplay = getIntent().getBooleanExtra(KEY_NEED_NO_DISPLAY, false);
        if (needNoDisplay)
            setTheme(android.R.style.Theme_NoDisplay);
    }

    /**
     * 直播
     */
    private void loadLivePage() {
        // Gives <built MALL_URL address>&rurl=/zhibo/index.
        String cUrl = H5ConfigManager.getInstance().buildUrl(AppConfig4.MALL_URL)
                + "&rurl=/zhibo/index";
        webView.loadUrl(cUrl);
    }

    private void startWxPay(Uri uri) {
        String partnerId = uri.getQueryParameter("partnerid");
        String prepayId = uri.getQueryParameter("prepayid");
        String nonceStr = uri.getQueryParameter("noncestr");
        String timeStamp = uri.getQueryParameter("timestamp");
        String sign = uri.getQueryParameter("sign");
        // autoclose and wx_result_url decide what happens after a successful pay; any autoclose
        // other than "1" leads to the decode branch.
        String autoClose = uri.getQueryParameter("autoclose");
        String redirectUrl = uri.getQueryParameter("wx_result_url");
        WxPayHelper helper = new WxPayHelper();
        boolean success = helper.pay(partnerId, prepayId, nonceStr, timeStamp, sign);
        if (!success) {
            MToast.makeText(ResourceUtils.getContext(), ResourceUtils.getString(R.string.wake_wx_fail), Toast.LENGTH_SHORT).show();
        } else if ("1".equals(autoClose)) {
            WxPayHelper.autoClose = true;
            // The Handler uses the looper of the calling thread, and finish runs 3000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 3000);
        } else {
            WxPayHelper.autoClose = false;
            WxPayHelper.resultUrl = new String(Base64.decode(redirectUrl, Base64.DEFAULT));
        }
    }

    @Override
    protected UrlLoadHandler unregisterEventBusOnce() {
        return urlLoadHandler;
    }

    @Override
    protected void retryLoad() {//页面错误的时候需要按判断列来
        if (NetworkUtils.isNetworkAvailable(this)) {
            errorLayout.setVisibility(View.GONE);
            // TYPE_URL equals the literal 2 used in onCreate, so retry picks the same page as the
            // first load.
            if (getIntent().getIntExtra(KEY_TYPE, 0) == TYPE_URL) {
                webView.loadUrl(url);
            } else {
                loadLivePage();
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected boolean shouldShowAd() {
        return false;
    }

    public static final int TYPE_LIVE = 1;//直播
    public static final int TYPE_URL = 2;
    public static final String KEY_TYPE = "type";
    private UrlLoadHandler urlLoadHandler = new UrlLoadHandler() {
        @Override
        public boolean shouldOverrideUrl(WebView view, String url) {
            // loadUrl starts as the raw link and is replaced only for zhifubao links, by the
            // Base64-decoded url parameter.
            String loadUrl = url;
            if (url.contains("js-m-action://pay")) {
                Uri uri = Uri.parse(url);
                String tpye = uri.getQueryParameter("type");
                if ("weixin".equals(tpye)) {
                    startWxPay(uri);
                    return true;
                } else if ("zhifubao".equals(tpye)) {
                    payType = "type_dfd";
                    final String uriUrl = uri.getQueryParameter("url");
                    loadUrl = new String(Base64.decode(uriUrl, Base64.DEFAULT));
                }
            }
            // A new PayUrlHandler is made per call. When it declines a pay link, that link's
            // loadUrl (decoded for zhifubao, raw otherwise) is loaded directly and false is still
            // returned.
            PayUrlHandler tp = new PayUrlHandler(RechargeActivity.this);
            if (tp.handleUrl(view, loadUrl, payType)) {
                return true;
            } else {
                if (url.contains("js-m-action://pay")) {
                    view.loadUrl(loadUrl);
                }
            }
            return false;
        }
    };


}
