/*
 * Shows a pushed news item as a full-width popup 150dp tall with a label, title and abstract. Its
 * see button is hidden when the news type is 16. Tapping the button posts a ShowRed(false) event
 * and cancels the countdown timer of the host activity chosen by type. It then dismisses the
 * popup, clears the matching notification, posts the string "closeVideo" and opens CommonDetailAct
 * with a one-item bundle built from the pushed item. The constructor's mContext must be the
 * activity that type names, because the click handler casts it to that class.
 */
package cn.prireno.toutiao.jpush;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.beans.BenifitListBean;
import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.event.ShowRed;
import cn.prireno.toutiao.ui.activities.AdverAct;
import cn.prireno.toutiao.ui.activities.ChannelDetailAct;
import cn.prireno.toutiao.ui.activities.CollectionActivity;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.FeedBackActivity;
import cn.prireno.toutiao.ui.activities.HistoryActivity;
import cn.prireno.toutiao.ui.activities.HotNewsListAct;
import cn.prireno.toutiao.ui.activities.LoginActivity;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.MoreChannelActivity;
import cn.prireno.toutiao.ui.activities.MoreTopicAct;
import cn.prireno.toutiao.ui.activities.NotificationActivity;
import cn.prireno.toutiao.ui.activities.ReportErrorActivity;
import cn.prireno.toutiao.ui.activities.SearchActivity;
import cn.prireno.toutiao.ui.activities.SystemSettingsActivity;
import cn.prireno.toutiao.ui.activities.VideoCommonDetailAct;
import cn.prireno.toutiao.ui.activities.WebPicAct;
import cn.prireno.toutiao.ui.activities.ZhuiZongDetailAct;
import cn.prireno.toutiao.ui.activities.ZhuiZongListAct;
import cn.prireno.toutiao.ui.fragments.ChannelManageAct;
import cn.jpush.android.api.JPushInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JpushPopUtil extends PopupWindow {

    private Context mContext;
    private View mPopWindow;
    private LinearLayout ll_toast;
    private TextView tv_toast_type;
    private TextView tv_news_title;
    private TextView tv_news_content;
    public LinearLayout ll_notify_see;

    /**
     * The number 1 to 20 picks which activity class mContext is cast to for cancelling the
     * countdown; any other value cancels no timer.
     */
    private int type;

    /**
     * Views are looked up before setmPopWindow runs, because that method writes into the
     * TextViews.
     */
    public JpushPopUtil(Context context, final ListBean.VideolistBean jpushBean, int type) {
        this.mContext = context;
        this.type = type;

        mPopWindow = LayoutInflater.from(context).inflate(R.layout.pop_jpush, null);

        ll_toast = (LinearLayout) mPopWindow.findViewById(R.id.ll_toast);
        tv_toast_type = (TextView) mPopWindow.findViewById(R.id.tv_toast_type);
        tv_news_title = (TextView) mPopWindow.findViewById(R.id.tv_news_title);
        tv_news_content = (TextView) mPopWindow.findViewById(R.id.tv_news_content);
        ll_notify_see = (LinearLayout) mPopWindow.findViewById(R.id.ll_notify_see);

        // With news type 16 the see button is gone, so no click path, timer cancel or navigation
        // is possible for that item.
        if (jpushBean.getNewsType() == 16) {
            ll_notify_see.setVisibility(View.GONE);
        } else {
            ll_notify_see.setVisibility(View.VISIBLE);
        }

        setmPopWindow(jpushBean);

        // The click steps run in a fixed order: hide the red dot, stop the host countdown,
        // dismiss, clear the notification, close the video, then navigate.
        ll_notify_see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发布红点隐藏的事件
                EventBus.getDefault().post(new ShowRed(false));

                /*------- 优先去除倒计时 -------*/
                if (type == 1) {
                    ((MainAct) mContext).countDownTimer.cancel();
                }
                // Each check casts mContext to one activity class and reads its countDownTimer. If
                // the context is a different class the cast throws ClassCastException, and a null
                // timer throws NullPointerException before the popup is dismissed.
                if (type == 2) {
                    ((VideoCommonDetailAct) mContext).countDownTimer.cancel();
                }
                if (type == 3) {
                    ((CommonDetailAct) mContext).countDownTimer.cancel();
                }
                if (type == 4) {
                    ((CollectionActivity) mContext).countDownTimer.cancel();
                }
                if (type == 5) {
                    ((FeedBackActivity) mContext).countDownTimer.cancel();
                }
                if (type == 6) {
                    ((HistoryActivity) mContext).countDownTimer.cancel();
                }
                if (type == 7) {
                    ((LoginActivity) mContext).countDownTimer.cancel();
                }
                if (type == 8) {
                    ((NotificationActivity) mContext).countDownTimer.cancel();
                }
                if (type == 9) {
                    ((ReportErrorActivity) mContext).countDownTimer.cancel();
                }
                if (type == 10) {
                    ((SystemSettingsActivity) mContext).countDownTimer.cancel();
                }
                if (type == 11) {
                    ((ChannelDetailAct) mContext).countDownTimer.cancel();
                }
                if (type == 12) {
                    ((HotNewsListAct) mContext).countDownTimer.cancel();
                }
                if (type == 13) {
                    ((MoreChannelActivity) mContext).countDownTimer.cancel();
                }
                if (type == 14) {
                    ((MoreTopicAct) mContext).countDownTimer.cancel();
                }
                if (type == 15) {
                    ((SearchActivity) mContext).countDownTimer.cancel();
                }
                if (type == 16) {
                    ((AdverAct) mContext).countDownTimer.cancel();
                }
                if (type == 17) {
                    ((ChannelManageAct) mContext).countDownTimer.cancel();
                }
                if (type == 18) {
                    ((WebPicAct) mContext).countDownTimer.cancel();
                }
                if (type == 19) {
                    ((ZhuiZongListAct) mContext).countDownTimer.cancel();
                }
                if (type == 20) {
                    ((ZhuiZongDetailAct) mContext).countDownTimer.cancel();
                }

                // The notification id is taken from the item's news id, so only that one
                // notification is cleared and others stay.
                dismiss();
                //根据消息的ID清除相应的通知
                JPushInterface.clearNotificationById(mContext, Integer.valueOf(jpushBean.getNewsId()));

                //发布关闭视频的事件
                EventBus.getDefault().post("closeVideo");

                // News type 8 is sent as a BenifitListBean.ListBean with an extra title. Every
                // other type, for example 3, becomes a VideolistBean carrying its url and type 3.
                // Both paths put the bean under "DETAIL" and a one-element list under "list".
                if (jpushBean.getNewsType() != 8) {

                    // Only the url and news type are copied from the pushed item; the title and
                    // abstract are not passed to the detail screen.
                    ListBean.VideolistBean bean = new ListBean.VideolistBean();
                    bean.setUrl(jpushBean.getUrl());
                    bean.setNewsType(jpushBean.getNewsType());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DETAIL", bean);
                    List<ListBean.VideolistBean> list = new ArrayList<>();
                    list.add(bean);
                    // The cast is for putSerializable, which ArrayList satisfies because it
                    // implements Serializable.
                    bundle.putSerializable("list", (Serializable) list);

                    Intent intent = new Intent(context, CommonDetailAct.class);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                } else {

                    // No news type is set on this bean, so only the url and the extra title tell
                    // the detail screen what to show.
                    BenifitListBean.ListBean bean = new BenifitListBean.ListBean();
                    bean.setUrl(jpushBean.getUrl());
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("DETAIL", bean);
                    List<BenifitListBean.ListBean> list = new ArrayList<>();
                    list.add(bean);
                    bundle.putSerializable("list", (Serializable) list);

                    Intent intent = new Intent(context, CommonDetailAct.class);
                    intent.putExtra("title", "优惠");
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Public so the text can be refilled on an existing popup. The label is fixed text, while the
     * title and abstract come from the bean.
     */
    public void setmPopWindow(ListBean.VideolistBean jpushBean) {
        tv_toast_type.setText("熱點");
        tv_news_title.setText(jpushBean.getTitle());
        tv_news_content.setText(jpushBean.getAbstracts());

        setContentView(mPopWindow);//设置包含这个布局
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);//设置窗口的宽
        // Converted from dp so the height is the same on every screen: 150dp is 450px at density
        // 3.0.
        setHeight(dip2px(mContext, 150));//设置窗口的高
        // Not focusable, so the activity underneath keeps focus and key input while the popup is
        // shown.
        setFocusable(false);//失去焦点
        // A fully transparent background, since alpha 0 lets only the inflated layout show.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    //根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
