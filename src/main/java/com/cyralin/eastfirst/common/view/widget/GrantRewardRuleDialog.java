/*
 * Shows a centred, fixed-width dialog with a rule text, a middle label and a second rule text,
 * plus a close icon that dismisses it. The constructor inflates and wires every view at once, so
 * setDialogTextFromServer can be called any time after construction. Rule strings may wrap
 * passages in <%% and %%> markers; changeToSpannable colours each marked passage #f44b50 and
 * strips its markers.
 */
package com.cyralin.eastfirst.common.view.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 授权奖励规则弹框
 */
@SuppressLint("InflateParams")
public class GrantRewardRuleDialog extends Dialog {
    private Context mContext;

    private View mRootLayout;
    private ImageView mImageClose;
    private TextView mTvRule;
    private TextView mTvCenterBtn;
    private TextView mTvRule2;

    public GrantRewardRuleDialog(Context context) {
        // Uses the WeslyDialog style when no theme is passed.
        this(context, R.style.WeslyDialog);
    }

    public GrantRewardRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_grant_reward_rule, null);
        mRootLayout = view.findViewById(R.id.root_layout);
        mImageClose = (ImageView) view.findViewById(R.id.image_close);
        mImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mTvRule = (TextView) view.findViewById(R.id.tv_rule);
        mTvCenterBtn = (TextView) view.findViewById(R.id.tv_center_btn);
        mTvRule2 = (TextView) view.findViewById(R.id.tv_rule2);

        setContentView(view);
        updateNightView();

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is fixed at 291dp converted to pixels; the window height is left as it was.
        params.width = ResourceUtils.dip2px(291);
        window.setAttributes(params);
    }

    public void setDialogTextFromServer(String rule, String centerBtn, String rule2) {
        // All three texts must be non-empty. If any is empty, none are set and the layout's own
        // text stays.
        if (!TextUtils.isEmpty(rule) && !TextUtils.isEmpty(centerBtn) && !TextUtils.isEmpty(rule2)) {
            mTvRule.setText(changeToSpannable(rule));
            mTvCenterBtn.setText(centerBtn);
            mTvRule2.setText(changeToSpannable(rule2));
        }
    }

    private static final String STR_PRE = "<%%";// 定义字符串正则前
    private static final String STR_POS = "%%>";// 定义字符串正则后


    /**
     * 转成带有指定样式的String，标记内的文字变色并去掉标记
     */
    private SpannableStringBuilder changeToSpannable(String str) {
        SpannableStringBuilder spannableStringBuilder;
        if (TextUtils.isEmpty(str)) {
            spannableStringBuilder = new SpannableStringBuilder("");
        } else {
            // Lazy match that can span line breaks, since . alone does not match CR or LF. Each
            // opening marker therefore pairs with the nearest closing marker.
            String regexStr = STR_PRE + "(?:.|[\\r\\n])*?" + STR_POS;// 定义正则表达匹配格式
            Pattern p = Pattern.compile(regexStr);  // 创建正则匹配
            Matcher m = p.matcher(str);
            // 创建builder对象
            spannableStringBuilder = new SpannableStringBuilder(str);
            while (m.find()) {// 遍历寻找
                String s = m.group().replace(STR_PRE, "").replace(STR_POS, "");
                // An empty pair such as <%%%%> gets no span, so the removal loop below never finds
                // it and its markers stay in the text.
                if (!s.equals("")) {
                    int length = s.length();
                    // Example: "ab<%%cd%%>e" matches at 2, so index is 2+3=5 and the span covers
                    // 5..7, which is "cd".
                    int index = m.start() + STR_PRE.length(); // 标记内文字的开始位置
                    // 利用ForegroundColorSpan设置颜色
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f44b50")), index, index + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            ForegroundColorSpan[] foregroundSpans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ForegroundColorSpan.class);
            if (foregroundSpans != null && foregroundSpans.length > 0) {
                // Marker positions are read from each span's current bounds, which the builder
                // keeps up to date as earlier deletions shift the text.
                for (int i = foregroundSpans.length - 1; i >= 0; i--) {
                    ForegroundColorSpan foreground = foregroundSpans[i];
                    if (foreground != null) {
                        int start = spannableStringBuilder.getSpanStart(foreground);
                        int end = spannableStringBuilder.getSpanEnd(foreground);
                        // The closing marker goes first. Removing the opening one first would
                        // shift the text left by three characters and leave end stale. In the
                        // example, removing [7,10) and then [2,5) leaves "abcde" with "cd"
                        // coloured.
                        spannableStringBuilder.replace(end, end + STR_POS.length(), "");
                        spannableStringBuilder.replace(start - STR_PRE.length(), start, "");
                    }
                }
            }
        }
        return spannableStringBuilder;
    }

    private void updateNightView() {
        // Both modes give the root the same white rounded background with a 5dp corner radius.
        if (AppConfig.isNightMode) {
            GradientDrawable gd = DrawableUtils.getRoundRectDrawable(mContext.getResources().getColor(R.color.white), ResourceUtils.dip2px(5));
            mRootLayout.setBackgroundDrawable(gd);
        } else {
            GradientDrawable gd = DrawableUtils.getRoundRectDrawable(mContext.getResources().getColor(R.color.white), ResourceUtils.dip2px(5));
            mRootLayout.setBackgroundDrawable(gd);
        }
    }
}
