/*
 * Lets the user drag a child view vertically with ViewDragHelper, then either snaps it back or
 * settles it at a limit, and reports progress to a DragListener. tryCaptureView recomputes the up
 * and down limits each time a drag starts. Dragging is allowed only while canDrag is set.
 * onViewPositionChanged turns the offset into fractions for the listener. onViewReleased chooses
 * between dismissal and return by distance and fling speed, and computeScroll drives the settle
 * animation frame by frame.
 */
package com.cyralin.eastfirst.business.newsdetail.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

public class ViewDragLayout extends FrameLayout {

	private int dragLimitUp;
	private int dragLimitDown;
	private final ViewDragHelper dragHelper;
	private boolean dismissed;
	private DragListener callback;
	private final int minFlingVelocity;
	/**
	 * pendingOffset and slideOffsetPx are in pixels; slideOffsetPx is set to 48dp in the
	 * constructor.
	 */
	private int pendingOffset = 0;
	private boolean imageLoadErr;
	private boolean justSlideDown;
	private boolean canDrag;
	private int slideOffsetPx = 0;

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View view, int pointerId) {
			if (view.getId() == R.id.img) {
				ImageView imageView = (ImageView) view;
				if (imageView.getDrawable() != null) {
					if (imageLoadErr) {
						dragLimitUp = getHeight();
						dragLimitDown = getHeight();
					} else {
						// The limit comes from the drawable's intrinsic height plus half the spare
						// height. Example: height 1920 and an intrinsic height of 1000 give up =
						// 1000 + 460 = 1460. At density 3, down = 1460 + 144 = 1604.
						dragLimitUp = imageView.getDrawable().getIntrinsicHeight() + (getHeight() - imageView.getDrawable().getIntrinsicHeight()) / 2;
						dragLimitDown = dragLimitUp + slideOffsetPx;
					}
				} else {
					dragLimitUp = getHeight();
					dragLimitDown = getHeight();
				}
			} else {
				dragLimitUp = getHeight();
				dragLimitDown = getHeight();
			}
			// The limits are refreshed even when canDrag is false and the capture is refused.
			return canDrag;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			return 0;
		}

		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// With justSlideDown set, upward offsets are pinned at 0, so only downward drags move
			// the view.
			if (justSlideDown && top < 0)
				return 0;
			return top;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			return 0;
		}

		@Override
		public int getViewVerticalDragRange(View child) {
			return getHeight();
		}

		@Override
		public void onViewCaptured(View capturedChild, int activePointerId) {
			if (callback != null)
				callback.onDragStart(ViewDragLayout.this);
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			if (callback != null) {
				// getHeight()/10 is integer division. With height 1920 the divisor is 192, so top
				// 96 gives 0.5, and the value caps at 1 from top 192.
				float widthOffset = Math.abs((float) top / (getHeight() / 10));
				float heightOffset = 0;
				if (dismissed) {
					if(top>0)
						heightOffset = Math.abs((float) top / dragLimitDown);
					else
						heightOffset = Math.abs((float) top / dragLimitUp);
				} else {
					// Before dismissal the fraction reaches 1 at half the limit. For example, top
					// 401 against dragLimitDown 1604 gives 0.5. After dismissal it needs the full
					// limit.
					if(top>0)
						heightOffset = Math.abs(top / (dragLimitDown / 2f));
					else
						heightOffset = Math.abs(top / (dragLimitUp / 2f));
				}
				widthOffset = widthOffset > 1 ? 1 : widthOffset;
				heightOffset = heightOffset > 1 ? 1 : heightOffset;

				// isReachLimit is true only when top exactly equals the limit, as when settling
				// ends there.
				if(top>0)
					callback.onDragging(widthOffset, ViewDragLayout.this, (Math.abs(top) == dragLimitDown), heightOffset);
				else
					callback.onDragging(widthOffset, ViewDragLayout.this, (Math.abs(top) == dragLimitUp), heightOffset);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int settleDestY = 0;
			// A fast fling lowers the distance needed. With height 1920, speed over the minimum
			// needs 137px, and a slow release needs 640px. The fling's direction is not checked,
			// only its speed; the sign of top picks the side.
			int flingThreshold = Math.abs(yvel) > minFlingVelocity ? getHeight() / 14 : getHeight() / 3;
			if (Math.abs(releasedChild.getTop()) > flingThreshold) {
				dismissed = true;
				if (callback != null) {
					if(releasedChild.getTop()>0)
						dragHelper.settleCapturedViewAt(0, dragLimitDown);
					else
						dragHelper.settleCapturedViewAt(0, -dragLimitUp);
					invalidate();
					callback.onDragDismissed(ViewDragLayout.this);
				}
			} else {
				dismissed = false;
				if (callback != null)
					callback.onDragCancelled(ViewDragLayout.this);
				// settleDestY stays 0, so a cancelled drag returns the child to its original top.
				dragHelper.settleCapturedViewAt(0, settleDestY);
				invalidate();
			}
		}
	}

	public void setImageLoadErr(boolean imageLoadErr) {
		this.imageLoadErr = imageLoadErr;
	}

	public void setJustSlideDown(boolean justSlideDown) {
		this.justSlideDown = justSlideDown;
	}

	public void setCanDrag(boolean canDrag) {
		this.canDrag = canDrag;
	}

	public ViewDragLayout(final Context context) {
		this(context, null);
	}

	public ViewDragLayout(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewDragLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
		final ViewConfiguration vc = ViewConfiguration.get(context);
		this.minFlingVelocity = vc.getScaledMinimumFlingVelocity();
		slideOffsetPx = dpToPx(48);
	}

	public void setCallback(final DragListener callback) {
		this.callback = callback;
	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		dragHelper.processTouchEvent(event);
		// Always returns true so the layout keeps receiving the rest of a gesture it started.
		return true;

	}

	@Override
	public void computeScroll() {
		// Keeps requesting frames until the settle animation finishes.
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	public int dpToPx(float value) {
		final float scale = getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel. For example, 48dp at density 1.5 gives 72 + 0.5, which
		// truncates to 72.
		return (int) (value * scale + 0.5f);
	}

	/**
	 * fractionX and fractionY are each capped at 1.
	 */
	public interface DragListener {
		void onDragging(float fractionX, ViewDragLayout releasedChild, boolean isReachLimit, float fractionY);
		void onDragStart(ViewDragLayout capturedChild);
		void onDragCancelled(ViewDragLayout releasedChild);
		void onDragDismissed(ViewDragLayout releasedChild);
	}
}
