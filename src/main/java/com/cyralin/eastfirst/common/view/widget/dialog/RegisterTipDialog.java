/*
 * Shows a full-screen prompt with a login button and a cancel button, built entirely in the
 * constructor, and reports the choice through ShareLoginTipDialog.OnDialogListener. Each button
 * dismisses the dialog first and then calls OnLogin or OnCancel if a listener is set.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.prireno.toutiao.R;

public class RegisterTipDialog extends Dialog {

    private ShareLoginTipDialog.OnDialogListener mListener;
    private View mSeeSeeView;
    private View mRefuseView;

    public RegisterTipDialog(Context context) {
        super(context, R.style.RefreshTipDialog);
        setContentView(R.layout.dialog_register_tip);
        mSeeSeeView = findViewById(R.id.tv_login);
        mRefuseView = findViewById(R.id.tv_cancel);

        Window dialogWindow = getWindow();
        // Decor padding is removed so that the MATCH_PARENT width and height fill the screen from
        // edge to edge.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow
                .getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        // The two button views must already be found before this call, because setAction attaches
        // click listeners to those fields.
        setAction();
    }

    private void setAction() {
        mSeeSeeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(mListener!=null) {
                    mListener.OnLogin();
                }
            }
        });

        mRefuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(mListener!=null) {
                    mListener.OnCancel();
                }
            }
        });
    }

    /**
     * Can be set at any time before a click. With no listener, a click only dismisses the dialog.
     */
    public void setOnDialogListener(ShareLoginTipDialog.OnDialogListener listener) {
        this.mListener = listener;
    }
}
