package com.cyralin.eastfirst.common.view.view;

import android.content.Context;
import android.util.AttributeSet;

/** The invite friends screen's page of friends to wake up: the list WakableTuerActivity shows. */
public class FriendTabView extends InviteView {
    public FriendTabView(Context context) {
        super(context);
    }

    public FriendTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
