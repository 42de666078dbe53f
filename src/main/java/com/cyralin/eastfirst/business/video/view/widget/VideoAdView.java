/*
 * Shows an image ad panel over a video page and hides it when closed or when a matching
 * notification arrives. A caller sets the page and slot with setAdParams, calls getAdFromServer to
 * request an ad, then calls refreshAd to read it from VideoAdManager and show or hide the panel.
 * Each show or hide is also reported to VideoPlayerManager through setAdShowing. While attached to
 * a window the view listens to NotifyCenter messages. It can pass each touch to a TouchInterceptor
 * before normal dispatch.
 */
package com.cyralin.eastfirst.business.video.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.eastfirst.business.ad.AdLocationProvider;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.listener.TouchInterceptable;
import com.cyralin.eastfirst.business.ad.listener.TouchInterceptor;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoAdManager;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoPlayerManager;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

import java.util.Observable;
import java.util.Observer;

public class VideoAdView extends RelativeLayout implements TouchInterceptable, Observer {
    public static final String LIST_TYPE = "list";
    public static final String DETAIL_TYPE = "detail";

    /**
     * Set in initViews and used as an Activity wherever VideoPlayerManager is reached, so the view
     * must be created with an Activity context.
     */
    private Context context;

    private View rootView;

    private ImageView contentImage;
    private ImageView closeButton;
    private RelativeLayout adLayout;
    private ImageView adLogo;

    private String pageType;
    private String pageId;
    private String adSlot;

    private NewsEntity adEntity;
    /**
     * The longer screen side in pixels, kept so the ad size does not change with orientation.
     */
    private int maxScreenSide;
    private AdLocationProvider adHelper;

    private TouchInterceptor touchInterceptor;

    public VideoAdView(Context context) {
        super(context);
        init(context);
    }

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The order matters: initViews stores the context field that setListeners and updateScreenSize
     * read.
     */
    private void init(Context context) {
        initViews(context);
        setListeners();
        updateScreenSize();
        // Registers with the shared NotifyCenter; the observer is removed when the view leaves
        // the window and added again when it returns.
        NotifyCenter.getInstance().addObserver(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotifyCenter.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        NotifyCenter.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    private void initViews(Context context) {
        rootView = inflate(context, R.layout.video_ad, this);
        this.context = context;
        contentImage = (ImageView) findViewById(R.id.iv_content);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        adLayout = (RelativeLayout) findViewById(R.id.layout_ad);
        adLogo = (ImageView) findViewById(R.id.iv_adlogo);
    }

    private void setListeners() {
        adHelper = new AdLocationProvider(this);

        contentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click location from AdLocationProvider is passed along with the ad, or null
                // if no provider exists.
                VideoAdManager.getInstance(context).onAdClick(adEntity, contentImage,
                        adHelper == null ? null : adHelper.getLocationInfo());
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing only hides the panel; adEntity is kept until the next refreshAd.
                setVisibility(GONE);
                VideoPlayerManager.getInstance((Activity) context).setAdShowing(false);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //屏蔽事件穿越
            }
        });
    }

    /**
     * Only the larger of width and height is kept, e.g. 1080x1920 in either orientation gives
     * 1920.
     */
    public void updateScreenSize() {
        int totalWidth = ScreenUtils.getScreenWidth(context);
        int totalHeight = ScreenUtils.getScreenHeight(context);
        if (totalWidth > totalHeight) {
            maxScreenSide = totalWidth;
        } else {
            maxScreenSide = totalHeight;
        }
    }

    /**
     * Must be called before getAdFromServer and refreshAd, which read these fields; unset fields
     * are passed on as null.
     */
    public void setAdParams(String pageType, String pageId, String adSlot) {
        this.pageType = pageType;
        this.pageId = pageId;
        this.adSlot = adSlot;
    }

    public void getAdFromServer() {
        VideoAdManager.getInstance(context).requestAd(pageType, pageId);
    }

    public void trackAdExposure(NewsEntity entity, View exposingView) {
        VideoAdManager.getInstance(context).onAdShow(entity, exposingView);
    }

    /**
     * Shows the panel only when the ad has at least one image; a null ad or empty image list hides
     * it and clears the player's showing flag.
     */
    public void refreshAd() {
        adEntity = VideoAdManager.getInstance(context).getAd(adSlot, pageType, pageId);
        if (adEntity != null && adEntity.getLbimg() != null && adEntity.getLbimg().size() != 0) {
            VideoPlayerManager.getInstance((Activity) context).setAdShowing(true);
            setVisibility(VISIBLE);
            trackAdExposure(adEntity, rootView);

            // Fallback height-to-width ratio used when the image reports a width or height below
            // 1; it depends on whether the ad has a tag.
            float defaultRatio = adEntity.getAdTag() != null ? 0.8333333F : 1.0F;
            Image adImage = adEntity.getLbimg().get(0);
            int width = adImage.getImgwidth();
            int height = adImage.getImgheight();
            float ratio = height >= 1 && width >= 1 ? height * 1.0F / width : defaultRatio;

            ViewGroup.LayoutParams adLayout_LP = adLayout.getLayoutParams();
            // The panel is two fifths of the longer screen side wide, and its height follows the
            // image ratio. For example, 1920 gives a width of 768, and a 400x300 image (ratio
            // 0.75) gives a height of 576.
            adLayout_LP.width = maxScreenSide * 2 / 5;
            adLayout_LP.height = (int) (ratio * adLayout_LP.width);
            adLayout.setLayoutParams(adLayout_LP);
            ImageLoader.loadImage(context, contentImage, adEntity.getLbimg().get(0).getSrc());
            AdNewsHelper.showAdLogo(adLogo, adEntity);
        } else {
            setVisibility(GONE);
            VideoPlayerManager.getInstance((Activity) context).setAdShowing(false);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // Assumes every notification argument is a NotifyMsgEntity; only code 158 hides the panel.
        NotifyMsgEntity msgEntity = (NotifyMsgEntity) arg;
        if (msgEntity.getCode() == 158) {
            setVisibility(GONE);
        }
    }

    @Override
    public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // the interceptor sees every touch before normal dispatch
        if (touchInterceptor != null) {
            touchInterceptor.onInterceptTouch(this, event);
        }
        return super.dispatchTouchEvent(event);
    }
}
