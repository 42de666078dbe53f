/*
 * Places a small price label for a shop item over a picture in an image gallery, next to the
 * item's point within that picture. bindAd runs the steps in order: choose left or right layout,
 * inflate and fill it, measure the label, map the item's image coordinates into ImageView
 * coordinates, then offset the label and apply the result as margins. Any missing input,
 * non-positive size, or unsupported parent hides both the label and the passed container. Clicks
 * on the container's detail button, or calls to openItem, report code 1 with the gallery index and
 * open the item URL.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.business.ad.callback.TaobaoReportCallback;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.domain.model.ImageNewsBean;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.H5JumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 图集广告中，带的淘宝小标签
 */
public class TaobaoLabelForTuji extends LinearLayout implements View.OnClickListener {

	/**
	 * Optional; when null, clicks still open the item but nothing is reported.
	 */
	private TaobaoReportCallback reportListener;

	/**
	 * Sent as a string with each click report; callers must set it before clicks happen.
	 */
	private int index; // 淘宝广告在图集中的位置

	/**
	 * True only after placeLabel has applied margins under a supported parent; every hiding path
	 * resets it.
	 */
	private boolean labelShown = false;

	public TaobaoLabelForTuji(Context context) {

		super(context);
	}

	public TaobaoLabelForTuji(Context context, @Nullable AttributeSet attrs) {

		super(context, attrs);
	}

	public TaobaoLabelForTuji(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {

		super(context, attrs, defStyleAttr);
	}

	@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
	public TaobaoLabelForTuji(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Needs the ImageView to be laid out already: a width or height of 0 makes computeItemPoint
	 * return null, and the label is then hidden.
	 */
	public void bindAd(ImageView imageView, ImageNewsBean entity, LinearLayout container) {

		boolean isShow = SpUtils.getBoolean(ResourceUtils.getContext(), "taobao_imgs_adv",
				false);
		if (isShow && entity != null && entity.getTaoBaoAdInfo() != null) {
			ImageNewsBean.TaoBaoAdInfo taoBaoAdInfo = entity.getTaoBaoAdInfo();
			int position = getPosition(taoBaoAdInfo);
			inflateLabel(position, taoBaoAdInfo, container);
			Point selfSize = measureSelf();
			Point point = computeItemPoint(imageView, taoBaoAdInfo);
			Point labelPoint = computeLabelPoint(point, position, selfSize);
			if (labelPoint == null) {
				hideLabel(container);
			} else {
				placeLabel(labelPoint, container);
			}
		} else {
			hideLabel(container);
		}
	}

	/**
	 * Hides the container too, because the goods name and detail views filled in inflateLabel live
	 * there.
	 */
	private void hideLabel(LinearLayout container) {

		this.setVisibility(View.GONE);
		container.setVisibility(View.GONE);
		labelShown = false;
	}

	/**
	 * 淘宝的标签在图集中的位置，1代表商品项在图片的左侧，2代表商品项在图片的右侧
	 */
	private int getPosition(ImageNewsBean.TaoBaoAdInfo taoBaoAdInfo) {

		int position;
		// "left" or "180" selects the left layout; any other value, including null, selects the
		// right one.
		String dataItemposition = taoBaoAdInfo.getData_itemposition();
		if ("left".equals(dataItemposition) || "180".equals(dataItemposition)) {
			position = TYPE_LEFT;
		} else {
			position = TYPE_RIGHT;
		}
		return position;
	}

	public static final int TYPE_LEFT = 1;

	public static final int TYPE_RIGHT = 2;

	/**
	 * 填充标签视图，该用左标签、还是该用右标签
	 */
	private void inflateLabel(int type, ImageNewsBean.TaoBaoAdInfo taoBaoAdInfo, LinearLayout container) {

		// Clears the previous layout so repeated binds don't stack labels.
		removeAllViews();
		switch (type) {
			case TYPE_LEFT:
				inflate(getContext(), R.layout.layout_taobao_label_for_tuji_left, this);
				break;
			case TYPE_RIGHT:
			default:
				inflate(getContext(), R.layout.layout_taobao_label_for_tuji_right, this);
				break;
		}
		TextView priceView = (TextView) findViewById(R.id.tv);
		// Unlike the price view, these are looked up in the container, which must contain
		// goods_name and detail views.
		TextView goodsNameView = (TextView) container.findViewById(R.id.goods_name);
		TextView detailView = (TextView) container.findViewById(R.id.detail);
		detailView.setBackgroundDrawable(DrawableUtils.getRoundRectDrawable(ResourceUtils.getColor(R.color.main_red_day), 14));
		String goodsName = taoBaoAdInfo.getData_itemname();
		String price = taoBaoAdInfo.getData_finalprice();
		price = "\uffe5" + price;
		priceView.setText(price);
		goodsNameView.setText(goodsName);
		// The tag carries the ad info to onClick, which reads it back from the clicked view.
		detailView.setTag(taoBaoAdInfo);
		detailView.setOnClickListener(this);
	}

	private Point measureSelf() {

		// A very large AT_MOST limit lets the label measure at its natural content size.
		int w = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec
				.AT_MOST);
		int h = w;
		measure(w, h);
		Point p = new Point();
		p.x = getMeasuredWidth();
		p.y = getMeasuredHeight();
		return p;
	}

	private Point computeItemPoint(ImageView imageView, ImageNewsBean.TaoBaoAdInfo taoBaoAdInfo) {

		Point labelPoint;// 标签的位置点
		int viewW = imageView.getWidth();
		int viewH = imageView.getHeight();
		int imgW = StringUtils2.parseInt(taoBaoAdInfo.getData_width());
		int imgH = StringUtils2.parseInt(taoBaoAdInfo.getData_height());
		int posX = (int) StringUtils2.parseDouble(taoBaoAdInfo.getData_itemposx());
		int posY = (int) StringUtils2.parseDouble(taoBaoAdInfo.getData_itemposy());
		// Sizes and item positions are parsed from strings; any result of 0 or less gives no
		// point, and the label is hidden.
		if (viewW <= 0 || viewH <= 0 || imgW <= 0 || imgH <= 0 || posX
				<= 0 || posY <= 0) {
			labelPoint = null;
		} else {
			labelPoint = computeImageOffset(viewW, viewH, imgW, imgH, posX, posY);
		}
		return labelPoint;
	}

	/**
	 * @param viewW   ImageView的宽度
	 * @param viewH   ImageView的高度
	 * @param imgW    图片的宽度
	 * @param imgH    图片的高度
	 * @param itemX   标签在图片中的x坐标
	 * @param itemY   标签在图片中的y坐标
	 * @return Point 标签在ImageView中的坐标
	 */
	private Point computeImageOffset(int viewW, int viewH, int imgW, int imgH, int itemX,
	                                int itemY) {

		// The image is treated as scaled to fit inside the view and centered. Example: view
		// 1000x500, image 800x800, item at (400, 200). ratio3 2 > ratio4 1, so w = h = 500,
		// leftSpace 250, topSpace 0, giving x = 500 * 0.5 + 250 = 500 and y = 500 * 0.25 = 125.
		float ratio1 = itemX * 1.0f / imgW;
		float ratio2 = itemY * 1.0f / imgH;
		// 容器的宽高比与图片的宽高比，有三种情况
		float ratio3 = 1.0f * viewW / viewH;
		float ratio4 = imgW * 1.0f / imgH;
		int w;
		int h;
		if (ratio3 < ratio4) {
			// 1.按显示的长度来算高度
			w = viewW;
			h = (int) (w / ratio4);
		} else if (ratio3 == ratio4) {
			// 2.完全铺满
			w = viewW;
			h = viewH;
		}
		else {
			// 3.按显示的高度来算长度
			w = (int) (viewH * ratio4);
			h = viewH;
		}
		int leftSpace = (viewW - w) / 2;
		int topSpace = (viewH - h) / 2;
		int x = (int) (w * ratio1 + leftSpace);
		int y = (int) (h * ratio2 + topSpace);
		Point p = new Point();
		p.x = x;
		p.y = y;
		return p;
	}


	/**
	 * 计算标签最终绘制的位置
	 *
	 * @param itemPoint    需求绘制标签的坐标
	 * @param type         标签类型
	 * @param selfSize     标签的大小
	 * @return 标签最后的位置的坐标
	 */
	private Point computeLabelPoint(Point itemPoint, int type, Point selfSize) {

		Point labelPoint;
		// A null or non-positive point or size gives null, which bindAd treats as "hide".
		if (itemPoint == null || selfSize == null) {
			labelPoint = null;
		} else if (itemPoint.x <= 0 || itemPoint.y <= 0 || selfSize.x <= 0 || selfSize.y <= 0) {
			labelPoint = null;
		} else {
			labelPoint = computeLabelCorner(itemPoint.x, itemPoint.y, type, selfSize.x, selfSize.y);
		}
		return labelPoint;
	}

	/**
	 * 计算标签最终绘制的位置
	 *
	 * @param x       标签的x坐标
	 * @param y       标签的y坐标
	 * @param type    标签的类型 左 - 右
	 * @param selfW   标签的宽度
	 * @param selfH   标签的高度
	 * @return 返回坐标
	 */
	private Point computeLabelCorner(int x, int y, int type, int selfW, int selfH) {

		Point point = new Point();
		// Offset of 12 dp. A left label puts the item point 12 dp inside its right edge, and a
		// right label 12 dp inside its left edge; both sit 12 dp above the point. For example,
		// with three = 36, selfW 200 and x 500, a left label starts at 500 - 164 = 336.
		int three = ResourceUtils.dpToPx(12);
		switch (type) {
			case TYPE_LEFT:
				point.x = x - (selfW - three);
				point.y = y - three;
				break;
			case TYPE_RIGHT:
			default:
				point.x = x - three;
				point.y = y - three;
				break;
		}
		return point;
	}

	/**
	 * 将标签绘制到指定的坐标
	 */
	private void placeLabel(Point point, LinearLayout container) {

		// Position is set through margins, so only FrameLayout and RelativeLayout parents are
		// supported; the cast assumes the layout params match the parent's type.
		ViewParent parent = getParent();
		if (parent == null) {
			hideLabel(container);
			labelShown = false;
		} else if (parent instanceof FrameLayout) {
			// 父容器是FrameLayout
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
			params.leftMargin = point.x;
			params.topMargin = point.y;
			setLayoutParams(params);
			setVisibility(VISIBLE);
			container.setVisibility(View.VISIBLE);
			labelShown = true;
		} else if (parent instanceof RelativeLayout) {
			// 父容器是RelativeLayout
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
					getLayoutParams();
			params.leftMargin = point.x;
			params.topMargin = point.y;
			setLayoutParams(params);
			setVisibility(VISIBLE);
			container.setVisibility(View.VISIBLE);
			labelShown = true;
		} else {
			hideLabel(container);
			labelShown = false;
		}
	}

	public boolean isLabelShown() {

		return labelShown;
	}

	/**
	 * Returns true when it handled the request, including when it showed the network error, and
	 * false when there is no item URL. Unlike onClick, it also needs a non-empty URL.
	 */
	public boolean openItem(ImageNewsBean.TaoBaoAdInfo adInfo) {

		boolean ret;
		if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getContext())) {
			MToast.showToast(ResourceUtils.getContext(), R.string.net_error, 1);
			ret = true;
		} else if (adInfo != null && !TextUtils.isEmpty(adInfo.getData_itemurl())) {
			if (reportListener != null) {
				reportListener.reportTaobaoAd(1, String.valueOf(index), adInfo);
			}
			H5JumpUtils.openUrl(getContext(), adInfo.getData_itemurl());
			ret = true;
		} else {
			ret = false;
		}
		return ret;
	}

	@Override
	public void onClick(View v) {

		// With no network only a toast is shown and nothing is reported.
		if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getContext())) {
			MToast.showToast(ResourceUtils.getContext(), R.string.net_error, 1);
		} else {
			ImageNewsBean.TaoBaoAdInfo taoBaoAdInfo = (ImageNewsBean.TaoBaoAdInfo) v
					.getTag();
			if (taoBaoAdInfo != null) {
				if (reportListener != null) {
					reportListener.reportTaobaoAd(1, String.valueOf(index), taoBaoAdInfo);
				}
				H5JumpUtils.openUrl(getContext(), taoBaoAdInfo.getData_itemurl());
			}
		}
	}

	public void setTaobaoReportListener(TaobaoReportCallback listener) {

		this.reportListener = listener;
	}

	public void setIndex(int index) {

		this.index = index;
	}
}
