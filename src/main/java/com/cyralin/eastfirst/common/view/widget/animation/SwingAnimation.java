package com.cyralin.eastfirst.common.view.widget.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A swing around a pivot: from the middle angle to the left one, over to the right one and back
 * to the middle, in one run of the animation.
 */
public class SwingAnimation extends Animation {
    private final float middleDegrees;
    private final float leftDegrees;
    private final float rightDegrees;
    private final int pivotXType;
    private final float pivotXValue;
    private final int pivotYType;
    private final float pivotYValue;
    private float pivotX;
    private float pivotY;

    public SwingAnimation(float middleDegrees, float leftDegrees, float rightDegrees,
                          int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
        this.middleDegrees = middleDegrees;
        this.leftDegrees = leftDegrees;
        this.rightDegrees = rightDegrees;
        this.pivotXType = pivotXType;
        this.pivotXValue = pivotXValue;
        this.pivotYType = pivotYType;
        this.pivotYValue = pivotYValue;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        float degrees;
        if (t < 0.25f) {
            degrees = middleDegrees + (leftDegrees - middleDegrees) * t * 4;
        } else if (t < 0.75f) {
            degrees = leftDegrees + (rightDegrees - leftDegrees) * (t - 0.25f) * 2;
        } else {
            degrees = rightDegrees + (middleDegrees - rightDegrees) * (t - 0.75f) * 4;
        }
        transformation.getMatrix().setRotate(degrees, pivotX, pivotY);
    }
}
