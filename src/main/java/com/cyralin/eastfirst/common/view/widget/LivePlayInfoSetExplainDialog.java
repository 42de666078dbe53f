/*
 * Wraps a bottom-anchored Dialog with an editable description, a close icon and an OK text button,
 * and hands the trimmed text to callers on dismiss or on an OK click. As in the read-only variant,
 * builder() must run before the other setters. show then focuses the field and raises the soft
 * keyboard once the window is up, and disMiss hides the keyboard before dismissing. mIsFirst keeps
 * the OK button color_7 while setDescribe fills in the text, and turns it red_color only once the
 * text is edited afterwards.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

public class LivePlayInfoSetExplainDialog {


    private Context mContext;
    private Dialog mDialog;
    private Display mDisplay;

    private ImageView mImageClose;
    private EditText mEditDescribe;
    private TextView mButtonOk;
    private DialogDismissListener mDialogDisMissListener;
    private DialogClickListener mDialogClickListener;
    /**
     * Set by builder and cleared either by the first text change or by setDescribe with empty
     * text. While it is true, the next change is treated as the prefilled text rather than as an
     * edit.
     */
    private boolean mIsFirst;
    private final static int PORTRAIT_MAX_LINES = 7;
    private final static int LANDSCAPE_MAX_LINES = 5;


    public interface DialogDismissListener {

        void onDialogDismissListener(String describe);
    }

    public interface DialogClickListener {

        void onDialogClickListener(int viewId, String describe);
    }


    public LivePlayInfoSetExplainDialog(Context context) {
        this.mContext = context;
        // 获取窗口管理器
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕尺寸
        mDisplay = windowManager.getDefaultDisplay();
    }

    public LivePlayInfoSetExplainDialog setDialogDismissListener(DialogDismissListener dialogDisMissListener) {
        mDialogDisMissListener = dialogDisMissListener;
        // The trimmed field text is read at dismiss time, so it includes the user's edits;
        // whitespace-only input arrives as an empty string.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mDialogDisMissListener != null) {
                    mDialogDisMissListener.onDialogDismissListener(mEditDescribe.getText().toString().trim());
                }
            }
        });
        return this;
    }

    public LivePlayInfoSetExplainDialog setDialogClickListener(DialogClickListener dialogClickListener) {
        mDialogClickListener = dialogClickListener;
        return this;
    }

    public LivePlayInfoSetExplainDialog builder() {
        mIsFirst = true;
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_info_set_explain, null);
        mImageClose = view.findViewById(R.id.image_close);
        mEditDescribe = view.findViewById(R.id.text_describe);
        // Unlike the close icon, the OK button has no listener until setOnclickListener is called.
        mButtonOk = view.findViewById(R.id.button_ok);

        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMiss();
            }
        });

        // color_7 marks the unedited state; afterTextChanged switches it to red_color.
        mButtonOk.setTextColor(ResourceUtils.getColor(R.color.color_7));

        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: setDescribe("abc") calls setText, which fires this with mIsFirst true,
                // so the button stays color_7 and the flag clears. The user then typing "d" turns
                // the button red, and it stays red even if the text is edited back to "abc".
                if (mIsFirst) {
                    mButtonOk.setTextColor(ResourceUtils.getColor(R.color.color_7));
                    mIsFirst = false;
                } else {
                    mButtonOk.setTextColor(ResourceUtils.getColor(R.color.red_color));
                }

            }
        });

        // 定义Dialog布局和参数
        view.setMinimumWidth(mDisplay.getWidth());

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.defaultDialogTheme);
        mDialog.setContentView(view);
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    public LivePlayInfoSetExplainDialog setCancleable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public LivePlayInfoSetExplainDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public LivePlayInfoSetExplainDialog setDescribe(String describe) {
        // Defaults to the portrait cap of seven lines, unlike the read-only dialog, which defaults
        // to landscape.
        return setDescribe(describe, false);
    }

    public LivePlayInfoSetExplainDialog setDescribe(String describe, boolean isLandScreen) {

        if (isLandScreen) {
            mEditDescribe.setMaxLines(LANDSCAPE_MAX_LINES);
        } else {
            mEditDescribe.setMaxLines(PORTRAIT_MAX_LINES);
        }

        // With no prefilled text the flag is cleared here, so the user's first keystroke already
        // turns the button red. If setDescribe is never called, the flag stays set and the first
        // keystroke leaves the button color_7.
        if (!TextUtils.isEmpty(describe)) {
            mEditDescribe.setText(describe);
        } else {
            mIsFirst = false;
        }

        return this;
    }


    public void show() {
        if (mDialog != null) {
            mDialog.show();
            // Posted to the decor view so that focus and the keyboard request run after the window
            // created by show() is attached.
            mDialog.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (mEditDescribe != null) {
                        mEditDescribe.setFocusable(true);
                        mEditDescribe.setFocusableInTouchMode(true);
                        mEditDescribe.requestFocus();
                        InputMethodManager imm = (InputMethodManager) mEditDescribe.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(mEditDescribe, 0);
                    }
                }
            });

        }
    }

    public void disMiss() {
        if (mDialog != null) {
            // The keyboard is hidden through the field's window token before the dialog is
            // dismissed.
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditDescribe.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            mDialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return mDialog == null ? false : mDialog.isShowing();
    }

    /**
     * Reports the view id together with the trimmed text; clicks do nothing when no
     * DialogClickListener is set.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mDialogClickListener != null) {
                mDialogClickListener.onDialogClickListener(v.getId(), mEditDescribe.getText().toString().trim());
            }
        }
    };

    /**
     * Only the OK button is rewired: the close icon keeps dismissing the dialog, and OK does not
     * dismiss it by itself.
     */
    public LivePlayInfoSetExplainDialog setOnclickListener() {
        mButtonOk.setOnClickListener(onClickListener);
        return this;
    }

}
