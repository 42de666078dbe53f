package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The mine page's scroll view: a ScrollView that tells a listener when it scrolls. */
public class CustomScrollView extends ObservableScrollView {

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
