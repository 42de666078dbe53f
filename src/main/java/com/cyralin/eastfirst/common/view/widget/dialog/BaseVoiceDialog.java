package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * A comment input dialog with a voice key: the plain one (CommentDialog) or the one that also
 * posts to the user's page (CommentSynchronyDialog); each takes the confirm listener of its kind.
 */
public abstract class BaseVoiceDialog extends Dialog {

    public BaseVoiceDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract EditText getmEtComment();

    public abstract void setOnMicClickListener(View.OnClickListener l);

    public abstract void setEditTextHint(String hint);

    public abstract void setOnClickListener(CommentDialog.OnClickListenerInterface li);

    public abstract void setOnClickListener(CommentSynchronyDialog.OnClickListenerInterface li);
}
