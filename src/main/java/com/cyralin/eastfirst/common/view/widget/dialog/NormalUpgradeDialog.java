/*
 * Builds an optional-upgrade prompt with a title, a body text and cancel and OK buttons. The
 * caller registers button callbacks and calls create with the body text, which inflates the
 * layout, caches its views and returns a centered, full-width, content-height dialog that closes
 * on an outside touch. Each button runs its callback and then dismisses the dialog, but only when
 * a callback for that button is set. The title and body setters only work once create has cached
 * the text views.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

public class NormalUpgradeDialog extends Dialog {

    public NormalUpgradeDialog (Context context, int theme) {
        super(context, theme);
    }

    public NormalUpgradeDialog (Context context){
        super(context);
    }

    /**
     * Keeps the last created dialog in a field, which the shared click listener dismisses.
     */
    public static class Builder{
        private Context mContext;                               //上下文
        private View mLayout;                                   //布局view动态加载获得
        NormalUpgradeDialog mMustUpdateVersionsDialog;          //自定义dialog

        private LinearLayout mLlBg;                             //背景
        private ImageView mIvFountIcon;                         //帽子图标
        private TextView mTvFountTitle;                         //帽子上的文案
        private TextView mTvUpdateTitle = null;                         //更新提示标题
        private TextView mTvUpdateContent;                      //更新提示内容
        private Button mBtnCancle;                              //取消按钮
        private Button mBtnOk;                                  //确定按钮

        /**
         * Both callbacks start as null; a button whose callback is still null does nothing when
         * tapped.
         */
        private ClickOkButtonListener mClickOkButtonListener = null;            //“更新”按钮监听
        private ClickCancleButtonListener mClickCancleButton = null;            //“取消”按钮监听

        /**
         * 监听回调接口：在调用处需要设置监听的回调函数
         */
        public interface ClickOkButtonListener{
            void onClickOkButton ();        //回调函数。点击“更新”按钮回调函数
        }
        public interface ClickCancleButtonListener{
            void onClickCancleButton ();    //回调函数。点击“取消”按钮回调函数
        }
        public void setCancleButtonOnClickListener (ClickCancleButtonListener listener) {
            mClickCancleButton = listener;
        }
        /**
         * Can be called after create, since the shared click listener reads the callback fields
         * only when a click happens.
         */
        public void setOkButtonOnClickListener (ClickOkButtonListener listener) {
            mClickOkButtonListener = listener;
        }

        /**
         * 事件监听：监听“更新”按钮、“取消"按钮点击事件，同时执行onClickCancleButton()和onClickOkButton()回调函数，并销毁dialog
         */
        private View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick (View v) {
                switch (v.getId()) {
                    case R.id.btn_cancel:
                        // The dismiss sits inside the null check, so without a cancel callback the
                        // dialog stays open on a cancel tap and closes only on an outside touch.
                        if (mClickCancleButton != null) {
                            mClickCancleButton.onClickCancleButton();
                            mMustUpdateVersionsDialog.dismiss();    //销毁dialog
                        }
                        break;
                    case R.id.btn_ok:
                        if (mClickOkButtonListener != null) {
                            mClickOkButtonListener.onClickOkButton();
                            mMustUpdateVersionsDialog.dismiss();
                        }
                        break;
                }

            }
        };

        /**
         * 构造器
         * @param context 上下文
         */
        public Builder(Context context){
            this.mContext = context;
        }

        /**
         * 创建dialog实例。
         * @return dialog对象
         */

        public NormalUpgradeDialog create(String content) {
            //获取dialog的layout
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            mLayout = inflater.inflate(R.layout.dialog_not_enforcement_update_version, null);

            mLlBg = (LinearLayout) mLayout.findViewById(R.id.ll_bg);
            mIvFountIcon = (ImageView) mLayout.findViewById(R.id.iv_share_give_sign);
            mTvFountTitle = (TextView) mLayout.findViewById(R.id.tv_fount_title);
            mTvUpdateTitle = (TextView) mLayout.findViewById(R.id.tv_update_title);
            mTvUpdateContent = (TextView) mLayout.findViewById(R.id.tv_update_context);
            mTvUpdateContent.setText(content);
            mBtnCancle = (Button) mLayout.findViewById(R.id.btn_cancel);
            mBtnOk = (Button) mLayout.findViewById (R.id.btn_ok);

            mBtnCancle.setOnClickListener(mOnClickListener);
            mBtnOk.setOnClickListener(mOnClickListener);

            //将自定义布局加载到dialog上
            mMustUpdateVersionsDialog = new NormalUpgradeDialog(mContext, R.style.WeslyDialog);   //自定义dialog
            mMustUpdateVersionsDialog.setContentView(mLayout);

            //获得自定义dialog的window窗口,并设置window大小属性,dialog的高、宽
            Window dialogWindow = mMustUpdateVersionsDialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);    //设置dialog出现位置：屏幕中心
            WindowManager.LayoutParams lay = dialogWindow.getAttributes();
            // Full width with content height, centered on screen, so the dialog grows with the
            // length of the body text.
            lay.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽
            lay.height = WindowManager.LayoutParams.WRAP_CONTENT;   //高（根据具体内容自动伸缩）
            dialogWindow.setAttributes(lay);

            mMustUpdateVersionsDialog.setCanceledOnTouchOutside(true);  //允许点击外层关闭dialog
            return mMustUpdateVersionsDialog;
        }

        /**
         * Before create the title view is null and the text is dropped without error; call it
         * after create.
         */
        public void setUpdateTitleText(String content) {
            if(mTvUpdateTitle != null) {
                mTvUpdateTitle.setText(content);
            }
        }

        /**
         * Works only after create; it overwrites the text that create set from its argument.
         */
        public void setUpdateContentText(String content) {
            if(mTvUpdateContent != null) {
                mTvUpdateContent.setText(content);
            }
        }
    }
}
