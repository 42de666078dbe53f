/*
 * Defines a MessageInfo subclass whose click handler decides where a tapped system message leads.
 * Both the full constructor and the bindEvent override install a new SystemMessageEvent, so any
 * listener passed to bindEvent is replaced. On a click, the handler first requires a network
 * connection. It then gives priority to ids starting with "C" (invite-friend screen), then to the
 * group-invite action URL (group screen or login), and finally opens any other non-empty URL in
 * MallAndHuodongActivity. Both the "C" id path and the general URL path report the click through
 * ClickReporter.
 */
package com.cyralin.eastfirst.common.domain.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.NetworkUtils;
import com.cyralin.common.utils.text.TextCheckUtils;
import com.cyralin.eastfirst.business.invite.view.activity.GroupActivity;
import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.common.report.ClickReporter;
import com.cyralin.eastfirst.common.domain.interactor.MessageClickListener;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.view.activity.InviteFriendActivity;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.cyralin.eastfirst.utils.EventUtils;

public class SystemMessageInfo extends MessageInfo {
    public static final String ACTION_GROUP_INVITE = "native://goToGroupInvite";

    public SystemMessageInfo(String id, int type, String title, String imgUrl, boolean isRead, String url, String addTime,String need_add_userinf) {
        // "SystemMessageInfo" is passed as the third argument to the parent constructor, next to
        // the message data.
        super(id, type, "SystemMessageInfo", title, imgUrl, isRead, url, addTime,need_add_userinf);
        bindEvent(new SystemMessageEvent());
    }

    public SystemMessageInfo() {
    }

    @Override
    public void bindEvent(MessageClickListener messageClickListener) {
        super.bindEvent(new SystemMessageEvent());
    }

    /**
     * An inner, non-static class, so it reads the enclosing message's id, url and
     * need_add_userinfo directly.
     */
    class SystemMessageEvent implements MessageClickListener {

        @Override
        public boolean onClick(final Context context) {
            // When offline it shows a toast and returns false. That is the only path that returns
            // false.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                MToast.showToast(context, "网络未连接", Toast.LENGTH_SHORT);
                return false;
            }
            ClickReporter clickReporter = new ClickReporter();
            if (!TextUtils.isEmpty(id)) {
                // This check runs before the URL checks, so an id such as "C12" opens the
                // invite-friend screen even if the message also has a URL.
                if ("C".equals(id.substring(0, 1))) {
                    Intent intent = new Intent(context, InviteFriendActivity.class);
                    intent.putExtra("invite_tu_type", 1);
                    context.startActivity(intent);
                    clickReporter.report(SystemMessageInfo.this.getId(), "C");
                    return true;
                }
            }

            if (!TextUtils.isEmpty(url)) {
                // Returns true whether the user is logged in or not. Logged-in users get event "8"
                // recorded and the group screen, while others are sent to login with from set to
                // 30.
                if (ACTION_GROUP_INVITE.equals(url)) {
                    if (DeviceInfo.isLogin()) {
                        EventUtils.record(context, "8");
                        GroupActivity.start(context);
                    } else {
                        Intent intentLogin = new Intent(context, LoginActivity.class);
                        intentLogin.putExtra("from", 30);
                        context.startActivity(intentLogin);
                    }
                    return true;

                }
            }

            // A message with an empty URL is treated as handled, and nothing is opened.
            if (TextUtils.isEmpty(getUrl())) {
                return true;
            }
            Intent intentMessage = new Intent(context,
                    MallAndHuodongActivity.class);
            String accountName = "";
            boolean isLoginIn = LoginHelper.getInstance(context).isLogin();
            if (isLoginIn) {
                accountName = LoginHelper.getInstance(context).getUser(context).getAccountName();
            }

            // When need_add_userinfo is 1, the URL is passed unchanged along with from="activity".
            // Otherwise the account name is appended, so "/page" becomes
            // "/page?accountname=alice", or "/page?accountname=" when logged out.
            if (need_add_userinfo == 1) {
                intentMessage.putExtra("url", getUrl());
                intentMessage.putExtra("from", "activity");
            } else {
                intentMessage.putExtra("url", getUrl() + "?accountname=" + accountName);
            }

            // The next statement casts context to Activity for the slide transition, so this path
            // needs an Activity context.
            context.startActivity(intentMessage);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            String msgId = SystemMessageInfo.this.getId();
            boolean isDefaultMsg = TextCheckUtils.isInvalid(msgId);
            // The report source is the first character of the id, for example "A" for "A42". It is
            // the string "null" when the id is empty or TextCheckUtils marks it invalid.
            String from = (TextUtils.isEmpty(msgId) || isDefaultMsg) ? "null" : msgId.substring(0, 1);
            clickReporter.report(SystemMessageInfo.this.getId(), from);
            return true;
        }
    }
}
