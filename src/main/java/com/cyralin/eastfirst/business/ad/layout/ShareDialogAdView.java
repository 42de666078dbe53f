/*
 * Draws a full-screen-width ad banner for the share dialog, with a small "advertisement" label
 * pinned to its bottom-right corner. showAd picks the content in a fixed order: if the
 * "share_adv_pic_show" preference is off the view is gone. Otherwise an AdManager ad with a usable
 * first image wins, and its DSP tag is rebuilt and reported. Failing that, a cached ShareAdvPic is
 * shown with the label hidden. The two click listeners match those two sources: the ad opens its
 * URL, while the share picture opens a native page (after login) or a web page.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.bean.DspAdStatistToServerParams;
import com.cyralin.eastfirst.business.ad.bean.DspAdTag;
import com.cyralin.eastfirst.business.ad.AdManager;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.ShareAdvPic;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.activity.MineBonusActivity;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.H5JumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class ShareDialogAdView extends ViewGroup {

    private static final String IDX_NONE = "0";

    //跳转原生(1：邀请好友；2：我的红包；3：任务中心)
    private static final String NATIVE_PAGE_INVITE = "1";
    private static final String NATIVE_PAGE_BONUS = "2";
    private static final String NATIVE_PAGE_TASK = "3";

    /**
     * The native_share value that makes a share-picture click go to a native page rather than to
     * the picture's URL.
     */
    private static final String NATIVE_SHARE_ON = "1";

    /**
     * viewWidth is fixed to the screen width at construction; viewHeight is recomputed on every
     * measure from imageRatio.
     */
    private int screenWidth;
    private int viewWidth;
    private int viewHeight;

    /**
     * Height-to-width ratio of the banner. With the default, a 1080 px screen gives (int)(1080 *
     * 0.184) = 198 px; showAd replaces it with the ad image's own ratio when that image has valid
     * sizes.
     */
    private float imageRatio = 0.184f;


    private int marginRight;
    private int marginBottom;
    private ImageView imageView;
    private TextView tipView;

    /**
     * Read by adClickListener, while sharePic is read by shareClickListener; each is set by the
     * showAd branch that installs that listener.
     */
    private NewsEntity currentEntity;
    private ShareAdvPic sharePic;

    public ShareDialogAdView(Context context) {
        super(context);
        initViews();
    }

    public ShareDialogAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShareDialogAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ShareDialogAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        viewWidth = screenWidth;
        imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // The image is added first, so the tip label, added after it, draws on top.
        addView(imageView, layoutParams);

        tipView = new TextView(getContext());
        tipView.setTextSize(11);
        tipView.setText(ResourceUtils.getString(R.string.advertisement));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(tipView, lp);

        marginRight = ResourceUtils.dpToPx(8);
        marginBottom = ResourceUtils.dpToPx(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are ignored: the size is always screen width by screen width times
        // imageRatio.
        viewHeight = (int) (screenWidth * imageRatio);

        int width = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        measureChild(imageView, width, height);
        // AT_MOST lets the label wrap its text while never exceeding the banner.
        measureChild(tipView, MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.AT_MOST));
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        imageView.layout(0, 0, viewWidth, viewHeight);
        int tipWidth = tipView.getMeasuredWidth();
        int tipHeight = tipView.getMeasuredHeight();
        // Anchors the label by its bottom-right corner. For a 1080x198 view, a 60x30 label and 24
        // px margins, it spans left 996, top 144, right 1056, bottom 174.
        tipView.layout(viewWidth - tipWidth - marginRight, viewHeight - tipHeight - marginBottom,
                viewWidth - marginRight, viewHeight - marginBottom);
    }

    public void showAd(String fr_url, String newstype) {
        if (!SpUtils.getBoolean(ResourceUtils.getContext(), "share_adv_pic_show", false)) {
            this.setVisibility(View.GONE);
        } else {
            currentEntity = AdManager.getInstance(getContext()).getAd();
            // The ad branch needs a non-empty lbimg list whose first entry has a non-empty src;
            // otherwise the cached share picture is tried.
            if (currentEntity != null && currentEntity.getLbimg() != null && !currentEntity
                    .getLbimg()
                    .isEmpty() && !TextUtils.isEmpty(currentEntity.getLbimg().get(0).getSrc())) {
                this.setVisibility(View.VISIBLE);
                Image image = currentEntity.getLbimg().get(0);

                int imgWidth = image.getImgwidth();
                int imgHeight = image.getImgheight();
                // Only positive sizes change the ratio. requestLayout is needed because onMeasure
                // reads imageRatio, so the height only updates on the next measure pass.
                if (imgHeight > 0 && imgWidth > 0) {
                    imageRatio = imgHeight * 1.0f / imgWidth;
                    requestLayout();
                }
                tipView.setVisibility(View.VISIBLE);
                // Must run before getDspAdTag below: it installs a new tag on the entity, which is
                // why the report calls need no null check.
                bindDspTag(currentEntity, fr_url, newstype);
                ImageLoader.loadImage(getContext(), imageView, image.getSrc());
                setOnClickListener(adClickListener);

                DspAdTag dspAdTag = currentEntity.getDspAdTag();
                currentEntity.setIsAdReportedShow(false);
                dspAdTag.report(7);
                dspAdTag.report(1);

            } else {
                // The fallback label is made INVISIBLE rather than GONE, so it is still measured
                // and laid out but not drawn.
                sharePic = (ShareAdvPic) CacheUtils.readObject(ResourceUtils.getContext(), "share_adv_pic");
                if (sharePic != null && !TextUtils.isEmpty(sharePic.getPic1())) {
                    this.setVisibility(View.VISIBLE);
                    tipView.setVisibility(View.INVISIBLE);
                    // Night mode loads pic2, although both the branch choice and the click gate
                    // check only pic1.
                    if (AppConfig.isNightMode) {
                        ImageLoader.loadImage(getContext(), imageView, sharePic.getPic2());
                    } else {
                        ImageLoader.loadImage(getContext(), imageView, sharePic.getPic1());
                    }
                    setOnClickListener(shareClickListener);
                } else {
                    this.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the statistics parameters with page 1, index "0", page type "share" and the ad URL as
     * target. It then replaces any tag the entity already had.
     */
    private void bindDspTag(NewsEntity newsEntity, String fr_url, String newstype) {
        DspAdStatistToServerParams params = new DspAdStatistToServerParams();
        params.setFr_url(fr_url);
        params.setAdpgnum(1);
        params.setNewstype(newstype);
        params.setFrom(null);
        params.setIdx("0");
        params.setPgnum(String.valueOf(1));
        params.setPgtype("share");
        params.setTo(newsEntity.getUrl());
        params.setAdv_id(newsEntity.getAdv_id());
        DspAdTag dspAdTag = new DspAdTag(getContext(), newsEntity, params);
        newsEntity.setDspAdTag(dspAdTag);
    }

    private OnClickListener adClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports code 2 when a tag exists; the URL opens only when it is non-empty.
            DspAdTag dspAdTag = currentEntity.getDspAdTag();
            if (dspAdTag != null) {
                dspAdTag.report(2);

            }
            if (!TextUtils.isEmpty(currentEntity.getUrl())) {

                H5JumpUtils.openUrl(getContext(), currentEntity.getUrl());
            }
        }
    };

    private OnClickListener shareClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (sharePic != null && !TextUtils.isEmpty(sharePic.getPic1())) {
                // The cast requires the view to have been created with an Activity context.
                Activity activity = (Activity) ShareDialogAdView.this.getContext();
                if (NATIVE_SHARE_ON.equals(sharePic.getNative_share())) {
                    if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
                        openNativePage(activity);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // Users who are not logged in go to login first; the host activity
                        // receives that result under request code 7.
                        activity.startActivityForResult(intent, 7);
                    }
                } else if (!TextUtils.isEmpty(sharePic.getUrl())) {
                    Intent intent = new Intent(activity, MallAndHuodongActivity.class);
                    intent.putExtra("url", sharePic.getUrl());
                    activity.startActivity(intent);
                }
            }

        }
    };

    /**
     * Static, and it rereads the cached ShareAdvPic instead of using a view's field, so it can be
     * called without a view instance. Login is checked again, and native_page "1", "2" and "3"
     * open the invite, bonus and task-center screens; any other value does nothing.
     */
    public static void openNativePage(Activity activity) {
        if (LoginHelper.getInstance(ResourceUtils.getContext()).isLogin()) {
            ShareAdvPic ad = (ShareAdvPic) CacheUtils.readObject(ResourceUtils.getContext(), "share_adv_pic");
            if (ad != null && !TextUtils.isEmpty(ad.getPic1())) {
                if (NATIVE_PAGE_INVITE.equals(ad.getNative_page())) {
                    Intent intent = new Intent(activity, InviteFriendActivity.class);
                    activity.startActivity(intent);
                } else if (NATIVE_PAGE_BONUS.equals(ad.getNative_page())) {
                    Intent intent = new Intent(activity, MineBonusActivity.class);
                    activity.startActivity(intent);
                } else if (NATIVE_PAGE_TASK.equals(ad.getNative_page())) {
                    Intent intent = new Intent(activity, TaskCenterActivity.class);
                    activity.startActivity(intent);
                }
            }

        }

    }
}
