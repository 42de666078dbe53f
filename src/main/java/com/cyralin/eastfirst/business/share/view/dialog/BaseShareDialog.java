package com.cyralin.eastfirst.business.share.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

/**
 * What a share sends: the page's address with its subtitle (its picture is for the social share
 * services). Those services are not here: a share goes to the apps of the device that take text
 * (the system's chooser), or the address is copied.
 */
public class BaseShareDialog extends Dialog {
    protected final Activity activity;
    protected String subTitle;
    protected String imageUrl;
    protected String shareUrl;

    public BaseShareDialog(Activity activity) {
        super(activity, R.style.WeslyDialog);
        this.activity = activity;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    protected void sendText(String title, String text) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_to)));
    }

    protected void copy(String url) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(subTitle, TextUtils.isEmpty(url) ? "" : url));
    }
}
