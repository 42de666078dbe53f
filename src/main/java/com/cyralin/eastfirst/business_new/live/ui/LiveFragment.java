/*
 * Shows a live web page inside a LiveH5Webview, with a loading overlay, an error layer and an
 * optional back button. The host sets the address, the full-screen flag and an optional progress
 * listener before the view is built, and initData then loads the address. Events from the web
 * view's script bridges and page callbacks come back here. Share requests open a share dialog, and
 * close requests or the back button step web history back before finishing. Page start, finish or
 * error toggle the loading and error layers. The fragment also observes NotifyCenter from view
 * creation until destroy, so that certain notifications refresh the page's bridge.
 */
package com.cyralin.eastfirst.business_new.live.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.core.common.base._activity_fragment.BaseFragment;
import com.cyralin.core.common.widget.webview.BaseWebView;
import com.cyralin.eastfirst.business.share.view.dialog.ShareDialog;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.widget.NewsDetailPreloadingView;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.thirdplatfom.login.LoginManager;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;
import com.tencent.tauth.Tencent;

import java.util.Observable;
import java.util.Observer;

public class LiveFragment extends BaseFragment implements Observer {

    private LiveH5Webview webView;
    private RelativeLayout loadingLayout;//正在加载中
    private AnimationDrawable loadingAnimation;
    private ImageView loadingImage;
    private NewsDetailPreloadingView loadingView;//弥漫屏
    private RelativeLayout errorLayout;
    private ImageView backButton;
    private View rootView;
    private BaseWebView.WebProgressListener progressListener;
    private TitleInfo titleInfo;

    //全屏Flag
    private boolean fullScreen = false;
    /**
     * Starts as an empty string, and setUrl never stores null or empty values, so loadUrl always
     * receives a non-null string.
     */
    private String url = "";

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setTitleInfo(TitleInfo titleInfo) {
        this.titleInfo = titleInfo;
    }

    @Override
    protected View createView(ViewGroup container, Bundle savedInstanceState) {
        // Registers as an observer here and unregisters in onDestroy, so update can only reach the
        // web view during that span.
        NotifyCenter.getInstance().addObserver(this);
        rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_live, null);
        return rootView;
    }

    @Override
    protected void bindViews(View view) {
        loadingView = (NewsDetailPreloadingView) rootView.findViewById(R.id.loadingView);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rlLoading);
        loadingImage = (ImageView) rootView.findViewById(R.id.ivLoading);
        webView = (LiveH5Webview) rootView.findViewById(R.id.liveh5Webview);//直播
        errorLayout = (RelativeLayout) rootView.findViewById(R.id.rlError);
        backButton = (ImageView) rootView.findViewById(R.id.ivBack);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView.setReloadUrl(url);
        webView.loadUrl(url);
    }

    @Override
    protected void setupWidgets() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (applyFontSizes())
                    getActivity().finish();
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error layer reloads the current page; onPageStart then hides the
                // error layer again.
                webView.getmWebView().reload();
            }
        });
        webView.setmListener(new LiveH5Webview.WebEventListener() {
            @Override
            public void onShare(String[] data) {
                showShareDialog(data);
            }

            @Override
            public void onClose() {
                if (applyFontSizes())
                    getActivity().finish();
            }

            @Override
            public void onPageStart(String url) {
                updateErrorState(false);
            }

            @Override
            public void onError(String failingUrl) {
                // An error also counts as finished loading, so the loading layers close before the
                // error layer appears.
                setupStateView();
                updateErrorState(true);
            }

            @Override
            public void onPageFinish(String url) {
                setupStateView();
            }
        });

        // The host's progress listener replaces the default one only if setDataListener was called
        // before this point. The default just hides the loading layers once progress passes 80.
        webView.setProgressChangedListener(progressListener != null ?
                progressListener :
                new BaseWebView.WebProgressListener() {
                    @Override
                    public void onProgressChanged(int progress) {
                        if (progress > 80) setupStateView();
                    }

                    @Override
                    public void onReceivedTitle(String title) {
                    }
                });
    }

    private void updateErrorState(boolean visibility) {
        errorLayout.setVisibility(visibility ? View.VISIBLE : View.GONE);
        // The back button shows only for an error in full-screen mode, where the host activity
        // hides its title bar; every other case hides it.
        backButton.setVisibility(visibility && fullScreen ? View.VISIBLE : View.GONE);
    }

    public void applyTheme() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.release();
        }
        NotifyCenter.getInstance().deleteObserver(this);
    }

    public void setUrl(String url) {
        if (!TextUtils.isEmpty(url))
            this.url = url;
    }

    /**
     * 点击返回按钮时调用该方法，WebView能后退时先后退<br>
     *
     * @return isBack 为true时由Android处理返回
     */
    public boolean applyFontSizes() {
        // Returns false after stepping the web view one page back, which tells callers to stay on
        // screen. It returns true when there is no web view or no history, and callers then finish
        // or run the normal back handling.
        boolean isBack = true;
        if (webView != null) {
            if (webView.getmWebView().canGoBack()) {
                webView.getmWebView().goBack();
                isBack = false;
            }
        }
        return isBack;
    }

    public void setDataListener(BaseWebView.WebProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 展示页面加载框
     */
    private void showLoading2() {
        this.loadingView.setVisibility(View.VISIBLE);

        loadingLayout.setVisibility(View.VISIBLE);

        if (loadingAnimation == null) {
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        if (loadingAnimation != null) {
            if (!loadingAnimation.isRunning()) {
                loadingAnimation.start();
            }
        }
    }

    /**
     * Hides both loading layers and drops the animation reference, so the next loading display
     * reads the drawable again from the image background. Calling it again once the layers are
     * hidden changes nothing visible.
     */
    public void setupStateView() {
        //隐藏正在加载中界面
        loadingLayout.setVisibility(View.GONE);
        //关闭正在加载中的动画
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        //隐藏弥漫屏界面
        loadingView.setVisibility(View.GONE);
        loadingAnimation = null;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only notification codes 0, 6 and 2 refresh the bridge. Other codes, and data that is not
        // a NotifyMsgEntity, are ignored.
        if (data != null && data instanceof NotifyMsgEntity) {
            NotifyMsgEntity msg = (NotifyMsgEntity) data;
            if (msg.getCode() == 0 || msg.getCode() == 6 ||
                    msg.getCode() == 2) {
                if (webView != null)
                    webView.refreshBridge();
            }
        }
    }

    /**
     * 显示分享框
     */
    public void showShareDialog(String[] data) {
        try {
            Logger.d("data:" + data);
            // data must hold at least four entries: image address, title, content and share
            // address. A fifth entry, when present, is set as the classify value. Fewer than four
            // entries throws an index exception, which the catch below prints, so no dialog
            // appears.
            String url = data[0];
            String title = data[1];
            String content = data[2];
            String shareUrl = data[3];//分享的URL
            String infoEntity = data.length == 5 ? data[4] : null;
            if (TextUtils.isEmpty(url)) {
                url = "http://img.example/static/image/100.png";
            } else {
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    url = "http:" + url;
                }
            }
            Logger.d("url:" + url);
            ShareDialog shareDialog = new ShareDialog(getActivity(), "5");
            shareDialog.setTitle(title);
            shareDialog.setContent(content);
            shareDialog.setImageUrl(url);
            shareDialog.prepare();

            shareDialog.setShareUrl(shareUrl);
            shareDialog.setFlag(false);
            if (infoEntity != null && !TextUtils.isEmpty(infoEntity))
                shareDialog.setClassify(infoEntity);

            LoginManager mLoginManager = LoginManager.getInstance(getActivity());
            Tencent mTencent = QQLoginActivity.getTencent(getActivity());
            boolean isLogin = mLoginManager.isLogin();
            // The login state is passed twice and the QQ SSO support check once into show,
            // alongside fixed flags.
            boolean isSupportSSOLogin = mTencent.isSupportSSOLogin(getActivity());
            shareDialog.setMode(3);
            shareDialog.show(true, isSupportSSOLogin, isLogin, isLogin,
                    true, true, true, true, true,
                    "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
