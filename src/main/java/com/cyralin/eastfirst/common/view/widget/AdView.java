/*
 * Fills a detail-page ad card from a NewsEntity. It uses a single large-image layout when
 * getBigpic() is "1" and a three-thumbnail layout otherwise. fillAd inflates the chosen layout
 * once into mAdView, then on each call looks up its children, sizes the images from the screen
 * width, loads the pictures and applies day or night colours from AppConfig.isNightMode. The
 * entity is kept so updataNightView can repaint the same ad after the mode changes.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.animation.view.ViewAlphaUtils;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.DensityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.List;

/**
 * 详情页广告效果
 * 
 */
public class AdView extends LinearLayout {

	/**
	 * Context from the constructor, used for inflation and for converting sp to pixels.
	 */
	private Context mContext;
	/**
	 * Created by the first fillAd call that passes the image checks and reused afterwards, so
	 * later calls only rebind its children.
	 */
	private View mAdView;
	/**
	 * Last entity passed to fillAd, replayed by updataNightView.
	 */
	private NewsEntity mNewsEntity;

	public AdView(Context context) {
		super(context);
		this.mContext = context;
	}

	/*
	* 广告内容
	 */
	public void fillAd(final NewsEntity newsEntity) {
		// Stored before the image checks, so an entity that makes fillAd return early is still
		// what updataNightView will replay.
		mNewsEntity = newsEntity;
		TextView tvTopic, tvSource;
		TextView adLabel;
		ImageView iconImageview;
		// Only the exact string "1" selects the large-image layout; null or any other value takes
		// the three-image path.
		if ("1".equals(newsEntity.getBigpic())) {
			List<Image> imglist = newsEntity.getLbimg();
			// With no large image nothing is inflated or changed, and the texts, label and logo
			// keep whatever an earlier call set.
			if (imglist == null || imglist.size() == 0) {
				return;
			}

			// Inflated only once; the MATCH_PARENT parameters make the large-image card fill this
			// LinearLayout.
			if(mAdView == null){
				mAdView = LayoutInflater.from(mContext).inflate(R.layout.layout_newsdetail_ad_bigimg, null);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
				addView(mAdView,layoutParams);
			}

			LinearLayout ll_item = (LinearLayout) mAdView.findViewById(R.id.ll_item);

			LinearLayout topicView =(LinearLayout) mAdView.findViewById(R.id.root_content);
			// 大图
			 tvTopic = (TextView) mAdView.findViewById(R.id.txt_toptitle);
			ImageView advImg = (ImageView) mAdView.findViewById(R.id.img_topnews);
			 tvSource = (TextView) mAdView.findViewById(R.id.tv_source);
			adLabel = (TextView) mAdView.findViewById(R.id.tv_ad_label);
			iconImageview = (ImageView) mAdView.findViewById(R.id.iv_ad_logo);

			//广告图的高度
			float density = getContext().getResources().getDisplayMetrics().density;
			// Assumes the context is an Activity; any other context throws ClassCastException
			// here.
			int width = ((Activity) getContext()).getWindowManager()
					.getDefaultDisplay().getWidth(); // 屏幕的宽
			// Default height-to-width ratio of 1:2, used when the first image reports no positive
			// size.
			float factor = 0.5f;
			Image image = imglist.get(0);
			int imgheight = image.getImgheight();
			int imgwidth = image.getImgwidth();
			if (imgheight > 0 && imgwidth > 0) {
				// The ratio comes from the first image only, for example height 600 over width
				// 1000 gives 0.6.
				factor = (float) imgheight / imgwidth;
			}
			RelativeLayout.LayoutParams advImgLp = (RelativeLayout.LayoutParams) advImg
					.getLayoutParams();
			// The image spans the screen less 30dp of margin: on a 1080-pixel screen at density 3
			// it is 1080 - 90 = 990 pixels wide, and with factor 0.6 it is 594 high (495 with the
			// default 0.5).
			advImgLp.width = width - (int) (30 * density);
			advImgLp.height = (int) (advImgLp.width * factor);


			//加载广告大图
			String imageUrl = newsEntity.getLbimg().get(0).getSrc();
			ResourceUtils.setTextStyle(adLabel, 1, true);
			// Night mode dims the image to 70% and loads it with the night placeholder even when
			// the URL is empty, while the day branch skips loading for an empty URL.
			if (AppConfig.isNightMode) {//夜间模式

				ViewAlphaUtils.setAlpha(advImg, 0.7f);
				ImageLoader.display(getContext(), advImg,
						imageUrl, R.drawable.mo_top_news_night);
				adLabel.setTextColor(0xff888888);
				adLabel.setBackgroundColor(0x66000000);
				tvTopic.setTextColor(0xff999999);

			} else {//白天

				if (!TextUtils.isEmpty(imageUrl)) {

					ViewAlphaUtils.setAlpha(advImg, 1f);

					ImageLoader.display(getContext(), advImg,
							imageUrl, R.drawable.mo_top_news);
				}
				adLabel.setTextColor(0xffffffff);
				adLabel.setBackgroundColor(0x66000000);
				tvTopic.setTextColor(0xff999999);
			}

			tvTopic.setText(newsEntity.getTopic());
			// Topic size follows the app-wide ResourceUtils.currentTextSize, converted from sp to
			// pixels, which is why the pixel unit is passed.
			tvTopic.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.spToPx(mContext, ResourceUtils.currentTextSize));
			tvSource.setText(newsEntity.getSource());

			if (AppConfig.isNightMode) {//夜间模式
				tvSource.setTextColor(getContext().getResources().getColor(R.color.night_source));
			} else {//白天
				tvSource.setTextColor(getContext().getResources().getColor(R.color.color_7));
			}

		} else {

			final List<Image> imageList = newsEntity.getMiniimg();
			// Needs at least three thumbnails, since exactly the first three are shown; fewer
			// returns without touching the view.
			if (imageList == null || imageList.size() < 3) {
				return;
			}

			if(mAdView == null){
				mAdView = LayoutInflater.from(mContext).inflate(R.layout.layout_newsdetail_ad, null);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				addView(mAdView,layoutParams);
			}

			LinearLayout ll_item = (LinearLayout) mAdView.findViewById(R.id.ll_item);

			tvTopic = (TextView) mAdView.findViewById(R.id.tv_topic);
			tvSource = (TextView) mAdView.findViewById(R.id.tv_source);
			adLabel = (TextView) mAdView.findViewById(R.id.tv_ad_label);
			final RelativeLayout rlivOne = (RelativeLayout) mAdView.findViewById(R.id.rl_iv_one);
			final RelativeLayout rlivTwo = (RelativeLayout) mAdView.findViewById(R.id.rl_iv_two);
			final RelativeLayout rlivThree = (RelativeLayout) mAdView.findViewById(R.id.rl_iv_three);

			final ImageView iv1 = (ImageView) mAdView.findViewById(R.id.iv1);
			final ImageView iv2 = (ImageView) mAdView.findViewById(R.id.iv2);
			final ImageView iv3 = (ImageView) mAdView.findViewById(R.id.iv3);

			iconImageview = (ImageView) mAdView.findViewById(R.id.iv_ad_logo);


			//广告图的高度
			float density = getContext().getResources().getDisplayMetrics().density;
			int width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth(); // 屏幕的宽


			Image image =imageList.get(0);
			int imgheight = imageList.get(0).getImgheight();
			int imgwidth = image.getImgwidth();
			if(imgheight > 0 && imgwidth > 0){
				int layoutHeight = (width - (int) (42 * density)) / 3 *2/3;
				int layoutWidth = (width - (int) (42 * density)) / 3;
			}

			LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) rlivOne.getLayoutParams();
			// Three equal boxes share the screen width less 42dp, each two thirds as high as it is
			// wide: at 1080 pixels and density 3 that is (1080 - 126) / 3 = 318 wide and 318 * 2 /
			// 3 = 212 high, with integer division truncating.
			layoutParams1.width = (width - (int) (42 * density)) / 3;
			layoutParams1.height = layoutParams1.width *2/3;
			rlivOne.setLayoutParams(layoutParams1);

			LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) rlivTwo.getLayoutParams();
			layoutParams2.width = layoutParams1.width ;
			layoutParams2.height = layoutParams1.height ;
			rlivTwo.setLayoutParams(layoutParams1);

			LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rlivThree.getLayoutParams();
			layoutParams3.width = layoutParams1.width ;
			layoutParams3.height = layoutParams1.height ;
			rlivThree.setLayoutParams(layoutParams3);

			ResourceUtils.setTextStyle(adLabel, 1, true);
			// Night mode swaps the frame drawables, dims the thumbnails to 70% and uses the night
			// placeholder while pictures load.
			if (AppConfig.isNightMode) {

				rlivOne.setBackgroundResource(R.drawable.imageview_frame_shape_night);
				rlivTwo.setBackgroundResource(R.drawable.imageview_frame_shape_night);
				rlivThree.setBackgroundResource(R.drawable.imageview_frame_shape_night);


				ViewAlphaUtils.setAlpha(iv1, 0.7f);

				ViewAlphaUtils.setAlpha(iv2, 0.7f);

				ViewAlphaUtils.setAlpha(iv3, 0.7f);

				ImageLoader.display(getContext(),iv1,((Image)newsEntity.getMiniimg().get(0)).getSrc(),R.drawable.detail_backgroud_night);
				ImageLoader.display(getContext(),iv2,((Image)newsEntity.getMiniimg().get(1)).getSrc(),R.drawable.detail_backgroud_night);
				ImageLoader.display(getContext(),iv3,((Image)newsEntity.getMiniimg().get(2)).getSrc(),R.drawable.detail_backgroud_night);


				ResourceUtils.setTextStyle(adLabel, 1, false);
				adLabel.setTextColor(0xff888888);
				adLabel.setBackgroundColor(0x66000000);

			} else {

				rlivOne.setBackgroundResource(R.drawable.imageview_frame_shape_day);
				rlivTwo.setBackgroundResource(R.drawable.imageview_frame_shape_day);
				rlivThree.setBackgroundResource(R.drawable.imageview_frame_shape_day);

				ViewAlphaUtils.setAlpha(iv1, 1f);
				ViewAlphaUtils.setAlpha(iv2, 1f);
				ViewAlphaUtils.setAlpha(iv3, 1f);

				ImageLoader.display
						(getContext(), iv1, imageList.get(0).getSrc(), R.drawable.detail_backgroud);
				ImageLoader.display
						(getContext(), iv2, imageList.get(1).getSrc(), R.drawable.detail_backgroud);
				ImageLoader.display
						(getContext(), iv3, imageList.get(2).getSrc(), R.drawable.detail_backgroud);


				ResourceUtils.setTextStyle(adLabel, 1, false);
				adLabel.setTextColor(0xffffffff);
				adLabel.setBackgroundColor(0x66000000);
			}

		}
		// Runs for both layouts, so the text, colours and label visibility set below replace those
		// applied inside either branch.
		tvTopic.setText(newsEntity.getTopic());
		tvSource.setText(newsEntity.getSource());
		// The single-argument setTextSize uses sp units, so the label is 7sp on both layouts.
		adLabel.setTextSize(7);
		if (AppConfig.isNightMode) {
			tvSource.setTextColor(getContext().getResources().getColor(R.color.night_source));
			tvTopic.setTextColor(getContext().getResources().getColor(R.color.night_tv_topic));
		} else {//白天
			tvSource.setTextColor(getContext().getResources().getColor(R.color.color_7));
			tvTopic.setTextColor(getContext().getResources().getColor(R.color.news_source_day));
		}
		// The label is shown only for "1"; INVISIBLE rather than GONE keeps its space in the
		// layout.
		if ("1".equals(newsEntity.getIsshowadvlabel())){
			adLabel.setVisibility(VISIBLE);
		} else {
			adLabel.setVisibility(INVISIBLE);
		}
		AdNewsHelper.showAdLogo(iconImageview,newsEntity);
	}

	/**
	 * Rebuilds the card from the stored entity so the current night-mode colours apply; fillAd
	 * must have run first, because a null entity fails at its first check.
	 */
	public void updataNightView() {
		fillAd(mNewsEntity);
	}
}
