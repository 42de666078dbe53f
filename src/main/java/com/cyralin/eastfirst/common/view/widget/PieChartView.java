/*
 * Draws a ring-shaped pie chart in which each slice gets a leader line ending in a value and a
 * name at the left or right content edge, plus a percentage inside the slice. setDataList sums
 * both kinds of value, sizes the per-slice angle arrays and rewrites the entities' pie values so
 * that tiny slices stay visible. onSizeChanged sets the radius, the bounding rect and the text
 * sizes, and onDraw then moves the origin to the chart centre and draws every slice. Slice sizes
 * follow the adjusted pie values, while the printed percentages follow the unadjusted valueNum
 * values.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.common.domain.model.PieDataEntity;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {

	private Paint mPaint;
	private Paint mPercentPaint;
	private RectF mRectF;
	private float mRadius;
	private List<PieDataEntity> mDataList;
	/**
	 * Sum of pie values that sets each sweep angle; setDataList recomputes it after the
	 * adjustment.
	 */
	private float mTotalPicChartValue;

	/**
	 * Sum of valueNum values, used as the base for the printed percentages, so those keep the true
	 * shares.
	 */
	private float mTotalValueNum;
	private static final int LINE_LONG = 150;
	private float[] angles;
	private float[] mCenterAngles;

	private float mTextSize;

	private Paint mTextPaint;
	private Paint mTextNumPaint;
	private Paint mLinePaint;

	private int mTotalWidth;
	private int mTotalHeight;
	private boolean mValueIsInt;

	public PieChartView(Context context) {
		super(context);
		init(context);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mRectF = new RectF();
		// 饼图中文字大小正常显示的值为12 无论屏幕分辨率多大 字体大小也要不变 则不能按照dp转px的方法 此处算法应改
		mTextSize = ResourceUtils.dpToPx(12);

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);
		// 此处设置饼图名称文字大小
		mTextPaint.setTextSize(mTextSize);
		mTextPaint.setColor(ResourceUtils.getColor(R.color.color_4));

		mTextNumPaint = new Paint();
		mTextNumPaint.setAntiAlias(true);
		mTextNumPaint.setStyle(Paint.Style.FILL);
		// 此处设置饼图数字大小
		mTextNumPaint.setTextSize(mTextSize);
		mTextNumPaint.setColor(ResourceUtils.getColor(R.color.color_1));

		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStyle(Paint.Style.FILL);
		mLinePaint.setStrokeWidth(2);

		mPercentPaint = new Paint();
		mPercentPaint.setAntiAlias(true);
		mPercentPaint.setStyle(Paint.Style.FILL);
		// 此处设置饼图中文字大小
		mPercentPaint.setTextSize(mTextSize);
		// 此处设置饼图中文字颜色
		mPercentPaint.setColor(0xFFFFFFFF);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mTotalWidth = w - getPaddingLeft() - getPaddingRight();
		mTotalHeight = h - getPaddingTop() - getPaddingBottom();
		// The integer halving comes first, then the 60% factor: a 1080x800 content area gives
		// 800/2*0.6 = 240. A 1080x1200 area gives 324, which is capped to 286, and the ratio of
		// about 1.13 scales the text instead.
		mRadius = (float) (Math.min(mTotalWidth, mTotalHeight) / 2 * 0.6);
		if (mRadius > 286) {
			float ratio = (float) (mRadius / 286.0);
			mRadius = 286;
			// mTextSize is derived from the 12dp base each time, so repeated size changes do not
			// compound.
			mTextSize = ResourceUtils.dpToPx(12) * ratio;
			mTextPaint.setTextSize(mTextSize);
			mTextNumPaint.setTextSize(mTextSize);
			mPercentPaint.setTextSize(mTextSize);
		}
		// The rect is centred on the origin because onDraw translates the canvas to the chart
		// centre before drawing the arcs.
		mRectF.left = -mRadius;
		mRectF.top = -mRadius;
		mRectF.right = mRadius;
		mRectF.bottom = mRadius;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDataList != null) {
			// The horizontal centre uses the full measured width and the vertical centre the
			// padded height; mRadius and mRectF must already be set by onSizeChanged.
			canvas.translate(getMeasuredWidth() / 2, mTotalHeight / 2);
			drawPiePath(canvas);
		}
	}

	private void drawPiePath(Canvas canvas) {
		float mStartAngle = 0;
		// ishengchi is the text size in whole pixels and pushes the name below its leader line.
		int ishengchi = (int) (mTextPaint.getTextSize());
		for (int i = 0; i < mDataList.size(); i++) {
			// Uses the adjusted values, so inputs 90, 5, 5 become 76, 12, 12 of 100 and sweep
			// 273.6, 43.2 and 43.2 degrees.
			float sweepAngle = (mDataList.get(i).getPieChartValue()
					/ mTotalPicChartValue) * 360;
			mPaint.setColor(mDataList.get(i).getColor());
			canvas.drawArc(mRectF, mStartAngle, sweepAngle, true, mPaint);
			// stopX stopY 是扇形图外边拉出来的线的点的坐标 startX startY是饼状图另一端点的坐标
			float stopX, stopY, mAngle, startX, startY;
			// 求中心角度
			mAngle = mStartAngle + sweepAngle / 2;
			// 如果只有一项数据 则中心角度取90度
			if (mDataList.size() == 1) {
				// With the canvas y axis pointing down, 90 degrees lies straight below the centre,
				// so a lone slice takes the left-side label branch.
				mAngle = 90;
			}
			startX = (float) (mRadius * Math.cos(Math.toRadians(mAngle)));
			startY = (float) (mRadius * Math.sin(Math.toRadians(mAngle)));
			stopX = (float) ((mRadius + 30) * Math.cos(Math.toRadians(mAngle)));
			stopY = (float) ((mRadius + 30) * Math.sin(Math.toRadians(mAngle)));

			angles[i] = mStartAngle;
			// Must be stored before drawCircle, which reads mCenterAngles[i] to pick its offset.
			mCenterAngles[i] = mAngle;
			mStartAngle += sweepAngle;
			mLinePaint.setColor(mDataList.get(i).getColor());

			drawCircle(canvas, startX, startY, stopX, stopY, i);

			// 计算百分比
			float percent = (mDataList.get(i).getValueNum() / mTotalValueNum) * 100;
			// Shares under 0.1 print as 0.1% rather than 0.0%.
			if (percent < 0.1) {
				percent = (float) 0.1;
			}

			String key;
			if (mValueIsInt) {
				// Rounds to two places and then truncates, so 3.999 shows as 4 but 3.7 shows as 3.
				int keyValue = (int) round(mDataList.get(i).getValueNum(), 2);
				key = String.valueOf(keyValue);
			} else {
				key = strTwoDecimal(mDataList.get(i).getValueNum());
			}
			String value = mDataList.get(i).getName();

			// Centre angles from 90 to 270 lie in the left half, so the line runs to the left
			// content edge; otherwise it runs to the right edge, and the text is right-aligned by
			// its measured width.
			if (mAngle >= 90 && mAngle <= 270) {
				float xleft = -mTotalWidth / 2;
				canvas.drawLine(stopX, stopY, xleft, stopY, mLinePaint);
				// The value sits 10px above the line, and the name sits below it by 10px plus one
				// text height.
				canvas.drawText(key, xleft, stopY - 10, mTextNumPaint);
				canvas.drawText(value, xleft, stopY + 10 + ishengchi,
						mTextPaint);
				// 后边两个参数用来决定百分数在坐标系中具体的位置
				float x3 = startX * 0.9F - 12;
				// The scale factors pull the percentage from the rim point toward the centre, into
				// the body of the slice.
				float y3 = startY * 0.6F + 12;
				canvas.drawText(roundToStr(percent), x3, y3, mPercentPaint);
			} else {
				float xright = mTotalWidth / 2;

				canvas.drawLine(stopX, stopY, xright, stopY, mLinePaint);
				xright -= mTextNumPaint.measureText(key);
				float right = mTotalWidth / 2 - mTextPaint.measureText(value);
				float x3 = startX * 0.6F - 12;
				float y3 = startY * 0.7F + 12;
				canvas.drawText(key, xright, stopY - 10, mTextNumPaint);
				canvas.drawText(value, right, stopY + 10 + ishengchi, mTextPaint);
				canvas.drawText(roundToStr(percent), x3, y3, mPercentPaint);
			}
		}
		// 画饼状图中间的空心圈
		Paint mPaintW = new Paint();
		mPaintW.setColor(0xFFFFFFFF);
		// Drawn last, so it covers the inner part of every slice and turns the pie into a ring
		// with a hole 0.4 times the radius.
		canvas.drawCircle(0, 0, (int) (mRadius * 0.4), mPaintW);
	}

	private void drawCircle(Canvas canvas, float startX, float startY,
			float stopX, float stopY, int i) {
		// Each branch shifts the dot 10px in x and y in the direction that cos and sin already
		// point, putting it just outside the rim; at 45 degrees, for example, it moves right and
		// down.
		double dred = (mCenterAngles[i]) % 360;
		// 按中心角所在象限偏移线段起点
		if (dred >= 0 && dred < 90) {// 第一象限
			startY += 10;
			startX += 10;
		} else if (dred >= 90 && dred < 180) {

			startY += 10;
			startX -= 10;
		} else if (dred >= 180 && dred < 270) {

			startY -= 10;
			startX -= 10;
		} else if (dred >= 270 && dred < 360) {

			startY -= 10;
			startX += 10;
		}
		canvas.drawLine(startX, startY, stopX, stopY, mLinePaint);
		canvas.drawCircle(startX, startY, 5, mLinePaint);
	}

	/**
	 * Mutates the given entities' pie values, so passing the same list again runs the adjustment
	 * on values that were already adjusted.
	 */
	public void setDataList(List<PieDataEntity> dataList) {
		mDataList = dataList;
		mTotalPicChartValue = 0;
		mTotalValueNum = 0;
		// Throws on a null list; an empty list leaves totals at zero.
		for (PieDataEntity datas : mDataList) {
			mTotalPicChartValue += datas.getPieChartValue();
			mTotalValueNum += datas.getValueNum();
		}
		angles = new float[mDataList.size()];
		mCenterAngles = new float[mDataList.size()];
		allocAppropriatePercentage(mDataList);
		// Recomputed because the adjustment need not keep the sum: when the raised amount exceeds
		// what the larger slices can give, those slices only drop to the base.
		mTotalPicChartValue = totalValue(mDataList);
		invalidate();
	}

	public void setDataList(List<PieDataEntity> dataList, boolean valueIsInt) {
		// Stays set for later one-argument calls.
		mValueIsInt = valueIsInt;
		setDataList(dataList);
	}

	/**
	 * 返回值:double,根据scale为精确度四舍五入返回数字
	 */
	private double round(double v, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException(
					"The scale must be a positive integer or zero");
		}
		// Building from Double.toString keeps the decimal digits as printed, and dividing by one
		// at the given scale rounds half up, so 2.345 at scale 2 gives 2.35.
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private String strTwoDecimal(float f) {
		// Always prints two decimals and at least one integer digit, so 0.5 becomes 0.50.
		DecimalFormat df = new DecimalFormat("######0.00");
		return df.format(f);
	}

	/**
	 * 饼状图中百分比文字
	 */
	private String roundToStr(double v) {
		String temp = "%";
		// 四舍五入保留一位小数
		BigDecimal b = new BigDecimal(Double.toString(v));
		BigDecimal one = new BigDecimal("1");
		double num = b.divide(one, 1, BigDecimal.ROUND_HALF_UP).doubleValue();
		// The number goes through double-to-string, so 25 prints as 25.0% and 33.333 as 33.3%.
		return num + temp;
	}

	/**
	 * 百分比修正，只能修正一次，不循环。
	 */
	private void allocAppropriatePercentage(List<PieDataEntity> data) {
		// 其余各项超出12%基准部分的总和
		float sum = 0;
		float total = totalValue(data);
		// 判断饼状图中的值的最小值是否大于10% 如果大于10%则无需处理 直接返回
		if (data.isEmpty() || minPie(data).getPieChartValue() * 100 / total > 10) {
			return;
		}
		ArrayList<PieDataEntity> others100 = new ArrayList<PieDataEntity>();
		// 设置大于饼状图过小的值 所依据的百分比 设置为12%
		float base = (float) 0.12 * total;
		int allSize = data.size();
		float cha = 0;
		for (int i = 0; i < allSize; i++) {
			PieDataEntity entity = data.get(i);
			// For 90, 5, 5 both 5s rise to the base of 12, cha reaches 14, and 90 goes into
			// others100.
			if (entity.getPieChartValue() < base) {
				cha += base - entity.getPieChartValue();
				entity.setPieChartValue(base);
			} else {
				others100.add(entity);
			}
		}
		if (cha > 0) {
			for (PieDataEntity d : others100) {
				sum = d.getPieChartValue() - base + sum;
			}
			// Here sum is 78, so 90 drops by 78*(14/78) = 14 to 76 and the total stays 100; the
			// cap at 1 keeps larger slices from falling below the base.
			float ratio = Math.min(1, cha / sum);
			int otherNum = others100.size();
			for (int i = 0; i < otherNum; i++) {
				PieDataEntity pe = others100.get(i);
				float q = pe.getPieChartValue();
				pe.setPieChartValue(q - (q - base) * ratio);
			}
		}
	}

	/**
	 * Returns false after moving value and true when nothing changed; for example 94, 6 becomes
	 * 93, 7, but nothing moves when the largest slice is 14% or less.
	 */
	private boolean matchDataEntity(List<PieDataEntity> toAlloc) {
		// 将最小扇形比例修正为7%，差额从最大扇形中扣除
		float total = totalValue(toAlloc);
		float enough = 0.07F * total;
		PieDataEntity min = minPie(toAlloc);
		float mymin = min.getPieChartValue();
		if ((float) (mymin * 100) / total < 7) {
			PieDataEntity max = maxPie(toAlloc);
			float maxval = max.getPieChartValue();
			if ((float) (maxval * 100) / total > (float) (14)) {
				max.setPieChartValue(maxval - (enough - mymin));
				min.setPieChartValue(enough);
				return false;
			}
		}
		return true;
	}

	private PieDataEntity maxPie(List<PieDataEntity> data) {
		// The strict comparison keeps the first of equal values, and an empty list throws at
		// get(0).
		PieDataEntity maxPie = data.get(0);
		float max = maxPie.getPieChartValue();
		int size = data.size();
		for (int i = 1; i < size; i++) {
			if (max < data.get(i).getPieChartValue()) {
				maxPie = data.get(i);
				max = maxPie.getPieChartValue();
			}
		}
		return maxPie;
	}

	private PieDataEntity minPie(List<PieDataEntity> data) {
		// Same rules as maxPie: the first of equal minimums wins, and an empty list throws.
		PieDataEntity minPie = data.get(0);
		float min = minPie.getPieChartValue();
		int size = data.size();
		for (int i = 1; i < size; i++) {
			if (min > data.get(i).getPieChartValue()) {
				minPie = data.get(i);
				min = minPie.getPieChartValue();
			}
		}
		return minPie;
	}

	/**
	 * Sums the display pie values, not valueNum.
	 */
	private float totalValue(List<PieDataEntity> data) {
		float sum = 0;
		for (PieDataEntity d : data) {
			sum += d.getPieChartValue();
		}
		return sum;
	}
}
