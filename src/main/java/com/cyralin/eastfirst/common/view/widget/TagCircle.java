/*
 * Draws a round tag: a filled circle with centred text and, after a click, a small icon near its
 * lower right. Each click runs a one-second pop animation, and only when it ends does isDraw flip
 * and the view redraw, so the icon shows on alternate clicks. The setters only store values and do
 * not redraw.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.prireno.toutiao.R;

@SuppressLint("NewApi")
public class TagCircle extends View implements View.OnClickListener {
	/**
	 * One Paint is shared by the circle, text and icon, so each step in onDraw sets the properties
	 * it needs first.
	 */
	private Paint paint=new Paint();
	/**
	 * Parsed by Color.parseColor on every draw, so a string it cannot read throws in onDraw, not
	 * in the setter.
	 */
	String colorBackground;
	int colorText;
	int textSize;
	String textCircle;
	boolean isDraw;
	/**
	 * Decoded on the first draw that shows the icon, then kept.
	 */
	private Bitmap mBitmap;

	public TagCircle(Context context) {
		this(context,null);
	}
	
	public TagCircle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagCircle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setAntiAlias(true);
		colorBackground="#9e9485";
		textSize=34;
		textCircle="";
		isDraw = false;
		colorText=Color.WHITE;
		setOnClickListener(this);
	}

	public void setColorText(int colorText) {
		this.colorText = colorText;
	}
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	/**
	 * 设置颜色
	 * @param colorBackground
	 */
	public void setColorBackground(String colorBackground){
		this.colorBackground = colorBackground;
	}
	/**
	 * 设置提示标签内容
	 * @param tagText
	 */
	public void setText(String tagText){
		this.textCircle = tagText;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The radius comes from the width only, and the circle is centred at (radius, radius).
		int radius = getWidth()/2;
		//		circle bg
		paint.setColor(Color.parseColor(colorBackground));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(radius, radius, radius ,paint);
		//	text
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(textSize);
		paint.setColor(colorText);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextAlign(Paint.Align.CENTER);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// The baseline shifts by half of top plus bottom to centre the glyphs; with top -30 and
		// bottom 8 it lands at radius + 11.
		canvas.drawText(textCircle, radius, radius - (fmi.bottom+fmi.top)/2, paint);
		//　icon
		if (isDraw) {
			if (mBitmap==null) {
				mBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.bg3);
			}
			// The left edge is width minus four fifths of the radius in integer maths: width 100
			// gives 100 - 40 = 60. The bitmap's bottom meets the view's bottom.
			canvas.drawBitmap(mBitmap, getWidth() - radius*4/5, getHeight() - mBitmap.getHeight(), paint);
		}
	}

	@Override
	public void onClick(View v) {
		ObjectAnimator ojbAnimator = ObjectAnimator.ofPropertyValuesHolder(
				this, PropertyValuesHolder.ofFloat("scaleX", 1,1.3f,1),PropertyValuesHolder.ofFloat("scaleY", 1,1.3f,1 )).setDuration(1000);
		ojbAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator arg0) {

			}
			@Override
			public void onAnimationRepeat(Animator arg0) {
			}
			@Override
			public void onAnimationEnd(Animator arg0) {
				// invalidate makes onDraw pick up the new state once the pop has finished.
				isDraw = !isDraw;
				invalidate();
			}
			@Override
			public void onAnimationCancel(Animator arg0) {
			}
		});
		ojbAnimator.start();

	}
}
