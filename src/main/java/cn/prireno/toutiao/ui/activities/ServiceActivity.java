/*
 * Shows a web page in an embedded WebView, with the page title and address taken from the
 * launching intent's "title" and "loadurl" extras. initView reads those extras, configures the
 * WebView and starts the load, and then wires up the clicks. The installed WebViewClient switches
 * between the web view and a failure panel: an error shows the panel, and every page start hides
 * it again. The refresh button sets the static refresh flag and reloads the same url, and that
 * flag changes how the next page start reveals the web view. Both the back button and the back key
 * walk back through the WebView history before the activity closes.
 */
package cn.prireno.toutiao.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.base.BaseActivity;
import cn.prireno.toutiao.ui.views.ProgressWebView;
import cn.prireno.toutiao.utils.LogUtils;

public class ServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.iv_service_close)
    ImageView iv_service_close;
    @BindView(R.id.wb_service)
    ProgressWebView wb_service;
    @BindView(R.id.tv_service_title)
    TextView tv_service_title;

    @BindView(R.id.ll_load_service_fail)
    LinearLayout ll_load_service_fail;

    @BindView(R.id.iv_service_error)
    ImageView ivError;

    @BindView(R.id.bt_service_refresh)
    Button bt_service_refresh;

    /**
     * Both values are read once in initView; url is loaded again by the refresh button.
     */
    String title, url;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("loadurl");
        tv_service_title.setText(title);
        LogUtils.error("serviceUrl0000==" + url);
        // This must come after url is assigned, because initWebView ends by loading it.
        initWebView();
        setClickListener();
    }

    private void setClickListener() {
        ll_back.setOnClickListener(this);
        iv_service_close.setOnClickListener(this);
        bt_service_refresh.setOnClickListener(this);
    }

    private void initWebView() {
        // The window flag is set before anything loads.
        initHardwareAccelerate();
        WebSettings settings = wb_service.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        // This anonymous client is the one that is installed, so its callbacks drive the panel
        // switching.
        wb_service.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Both views are null-checked because onDestroy and unbind clear these fields, and
                // a callback may arrive after that.
                if (ll_load_service_fail != null) {
                    ll_load_service_fail.setVisibility(View.GONE);
                }
                if (wb_service != null) {
                    // After a refresh press, the web view stays hidden for 2000 ms. For example,
                    // if the reload fails within that time, onReceivedError shows the panel and
                    // the delayed task leaves the view hidden.
                    if (refresh) {
                        wb_service.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The view is revealed only if it still exists and the failure
                                // panel is not visible.
                                if (wb_service != null && (ll_load_service_fail == null
                                        || ll_load_service_fail.getVisibility() != View.VISIBLE)) {
                                    wb_service.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 2000);
                        // The flag is cleared at once, so only the first page start after a
                        // refresh press gets the delay; redirects or later navigations show the
                        // view immediately.
                        refresh = false;
                    } else {
                        if (wb_service != null) {
                            wb_service.setVisibility(View.VISIBLE);
                        }
                    }

                }
                LogUtils.error("service==error1111");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // This hides the page and shows the panel with its refresh button; the next
                // onPageStarted reverses it.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (ll_load_service_fail != null) {
                    ll_load_service_fail.setVisibility(View.VISIBLE);
                }
                if (wb_service != null) {
                    wb_service.setVisibility(View.GONE);
                }
                LogUtils.error("service==error222");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.error("service==error555====" + url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.error("service==error6666");
                // Returning the base result leaves the navigation to the WebView itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The initial load starts here, after the client is installed, so its callbacks see this
        // first page.
        wb_service.loadUrl(url);
    }

    private class webViewClient extends WebViewClient {
        //页面加载开始的时候
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            ll_load_service_fail.setVisibility(View.GONE);
            wb_service.setVisibility(View.VISIBLE);
            LogUtils.error("service==error0000");
        }

        //网页接载资源出错时会回调，参数 errorCode--错误码；description--错误描述；failingUrl--出错时加载的 URL。
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            ll_load_service_fail.setVisibility(View.VISIBLE);
            wb_service.setVisibility(View.GONE);
            LogUtils.error("service==error00000");
        }

        // 当页面跳转的时候
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.error("service==error0000");
            view.loadUrl(url);
            return true;
        }

        //当页面结束的时候
        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.error("service==error0000");
        }
    }

    @Override
    protected void getData() {

    }

    //    点击事件的监听
    @Override
    public void onClick(View v) {
        // Only the back area, close icon and refresh button are registered in setClickListener.
        switch (v.getId()) {
            case R.id.ll_back:
                // Going back through history reveals the close icon, so the user can leave
                // directly from a page that has history.
                if (wb_service.canGoBack()) {
                    wb_service.goBack(); // goBack()表示返回WebView的上一页面
                    iv_service_close.setVisibility(View.VISIBLE);
                } else {
                    //关闭当前的WebView的跳转
                    finish();
                }
                break;
            case R.id.iv_service_close:
                finish();
                break;
            case R.id.bt_service_refresh:
                // The flag is set before loadUrl so the next onPageStarted sees it.
                refresh = true;
                wb_service.loadUrl(url);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This mirrors the back area's click; returning true consumes the key so the activity
        // stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wb_service.canGoBack()) {
            iv_service_close.setVisibility(View.VISIBLE);
            wb_service.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        // The activity finishes here, but the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();// 结束退出程序
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Because this is static, it is shared by every instance: the refresh click sets it and
     * onPageStarted reads and clears it.
     */
    public static boolean refresh;

    // 开启硬件加速
    private void initHardwareAccelerate() {
        try {
            // Any parse failure is swallowed, which leaves the window flags unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11)
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is destroyed and nulled so that callbacks arriving later fail the null checks
        // above.
        if (wb_service != null) {
            wb_service.destroy();
            wb_service = null;
        }
    }
}
