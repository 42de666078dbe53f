package cn.prireno.toutiao.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseFragment;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.ui.views.ProgressWebView;
import cn.prireno.toutiao.ui.views.TitleBuilder;
import cn.prireno.toutiao.utils.LogUtils;
import cn.prireno.toutiao.utils.UrlTranferUtil;

/**
 * 优惠详情：CommonDetailAct 的一页（参数 DETAIL = BenifitListBean.ListBean），显示优惠的网页。
 */
public class BenifitWebFragment extends BaseFragment {
    @BindView(R.id.wb_benifit)
    ProgressWebView mWebView;
    @BindView(R.id.ll_load_benifit_fail)
    LinearLayout mLlLoadFail;

    private View mView;
    private String mUrl;

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_benifit_web, container, false);
        return mView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        BenifitListBean.ListBean bean = null;
        if (getArguments() != null) {
            bean = (BenifitListBean.ListBean) getArguments().getSerializable("DETAIL");
        }
        String title = bean == null || TextUtils.isEmpty(bean.getTitle()) ? "優惠" : bean.getTitle();
        mUrl = bean == null ? "" : UrlTranferUtil.getFinalUrl(bean.getUrl());
        TitleBuilder.CloseCallback back = new TitleBuilder.CloseCallback() {
            @Override
            public void onClick() {
                goBack();
            }
        };
        new TitleBuilder(mView).setMiddleTitleText(title).setLeftBackText(back).setLeftImageBack(back).build();
        initWebView();
        //返回键先后退网页
        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        mView.requestFocus();
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    goBack();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        LogUtils.info("benifitUrl", "" + mUrl);
        mWebView.loadUrl(mUrl);
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mLlLoadFail != null) {
                    mLlLoadFail.setVisibility(View.GONE);
                }
                if (mWebView != null) {
                    mWebView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (mLlLoadFail != null) {
                    mLlLoadFail.setVisibility(View.VISIBLE);
                }
                if (mWebView != null) {
                    mWebView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                //其他协议（如应用商店、第三方应用）交给系统
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    LogUtils.info("benifitUrl", "no app for " + url);
                }
                return true;
            }
        });
    }

    private void goBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            mActivity.finish();
        }
    }

    @OnClick(R.id.bt_benifit_refresh)
    public void onViewClicked(View view) {
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void onDestroyView() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroyView();
    }
}
