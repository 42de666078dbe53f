/*
 * Wraps an Android Dialog that shows a fixed layout with a title, a description, an OK button and
 * a close icon. Calls must come in order: construct, then builder(), which creates the dialog and
 * views, before any setter that touches them, then show(). By default both buttons simply dismiss.
 * setOnclickListener replaces that with forwarding of the clicked view's id to the click listener.
 * A dismiss listener, if registered, hears every dismissal, whether from a button, cancel or code.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class EastMrakSubFirstDialog {

    private Context mContext;
    private Dialog mDialog;
    private ImageView mImageClose;
    private TextView mTextTitle;
    private TextView mTextDescribe;
    private Button mButtonOk;
    private DialogClickListener mDialogClickListener;
    private DialogDismissListener mDialogDisMissListener;

    /**
     * Shared by both buttons so the receiver tells them apart by view id; it does not dismiss the
     * dialog itself.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mDialogClickListener != null) {
                mDialogClickListener.onDialogClickListener(view.getId());
            }
        }
    };

    public interface DialogClickListener {
        void onDialogClickListener(int ViewId);
    }

    public interface DialogDismissListener {
        void onDialogDismissListener();
    }

    /**
     * The display is captured here so builder() can stretch the content view to the screen width.
     */
    public EastMrakSubFirstDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * @param dismissListener 销毁弹出框监听
     */
    public EastMrakSubFirstDialog setDialogDismissListener(DialogDismissListener dismissListener) {
        // Dereferences mDialog, so builder() must already have been called. The stored listener is
        // read at dismiss time, so a later call with null silences it.
        mDialogDisMissListener = dismissListener;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDialogDisMissListener != null) {
                    mDialogDisMissListener.onDialogDismissListener();
                }
            }
        });
        return this;
    }

    /**
     * @param dialogClickListener 设置dialog监听
     */
    public EastMrakSubFirstDialog setDialogClickListener(DialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
        return this;
    }

    public EastMrakSubFirstDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_east_mark, null);
        // 设置Dialog控件
        mImageClose = (ImageView) view.findViewById(R.id.image_close);
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mTextDescribe = (TextView) view.findViewById(R.id.text_describe);
        mButtonOk = (Button) view.findViewById(R.id.button_ok);
        // Default behaviour: both controls close the dialog, which in turn triggers any registered
        // dismiss listener.
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMiss();
            }
        });
        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disMiss();
            }
        });

        // 定义Dialog布局和参数
        view.setMinimumWidth(mDisplay.getWidth());
        // A new Dialog is created on every builder() call; listeners and cancel settings applied
        // to an earlier one do not carry over.
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window mWindow = mDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        // Zero offsets combined with CENTER gravity place the window exactly at the screen centre.
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        mWindow.setAttributes(lp);
        return this;
    }

    /**
     * Like the other setters, this needs builder() to have run first.
     */
    public EastMrakSubFirstDialog setCancleable(boolean isCancel) {
        mDialog.setCancelable(isCancel);
        return this;
    }

    public EastMrakSubFirstDialog setCanceledOnTouchOutside(boolean isCancel) {
        mDialog.setCanceledOnTouchOutside(isCancel);
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void disMiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        // Reports false before builder() has created a dialog, instead of failing.
        return mDialog == null ? false : mDialog.isShowing();
    }

    private Display mDisplay;

    /**
     * 设置按钮事件
     */
    public EastMrakSubFirstDialog setOnclickListener() {
        // Overrides the dismissing listeners set in builder(). After this, a tap only reports the
        // view id, and the receiver must call disMiss() itself.
        mButtonOk.setOnClickListener(onClickListener);
        mImageClose.setOnClickListener(onClickListener);
        return this;
    }
}
