package cn.prireno.toutiao.utils;

import android.content.Context;

import java.util.LinkedList;

/**
 * 未登录时选中的信源 id（SP 键 option_unlogin，逗号分隔）。
 */
public class UnLoginOptionSaveUtil {

    public static LinkedList<String> query(Context context) {
        return LoginOptionSaveUtil.split(SpUtils.getString(context, "option_unlogin", ""));
    }
}
