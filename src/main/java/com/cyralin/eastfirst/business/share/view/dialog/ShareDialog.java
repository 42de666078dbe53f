package com.cyralin.eastfirst.business.share.view.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.business.ad.layout.ShareDialogAdView;
import com.cyralin.eastfirst.common.view.ItemClickListener;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

/**
 * The share panel: share to an app of the device, copy the address, or cancel; for an article,
 * also its favourite (in or out of the favourites), which the item listener handles; the panel's
 * ad strip shows what the app's settings give it. prepare()
 * puts the title and content on the panel; each share is reported to the app log with the page it
 * was shared from (its type, classify, mode and whether it is news), as showDialog was given them.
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
    private ItemClickListener itemClickListener;
    /** The ad strip, made with the screen (its taps open screens from it). */
    private final ShareDialogAdView adView;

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
        adView = new ShareDialogAdView(activity);
        ((ViewGroup) findViewById(R.id.share_ad_holder)).addView(adView);
        findViewById(R.id.ll_collection).setOnClickListener(v -> {
            dismiss();
            if (itemClickListener != null) {
                itemClickListener.onClick(v, null);
            }
        });
    }

    /** An article's panel: the picture, its size and the title it shares (the size, the default
     *  picture and the video's address are for the social share services, which are not here). */
    public void setCoverImg(String coverImg) {
        setImageUrl(coverImg);
    }

    /** The picture of what is shared, shown on the panel. */
    public void setThumb(String thumb) {
        ImageView thumbView = findViewById(R.id.iv_share_thumb);
        ImageLoader.loadImage(getContext(), thumbView, thumb);
        thumbView.setVisibility(TextUtils.isEmpty(thumb) ? View.GONE : View.VISIBLE);
    }

    /** The account a video is of: for the social share services, which are not here. */
    public void setSubId(String subId) {
    }

    /** The favourite item (its taps go to the item listener). */
    public void setShowCollectionItem(boolean show) {
        findViewById(R.id.ll_collection).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** The items beside the share: copy the address. */
    public void setShowExtraItems(boolean show) {
        findViewById(R.id.tv_share_copy).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setCoverImgWidth(String width) {
    }

    public void setCoverImgHeight(String height) {
    }

    public void setCoverImgString(String title) {
        setTitle(title);
    }

    public void setQzDefaultImg(String image) {
    }

    public void setVideoUrl(String videoUrl) {
    }

    public void initShareData() {
    }

    /** The source label and the SMS share's words: for the SMS and social share services, which are not here. */
    public void setNewsSource(String newsSource) {
    }

    public void setSmsTitle(String smsTitle) {
    }

    public void setSmsContent(String smsContent) {
    }

    /** An account article's id, type and auto type: for the social share services, which are not here. */
    public void setNewsId(String newsId) {
    }

    public void setNewsType(String newsType) {
    }

    public void setAutoType(String autoType) {
    }

    public void setShareMode(int mode) {
        setMode(mode);
    }

    public void setCompactMode(boolean compact) {
    }

    /** The favourite item: shown once a listener takes its taps. */
    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
        findViewById(R.id.ll_collection).setVisibility(View.VISIBLE);
    }

    public void setFavorite(boolean favorite) {
        ((TextView) findViewById(R.id.ll_collection)).setText(favorite ? R.string.older_favorite_remove : R.string.older_favorite_add);
    }

    /** Shows the panel for the share type (the page it is shared from). */
    public void showWithType(String type) {
        prepare();
        showDialog(type);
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

    /**
     * Shows the panel for the page it is shared from; the flags pick the social share services (QQ's
     * when QQ can sign in on the device, those of a signed-in user), which are not here.
     */
    public void show(boolean share, boolean qq, boolean signedIn, boolean signedInToo, boolean service5,
                     boolean service6, boolean service7, boolean service8, boolean service9, String from) {
        showDialog(from);
    }

    public void showDialog(String from) {
        this.from = from;
        adView.showAd(url(), shareType);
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
