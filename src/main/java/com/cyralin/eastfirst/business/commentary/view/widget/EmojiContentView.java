package com.cyralin.eastfirst.business.commentary.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.ImageView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.commentary.bean.EmojiInfo;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * The emoji panel of the comment input: a grid of the emojis and a delete key.
 */
public class EmojiContentView extends GridLayout {
    private EmojiClickListener listener;

    public EmojiContentView(Context context) {
        super(context);
        setColumnCount(7);
        setUseDefaultMargins(true);
        int size = ResourceUtils.dp2px(32);
        for (final EmojiInfo emoji : EmojiInfo.ALL) {
            addKey(context, emoji.getDrawable(), size, emoji);
        }
        addKey(context, R.drawable.older_emoji_delete, size, null);
    }

    private void addKey(Context context, int drawable, int size, final EmojiInfo emoji) {
        ImageView key = new ImageView(context);
        key.setImageResource(drawable);
        key.setOnClickListener(v -> {
            if (listener != null) {
                if (emoji != null) {
                    listener.onEmojiClick(emoji);
                } else {
                    listener.onDeleteClick();
                }
            }
        });
        LayoutParams lp = new LayoutParams();
        lp.width = size;
        lp.height = size;
        lp.setGravity(Gravity.CENTER);
        addView(key, lp);
    }

    public void setEmojiClickListener(EmojiClickListener listener) {
        this.listener = listener;
    }

    public interface EmojiClickListener {
        void onEmojiClick(EmojiInfo emoji);

        void onDeleteClick();
    }
}
