/*
 * Builds a half-screen dialog around a ScreenAdWebView that stays hidden until its page finishes
 * loading. Builder.create reads the activity's display size, appends that size in dp to the URL as
 * query parameters, starts the load and attaches the view. OnPageFinishDispose then calls show()
 * when loading ends and dismiss() when the ad is clicked. The measured width and height live in
 * static fields shared by every instance, so each create call overwrites them.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.view.widget.ScreenAdWebView;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class RegisterBonusDialog extends Dialog {
    ScreenAdWebView webView;
    /**
     * Full display width in pixels, written by Builder.create. Because it is static, the most
     * recent create call sets it for all instances.
     */
    static  int dialogWidth ;
    /**
     * Half the display height in pixels, set together with dialogWidth.
     */
    static  int dialogHeight;
    String url ;

    /**
     * 创建一个dialog对象,并指定样式文件
     *
     * @param context  上下文
     * @param theme    样式文件
     */
    public RegisterBonusDialog(Context context, int theme) {
        super(context,theme);
    }


    /**
     * 创建一个默认dialog对象
     * @param context  上下文
     */
    public RegisterBonusDialog(Context context) {
        super(context);
    }

    /**
     * Hooks this dialog's show and dismiss logic into the given web view. create calls this before
     * loadUrl so that the completion of the first load reaches the callback.
     */
    public void setOnPageFinishedDispose(ScreenAdWebView webView){
        webView.setOnPageFinishedDispose(new OnPageFinishDispose());
    }

    /**
     * Inner callback tied to this dialog instance. It shows the dialog when the page load ends,
     * whether finishState reports success or failure, and dismisses it on an ad click.
     */
    class OnPageFinishDispose implements ScreenAdWebView.ScreenAdWebViewDispose {
        /**
         * 页面加载完成
         * @param view
         * @param url
         * @param finishState true 加载成功，false加载失败
         */
        @Override
        public void onPageFinished(WebView view, String url, boolean finishState) {
            //显示
            show();
        }

        /**
         * 图片被点击时的回调
         */
        @Override
        public void onAdClicked() {
            dismiss();
        }
    }



    public static class Builder {
        private Context context;
        View.OnClickListener listener;
        private String mUrl;

        public Builder(Context context) {
            this.context = context;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public void setUrl(String url){
            this.mUrl = url;
        }
        /**
         * Requires context to be an Activity, since it is cast to read the display size. Also
         * expects setUrl to have been called first, because the size query is appended to mUrl.
         */
        @SuppressLint("ResourceAsColor")
        public RegisterBonusDialog create() {
            //用于创建dialog里面的view
            LayoutInflater inflater = LayoutInflater.from(context);
            RegisterBonusDialog dialog = new RegisterBonusDialog(context,R.style.WeslyDialog);
            // Example: a 1080x1920 px display gives a 1080 px wide, 960 px tall dialog.
            dialogWidth=((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            dialogHeight=((Activity) context).getWindowManager().getDefaultDisplay().getHeight()/2;
            View dialogView = inflater.inflate(R.layout.layout_registerbonus,null);
            ScreenAdWebView webView= (ScreenAdWebView) dialogView.findViewById(R.id.webview);
            dialog.setOnPageFinishedDispose(webView);
            // The size is converted to dp before it is sent; at density 3, 1080x960 px becomes
            // width=360&height=320. mUrl itself is modified, so a second create on the same
            // Builder appends the query again.
            mUrl+="?width="+ResourceUtils.px2dip(dialogWidth)+"&height="+ResourceUtils.px2dip(dialogHeight);
            webView.loadUrl(mUrl);

            // Uses the same pixel size that was sent in the query, so the page is laid out for
            // exactly the area the dialog occupies.
            dialog.addContentView(
                    dialogView,
                    new ViewGroup.LayoutParams(
                            dialogWidth,
                            dialogHeight));

            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            return dialog;
        }
    }
}
