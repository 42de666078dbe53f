/*
 * Wraps an Android Dialog that shows a login prompt with a title, a description and left and right
 * buttons, configured through setters that return this for chaining. builder() inflates the
 * layout, looks up the views and creates the Dialog. Every setter that touches mDialog or a view,
 * setOnclickListener included, therefore needs builder() to have run first. Button clicks reach
 * the registered DialogClickListener with the clicked view's id. show and disMiss do nothing while
 * mDialog is still null.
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
 * Describe: 进行登录提示的dialog
 */
public class RemindLoginDialog {
    private Context mContext;
    private Dialog mDialog;
    private Display mDisplay;
    private TextView mTextTitle;
    private TextView mTextDescribe;
    private TextView mTextLeft;
    private TextView mTextRight;
    private LinearLayout mLayoutRoot;
    private View mLineHorizontal;
    private View mLineVertical;


    public RemindLoginDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Kept so that builder can stretch the content to the display width.
        mDisplay = windowManager.getDefaultDisplay();
    }

    /*监听dialog dismiss事件*/
    private DialogDismissListener mDialogDisMissListener;
    /**
     * Needs builder() first, since it puts the dismiss listener on mDialog; the stored listener is
     * checked for null only when the dialog is dismissed.
     */
    public RemindLoginDialog setDialogDismissListener(DialogDismissListener listener){
        mDialogDisMissListener = listener;
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(mDialogDisMissListener!=null){
                    mDialogDisMissListener.onDialogDismissListener();
                }

            }
        });
        return this;
    }

    public interface DialogDismissListener{
        public void onDialogDismissListener();
    }


    private DialogClickListener mDialogClickListener;
    /**
     * Only stores the listener; the buttons reach it once setOnclickListener has wired them.
     */
    public RemindLoginDialog setDialogClickListener(DialogClickListener listener){
        mDialogClickListener = listener;
        return this;
    }

    public interface DialogClickListener{
        public void onDialogClickListener(int id);
    }


    public RemindLoginDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.remind_login_dialog, null);

        mLayoutRoot = (LinearLayout)view.findViewById(R.id.layout_root);
        mLineHorizontal = (View)view.findViewById(R.id.line_horizontal);
        mLineVertical = (View)view.findViewById(R.id.line_vertical);

        // 获取自定义Dialog布局中的控件
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mTextDescribe = (TextView) view.findViewById(R.id.text_describe);
        mTextLeft = (TextView) view.findViewById(R.id.text_left);
        mTextRight = (TextView) view.findViewById(R.id.text_right);

        //定义Dialog布局和参数
        view.setMinimumWidth(mDisplay.getWidth());
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);

        Window dialogWindow = mDialog.getWindow();
        // Centred, with zero x and y offsets from the centre.
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        return this;
    }

    /*渲染夜间模式*/
    private void updateNightView(){
        // Picks the background drawable, the divider colours and the text colours from
        // AppConfig.isNightMode at the time of the call.
        if (AppConfig.isNightMode) {
            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down_night);
            mLineHorizontal.setBackgroundColor(Color.parseColor("#292929"));
            mLineVertical.setBackgroundColor(Color.parseColor("#292929"));
            mTextTitle.setTextColor(Color.parseColor("#666666"));
            mTextDescribe.setTextColor(Color.parseColor("#666666"));
        } else {

            mLayoutRoot.setBackgroundResource(R.drawable.getidentifycode_btn_down);
            mLineHorizontal.setBackgroundColor(Color.parseColor("#e1e1e1"));
            mLineVertical.setBackgroundColor(Color.parseColor("#e1e1e1"));
            mTextTitle.setTextColor(Color.parseColor("#333333"));
            mTextDescribe.setTextColor(Color.parseColor("#333333"));
        }
    }


    /**
     * 能否取消dialog
     */
    public RemindLoginDialog setCancleable(boolean cancleable) {
        mDialog.setCancelable(cancleable);
        return this;
    }
    /**
     * 点击空白区域能否返回
     */
    public RemindLoginDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

   /**
    * 设置topText是否显示.
    */
    public RemindLoginDialog setTopTextShow(int visibility) {
        mTextTitle.setVisibility(visibility);
        return this;
    }

    /**
     * 设置topText.
     */
    public RemindLoginDialog setTopText(String topText) {
        mTextTitle.setText(topText);
        return this;
    }

    /**
     * 设置bottomText是否显示.
     */
    public RemindLoginDialog setBottomTextShow(int visibility) {
        mTextDescribe.setVisibility(visibility);
        return this;
    }

    /**
     * 设置bottomText.
     */
    public RemindLoginDialog setBottomText(String bottomText) {
        mTextDescribe.setText(bottomText);
        return this;
    }

    /**
     * 设置左边textView
     */
    public RemindLoginDialog setLeftText(String leftText){
        mTextLeft.setText(leftText);
        return this;
    }

    /**
     * 设置右边textView
     */
    public RemindLoginDialog setRightText(String rightText){
        mTextRight.setText(rightText);
        return this;
    }

    /**
     * 显示dialog
     */
    public void show(){
        // Before builder() there is no Dialog, so nothing is shown.
        if(mDialog!=null){
            mDialog.show();
        }
    }

    /**
     * 隐藏dialog
     */
    public void disMiss(){
        if(mDialog!=null){
            mDialog.dismiss();
        }
    }

    /**
     * A single listener serves both buttons; the view id tells them apart, for example
     * R.id.text_left or R.id.text_right.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mDialogClickListener!=null){
                mDialogClickListener.onDialogClickListener(v.getId());
            }
        }
    };

    /**
     * Must follow builder(), because it attaches the shared click listener to the button views
     * created there.
     */
    public RemindLoginDialog setOnclickListener(){
        mTextLeft.setOnClickListener(onClickListener);
        mTextRight.setOnClickListener(onClickListener);
        return this;
    }
}
