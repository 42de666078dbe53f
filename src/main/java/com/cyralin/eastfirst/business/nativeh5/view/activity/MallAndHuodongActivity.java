/*
 * Hosts the mall and activity H5 pages and decides what to show from the entrance value copied
 * from from in onCreate. loadByEntrance sends each of four known entrances to a loader, and each
 * loader records its address in currentUrl before loading it. Any other entrance hands url to
 * jumpByTUnion, whose callback finishes the screen on success or falls back to the web view on
 * failure. onResume calls page scripts and reloads pages older than REFRESH_INTERVAL, a code-0
 * notification rebuilds the shown address, and in-page pay links can start WeChat pay.
 */
package com.cyralin.eastfirst.business.nativeh5.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.alimama.tunion.sdk.jump.TUnionJumpCallback;
import com.alimama.tunion.trade.convert.TUnionJumpType;
import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.eastfirst.config.AppConfig4;
import com.cyralin.eastfirst.business.ad.handler.AdActivityResultHandler;
import com.cyralin.eastfirst.business.eastlive.pay.WxPayHelper;
import com.cyralin.eastfirst.business.nativeh5.handler.UrlLoadHandler;
import com.cyralin.eastfirst.business.nativeh5.config.H5ConfigManager;
import com.cyralin.eastfirst.business_new.h5.H5UrlBuilder;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.AppServices;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

/**
 * 单独商城界面和商城活页面
 */
public class MallAndHuodongActivity extends CommonH5Activity {
    public static final String TITLE = "兑兑看";
    /**
     * 当前加载的地址
     */
    private String currentUrl;
    /**
     * Set once in onCreate and read again by every retry and by the URL handler, so routing stays
     * the same for the screen's lifetime.
     */
    private String entrance;

    /**
     * Entrances are compared with equals against entrance, so a null entrance or TYPE_GOLD_EXPLAIN
     * matches no loader and takes the jump branch.
     */
    public static final String TYPE_MAIN_PAGE = "mainPage";
    public static final String TYPE_WITHDRAW = "tiXian";
    public static final String TYPE_TURNTABLE = "zhuanPan";
    public static final String TYPE_ACTIVITY = "activity";
    public static final String TYPE_GOLD_EXPLAIN = "goldExplain";
    //超过30分钟则刷新
    public static final int REFRESH_INTERVAL = 30 * 60 * 1000;

    //跳转淘宝回调
    private TUnionJumpCallback jumpCallback = new TUnionJumpCallback() {
        @Override
        public void onSuccess(TUnionJumpType type) {
            // Once the screen is already finishing, the callback does nothing.
            if (!isFinishing()) {
                MallAndHuodongActivity.this.finish();
            }
        }

        @Override
        public void onFailure(int code, String err) {
            // On failure the jump is abandoned and url is shown in the web view instead.
            Logger.log("TUnionSDK", " jump taobao failed(code=" + code + ",err=" + err + ")");
            onJumpFailed();
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copied after super.onCreate and before loadByEntrance, which branches on entrance.
        entrance = from;
         loadByEntrance();//传递过来的参数需要判断是哪个入口进来的

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both page functions run on every resume, the first one included, before the stale check
        // may reload the page.
        webViewHelper.loadJs(webView, "javascript:ajaxRefreshByMobile()");
        webViewHelper.loadJs(webView, "javascript:webViewDidLoad()");
        refreshIfStale();//定时刷新
    }

    /**
     * 根据传递进来的参数进行处理数据
     */
    private void loadByEntrance() {

        // With no network nothing is loaded and only the error layout is shown; retryLoad
        // re-enters this method.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (TYPE_ACTIVITY.equals(entrance)) {//活动入口

                loadActivityPage();
            } else if (TYPE_TURNTABLE.equals(entrance)) {//转盘入口
                loadTurntablePage();
            } else if (TYPE_MAIN_PAGE.equals(entrance)) {//商城


                loadMainPage();
            } else if (TYPE_WITHDRAW.equals(entrance)){
                loadWithdrawPage();
            }else {
                //其他入口跳转淘宝商品界面
                AdActivityResultHandler.jumpByTUnion(this, url, jumpCallback);
            }
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }




    /**
     * 正常拼接
     */
    private void loadMainPage() {
        // Built from an empty path, so the main page ignores the passed url.
        currentUrl = H5UrlBuilder.build("");
        webView.loadUrl(currentUrl);
    }

    /**
     * 活动页面
     */
    private void loadActivityPage() {
        // The incoming url is passed through the builder unchanged apart from what build adds.
        currentUrl = H5UrlBuilder.build(url);
        webView.loadUrl(currentUrl);
    }


    /**
     * 拼接转盘
     */
    private void loadTurntablePage() {
        // Turntable and withdraw both start from the config manager's MALL_URL address and append
        // an rurl route with '&', giving for example <built address>&rurl=/bridge/dzp.
        currentUrl = H5ConfigManager.getInstance().buildUrl(AppConfig4.MALL_URL)
                + "&rurl=/bridge/dzp";
        webView.loadUrl(currentUrl);
    }

    /**
     * 提现页面
     */
    private void loadWithdrawPage() {
        currentUrl = H5ConfigManager.getInstance().buildUrl(AppConfig4.MALL_URL)
                + "&rurl=/withdraw/index";
        webView.loadUrl(currentUrl);
    }


    /**
     * 登陆成功后用现在webview加载的地址拼接参数然后在加载一次
     */
    private void reloadAfterLogin() {
        // Rebuilds from the address the web view shows now rather than from currentUrl, so a page
        // reached by in-page navigation is kept.
        currentUrl = H5UrlBuilder.build(webView.getUrl());
        webView.loadUrl(currentUrl);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Event 14 is posted after the superclass teardown has run.
        NotifyCenter.getInstance().postEvent(14);
    }




    @Override
    protected void retryLoad() {//页面错误的时候需要按判断列来
        // Retry reruns the same routing, so an unmatched entrance retries the jump instead of a
        // web load.
        loadByEntrance();
    }



    @Override
    protected UrlLoadHandler unregisterEventBusOnce() {

        return new UrlLoadHandler() {
            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {
                if ("js-m-action://goToViewmission".equals(url) && TYPE_GOLD_EXPLAIN.equals(entrance)) {
                } else if ("js-m-action://goToViewInvitation".equals(url) && TYPE_GOLD_EXPLAIN.equals(entrance)) {
                }

                //微信支付
                if (url.contains("js-m-action://pay")) {
                    // A pay link is consumed here only when type is weixin; any other type falls
                    // through to handleUrl.
                    Uri uri = Uri.parse(url);
                    String tpye = uri.getQueryParameter("type");
                    if ("weixin".equals(tpye)) {
                        startWxPay(uri);
                        return true;
                    }
                }

                // A true from handleUrl is reported as consumed; otherwise false is returned.
                if (AdActivityResultHandler.handleUrl(MallAndHuodongActivity.this, view, url)) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * 定时刷新
     */
    private void refreshIfStale() {
        // Reloads only when at least REFRESH_INTERVAL has passed since pageFinishTime and the
        // launch url contains MALL_DOMAIN; a page finished 1,800,000 ms ago qualifies, 1,799,999
        // ms does not.
        if (System.currentTimeMillis() - pageFinishTime >= REFRESH_INTERVAL && url != null && url.contains(H5UrlBuilder.MALL_DOMAIN)) {
            currentUrl = H5UrlBuilder.build(webView.getUrl());
            webView.loadUrl(currentUrl);
        }
    }


    private void onJumpFailed() {
        AppServices.setupWebView(this, webView, url);
        super.reloadContent();
    }

    @Override
    protected boolean shouldShowAd() {
        return false;
    }


    /**
     * 商城这里要返回回调时候要传入一个参数
     */
    @Override
    protected String getPageInfo() {
        // While currentUrl is empty, for example in the jump branch, the launch url is used; "a"
        // becomes "a@#null@#null@#null@#null@#null".
        String tUrl = TextUtils.isEmpty(currentUrl) ? url : currentUrl;
        return tUrl + "@#null@#null@#null@#null@#null";
    }

    @Override
    protected void onNotifyMessage(NotifyMsgEntity msg) {//登录回来需要特殊处理
        // Only code 0 leads to a reload; all other codes are ignored.
        if (msg.getCode() == 0) {
            reloadAfterLogin();
        }
    }


    /**
     * 商城界面的微信支付
     *
     * @param uri
     */
    private void startWxPay(Uri uri) {
        // Each value comes from the link's query; an absent parameter arrives as null and is
        // passed on as it is.
        String partnerId = uri.getQueryParameter("partnerid");
        String prepayId = uri.getQueryParameter("prepayid");
        String nonceStr = uri.getQueryParameter("noncestr");
        String timeStamp = uri.getQueryParameter("timestamp");
        String sign = uri.getQueryParameter("sign");
        String redirectUrl = uri.getQueryParameter("wx_result_url");

        WxPayHelper helper = new WxPayHelper();
        boolean success = helper.pay(partnerId, prepayId, nonceStr, timeStamp, sign);
        if (!success) {
            MToast.makeText(ResourceUtils.getContext(), ResourceUtils.getString(R.string.wake_wx_fail), Toast.LENGTH_SHORT).show();
        } else {
            // After a successful pay the static fields on WxPayHelper carry the result: autoClose
            // is false and resultUrl holds the Base64-decoded wx_result_url.
            WxPayHelper.autoClose = false;
            WxPayHelper.resultUrl = new String(Base64.decode(redirectUrl, Base64.DEFAULT));
        }
    }



    public static void start(Context context, Bundle extras) {
        // Launches this screen with all of the caller's extras copied into the intent.
        Intent intent = new Intent(context, MallAndHuodongActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

}
