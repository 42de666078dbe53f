/*
 * Builds a full-screen share image from a background picture and a QR code bitmap, and tells a
 * ShareCallback once both are in place. loadBackground and showQrCode each set their own ready
 * flag and call notifyIfReady, so the callback fires from whichever finishes second. The success
 * or failure it reports comes from that second call alone. loadBackground also stores the
 * callback, so any notice sent before it is called goes nowhere. A separate callback receives the
 * share URL from setUrl, either at once or when it is registered later.
 */
package com.cyralin.eastfirst.business_new.usercenter.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gx.easttv.core.common.infrastructure.bijection.annotation.PresenterBinding;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.core.common.base.view.BaseWidgetView;
import com.cyralin.eastfirst.business_new.usercenter.presenter.ShareToFriendPresenter;

@PresenterBinding(ShareToFriendPresenter.class)
public class ShareToFriendView extends BaseWidgetView<ShareToFriendPresenter> {
    private ImageView ivBg;// 背景图
    private ImageView ivQrCode; // 二维码
    private ShareCallback callback;
    private boolean qrReady;
    private boolean bgReady;
    private ShareCallback urlCallback;
    private String url;

    public ShareToFriendView(Context context) {
        super(context);
        initState();
    }

    public ShareToFriendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    public ShareToFriendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareToFriendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initState();
    }

    private void initState() {
        qrReady = false;
        bgReady = false;
    }

    @Override
    protected void initView() {
        inflate(context, R.layout.view_share_to_friend, this);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        ivQrCode = (ImageView) findViewById(R.id.ivCode);
        // Starts at full screen size. A loaded background later changes the width to match its
        // aspect ratio.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ScreenUtils.getScreenWidth
                (context), ScreenUtils.getScreenHeight(context));
        setLayoutParams(lp);
        // Share data is requested as soon as the view is inflated.
        requestShareData();
    }

    private void requestShareData() {
        getPresenter().fetchShareData();
    }


    /**
     * 加载背景图，并根据图片大小，调整显示view的大小。
     *
     * @param bgUrl    图片url，可能为空
     * @param callback 回调
     */
    public void loadBackground(String bgUrl, ShareCallback callback) {
        this.callback = callback;
        // An empty URL counts as a failed background: the flag is set, and a ready notice, if one
        // is sent, reports failure.
        if (TextUtils.isEmpty(bgUrl)) {
            bgReady = true;
            notifyIfReady(false);
            return;
        }
        ImageLoader.loadBitmap(context, bgUrl, new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> animation) {
                if (bitmap != null) {
                    int height = ScreenUtils.getScreenHeight(context);
                    // Keeps the image's aspect ratio at full screen height. For example, a
                    // 750x1334 bitmap on a 2000-pixel-high screen gives a width of 2000 * 750 /
                    // 1334 = 1124.
                    float rate = bitmap.getWidth() / (float) bitmap.getHeight();
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (height * rate), height);
                    setLayoutParams(lp);
                }
                // A null bitmap keeps the full-screen size but still counts as a successful load.
                ivBg.setImageBitmap(bitmap);
                bgReady = true;
                notifyIfReady(true);

            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // 加载失败，取本地bg
                ivBg.setImageResource(R.drawable.ic_share_to_friend_bg);
                // A failed load falls back to the bundled background, yet it still reports
                // failure.
                bgReady = true;
                notifyIfReady(false);
            }
        });
    }

    private void notifyIfReady(boolean success) {
        // Both flags must be set and a callback must be present. For example, if the QR code is
        // ready with success and the background then fails, the result is onFailure.
        if (bgReady && qrReady && callback != null) {
            if (success) {
                callback.onSuccess();
            } else callback.onFailure();
        }
    }

    /**
     * 显示二维码图片。底部距离按屏幕高度比例，横向居中。
     *
     * @param bitmap 图片
     * @param size   尺寸
     */
    public void showQrCode(Bitmap bitmap, int size) {
        // Set before the null check, so a missing bitmap still completes the pair, as a failure.
        qrReady = true;
        if (bitmap == null) {
            notifyIfReady(false);
            return;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size);
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        int height = ScreenUtils.getScreenHeight(context);
        // The bottom margin is a fixed share of screen height; for example, 1920 * 0.1814093 gives
        // 348 pixels.
        lp.bottomMargin = (int) (height * 0.1814093f);
        ivQrCode.setLayoutParams(lp);
        ivQrCode.setImageBitmap(bitmap);

        notifyIfReady(true);
    }


    /**
     * 设置url回调，已有url时立即回调
     *
     * @param urlCallback url回调
     */
    public void setUrlCallback(ShareCallback urlCallback) {
        this.urlCallback = urlCallback;
        // Fires at once only when a non-empty URL is already stored.
        if (!TextUtils.isEmpty(url) && urlCallback != null) {
            urlCallback.onUrlReady(url);

        }
    }

    public void setUrl(String url) {
        this.url = url;
        // Unlike setUrlCallback, this passes the URL on even when it is empty or null.
        if (urlCallback != null) {
            urlCallback.onUrlReady(url);
        }
    }

    public interface ShareCallback {
        void onSuccess();

        void onUrlReady(String url);

        void onFailure();
    }

}
