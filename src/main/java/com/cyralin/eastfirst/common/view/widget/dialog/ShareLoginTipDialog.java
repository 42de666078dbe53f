/*
 * Shows a bottom-anchored, full-width prompt with a title, message text and two buttons, and
 * reports which button was pressed through OnDialogListener. The constructor inflates the layout,
 * applies day or night colours, sizes the window and wires up the buttons. Callers can then
 * replace the message and the button labels. Each button dismisses the dialog before calling its
 * listener method, and RegisterTipDialog reuses the nested listener interface.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class ShareLoginTipDialog extends Dialog {

    private Context context;
    private OnDialogListener mListener;
    private Button mCancelView;
    private Button mLoginView;
    private View layout;
    private TextView tv_title;
    private TextView tv_context;

    public ShareLoginTipDialog(Context context) {
        super(context, R.style.ShareLoginTip);

        this.context = context;

        // requestWindowFeature has to be called before setContentView; calling it after content is
        // added makes the platform throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.dialog_share_login_tip,null);
        setContentView(layout);

        // These lookups come after setContentView because findViewById only finds views once the
        // content is set.
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_context = (TextView) findViewById(R.id.tv_context);
        mLoginView = (Button)findViewById(R.id.tv_login);
        mCancelView = (Button) findViewById(R.id.tv_cancel);
        // Reads AppConfig.isNightMode once, during construction. A later mode change does not
        // recolour an existing instance.
        updateNightView();

        Window window = getWindow();  // 得到对话框
        window.setWindowAnimations(R.style.AnimBottom); // 添加动画

        // Padding is removed so the MATCH_PARENT width reaches both screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);

        setAction();
    }


    /**
     * Changes the background, the title colour and the login button background. The message text
     * and the cancel button keep their layout colours.
     */
    private void updateNightView() {
        if(AppConfig.isNightMode){
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sharp_fontsizediglog_night));
            tv_title.setTextColor(ResourceUtils.getColor(R.color.blue_night_dark));
            mLoginView.setBackgroundResource(R.drawable.bg_dialog_login_sharp_night);
        }else {
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sharp_fontsizediglog_day));
            tv_title.setTextColor(ResourceUtils.getColor(R.color.main_red_day));
            mLoginView.setBackgroundResource(R.drawable.bg_dialog_login_sharp);
        }
    }


    /**
     * These setters change only the text, so they work before or after show().
     */
    public void setMessage(String message){
        tv_context.setText(message);
    }

    public void setPostiveButton(String label){
        mLoginView.setText(label);
    }

    public void setNagativeButton(String label){
        mCancelView.setText(label);
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.mListener = listener;
    }


    private void setAction(){
        //登录
        mLoginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

                if(mListener!=null) {
                    mListener.OnLogin();
                }
            }
        });

        //取消
        mCancelView.setOnClickListener(new View.OnClickListener() {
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
     * OnLogin follows a click on the positive button and OnCancel a click on the negative one.
     * Both are called after dismiss().
     */
    public interface OnDialogListener {
        void OnLogin();
        void OnCancel();
    }
}
