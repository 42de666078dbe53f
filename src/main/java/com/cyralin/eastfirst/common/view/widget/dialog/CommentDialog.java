/*
 * A bottom-anchored comment input dialog, based on BaseVoiceDialog, with an edit box capped at
 * MAX_LENGTH characters, a live count label, an emoji panel, a mic button and a post button.
 * initView inflates the layout, sizes the window, and creates a CommentKeyboardManager. It gives
 * the manager mHolderDialogInterface, through which the manager reaches this dialog's window,
 * containers and edit box, and can insert or delete emoji. A TextWatcher reformats the text,
 * restyles the post button and updates the counter on every change. Posting passes the trimmed
 * text to OnClickListenerInterface.doConfirm, and dismissing hides the soft keyboard first.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.commentary.manager.CommentKeyboardManager;
import com.cyralin.eastfirst.business.commentary.bean.EmojiInfo;
import com.cyralin.eastfirst.business.commentary.util.CommentTextHelper;
import com.cyralin.eastfirst.business.commentary.view.widget.EmojiContentView;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeHelper;
import com.cyralin.eastfirst.common.view.widget.EventPreImeRelativeLayout;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

@SuppressLint("InflateParams")
public class CommentDialog extends BaseVoiceDialog {

    private Context mContext;

    // 整体根视图
    private EventPreImeRelativeLayout mLayoutRoot;

    // 底部评论框
    private LinearLayout mLayoutBottom;
    private RelativeLayout mLayoutEdit;

    private EditText mEtComment;

    private ImageView mIvEmoji;
    // 表情的父容器
    private LinearLayout mEmojiHolder;

    private TextView mTvPost;

    private ImageView mMic;
    private TextView mTvNumber;
    /**
     * Shared by the input cap set through CommentTextHelper and the emoji length check. The
     * counter strings "400/400" and "/400" are written out literally, so they must change along
     * with this value.
     */
    private static final int MAX_LENGTH = 400;
    private OnClickListenerInterface mOnClickListener;
    private View mlvTakeplace;

    private CommentKeyboardManager mKeyboardManager;

    // 事件分发重写
    private EventPreImeRelativeLayout.EventPreImeRelativeLayoutListener mEventPreImeRelativeLayoutListener =
            new EventPreImeRelativeLayout.EventPreImeRelativeLayoutListener() {
                @Override
                public boolean dispatchKeyEventPreIme(KeyEvent event) {
                    // 监听返回操作
                    dismiss();
                    return true;
                }
            };

    /**
     * 键盘管理器所需的对话框回调
     */
    private final CommentKeyboardManager.HolderDialogCallback mHolderDialogInterface =
            new CommentKeyboardManager.HolderDialogCallback() {
                @Override
                public android.view.Window getWindow() {
                    return CommentDialog.this.getWindow();
                }

                @Override
                public Dialog getDialog() {
                    return CommentDialog.this;
                }

                @Override
                public View getLayoutMain() {
                    return mLayoutRoot;
                }

                @Override
                public ViewGroup getEmojiHolder() {
                    return mEmojiHolder;
                }

                @Override
                public View getEmojiContentView() {
                    // Builds a fresh EmojiContentView on each call. Nothing here caches it.
                    return new EmojiContentView(mContext);
                }

                @Override
                public LinearLayout getDialogContent() {
                    return mLayoutBottom;
                }

                @Override
                public int getDialogType() {
                    return 0;
                }

                @Override
                public int getDialogContentHeight() {
                    // The same dimension that setDialogParams uses for the window height, so the
                    // manager and the window agree on the dialog's size.
                    return ResourceUtils.getDimensionPixelSize(R.dimen.comment_dialog_height);
                }

                @Override
                public View getMlvTakeplace() {
                    // 专门占位显示备用的
                    return mlvTakeplace;
                }

                @Override
                public EditText getmEtComment() {
                    return mEtComment;
                }

                @Override
                public ImageView getIvEmoji() {
                    return mIvEmoji;
                }

                @Override
                public void OnEmojiClick(EmojiInfo info) {
                    if (info == null || mEtComment == null || mEtComment.getText() == null) {
                        return;
                    }
                    Editable editable = mEtComment.getText();
                    String str = info.getName();
                    String oldStr = editable.toString();
                    if (!TextUtils.isEmpty(str)) {
                        // The emoji name is inserted at the cursor.
                        int start = mEtComment.getSelectionStart();
                        int length = str.length();
                        // 当有文字存在时，先判断是否已经超过最大字数，如果超出则不执行添加表情
                        if (!TextUtils.isEmpty(oldStr)) {
                            // An insert is refused if it would pass MAX_LENGTH. For example, 398
                            // existing characters plus a 5-character name give 403 > 400, so
                            // nothing is added, while 395 + 5 = 400 is allowed.
                            if (oldStr.length() + length > MAX_LENGTH) {
                                return;
                            } else {
                                editable.insert(start, str);
                            }
                        } else {
                            // 无内容时直接添加，不用判断最大数
                            mEtComment.setText(str);
                        }
                        // Places the cursor after the inserted name. For example, start 10 and a
                        // 4-character name put the cursor at 14.
                        mEtComment.setSelection(start + length);
                    }
                }

                @Override
                public void OnBackEmojiClick(EmojiInfo info) {
                    if (mEtComment != null) {
                        // Simulates backspace by sending only a key-down DEL event. The EditText's
                        // own key handling performs the deletion.
                        mEtComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    }
                }
            };

    public CommentDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    @Override
    public void dismiss() {
        // When mContext is null the dialog is not dismissed at all, because super.dismiss sits
        // inside this check.
        if (mContext != null) {
            InputMethodManager imm =
                    (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view the keyboard is not hidden, but the dialog is still
            // dismissed.
            if (imm != null && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
            super.dismiss();
        }
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment, null);
        setContentView(view);
        // Window size and gravity are applied right after setContentView, before any child view is
        // looked up.
        setDialogParams();
        mLayoutRoot = (EventPreImeRelativeLayout) view.findViewById(R.id.layout_root);
        mLayoutRoot.setEventPreImeRelativeLayoutListener(mEventPreImeRelativeLayoutListener);
        mLayoutBottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        mLayoutEdit = (RelativeLayout) view.findViewById(R.id.layout_edit);
        mTvPost = (TextView) view.findViewById(R.id.tv_post);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mEtComment = (EditText) view.findViewById(R.id.et_comment);
        mMic = (ImageView) view.findViewById(R.id.voice_rec_small_mic);
        // INVISIBLE rather than GONE, so the mic keeps its space and the rest of the row does not
        // shift.
        if (VoiceRecognizeHelper.isDisabled()) {
            mMic.setVisibility(View.INVISIBLE);
        }

        mIvEmoji = (ImageView) view.findViewById(R.id.iv_emoji);
        mEmojiHolder = (LinearLayout) view.findViewById(R.id.emoji_holder);
        mlvTakeplace = view.findViewById(R.id.lv_takeplace);
        mTvPost.setOnClickListener(new clickListener());
        mIvEmoji.setOnClickListener(new clickListener());

        // Must come before updateNightView, which ends by calling
        // mKeyboardManager.updateNightView. Otherwise that call would hit a null manager.
        mKeyboardManager = new CommentKeyboardManager(mContext, mHolderDialogInterface);

        /** 初始化完之后，提起更新UI */
        updateNightView();
        // 监听输入框
        listenerEditTextChange();
    }

    private void setDialogParams() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // The width fills the screen, while the height is fixed by the comment_dialog_height
        // dimension rather than by the content.
        int height = ResourceUtils.getDimensionPixelSize(R.dimen.comment_dialog_height);
        lp.height = height;

        dialogWindow.setAttributes(lp);
    }

    private void updateNightView() {
        if (AppConfig.isNightMode) {
            mLayoutBottom.setBackgroundColor(Color.parseColor("#222222"));
            mTvPost.setTextColor(Color.parseColor("#888888"));
            mTvNumber.setTextColor(Color.parseColor("#555555"));
            mEtComment.setTextColor(Color.parseColor("#6a6a6a"));
            mEtComment.setHintTextColor(Color.parseColor("#555555"));
            mLayoutEdit.setBackgroundResource(R.drawable.bg_comment_edittext_night);
            mMic.setImageResource(R.drawable.mic_small_night);
            mEmojiHolder.setBackgroundColor(ResourceUtils.getColor(R.color.color_292929));
            mTvPost.setBackgroundDrawable(
                    DrawableUtils.getRoundRectDrawable(
                            mContext.getResources().getColor(R.color.item_abstract_normal),
                            ResourceUtils.dip2px(1)));
        } else {
            mLayoutBottom.setBackgroundColor(Color.parseColor("#f8f8f8"));
            mTvPost.setTextColor(Color.parseColor("#999999"));
            mTvNumber.setTextColor(Color.parseColor("#BABABA"));
            mEtComment.setTextColor(Color.parseColor("#333333"));
            mEtComment.setHintTextColor(Color.parseColor("#BABABA"));
            mLayoutEdit.setBackgroundResource(R.drawable.bg_comment_edittext_day);
            mMic.setImageResource(R.drawable.mic_small);
            mEmojiHolder.setBackgroundColor(ResourceUtils.getColor(R.color.color_19));
            mTvPost.setBackgroundDrawable(
                    DrawableUtils.getRoundRectDrawable(
                            mContext.getResources().getColor(R.color.color_20),
                            ResourceUtils.dip2px(1)));
        }
        mKeyboardManager.updateNightView();
    }

    /**
     * 评论字数统计
     */
    private void listenerEditTextChange() {
        // The cap is installed before the watcher, so the counter never needs to handle text
        // beyond MAX_LENGTH typed into the box.
        CommentTextHelper.setMaxLength(mEtComment, MAX_LENGTH);

        mEtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every change before the length is read, so the count and the button
                // style reflect the text after formatting.
                CommentTextHelper.formatCommentText(mEtComment, mEtComment.getText().toString(), mContext);

                // The length is trimmed, so whitespace-only text counts as 0. The post button then
                // keeps its inactive style, which matches the trim check in the post click
                // handler.
                int length = mEtComment.getText().toString().trim().length();
                if (length > 0) {
                    // 切换发送按钮样式
                    if (AppConfig.isNightMode) {
                        mTvPost.setTextColor(Color.parseColor("#ffffff"));
                        mTvPost.setBackgroundDrawable(
                                DrawableUtils.getRoundRectDrawable(mContext.getResources().getColor(R.color.make_money_black_night),
                                                ResourceUtils.dip2px(1)));
                    } else {
                        mTvPost.setTextColor(Color.parseColor("#ffffff"));
                        mTvPost.setBackgroundDrawable(
                                DrawableUtils.getRoundRectDrawable(mContext.getResources().getColor(R.color.color_e73a24), ResourceUtils.dip2px(1)));
                    }
                } else {
                    if (AppConfig.isNightMode) {
                        mTvPost.setTextColor(Color.parseColor("#888888"));
                        mTvPost.setBackgroundDrawable(
                                DrawableUtils.getRoundRectDrawable(
                                        mContext.getResources().getColor(R.color.item_abstract_normal),
                                        ResourceUtils.dip2px(1)));
                    } else {
                        mTvPost.setTextColor(Color.parseColor("#999999"));
                        mTvPost.setBackgroundDrawable(
                                DrawableUtils.getRoundRectDrawable(mContext.getResources().getColor(R.color.color_20), ResourceUtils.dip2px(1)));
                    }
                }

                // At the limit the label reads "400/400", with the first three characters coloured
                // by theme. Below it, for example a length of 37 shows plain "37/400". Trailing
                // spaces are not counted, so 400 raw characters with two trailing spaces show
                // "398/400".
                if (length >= MAX_LENGTH) {
                    SpannableString ss = new SpannableString("400/400");
                    if (AppConfig.isNightMode) {
                        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_blue_night)),
                                0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        ss.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_red_day)),
                                0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvNumber.setText(ss);
                } else {
                    String text = length + "/" + "400";
                    mTvNumber.setText(text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public EditText getmEtComment() {
        return mEtComment;
    }

    @Override
    public void setOnMicClickListener(View.OnClickListener l) {
        if (mMic != null) {
            mMic.setOnClickListener(l);
        }
    }

    /**
     * Does the same as setEditTextHint below. Both set the hint on the edit box.
     */
    public void setEdittextHint(String hints) {
        mEtComment.setHint(hints);
    }

    public interface OnClickListenerInterface {

        void doConfirm(String text);

        void doCancel();
    }

    @Override
    public void setOnClickListener(OnClickListenerInterface li) {
        mOnClickListener = li;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_emoji:
                    // 直接弹起表情
                    mKeyboardManager.switchEmojiKeyboard();
                    break;
                case R.id.tv_post:
                    // Blank text is ignored. doConfirm gets the trimmed text, and the dialog stays
                    // open, so dismissing is up to the listener.
                    if (mEtComment.getText().toString().trim().length() > 0) {
                        if (mOnClickListener != null) {
                            mOnClickListener.doConfirm(mEtComment.getText().toString().trim());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setEditTextHint(String hint) {
        mEtComment.setHint(hint);
    }

    /**
     * Listeners of the CommentSynchronyDialog type are ignored here. Only the
     * OnClickListenerInterface overload above wires up posting.
     */
    @Override
    public void setOnClickListener(CommentSynchronyDialog.OnClickListenerInterface li) {
        // nothing
    }

    @Override
    public void show() {
        // Adds nothing to the parent's show. Keyboard and emoji state are left to
        // CommentKeyboardManager.
        super.show();
    }

}
