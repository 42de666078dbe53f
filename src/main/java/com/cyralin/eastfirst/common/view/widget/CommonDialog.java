/*
 * Wraps an Android Dialog that shows a title, a description and two text buttons, colored for
 * night or day mode. Callers chain calls: construct, call builder() to inflate the layout and
 * create the dialog, use the setters, call setOnclickListener() to wire the buttons, then call
 * show(). Every setter except setDialogClickListener and setAutoDismiss works on views or the
 * dialog made in builder(), so those setters need builder() first. A button click reports the
 * clicked view id to the DialogClickListener and, when autoDismiss is set, closes the dialog,
 * which then fires any DialogDismissListener.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;

/**
 * @description 公用Dialog窗口
 */
public class CommonDialog {

    private Context mContext;
    private Dialog mDialog;
    private LinearLayout mLayoutRoot;
    private View mLineHorizontal, mLineVertical;
    private TextView mTextTitle, mTextDescribe;
    private TextView mTextLeft, mTextRight;
    private Display mDisplay;
    private DialogClickListener mDialogClickListener;
    private DialogDismissListener mDialogDisMissListener;
    //点击按钮是否关闭窗口
    private boolean autoDismiss;

    /**
     * autoDismiss starts false, so the buttons leave the dialog open unless setAutoDismiss(true)
     * is called. The default display is read once here and is later used by builder() for the
     * minimum width.
     */
    public CommonDialog(Context context) {
        mContext = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

    }

    public CommonDialog setDialogDismissListener(DialogDismissListener listener) {
        this.mDialogDisMissListener = listener;

        // mDialog must already exist here, so this call needs builder() first. The wrapper reads
        // the field only when the dialog closes, so a later call replaces the listener. Passing
        // null leaves the wrapper installed but makes it do nothing.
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
     * Only stores the listener; clicks reach it only after setOnclickListener() attaches the
     * shared handler to both buttons.
     */
    public CommonDialog setDialogClickListener(DialogClickListener listener) {
        this.mDialogClickListener = listener;

        return this;
    }

    public CommonDialog builder() {
        View areaChartView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog, null);

        mLayoutRoot = (LinearLayout) areaChartView.findViewById(R.id.layout_root);

        mLineHorizontal = areaChartView.findViewById(R.id.line_horizontal);
        mLineVertical = areaChartView.findViewById(R.id.line_vertical);
        mTextTitle = (TextView) areaChartView.findViewById(R.id.text_title);
        mTextDescribe = (TextView) areaChartView.findViewById(R.id.text_describe);
        mTextLeft = (TextView) areaChartView.findViewById(R.id.text_left);
        mTextRight = (TextView) areaChartView.findViewById(R.id.text_right);

        // Colors are applied right after the views are found. AppConfig.isNightMode is read only
        // here, so toggling it later does not recolor a dialog that is already built.
        updateNightView();

        // The content asks for at least the full display width in pixels.
        areaChartView.setMinimumWidth(mDisplay.getWidth());
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(areaChartView);

        Window dialogWindow = mDialog.getWindow();
        // Centered with zero x and y offsets, so the window sits in the exact middle of the
        // screen.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.x = 0;
        lp.y = 0;

        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Picks one of two fixed palettes for the background, both divider lines, the title, the
     * description and the buttons. The left and right buttons always get the same color.
     */
    private void updateNightView() {
        if (AppConfig.isNightMode) {

            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down_night);

            mLineHorizontal.setBackgroundColor(Color.parseColor("#292929"));
            mLineVertical.setBackgroundColor(Color.parseColor("#292929"));

            mTextTitle.setTextColor(Color.parseColor("#666666"));
            mTextDescribe.setTextColor(Color.parseColor("#666666"));
            mTextLeft.setTextColor(mContext.getResources().getColor(R.color.blue_night_dark));
            mTextRight.setTextColor(mContext.getResources().getColor(R.color.blue_night_dark));
        } else {
            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down);

            mLineHorizontal.setBackgroundColor(Color.parseColor("#e1e1e1"));
            mLineVertical.setBackgroundColor(Color.parseColor("#e1e1e1"));

            mTextTitle.setTextColor(Color.parseColor("#333333"));
            mTextDescribe.setTextColor(Color.parseColor("#333333"));
            mTextLeft.setTextColor(mContext.getResources().getColor(R.color.blue_mockios_cancel));
            mTextRight.setTextColor(mContext.getResources().getColor(R.color.blue_mockios_cancel));
        }
    }

    public CommonDialog setCancleable(boolean isCancleable) {
        mDialog.setCancelable(isCancleable);
        return this;
    }

    public CommonDialog setCanceledOnTouchOutside(boolean isCannel) {
        mDialog.setCanceledOnTouchOutside(isCannel);
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE and passes it through unchanged.
     */
    public CommonDialog setTopTextShow(int visibility) {
        mTextTitle.setVisibility(visibility);

        return this;
    }

    public CommonDialog setTopText(String text) {
        mTextTitle.setText(text);
        return this;
    }

    public CommonDialog setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public CommonDialog setBottomTextShow(int visibility) {
        mTextDescribe.setVisibility(visibility);

        return this;
    }

    public CommonDialog setBottomText(String text) {
        mTextDescribe.setText(text);
        return this;
    }

    public CommonDialog setLeftText(String text) {

        mTextLeft.setText(text);
        return this;
    }

    public CommonDialog setRightText(String text) {
        mTextRight.setText(text);
        return this;
    }

    /**
     * show() and disMiss() do nothing until builder() has created the dialog.
     */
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

    /**
     * Both buttons share one handler, so the listener tells them apart only by the view id it
     * receives.
     */
    public CommonDialog setOnclickListener() {

        mTextLeft.setOnClickListener(onClickListener);
        mTextRight.setOnClickListener(onClickListener);
        return this;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (mDialogClickListener != null) {
                mDialogClickListener.onDialogClickListener(v.getId());
            }

            // The listener runs before dismissal, so it still sees the dialog showing. Dismissing
            // then triggers the dismiss listener, if one was set.
            if (autoDismiss) {
                disMiss();
            }
        }
    };

    /**
     * @description dialog内部按钮点击监听
     */
    public interface DialogClickListener {
        /**
         * id is the view id of either text_left or text_right from the inflated layout.
         */
        void onDialogClickListener(int id);
    }

    /**
     * @description dialog dismiss 监听
     */
    public interface DialogDismissListener {
        void onDialogDismissListener();
    }

}
