package cn.prireno.toutiao.utils;

import android.content.Context;

/**
 * 尺寸换算。
 */
public class SizeUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
