package cn.prireno.toutiao.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseViewHolder;

import cn.prireno.toutiao.R;

/**
 * 杂项工具。
 */
public class Utils {

    /**
     * 接口参数 language：应用内容是繁体中文。
     */
    public static String getLanguageType() {
        return "cnt";
    }

    /**
     * 把 text 设到 viewId 上，其中和 keyword 相同的部分（不分大小写）标红，用于搜索结果。
     */
    public static void setTextRed(int viewId, String keyword, String text, BaseViewHolder helper) {
        if (text == null) {
            text = "";
        }
        SpannableString span = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            String lowerText = text.toLowerCase();
            String lowerKey = keyword.toLowerCase();
            int index = lowerText.indexOf(lowerKey);
            while (index >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.RED), index, index + lowerKey.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                index = lowerText.indexOf(lowerKey, index + lowerKey.length());
            }
        }
        helper.setText(viewId, span);
    }

    /**
     * 复制到剪贴板并提示。
     */
    public static void CopyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("url", text));
        ZgToast.showZgToast(context.getString(R.string.copy_success));
    }
}
