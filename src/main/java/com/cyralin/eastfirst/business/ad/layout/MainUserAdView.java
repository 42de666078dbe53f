/*
 * Shows one home-screen ad as a row in the inherited ActivityOneView layout, and only while the
 * "profit_ori_home" preference is on. showContent takes the entity HomeAdManager currently holds
 * and binds it, or hides the row when there is none. It then asks the manager to load another ad,
 * so a fresh ad can only appear on a later showContent call. Binding reports codes 7 and 1 through
 * whichever DSP and GL tags the entity carries. A click reports code 2 and then navigates, so the
 * click path depends on bindNews having stored an entity first.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.DeviceUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.HomeAdManager;
import com.cyralin.eastfirst.business.ad.bean.DspAdTag;
import com.cyralin.eastfirst.business.ad.bean.GLAdTag;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdClickHandler;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.view.view.ActivityOneView;
import com.cyralin.eastfirst.utils.H5JumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class MainUserAdView extends ActivityOneView {

    /**
     * Set only by bindNews; onClick reads it, so a click is only meaningful after showContent has
     * bound an ad.
     */
    private NewsEntity newsEntity;

    public MainUserAdView(Context context) {
        super(context);
    }

    public MainUserAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainUserAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showContent() {
        boolean isShow = SpUtils.getBoolean(ResourceUtils.getContext(), "profit_ori_home", false);
        if (isShow) {
            HomeAdManager homeAdManager = HomeAdManager.getInstance(getContext());
            NewsEntity newsEntity = homeAdManager.getNews();
            if (newsEntity != null) {
                bindNews(newsEntity);
            } else {
                hide();
            }
            // Runs whether or not an entity was found, so the next showContent call can pick up
            // whatever this load produces.
            homeAdManager.loadAd();
        } else {
            hide();
        }
    }

    private void bindNews(NewsEntity newsEntity) {
        this.newsEntity = newsEntity;
        this.setVisibility(View.VISIBLE);

        String title = newsEntity.getTopic();

        // 设置广告的展示样式
        int width = DeviceUtils.getScreenWidth(context) * 2 / 3; // 屏幕宽度的2/3
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activityName.getLayoutParams();
        params.width = width;
        activityName.setLayoutParams(params);
        activityName.setEllipsize(TextUtils.TruncateAt.END);
        activityName.setText(title);
        activityImage.setImageResource(R.drawable.main_user_ad);
        // Clears any info text the base layout may hold, so the row shows only the title and the
        // fixed ad image.
        activityInfo.setText(null);

        // Each bind reports again, so binding the same entity twice sends the 7 and 1 reports
        // twice; either tag may be absent.
        DspAdTag dspAdTag = newsEntity.getDspAdTag();
        if (dspAdTag != null) {
            dspAdTag.report(7);
            dspAdTag.report(1);
        }

        GLAdTag glAdTag = newsEntity.getGlAdTag();
        if (glAdTag != null) {
            glAdTag.report(7);
            glAdTag.report(1);
        }
    }

    private void hide(){
        // 隐藏广告
        this.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the huo_dong_one id is handled; clicks from any other view are ignored.
        switch (view.getId()) {
            case R.id.huo_dong_one:
                // The click is reported with code 2 on each tag present, before navigation starts.
                DspAdTag dspAdTag = newsEntity.getDspAdTag();
                if (dspAdTag != null) {
                    dspAdTag.report(2);
                }

                GLAdTag glAdTag = newsEntity.getGlAdTag();
                if (glAdTag != null) {
                    glAdTag.report(2);
                }

                // AdNewsHelper chooses the route: either AdClickHandler, or the entity's URL
                // opened as an H5 page tagged "home" with a TopNewsInfo built from the entity.
                if (AdNewsHelper.shouldUseAdClickHandler(newsEntity)) {
                    AdClickHandler.handleClick(getContext(), newsEntity, null);
                } else {
                    TopNewsInfo news = AdNewsHelper.toTopNewsInfo(newsEntity);
                    H5JumpUtils.openUrl(getContext(), newsEntity.getUrl(), news, null, "home");
                }
                break;
            default:
                break;
        }
    }
}
