package com.cyralin.eastfirst.business.commentary.manager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.bean.EmojiInfo;
import com.cyralin.eastfirst.business.commentary.view.widget.EmojiContentView;

/**
 * Switches a comment dialog between the soft keyboard and its emoji panel: the panel opens below
 * the input (the dialog grows to hold it) with the keyboard hidden, and closes with the keyboard
 * shown again; an emoji or the delete key of the panel goes to the dialog.
 */
public class CommentKeyboardManager {
    private final Context context;
    private final HolderDialogCallback dialog;
    private boolean emojiShown;

    public CommentKeyboardManager(Context context, HolderDialogCallback dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    public void switchEmojiKeyboard() {
        ViewGroup holder = dialog.getEmojiHolder();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText input = dialog.getmEtComment();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        emojiShown = !emojiShown;
        if (emojiShown) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
            if (holder.getChildCount() == 0) {
                EmojiContentView panel = (EmojiContentView) dialog.getEmojiContentView();
                panel.setEmojiClickListener(new EmojiContentView.EmojiClickListener() {
                    @Override
                    public void onEmojiClick(EmojiInfo emoji) {
                        dialog.OnEmojiClick(emoji);
                    }

                    @Override
                    public void onDeleteClick() {
                        dialog.OnBackEmojiClick(null);
                    }
                });
                holder.addView(panel);
            }
            holder.setVisibility(View.VISIBLE);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            holder.setVisibility(View.GONE);
            lp.height = dialog.getDialogContentHeight();
            input.requestFocus();
            imm.showSoftInput(input, 0);
        }
        dialog.getWindow().setAttributes(lp);
        updateNightView();
    }

    /** The emoji key shows the keyboard while the panel is open, else the panel's key. */
    public void updateNightView() {
        if (emojiShown) {
            dialog.getIvEmoji().setImageResource(AppConfig.isNightMode ? R.drawable.older_keyboard_night : R.drawable.older_keyboard);
        } else {
            dialog.getIvEmoji().setImageResource(AppConfig.isNightMode ? R.drawable.older_emoji_key_night : R.drawable.older_emoji_key);
        }
    }

    /** What the manager needs of the dialog it serves. */
    public interface HolderDialogCallback {
        Window getWindow();

        Dialog getDialog();

        View getLayoutMain();

        ViewGroup getEmojiHolder();

        View getEmojiContentView();

        LinearLayout getDialogContent();

        int getDialogType();

        int getDialogContentHeight();

        View getMlvTakeplace();

        EditText getmEtComment();

        ImageView getIvEmoji();

        void OnEmojiClick(EmojiInfo info);

        void OnBackEmojiClick(EmojiInfo info);
    }
}
