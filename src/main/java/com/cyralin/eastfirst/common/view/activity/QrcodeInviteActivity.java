/*
 * Builds an invite screen that shows a QR code for the URL passed in the SHARE_URL extra and lets
 * the user share a poster image to Weixin, the Weixin timeline, QQ or Qzone. onCreate applies the
 * day or night theme, finds the views and scales them from a 720-wide design, then makes the QR
 * bitmap and prepares background posters. Posters are loaded with Glide and saved by
 * ShareImageUtils under names such as "default.png" or "0.png", in callbacks that may finish after
 * the screen is shown. A share click later picks one of those saved files by name, so it depends
 * only on what has reached disk by then.
 */
package com.cyralin.eastfirst.common.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.share.logic.platform.ShareHelper;
import com.cyralin.eastfirst.business.share.utils.ShareImageUtils;
import com.cyralin.eastfirst.common.bean.temp.TdcodebgInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.TitleBar;
import com.cyralin.eastfirst.utils.QrCodeUtils;
import com.cyralin.eastfirst.utils.UserManager;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.thirdplatfom.login.QQLoginActivity;
import com.cyralin.eastfirst.utils.thirdplatfom.login.LoginManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * 二维码邀请界面
 */
public class QrcodeInviteActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private ImageView qrCodeImage;
    private LoginManager loginManager;
    private View nightMask;
    private Tencent tencent;
    private ImageView weixinImage, friendsImage, qqImage, qzoneImage;
    private ImageView bottomImage;
    /**
     * Created on the first QQ or Qzone share click and reused for every later one.
     */
    private IUiListener qqListener;
    private TextView promptText;
    private ImageView topImage;
    private ShareHelper shareHelper = new ShareHelper();

    /**
     * Poster URLs from the saved "tdcodebg" config; it stays null when there is no config or
     * parsing fails, and onClick then shares the default poster.
     */
    private String[] imageUrls;

    /**
     * Intent extra key whose string value is encoded into the QR code.
     */
    public static final String SHARE_URL = "share_url";

    /**
     * Second QR view that receives the same bitmap as qrCodeImage and is handed to every
     * saveShareImage call along with the background.
     */
    private ImageView shareQrcodeImage;

    /**
     * File name of the poster built from the bundled background; onClick falls back to it whenever
     * a chosen poster file is absent.
     */
    private static final String DEFAULT_IMAGE_NAME = "default.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up the day or night
        // styles.
        if (AppConfig.isNightMode){
            setTheme(R.style.night_invite);
        } else {
            setTheme(R.style.day_invite);
        }
        setContentView(R.layout.activity_qrcode_invite);
        ResourceUtils.setStatusBar(this);
        // The order matters: views must be found before the next two calls use titleBar, the image
        // views and promptText.
        unregisterEventBusOnce();
        readWakeAppType();
        setupListeners();
        applyTheme();
    }

    /**
     * Finds every view and sizes the top image, prompt, QR code and bottom image to the screen
     * width.
     */
    private void unregisterEventBusOnce() {
        qrCodeImage = (ImageView) findViewById(R.id.activity_qrcode_invite_iv_qrcode);
        titleBar = (TitleBar) findViewById(R.id.activity_qrcode_invite_titlebar);
        weixinImage = (ImageView) findViewById(R.id.activity_qrcode_invite_iv_weixin);
        friendsImage = (ImageView) findViewById(R.id.activity_qrcode_invite_iv_friends);
        qqImage = (ImageView) findViewById(R.id.activity_qrcode_invite_iv_qq);
        qzoneImage = (ImageView) findViewById(R.id.activity_qrcode_invite_iv_qzone);
        nightMask = findViewById(R.id.activity_qrcode_invite_v_night);
        shareQrcodeImage = (ImageView) findViewById(R.id.iv_share_qrcode);

        topImage= (ImageView) findViewById(R.id.activity_qrcode_invite_iv_top);
        promptText= (TextView) findViewById(R.id.activity_qrcode_invite_tv_prompt);
        bottomImage= (ImageView) findViewById(R.id.activity_qrcode_invite_iv_bottom);

        // 按 720 宽的设计尺寸等比缩放
        int width = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams topParams = topImage.getLayoutParams();
        topParams.width = width;
        // Scale factor from the 720-pixel design width; on a 1080-wide screen rate is 1.5, giving
        // a top height of 1332, prompt margin 90, QR margin 660 and bottom height 201.
        double rate = (double)width/720;

        topParams.height = (int) (rate * 888);
        topImage.setLayoutParams(topParams);

        RelativeLayout.LayoutParams promptParams = (RelativeLayout.LayoutParams) promptText.getLayoutParams();
        promptParams.topMargin = (int) (rate * 60);
        promptText.setLayoutParams(promptParams);

        RelativeLayout.LayoutParams qrcodeParams = (RelativeLayout.LayoutParams) qrCodeImage.getLayoutParams();
        qrcodeParams.topMargin = (int) (rate * 440);
        qrCodeImage.setLayoutParams(qrcodeParams);


        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
        bottomParams.width = width;
        bottomParams.height = (int) (rate * 134);
        bottomImage.setLayoutParams(bottomParams);
    }

    private void readWakeAppType() {
        titleBar.setTitelText(getResources().getString(R.string.qrcode_invite));
        titleBar.showRightImgBtn(true);
        titleBar.setRightBtnOnClickListener(new TitleBar.RightBtnOnClickListener() {
            @Override
            public void onClick() {
                CaptureActivity.a(QrcodeInviteActivity.this);
            }
        });

        // The QR image is written to qrcode.png in internal storage and then read back, rather
        // than kept only in memory.
        String storageDir = getFilesDir().getPath();
        String qrcodeSavePath = storageDir + "/qrcode.png";
        QrCodeUtils.createQRImage(getIntent().getStringExtra(SHARE_URL), ResourceUtils.dpToPx(190),
                ResourceUtils.dpToPx(190), null, qrcodeSavePath, 0);
        // BitmapFactory.decodeFile returns null if the file is missing or unreadable, so both QR
        // views would then be left without an image.
        Bitmap bitmap = BitmapFactory.decodeFile(qrcodeSavePath);
        qrCodeImage.setImageBitmap(bitmap);
        qrCodeImage.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(getResources().getColor(R.color.white), 6));
        shareQrcodeImage.setImageBitmap(bitmap);

        // Runs before loginManager and tencent are assigned; both are only read later in onClick.
        loadBackgroundConfig();

        loginManager = LoginManager.getInstance(context);
        tencent = QQLoginActivity.getTencent(context);
    }

    /**
     * Prepares the poster files that onClick chooses from.
     */
    private void loadBackgroundConfig() {
        // Started first so the default poster is requested even when no config is saved or the
        // config fails to parse.
        loadDefaultBackground();
        // An empty string means no config, so only the default poster is built.
        String config = SpUtils.getString(context, "tdcodebg", "");
        if (!TextUtils.isEmpty(config)) {
            try {
                Gson gson = new Gson();
                TdcodebgInfo info = gson.fromJson(config, TdcodebgInfo.class);
                if (info != null) {
                    imageUrls = info.getImg();
                    if (imageUrls != null && imageUrls.length > 0) {
                        // x and y are shared by every URL in the list, and the wh value sets the
                        // size of the QR view before any poster is drawn.
                        final int x = StringUtils2.parseInt(info.getX());
                        final int y = StringUtils2.parseInt(info.getY());
                        setQrcodeSize(StringUtils2.parseInt(info.getWh()));
                        for (int i = 0; i < imageUrls.length; i++) {
                            // Each poster is named by its index, for example "0.png", "1.png",
                            // which is how onClick rebuilds a name from a random index.
                            final String imageName = i + ".png";
                            // Deletes any earlier file with this name, so a poster that fails to
                            // download this time is missing instead of stale, and onClick then
                            // falls back to the default.
                            showRedBagReceivedDialog(imageName);
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(imageUrls[i])
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            // Glide calls this asynchronously; a click that
                                            // arrives before it finishes will find no file for
                                            // this index.
                                            if (resource != null) {
                                                ShareImageUtils.saveShareImage(context, resource, shareQrcodeImage, x, y, imageName);
                                            }
                                        }
                                    });
                        }
                    }
                }
            } catch (Exception e) {
                // Any parsing or loading exception is only printed, which leaves imageUrls as it
                // was when the exception was thrown.
                e.printStackTrace();
            }
        }
    }

    /**
     * 二维码大小
     */
    private void setQrcodeSize(int qrcodeSize) {
        // Sets width and height to the same pixel value, taken from the config's wh field.
        ViewGroup.LayoutParams params = shareQrcodeImage.getLayoutParams();
        params.width = qrcodeSize;
        params.height = qrcodeSize;
        shareQrcodeImage.setLayoutParams(params);
    }

    /**
     * Loads the bundled background as a bitmap and saves it as the default poster.
     */
    private void loadDefaultBackground() {
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(R.drawable.share_qrcode_bg)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        if (resource != null) {
                            // The default poster uses fixed x and y values of 216 and 961 instead
                            // of values from the config.
                            ShareImageUtils.saveShareImage(context, resource, shareQrcodeImage, 216, 961, DEFAULT_IMAGE_NAME);
                        }
                    }
                });
    }

    /**
     * Wires the back button and the four share buttons, which all go to onClick.
     */
    private void setupListeners() {
        titleBar.setLeftBtnOnClickListener(new TitleBar.LeftBtnOnClickListener() {
            @Override
            public void onClick() {
                onBackPressed();
            }
        });
        // The second left title button is shown only when the user's level is above 2.
        if (UserManager.getInstance().getLevel() > 2) {
            titleBar.showLeftSecondBtn(true);
        }

        weixinImage.setOnClickListener(this);
        friendsImage.setOnClickListener(this);
        qqImage.setOnClickListener(this);
        qzoneImage.setOnClickListener(this);
    }

    /**
     * Deletes the saved share image with the given name if it exists; a failure is only printed.
     */
    private void showRedBagReceivedDialog(String imageName) {
        try {
            File file;
            file = ShareImageUtils.getShareImageFile(context, imageName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onNotifyMessage(NotifyMsgEntity msgEntity) {
        // Only message code 17 makes the screen reapply its theme; every other code is ignored.
        if (msgEntity.getCode() == 17){
            applyTheme();
        }
    }

    /**
     * Switches the night mask, scan icon and highlight colour between night and day, then rebuilds
     * the prompt text.
     */
    private void applyTheme() {
        int promptColor;
        if (AppConfig.isNightMode){
            nightMask.setVisibility(View.VISIBLE);
            titleBar.setRightImgBtn(R.drawable.scan_night);
            promptColor = getResources().getColor(R.color.main_blue_night);
        } else {
            nightMask.setVisibility(View.GONE);
            titleBar.setRightImgBtn(R.drawable.scan_day);
            promptColor = getResources().getColor(R.color.main_red_day);
        }
        // Only the receive_a_red_envelope text inside the prompt string is given the highlight
        // colour.
        CharSequence prompt = StringUtils2.highlightText(getString(R.string.qrcode_invite_prompt),
                promptColor, new String[]{getString(R.string.receive_a_red_envelope)});
        promptText.setText(prompt);
    }

    @Override
    public void onClick(View view) {
        // Without a network no share is attempted and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(context)){
            MToast.showToast(context, R.string.http_network_error, 1);
            return;
        }

        // 随机选一张背景图，文件不存在时用默认图
        String imageName ;
        if (null != imageUrls && imageUrls.length > 0){
            // Math.random is in [0, 1), so the index runs from 0 to length minus 1; with 3 URLs,
            // 0.7 gives (int) 2.1 = 2 and the name "2.png".
            imageName = (int)(imageUrls.length * Math.random()) + ".png";
        } else {
            imageName = DEFAULT_IMAGE_NAME;
        }

        File file = ShareImageUtils.getShareImageFile(context, imageName);

        // A poster that was never saved, because its download failed or has not finished yet, is
        // replaced by the default file.
        if (!file.exists()) {
            file = ShareImageUtils.getShareImageFile(context, DEFAULT_IMAGE_NAME);
        }

        switch (view.getId()){
            case R.id.activity_qrcode_invite_iv_weixin:
                if (loginManager.isWechatInstalled()){
                    // With isSupportSSOLogin true, the file is decoded by Glide and shared as a
                    // bitmap; otherwise it is shared as a file URI.
                    if (tencent.isSupportSSOLogin((Activity) context)){
                        Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(file)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        shareHelper.shareBitmapToWeixin(context, resource);
                                    }
                                });
                    }else {
                        shareHelper.shareFileToWeixin(context, Uri.fromFile(file));
                    }
                }else {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.no_install_weixin));
                }
                break;

            case R.id.activity_qrcode_invite_iv_friends:
                if (loginManager.isWechatInstalled()){
                    // The timeline share passes the file URI and null as its third argument.
                    shareHelper.shareFileToTimeline(context, Uri.fromFile(file), null);
                }else {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.no_install_weixin));
                }
                break;

            case R.id.activity_qrcode_invite_iv_qq:
                // QQ sharing is gated on isSupportSSOLogin; when that is false only the
                // not-installed toast appears.
                if (tencent.isSupportSSOLogin((Activity) context)) {
                    if (qqListener == null) {
                        qqListener = new ShareListener();
                    }
                    // The QQ button passes 1 as the last argument, and the Qzone button below
                    // passes 2, with the same file path and listener.
                    shareHelper.shareImageToQQ((Activity) context, file.getAbsolutePath(), qqListener, 1);
                } else {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.no_install_qq));
                }
                break;

            case R.id.activity_qrcode_invite_iv_qzone:
                if (tencent.isSupportSSOLogin((Activity) context)) {
                    if (qqListener == null) {
                        qqListener = new ShareListener();
                    }
                    // Same flow as the QQ case, differing only in the final argument of 2.
                    shareHelper.shareImageToQQ((Activity) context, file.getAbsolutePath(), qqListener, 2);
                } else {
                    ResourceUtils.showToast(ResourceUtils.getString(R.string.no_install_qq));
                }
                break;
        }
    }

    /**
     * Result callback for QQ and Qzone shares; all three methods have empty bodies, so completion,
     * error and cancel lead to no action on this screen.
     */
    class ShareListener implements IUiListener {

        @Override
        public void onComplete(Object o) {

        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }
}
