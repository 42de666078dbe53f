package com.cyralin.eastfirst.common.domain.interactor;

import android.content.Context;

/** What a tap on a message does; whether it was handled. */
public interface MessageClickListener {
    boolean onClick(Context context);
}
