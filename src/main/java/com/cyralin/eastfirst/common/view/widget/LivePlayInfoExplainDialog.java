/*
 * Wraps a bottom-anchored Dialog that shows a read-only, scrollable description with an OK button
 * and a close icon. The call order is fixed: construct it to read the default display, call
 * builder() to inflate the layout and create the Dialog, then chain the setters and call show.
 * Every setter except setDialogClickListener dereferences the views or Dialog made by builder. By
 * default both buttons just dismiss the dialog. setOnclickListener replaces that behavior with one
 * listener that reports the clicked view id to DialogClickListener.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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

public class LivePlayInfoExplainDialog {


    private Context mContext;
    private Dialog mDialog;
    /**
     * Read once in the constructor; builder uses its width as the content's minimum width, so the
     * dialog spans the screen.
     */
    private Display mDisplay;

    private ImageView mImageClose;
    private TextView mTextDescribe;
    private Button mButtonOk;
    private DialogDismissListener mDialogDisMissListener;
    private DialogClickListener mDialogClickListener;
    private static final int PORTRAIT_MAX_LINES = 7;
    private static final int LANDSCAPE_MAX_LINES = 5;


    public interface DialogDismissListener {

        void onDialogDismissListener();
    }

    public interface DialogClickListener {

        void onDialogClickListener(int viewId);
    }


    public LivePlayInfoExplainDialog(Context context) {
        this.mContext = context;
        // 获取窗口管理器
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕尺寸
        mDisplay = windowManager.getDefaultDisplay();
    }

    /**
     * Must follow builder. The wrapper reads mDialogDisMissListener when the dialog is dismissed,
     * so setting null later silences the callback without removing the wrapper.
     */
    public LivePlayInfoExplainDialog setDialogDismissListener(DialogDismissListener dialogDisMissListener) {
        mDialogDisMissListener = dialogDisMissListener;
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

    public LivePlayInfoExplainDialog setDialogClickListener(DialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
        return this;
    }

    public LivePlayInfoExplainDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_info_explain, null);
        mImageClose = view.findViewById(R.id.image_close);
        mTextDescribe = view.findViewById(R.id.text_describe);
        mButtonOk = view.findViewById(R.id.button_ok);

        mButtonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
            }
        });

        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
            }
        });

        // Lets the description scroll within the line cap set by setDescribe.
        mTextDescribe.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 定义Dialog布局和参数
        view.setMinimumWidth(mDisplay.getWidth());

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.defaultDialogTheme);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        // Bottom gravity with x and y offsets of zero pins the dialog to the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);

        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public LivePlayInfoExplainDialog setCancleable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public LivePlayInfoExplainDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Defaults to the landscape cap of five lines.
     */
    public LivePlayInfoExplainDialog setDescribe(String describe) {
        return setDescribe(describe, true);
    }

    /**
     * The line cap is applied even when the text is null or empty, in which case the text already
     * in the view stays. For example, setDescribe(null, false) only sets max lines to 7.
     */
    public LivePlayInfoExplainDialog setDescribe(String describe, boolean isLandScreen) {
        if (isLandScreen) {
            mTextDescribe.setMaxLines(LANDSCAPE_MAX_LINES);
        } else {
            mTextDescribe.setMaxLines(PORTRAIT_MAX_LINES);
        }

        if (!TextUtils.isEmpty(describe)) {
            mTextDescribe.setText(describe);
        }

        return this;
    }


    public void show() {
        // show, disMiss and isDialogShowing are the only calls that tolerate builder not having
        // run.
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
        return mDialog == null ? false : mDialog.isShowing();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mDialogClickListener != null) {
                mDialogClickListener.onDialogClickListener(v.getId());
            }
        }
    };

    /**
     * Replaces the dismissing listeners from builder on both views. Clicks then only reach
     * DialogClickListener with the view id, and the dialog stays open unless that listener closes
     * it.
     */
    public LivePlayInfoExplainDialog setOnclickListener() {
        mButtonOk.setOnClickListener(onClickListener);
        mImageClose.setOnClickListener(onClickListener);
        return this;
    }
}
