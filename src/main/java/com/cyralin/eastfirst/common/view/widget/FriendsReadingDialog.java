/*
 * Wraps an Android Dialog in a builder-style helper that shows a prompt with a close icon, a
 * title, a description and one button. The constructor only records the display. builder() must
 * run next, because it inflates the views and creates mDialog, which setType, setOnclickListener,
 * setDialogDismissListener and the cancel setters use without null checks. setType picks one of
 * two layouts. For the invite type it also starts a Timer whose ticks post to the UI thread, count
 * the button text down and then dismiss the dialog. Button and close clicks are only forwarded as
 * view ids to a DialogClickListener; the dialog does not close itself on them.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 朋友在读提示框
 */
public class FriendsReadingDialog {


    private Context mContext;
    private Display mDisplay;
    private Dialog mDialog;
    private TextView mTextTitle;
    private TextView mTextDescribe;
    private ImageView mImageClose;
    private Button mButtonOk;

    private Timer mTimer;

    private DialogClickListener mDialogClickListener;
    private DialogDismissListener mDialogDisMissListener;

    /**
     * Per-instance public constants. setType compares only against TYPE_INVITE_FRIEND, so
     * TYPE_NEWS_PAGE and any other value select the reading-page style.
     */
    public final int TYPE_INVITE_FRIEND = 1;
    public final int TYPE_NEWS_PAGE = 2;// 默认为  阅读页提示窗

    private final int CLOSE_TIME = 5;//自动关闭倒计时秒数

    /**
     * Seconds shown on the button. It drops by one each tick, and closeTimer resets it to
     * CLOSE_TIME.
     */
    private int mCloseTime = CLOSE_TIME;

    public FriendsReadingDialog setDialogDismissListener(DialogDismissListener disMissListener) {
        this.mDialogDisMissListener = disMissListener;
        // Replaces any dismiss listener on mDialog. The callback fires however the dialog is
        // dismissed, including through disMiss.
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

    public FriendsReadingDialog setDialogClickListener(DialogClickListener clickListener) {
        this.mDialogClickListener = clickListener;
        return this;
    }

    public FriendsReadingDialog(Context context) {
        this.mContext = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    public FriendsReadingDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.friends_are_reading_dialog, null);
        mImageClose = (ImageView) view.findViewById(R.id.image_close);
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mTextDescribe = (TextView) view.findViewById(R.id.text_describe);
        mButtonOk = (Button) view.findViewById(R.id.button_ok);

        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);

        // 调整dialog背景大小
        view.setMinimumWidth(mDisplay.getWidth());

        // 获取Dialog Window参数，修改显示位置

        Window window = mDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Zero offsets keep the window exactly at its centre gravity position.
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);

        return this;
    }

    /**
     * @param type 对话框样式类型
     *             1  --邀请完成的对话框样式
     *             其他 --阅读页的样式
     */
    public FriendsReadingDialog setType(int type) {
        if (type == TYPE_INVITE_FRIEND) {
            //邀请完成的样式
            mImageClose.setVisibility(View.INVISIBLE);
            mTextTitle.setVisibility(View.GONE);
            mTextDescribe.setText(ResourceUtils.getString(R.string.sync_success_go_see_friends_are_reading_what));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextDescribe.getLayoutParams();
            // These margins are raw pixels, not dp, so the visible gap changes with screen
            // density.
            params.setMargins(0, 40, 0, 0);//left, top, right, bottom
            mTextDescribe.setLayoutParams(params);
            mButtonOk.setText(ResourceUtils.getString(R.string.i_know));
            // The countdown starts when setType runs, not when show is called.
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the view update is
                    // posted to the UI thread.
                    ResourceUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Ticks start at once and repeat every 1000 ms, so the button shows
                            // 5s, 4s, 3s, 2s, 1s and 0s. After the sixth tick mCloseTime reaches
                            // -1 and disMiss runs, about 5 seconds after setType.
                            mButtonOk.setText(ResourceUtils.getString(R.string.i_know) + "(" + mCloseTime + "s)");
                            mCloseTime--;
                            if (mCloseTime == -1) {
                                disMiss();
                            }
                        }
                    });

                }
            }, 0, 1000);
        } else {
            //阅读页的样式
            mImageClose.setVisibility(View.VISIBLE);
            mTextTitle.setVisibility(View.VISIBLE);
            mTextDescribe.setText(ResourceUtils.getString(R.string.see_friends_are_reading_what));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextDescribe.getLayoutParams();
            params.setMargins(0, 12, 0, 0);
            mTextDescribe.setLayoutParams(params);
            mButtonOk.setText(ResourceUtils.getString(R.string.see_now));
        }

        return this;
    }

    /**
     * Cancels pending ticks and resets the count, so a later invite-type setType counts from 5
     * again. It does nothing when no timer is running.
     */
    public void closeTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mCloseTime = CLOSE_TIME;
        }
    }

    public FriendsReadingDialog setCancleable(boolean flag) {
        mDialog.setCancelable(flag);
        return this;
    }

    public FriendsReadingDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * Stops the timer first so no tick is posted after dismissal, then dismisses if builder has
     * run.
     */
    public void disMiss() {
        closeTimer();
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns false before builder() has created the dialog.
     */
    public boolean isDialogShowing() {
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }

    /**
     * Must be called after builder(); without it, taps on the button and close icon reach no
     * listener.
     */
    public FriendsReadingDialog setOnclickListener() {
        mButtonOk.setOnClickListener(onClickListener);
        mImageClose.setOnClickListener(onClickListener);
        return this;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mDialogClickListener != null) {
                mDialogClickListener.onDialogClickListener(v.getId());
            }
        }
    };

    public interface DialogClickListener {
        void onDialogClickListener(int id);
    }

    public interface DialogDismissListener {
        void onDialogDismissListener();
    }

}
