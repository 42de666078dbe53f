package com.cyralin.eastfirst.business.eastlive.view.dialog;

import android.content.Context;
import android.widget.TextView;

import cn.prireno.toutiao.R;

/**
 * A tip with a message and one button (index 0), set up through its builder.
 */
public class TipsDialog extends android.app.Dialog {
    private final Builder builder = new Builder();
    private OnButtonClickListener listener;

    public TipsDialog(Context context) {
        super(context, R.style.WeslyDialog);
        setContentView(R.layout.older_dialog_tips);
        findViewById(R.id.tv_tips_button).setOnClickListener(v -> {
            if (listener != null) {
                listener.onButtonClick(0);
            }
        });
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_tips_message)).setText(message);
    }

    public interface OnButtonClickListener {
        void onButtonClick(int index);
    }

    public class Builder {
        public Builder setCancelable(boolean cancelable) {
            TipsDialog.this.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            TipsDialog.this.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setOnButtonClickListener(OnButtonClickListener l) {
            listener = l;
            return this;
        }

        public TipsDialog create() {
            return TipsDialog.this;
        }
    }
}
