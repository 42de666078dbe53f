/*
 * Fills the progress layout of a BaseRoundCornerProgressBar with a stroked GradientDrawable. Its
 * width is set in proportion to progress/max, and its right corners become rounded once progress
 * reaches 90%. The other hooks are left empty.
 */
package com.cyralin.eastfirst.business.ad.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

public class RoundCornerProgressBar extends BaseRoundCornerProgressBar {

	public RoundCornerProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundCornerProgressBar(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_round_corner_progress_bar;
	}

	@Override
	protected void initAttributes(Context context,
			AttributeSet attrs) {

	}

	@Override
	protected void setupViews() {

	}

	@Override
	protected void drawProgress(LinearLayout layout, float max, float progress,
			float totalWidth, int radian, int strokeWidth, int strokeColor,
			boolean secondary) {
		GradientDrawable gd = createGradientDrawable(strokeColor);
		float ap = 0;
		float bp = 0;
		float cp = 0;
		float dp = 0;
		// strokeWidth / 2 is integer division: radian 10 with stroke 3 gives 10 - 1 = 9.
		float radius = radian - strokeWidth / 2;
		// Radii run in pairs for top-left, top-right, bottom-right and bottom-left. Below 90% only
		// the left pairs are rounded, so the bar's leading edge stays square until it nears the
		// end.
		if (progress / max >= 0.9) {
			ap = radius;
			bp = radius;
			cp = radius;
			dp = radius;
		}
		float[] radii = { radius, radius, ap, bp, cp, dp, radius, radius };
		gd.setCornerRadii(radii);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			layout.setBackground(gd);
		} else {
			layout.setBackgroundDrawable(gd);
		}
		// Equal to (totalWidth - 2 * strokeWidth) * progress / max. With totalWidth 200, stroke 2,
		// max 100 and progress 50, it gives 196 / 2 = 98. Progress 0 makes max / progress infinite
		// in float arithmetic, so the width becomes 0.
		int width = (int) ((totalWidth - strokeWidth * 2) / (max / progress));
		ViewGroup.LayoutParams lp = layout.getLayoutParams();
		lp.width = width;
		layout.setLayoutParams(lp);
	}

	@Override
	protected void updateViews() {

	}

}
