package com.cyralin.eastfirst.business.eastmark.util;

import android.app.Activity;
import android.content.Intent;

import com.cyralin.eastfirst.business.channel.data.model.DongFangHaoOffitialAccountBO;
import com.cyralin.eastfirst.business.eastmark.view.activity.EastMarkCenterActivity;

/** Opens a followed account's centre (its page with its items by category). */
public class EastMarkUtils {

    public static void openAccount(Activity activity, DongFangHaoOffitialAccountBO account) {
        open(activity, account.getId(), account.getName(), account.getImg(), account.getItem_type_local() == 1);
    }

    public static void open(Activity activity, String id, String name, String img, boolean subscribed) {
        open(activity, id, name, img, subscribed, -1);
    }

    /** With a request code the opener hears the subscription the centre ends with. */
    public static void open(Activity activity, String id, String name, String img, boolean subscribed, int requestCode) {
        Intent intent = new Intent(activity, EastMarkCenterActivity.class);
        intent.putExtra(EastMarkCenterActivity.EAST_ID_KEY, id);
        intent.putExtra(EastMarkCenterActivity.EAST_NAME_KEY, name);
        intent.putExtra(EastMarkCenterActivity.EAST_URL_KEY, img);
        intent.putExtra(EastMarkCenterActivity.SUBSCRI_STATE_KEY, subscribed);
        activity.startActivityForResult(intent, requestCode);
    }
}
