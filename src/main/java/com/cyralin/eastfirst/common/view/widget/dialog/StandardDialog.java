/*
 * Builds a bottom-anchored login prompt from a fixed layout: the constructor inflates it,
 * stretches the window to full width and wires both buttons, after which callers fill in text
 * through the view getters. Each button closes the dialog and then reports the choice to one
 * optional OnDialogListener.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class StandardDialog extends Dialog {

    private TextView mTitleView;

    private TextView mLoginView;

    private TextView mCancelView;

    private OnDialogListener mListener;

    /**
     * Uses the ShareLoginTip theme; the views are looked up only after setContentView, and
     * setAction needs them non-null, so this order is fixed.
     */
    public StandardDialog(Context context) {
        super(context, R.style.ShareLoginTip);
        setContentView(R.layout.dialog_standard);
        mTitleView = (TextView) findViewById(R.id.tv_title);
        mLoginView = (TextView) findViewById(R.id.tv_login);
        mCancelView = (TextView) findViewById(R.id.tv_cancel);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // Zeroing the decor padding together with a MATCH_PARENT width lets the content span the
        // whole screen width, while the height follows the content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setAction();
    }

    /**
     * 设置回调
     *
     * @param mListener
     */
    public void setOnDialogListener(OnDialogListener mListener) {
        this.mListener = mListener;
    }

    private void setAction() {
        mLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback, so it closes even when no listener
                // is set.
                dismiss();
                if (mListener != null) {
                    mListener.OnLogin();
                }
            }
        });
        mCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener != null) {
                    mListener.OnCancel();
                }
            }
        });
    }

    public TextView getmTitleView() {
        return mTitleView;
    }

    public TextView getmLoginView() {
        return mLoginView;
    }

    public TextView getmCancelView() {
        return mCancelView;
    }

    public interface OnDialogListener {

        void OnLogin();

        void OnCancel();
    }
}
