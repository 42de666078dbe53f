package com.cyralin.eastfirst.business.commentary.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.cyralin.eastfirst.business.commentary.bean.EmojiInfo;

/**
 * A comment's text with its emoji names ("[微笑]") shown as their pictures, in the input and in
 * the rows; the input's length limit.
 */
public class CommentTextHelper {

    public static void setMaxLength(EditText editText, int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** Shows the emoji names of the input's text as pictures, in place (the text stays the same). */
    public static void formatCommentText(EditText editText, String text, Context context) {
        Spannable editable = editText.getText();
        for (ImageSpan span : editable.getSpans(0, editable.length(), ImageSpan.class)) {
            editable.removeSpan(span);
        }
        addEmojiSpans(editable, text, context, editText.getTextSize());
    }

    public static void setCommentText(TextView textView, String text, Context context) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        addEmojiSpans(spannable, spannable.toString(), context, textView.getTextSize());
        textView.setText(spannable);
    }

    private static void addEmojiSpans(Spannable spannable, String text, Context context, float size) {
        for (EmojiInfo emoji : EmojiInfo.ALL) {
            for (int at = text.indexOf(emoji.getName()); at >= 0; at = text.indexOf(emoji.getName(), at + 1)) {
                Drawable drawable = context.getResources().getDrawable(emoji.getDrawable());
                drawable.setBounds(0, 0, (int) size, (int) size);
                spannable.setSpan(new ImageSpan(drawable), at, at + emoji.getName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
