package com.cyralin.eastfirst.business.reward.view.widget;

import android.content.Context;

import com.cyralin.eastfirst.common.view.widget.CircularWithBoxImage;

/** A rewarding reader's picture in an article's head: round, edged in the page's colour so the pictures overlap neatly. */
public class RewardReaderPhotoView extends CircularWithBoxImage {

    public RewardReaderPhotoView(Context context, int boxColorRes) {
        super(context);
        setmCircleBox(boxColorRes);
    }

    public void setmCircleBox(int boxColorRes) {
        setCircleBox(getResources().getColor(boxColorRes));
    }
}
