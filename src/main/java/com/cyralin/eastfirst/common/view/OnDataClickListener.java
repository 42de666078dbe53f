package com.cyralin.eastfirst.common.view;

import android.view.View;

/** A tap on a view that carries a piece of data (an item of a list or panel). */
public interface OnDataClickListener {
    void onClick(View view, Object data);
}
