package com.cyralin.eastfirst.business.share.view.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.model.FriendsBottomInfo;
import com.cyralin.eastfirst.common.domain.model.NotifyMsgEntity;
import com.cyralin.eastfirst.common.domain.model.WakeUpFriendsModel;
import com.cyralin.eastfirst.common.view.view.MyTuerView;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;

/**
 * An SMS to an apprentice: to urge one who is not active yet (share), or to wake up one who is
 * asleep (init, then startShare; the server is told of the wake-up). The words are the polled
 * config's (URGE_SMS / WAKE_UP_SMS, several joined by "@#", with their link), else the app's; the
 * bonus stands for "{bonus}". Once the SMS screen is opened NotifyCenter's 195 tells the list.
 */
public class FriendShareHelper {
    private final Context context;
    /** The share's kind, as the reports name it. */
    private final String type;
    private final FriendsBottomInfo friend;
    private final String bonus;
    private final boolean wakeUp;
    private boolean direct;
    private String from = "";
    private String text;

    public FriendShareHelper(Context context, String type, FriendsBottomInfo friend, String bonus, boolean wakeUp) {
        this.context = context;
        this.type = type;
        this.friend = friend;
        this.bonus = bonus;
        this.wakeUp = wakeUp;
    }

    /** Urges the apprentice. */
    public void share() {
        text = words(MyTuerView.URGE_SMS, R.string.my_tuer_urge_sms);
        send();
    }

    /** Prepares the wake-up words. */
    public void init() {
        text = words(MyTuerView.WAKE_UP_SMS, R.string.my_tuer_wake_sms);
    }

    /** Straight to the friend's phone (true), or to a number the user picks. */
    public void setDirect(boolean direct) {
        this.direct = direct;
    }

    /** Where the wake-up starts (e.g. "huanxing", the apprentices list). */
    public void setFrom(String from) {
        this.from = from;
    }

    /** Sends the wake-up; the server hears of it. */
    public void startShare(String channel) {
        if (text == null) {
            init();
        }
        send();
        new WakeUpFriendsModel().doWakeUpSingleFriend(friend.getApprentice(), "");
    }

    /** The words last sent (or prepared). */
    public String getText() {
        return text;
    }

    private String words(String key, int fallback) {
        String all = SpUtils.getString(context, key, "");
        String word;
        if (TextUtils.isEmpty(all)) {
            word = context.getString(fallback);
        } else {
            String[] words = all.split(MyTuerView.SEPARATOR);
            word = words[(int) (Math.random() * words.length)];
        }
        String url = SpUtils.getString(context, key + MyTuerView.URL_SUFFIX, "");
        word = word.replace("{bonus}", TextUtils.isEmpty(bonus) ? "" : bonus);
        return TextUtils.isEmpty(url) ? word : word + " " + url;
    }

    private void send() {
        String to = direct || !wakeUp ? (friend.getMobile() == null ? "" : friend.getMobile()) : "";
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + to));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            return;
        }
        NotifyCenter.getInstance().sendMessage(new NotifyMsgEntity(195, friend));
    }
}
