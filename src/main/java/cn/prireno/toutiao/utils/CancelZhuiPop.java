/*
 * Shows a bottom-anchored cancel popup whose cancel row is pushed down by a caller-supplied
 * offset. Tapping that row posts a "cancelZhui" MessageEvent on the default EventBus and closes
 * the popup. Tapping the transparent backdrop only closes it. On dismissal, setBackgroundAlpha
 * resets the owning activity's window alpha to 1 and clears its dim flag.
 */
package cn.prireno.toutiao.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CancelZhuiPop extends PopupWindow implements PopupWindow.OnDismissListener, View.OnClickListener {

    private Context mContext;
    private Activity activity;

    public static CancelZhuiPop mCancelZhuiPop;

    public CancelZhuiPop() {

    }

    /**
     * Returns the stored instance when the static field is set; otherwise it returns a fresh popup
     * on every call, because the new object is never assigned to mCancelZhuiPop.
     */
    public static synchronized CancelZhuiPop getInstance() {
        if (mCancelZhuiPop == null) {
            return new CancelZhuiPop();
        }
        return mCancelZhuiPop;
    }

    //弹出取消追的弹窗
    public void showPop(final Context context, final View parentView, int top_height) {
        mContext = context;
        // The context must be an Activity or this cast throws; the activity is kept so onDismiss
        // can restore its window alpha later.
        activity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.share_cancel_zhui, null);
        //透明背景
        View btn_view = view.findViewById(R.id.view);
        btn_view.setOnClickListener(this);
        final LinearLayout ll_cancel = (LinearLayout) view.findViewById(R.id.ll_cancel);
        ll_cancel.setOnClickListener(this);
        //取消按钮的上边距
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_cancel.getLayoutParams();
        layoutParams.topMargin = top_height;
        ll_cancel.setLayoutParams(layoutParams);

        // 加载popupWindow的布局样式
        this.setContentView(view);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置点击窗体外边窗体消失
        this.setOutsideTouchable(true);
        // 设置弹出窗体可触摸
        this.getContentView().setFocusableInTouchMode(true);
        // 设置弹出动画
        this.setAnimationStyle(R.style.cancelzhuipopwin_anim_style);
        // parentView is passed as the anchor; showAtLocation only uses it to find a
        // window token.
        this.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, top_height);
        // 弹窗消失监听
        this.setOnDismissListener(this);
    }

    /**
     * Exactly 1 clears FLAG_DIM_BEHIND and any other alpha adds it; the changed attributes only
     * take effect once written back with setAttributes.
     */
    public static void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    @Override
    public void onDismiss() {
        // activity stays null until showPop has run, so a dismissal before that skips the alpha
        // reset.
        if(activity!=null) {
            setBackgroundAlpha(activity, 1.0f);//弹窗消失后把页面背景透明度恢复
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_cancel:
                EventBus.getDefault().post(new MessageEvent("cancelZhui"));
                dismiss();
                break;
            case R.id.view:
                dismiss();
                break;
        }
    }
}
