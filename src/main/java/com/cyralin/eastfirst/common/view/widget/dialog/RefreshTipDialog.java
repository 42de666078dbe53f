package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The main screen's refresh tip: while it shows, the start's other dialog waits. Nothing in the
 * flow shows it.
 */
public class RefreshTipDialog extends Dialog {

    public RefreshTipDialog(Context context) {
        super(context);
    }
}
