/*
 * Shows a full-width login prompt with a message and two buttons, themed for day or night when it
 * is constructed. The constructor inflates the layout, caches its views, applies colors from
 * AppConfig.isNightMode, sizes the window and attaches click handlers; setMessage and the
 * button-text setters can be called at any time afterwards. A click on either button dismisses the
 * dialog and then calls the matching method of the optional listener.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 功能：收藏、点赞动作中弹出登录提示对话框
 */

public class StickLoginTipDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_context;

    private Button mLoginView;

    private Button mCancelView;

    /**
     * Root of the inflated layout, kept so updateNightView can replace its background.
     */
    private View layout;

    private Context context;

    private OnDialogListener mListener;

    public StickLoginTipDialog(Context context) {
        super(context, R.style.ShareLoginTip);
        this.context = context;
        // Must run before setContentView, since Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_stick_login_tip, null);
        setContentView(layout);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_context = (TextView) findViewById(R.id.tv_context);
        mLoginView = (Button) findViewById(R.id.tv_login);
        mCancelView = (Button) findViewById(R.id.tv_cancel);

        // Runs after the lookups above because it styles tv_title, mLoginView and the root layout.
        updateNightView();

        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width with zero decor padding makes the dialog span the screen, and
        // WRAP_CONTENT keeps its height to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        setAction();
    }

    /**
     * The mode is read once, in the constructor, so a dialog that is already built keeps its
     * colors if night mode changes later; only the background, the title color and the login
     * button background switch.
     */
    private void updateNightView() {
        if (AppConfig.isNightMode) {
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sharp_fontsizediglog_night));
            tv_title.setTextColor(ResourceUtils.getColor(R.color.blue_night_dark));
            mLoginView.setBackgroundResource(R.drawable.bg_dialog_login_sharp_night);
        } else {
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sharp_fontsizediglog_day));
            tv_title.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            mLoginView.setBackgroundResource(R.drawable.bg_dialog_login_sharp);
        }
    }

    /**
     * 设置文本信息
     *
     * @param str
     */
    public void setMessage(String str) {
        tv_context.setText(str);
    }

    /**
     * 设置确定按钮的文本信息
     *
     * @param str
     */
    public void setPostiveButton(String str) {
        mLoginView.setText(str);
    }

    /**
     * 设置取消按钮的文本信息
     *
     * @param str
     */
    public void setNagativeButton(String str) {
        mCancelView.setText(str);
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
                // Dismissal happens first and regardless of the listener; the callback then runs
                // with the dialog already closing.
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

    public interface OnDialogListener {

        void OnLogin();

        void OnCancel();
    }
}
