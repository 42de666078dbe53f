package com.cyralin.eastfirst.business.share.logic.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import com.cyralin.eastfirst.business.share.data.model.ShareParams;
import com.cyralin.eastfirst.business.share.utils.ShareImageUtils;
import com.tencent.tauth.IUiListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares to WeChat and QQ. Their share services are not rebuilt: a share goes to the device's
 * apps through the system's chooser (a link with its words, or a picture), and a QQ share's
 * listener hears it was handed over. A share grid's helper shares the link of its ShareParams.
 */
public class ShareHelper {
    private static final String HANDED_OVER = "{\"ret\":0}";
    private final Activity activity;
    private Bundle shareData;

    public ShareHelper() {
        this(null);
    }

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /** The params' link: its title, words and address. */
    public ShareHelper(Context context, ShareParams params) {
        this((Activity) context);
        shareData = new Bundle();
        shareData.putString("title", params.getTitle());
        shareData.putString("summary", params.getText());
        shareData.putString("targetUrl", params.getUrl());
    }

    /** The link to share: "title", "summary" and "targetUrl". */
    public void setQQShareData(Bundle data) {
        shareData = data;
    }

    public void setQZoneShareData(Bundle data) {
        shareData = data;
    }

    public void shareToQQ(IUiListener listener) {
        shareLink(listener);
    }

    public void shareToQZone(IUiListener listener) {
        shareLink(listener);
    }

    /** scene 0: to a friend, 1: to the moments (the same chooser here). */
    public void shareToWeChat(int scene) {
        shareLink(null);
    }

    public void shareToQQ() {
        shareLink(null);
    }

    public void shareToQZone() {
        shareLink(null);
    }

    private void shareLink(IUiListener listener) {
        String text = shareData.getString("title", "") + " " + shareData.getString("summary", "") + " " + shareData.getString("targetUrl", "");
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.trim()), null));
        if (listener != null) {
            listener.onComplete(HANDED_OVER);
        }
    }

    public void shareBitmapToWeixin(Context context, Bitmap bitmap) {
        File file = ShareImageUtils.getShareImageFile(context, "weixin.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return;
        }
        shareFileToWeixin(context, Uri.fromFile(file));
    }

    public void shareFileToWeixin(Context context, Uri picture) {
        sharePicture(context, picture, null);
    }

    public void shareFileToTimeline(Context context, Uri picture, String text) {
        sharePicture(context, picture, text);
    }

    /** type 1: to a QQ friend, 2: to QZone. */
    public void shareImageToQQ(Activity activity, String path, IUiListener listener, int type) {
        sharePicture(activity, Uri.fromFile(new File(path)), null);
        listener.onComplete(HANDED_OVER);
    }

    /** A picture in the app's files goes out through its file provider, readable by the app that takes it. */
    private static void sharePicture(Context context, Uri picture, String text) {
        if ("file".equals(picture.getScheme())) {
            picture = FileProvider.getUriForFile(context, context.getPackageName() + ".older.files", new File(picture.getPath()));
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, picture)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (text != null) {
            send.putExtra(Intent.EXTRA_TEXT, text);
        }
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
