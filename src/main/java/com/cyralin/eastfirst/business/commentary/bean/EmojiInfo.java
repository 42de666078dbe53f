package com.cyralin.eastfirst.business.commentary.bean;

import cn.prireno.toutiao.R;

import java.util.Arrays;
import java.util.List;

/**
 * An emoji of the comment input: the name that stands for it in a comment's text ("[微笑]") and
 * its picture.
 */
public class EmojiInfo {
    /** The emojis the input offers, in the order of its panel. */
    public static final List<EmojiInfo> ALL = Arrays.asList(
            new EmojiInfo("[微笑]", R.drawable.older_emoji_smile),
            new EmojiInfo("[大笑]", R.drawable.older_emoji_laugh),
            new EmojiInfo("[流淚]", R.drawable.older_emoji_tears),
            new EmojiInfo("[生氣]", R.drawable.older_emoji_angry),
            new EmojiInfo("[讚]", R.drawable.older_emoji_like),
            new EmojiInfo("[愛心]", R.drawable.older_emoji_heart));

    private final String name;
    private final int drawable;

    private EmojiInfo(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
