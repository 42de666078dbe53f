package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.prireno.toutiao.R;
import cn.prireno.toutiao.event.RefreshFont;
import cn.prireno.toutiao.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 正文字体大小选择框（从底部弹出）。选中后把档位存到 SpUtils 的 "font"
 * （1 小、2 标准、3 大、4 特大，默认 2），并发 RefreshFont 让详情页把新字号传给网页。
 */
public class WordSetPop extends PopupWindow {

    private static final int FONT_SMALL = 1;
    private static final int FONT_NORMAL = 2;
    private static final int FONT_BIG = 3;
    private static final int FONT_HUGE = 4;

    public void showPopwindow(final Context context) {
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.pop_word_set, null);
        RadioGroup rgFont = (RadioGroup) view.findViewById(R.id.rg_word_set);
        switch (SpUtils.getInt(context, "font", FONT_NORMAL)) {
            case FONT_SMALL:
                ((RadioButton) view.findViewById(R.id.rb_word_small)).setChecked(true);
                break;
            case FONT_BIG:
                ((RadioButton) view.findViewById(R.id.rb_word_big)).setChecked(true);
                break;
            case FONT_HUGE:
                ((RadioButton) view.findViewById(R.id.rb_word_huge)).setChecked(true);
                break;
            default:
                ((RadioButton) view.findViewById(R.id.rb_word_normal)).setChecked(true);
                break;
        }
        // 先设好初始选中再加监听，打开时不会误发事件
        rgFont.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int font;
                if (checkedId == R.id.rb_word_small) {
                    font = FONT_SMALL;
                } else if (checkedId == R.id.rb_word_big) {
                    font = FONT_BIG;
                } else if (checkedId == R.id.rb_word_huge) {
                    font = FONT_HUGE;
                } else {
                    font = FONT_NORMAL;
                }
                SpUtils.putInt(context, "font", font);
                EventBus.getDefault().post(new RefreshFont());
            }
        });
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        view.findViewById(R.id.tv_word_set_finish).setOnClickListener(dismissListener);
        // 点面板以外的半透明区域关闭
        view.findViewById(R.id.v_word_set_outside).setOnClickListener(dismissListener);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(android.R.style.Animation_InputMethod);
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
