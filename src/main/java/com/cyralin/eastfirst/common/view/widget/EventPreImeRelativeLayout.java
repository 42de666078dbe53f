package com.cyralin.eastfirst.common.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that hands the key events it gets before the input method (the back key while
 * the keyboard is open) to a listener, which may consume them.
 */
public class EventPreImeRelativeLayout extends RelativeLayout {
    private EventPreImeRelativeLayoutListener listener;

    public EventPreImeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEventPreImeRelativeLayoutListener(EventPreImeRelativeLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (listener != null && listener.dispatchKeyEventPreIme(event)) {
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public interface EventPreImeRelativeLayoutListener {
        boolean dispatchKeyEventPreIme(KeyEvent event);
    }
}
