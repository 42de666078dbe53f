package cn.prireno.toutiao.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.LinkedList;

/**
 * 登录用户选中的信源 id（SP 键 option_login，逗号分隔）。
 */
public class LoginOptionSaveUtil {

    public static LinkedList<String> query(Context context) {
        return split(SpUtils.getString(context, "option_login", ""));
    }

    static LinkedList<String> split(String ids) {
        LinkedList<String> list = new LinkedList<>();
        if (TextUtils.isEmpty(ids)) {
            return list;
        }
        for (String id : ids.split(",")) {
            id = id.trim();
            if (id.length() != 0) {
                list.add(id);
            }
        }
        return list;
    }
}
