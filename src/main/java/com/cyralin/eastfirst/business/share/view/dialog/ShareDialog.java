package com.cyralin.eastfirst.business.share.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * The share panel: share to an app of the device, copy the address, or cancel. prepare() puts the
 * title and content on the panel; each share is reported to the app log with the page it was
 * shared from (its type, classify, mode and whether it is news), as showDialog was given them.
 */
public class ShareDialog extends BaseShareDialog {
    private final String shareType;
    private String title;
    private String content;
    private int mode;
    private String classify;
    private String originalUrl;
    private boolean flag;
    private String from;

    public ShareDialog(Activity activity, String shareType) {
        super(activity);
        this.shareType = shareType;
        setContentView(R.layout.dialog_share);
        findViewById(R.id.tv_share_more).setOnClickListener(v -> {
            report("more");
            sendText(title, text());
            dismiss();
        });
        findViewById(R.id.tv_share_copy).setOnClickListener(v -> {
            report("copy");
            copy(url());
            dismiss();
        });
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void prepare() {
        ((TextView) findViewById(R.id.tv_share_title)).setText(title);
        TextView contentView = findViewById(R.id.tv_share_content);
        contentView.setText(TextUtils.isEmpty(subTitle) ? content : subTitle);
        contentView.setVisibility(TextUtils.isEmpty(contentView.getText()) ? View.GONE : View.VISIBLE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setClassify(String classify) {
        this.classify = classify;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void showDialog(String from) {
        this.from = from;
        show();
    }

    /** The shared address, else the page's own. */
    private String url() {
        return TextUtils.isEmpty(shareUrl) ? originalUrl : shareUrl;
    }

    private String text() {
        String words = TextUtils.isEmpty(content) ? subTitle : content;
        return TextUtils.isEmpty(words) ? url() : words + " " + url();
    }

    private void report(String target) {
        ActionReporter.report("share", shareType + "@" + from + "@" + target + "@" + classify + "@" + mode + "@" + flag);
    }
}
