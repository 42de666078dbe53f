/*
 * Shows a comment-entry dialog pinned to the bottom of the window, with a text field, a voice mic,
 * an emoji keyboard and a sync toggle. The constructor runs initView, which inflates the layout,
 * finds the views, sizes the window and then builds CommentKeyboardManager around
 * mHolderDialogInterface. Through that callback the manager reads this dialog's window and views,
 * and sends emoji picks and emoji deletes back into mEtComment. A TextWatcher on mEtComment
 * recolours the post button and updates the counter from the trimmed length on every change.
 * Tapping post sends the trimmed text and the toggle state, as 1 or 0, to the registered
 * OnClickListenerInterface.
 */
package com.cyralin.eastfirst.common.view.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 评论
 */
@SuppressLint("InflateParams")
public class CommentSynchronyDialog extends BaseVoiceDialog {
    /**
     * Upper bound on comment characters. CommentTextHelper.setMaxLength and the emoji insertion
     * check both use it; the counter text writes the same 400 as a literal.
     */
    private static final int MAX_LENGTH = 400;

    private TextView mTvPost;
    private TextView mTvNumber;
    private TextView mTvDes;
    private ImageView mIvSelect;
    private EditText mEtComment;
    /**
     * Receives post results. It is set only through setOnClickListener(OnClickListenerInterface),
     * and while it is null a post tap sends nothing.
     */
    private OnClickListenerInterface mOnClickListener;

    private LinearLayout mLayoutBottom;
    private RelativeLayout mLayoutEdit;

    /**
     * Sync toggle state: false at construction, flipped by setSelect, and turned into 1 or 0 when
     * the comment is posted.
     */
    private boolean isSelect;
    private Context mContext;
    private ImageView mMic;
    private EventPreImeRelativeLayout mLayoutRoot;
    private ImageView mIvEmoji;
    private LinearLayout mEmojiHolder;
    private CommentKeyboardManager mKeyboardManager;
    private View mlvTakeplace;
    /**
     * Gives CommentKeyboardManager access to this dialog's window, views and emoji handlers. The
     * view getters return the fields that initView fills, so they are null until initView has
     * found those views.
     */
    private final CommentKeyboardManager.HolderDialogCallback mHolderDialogInterface = new CommentKeyboardManager.HolderDialogCallback() {
        @Override
        public Window getWindow() {
            return CommentSynchronyDialog.this.getWindow();
        }

        @Override
        public Dialog getDialog() {
            return CommentSynchronyDialog.this;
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
            // Each call builds a fresh EmojiContentView; nothing is cached here.
            return new EmojiContentView(mContext);
        }

        @Override
        public LinearLayout getDialogContent() {
            return mLayoutBottom;
        }

        @Override
        public View getMlvTakeplace() {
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
            // Inserts the emoji's name text at the caret. Example: text "ab", caret at 1, name
            // "[x]" (3 chars); 2 + 3 = 5 is within 400, so the text becomes "a[x]b" and the caret
            // moves to 1 + 3 = 4. When the field is empty, setText replaces the content and the
            // caret still goes to index + length.
            if (info != null && mEtComment != null && mEtComment.getText() != null) {
                Editable edittable = mEtComment.getText();
                String des = info.getName();
                String originDes = edittable.toString();
                if (!TextUtils.isEmpty(des)) {
                    int index = mEtComment.getSelectionStart();
                    int length = des.length();

                    if (!TextUtils.isEmpty(originDes)) {
                        // The check uses the untrimmed length and drops the whole emoji instead of
                        // cutting it short, so nothing changes when the emoji would pass the
                        // limit.
                        if (originDes.length() + length > MAX_LENGTH) return;
                        edittable.insert(index, des);
                    } else {
                        mEtComment.setText(des);
                    }
                    mEtComment.setSelection(index + length);
                }
            }

        }

        @Override
        public int getDialogType() {
            return 0;
        }

        @Override
        public int getDialogContentHeight() {
            // Same dimension as the window height in setDialogParams, so the manager's content
            // height matches the dialog window.
            return ResourceUtils.getDimensionPixelSize(R.dimen.comment_dialog_height);
        }

        @Override
        public void OnBackEmojiClick(EmojiInfo info) {
            if (mEtComment != null) {
                // A synthetic DEL key-down lets the EditText delete at the caret just as a typed
                // backspace would.
                mEtComment.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                return;
            }
        }
    };
    /**
     * Any key event that the root layout forwards here, before the input method handles it,
     * dismisses the dialog; returning true marks the event as consumed.
     */
    private EventPreImeRelativeLayout.EventPreImeRelativeLayoutListener mEventPreImeRelativeLayoutListener = new
            EventPreImeRelativeLayout.EventPreImeRelativeLayoutListener() {
                @Override
                public boolean dispatchKeyEventPreIme(KeyEvent event) {
                    dismiss();
                    return true;
                }
            };


    /**
     * Views are built at once, so the setters and getmEtComment work before show().
     */
    public CommentSynchronyDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        initView();
    }

    /**
     * While voice recognition is disabled, the mic is set INVISIBLE in initView, so this listener
     * gets no taps.
     */
    public void setOnMicClickListener(View.OnClickListener mMicClickListener) {
        if (mMic != null) {
            mMic.setOnClickListener(mMicClickListener);
        }
    }


    public EditText getmEtComment() {
        return mEtComment;
    }

    public interface OnClickListenerInterface {

        void doCancel();

        void doConfirm(String status, int isSelect);

    }

    /**
     * Listeners for this dialog are registered through the overload below that takes this class's
     * own OnClickListenerInterface.
     */
    @Override
    public void setOnClickListener(CommentDialog.OnClickListenerInterface ocli) {

    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard through the focused view's window token before the window goes
        // away. If no view has focus, only super.dismiss runs.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.dismiss();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_comment_synchrony, null);
        setContentView(view);
        // The root layout is cast to EventPreImeRelativeLayout so that pre-IME key events reach
        // mEventPreImeRelativeLayoutListener.
        mLayoutRoot = (EventPreImeRelativeLayout) view.findViewById(R.id.layout_root);
        mLayoutRoot.setEventPreImeRelativeLayoutListener(mEventPreImeRelativeLayoutListener);
        mLayoutEdit = (RelativeLayout) view.findViewById(R.id.layout_edit);
        mLayoutBottom = (LinearLayout) view.findViewById(R.id.layout_bottom);
        mTvDes = (TextView) view.findViewById(R.id.tv_des);
        mTvPost = (TextView) view.findViewById(R.id.tv_post);
        mTvNumber = (TextView) view.findViewById(R.id.tv_number);
        mIvSelect = (ImageView) view.findViewById(R.id.iv_select);
        mEtComment = (EditText) view.findViewById(R.id.et_comment);
        mIvSelect.setOnClickListener(new clickListener());
        mTvPost.setOnClickListener(new clickListener());

        mMic = view.findViewById(R.id.voice_rec_small_mic);

        mIvEmoji = view.findViewById(R.id.iv_emoji);
        mEmojiHolder = view.findViewById(R.id.emoji_holder);
        mlvTakeplace = view.findViewById(R.id.lv_takeplace);

        mTvPost.setOnClickListener(new clickListener());
        mIvEmoji.setOnClickListener(new clickListener());
        // Window attributes are set after setContentView has given the dialog its content.
        setDialogParams();

        // Must come before updateNightView, which calls mKeyboardManager.updateNightView and would
        // throw on a null manager.
        mKeyboardManager = new CommentKeyboardManager(mContext, mHolderDialogInterface);

        updateNightView();
        listenerEidtTextChange();

        //科大讯飞语音识别，判断是否停用
        if (VoiceRecognizeHelper.isDisabled()) {
            // INVISIBLE keeps the mic's layout space, so the surrounding views do not shift.
            mMic.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Anchors the window to the bottom, full width, with the height taken from
     * comment_dialog_height.
     */
    private void setDialogParams() {
        Window dialogWindow = this.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        //宽高可设置具体大小
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ResourceUtils.getDimensionPixelSize(R.dimen.comment_dialog_height);
        dialogWindow.setAttributes(attributes);

    }

    /**
     * Picks the day or night colours once, from AppConfig.isNightMode at construction. The toggle
     * image is reset to the unselected drawable, which matches isSelect being false at that point.
     */
    private void updateNightView() {


        if (AppConfig.isNightMode) {
            mLayoutBottom.setBackgroundColor(Color.parseColor("#222222"));
            mTvDes.setTextColor(Color.parseColor("#6a6a6a"));
            mTvPost.setTextColor(Color.parseColor("#6a6a6a"));
            mTvNumber.setTextColor(Color.parseColor("#555555"));
            mEtComment.setTextColor(Color.parseColor("#6a6a6a"));
            mEtComment.setHintTextColor(Color.parseColor("#555555"));
            mIvSelect.setImageResource(R.drawable.comment_not_synchrony_night);
            mLayoutEdit.setBackgroundResource(R.drawable.bg_comment_edittext_night);
            mMic.setImageResource(R.drawable.mic_small_night);
            mEmojiHolder.setBackgroundColor(ResourceUtils.getColor(R.color.color_292929));
        } else {
            mLayoutBottom.setBackgroundColor(Color.parseColor("#f8f8f8"));
            mTvDes.setTextColor(Color.parseColor("#888888"));
            mTvPost.setTextColor(Color.parseColor("#888888"));
            mTvNumber.setTextColor(Color.parseColor("#BABABA"));
            mEtComment.setTextColor(Color.parseColor("#333333"));
            mEtComment.setHintTextColor(Color.parseColor("#BABABA"));
            mIvSelect.setImageResource(R.drawable.comment_not_synchrony_day);
            mLayoutEdit.setBackgroundResource(R.drawable.bg_comment_edittext_day);
            mMic.setImageResource(R.drawable.mic_small);
            mEmojiHolder.setBackgroundColor(ResourceUtils.getColor(R.color.color_19));

        }

        mKeyboardManager.updateNightView();
    }

    public void setEdittextHint(String str) {
        mEtComment.setHint(str);
    }

    /**
     * One handler class for every clickable view, dispatching on the tapped view's id.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_select:
                    setSelect();
                    break;
                case R.id.iv_emoji:
                    mKeyboardManager.switchEmojiKeyboard();
                    break;
                case R.id.tv_cancel:
                    if (mOnClickListener != null) {
                        mOnClickListener.doCancel();
                    }

                    break;
                case R.id.tv_post:
                    // Whitespace-only text sends nothing. Example: "  hi " sends "hi", with 1 when
                    // the toggle is on and 0 when it is off.
                    String status = mEtComment.getText().toString().trim();
                    if (status.length() > 0) {
                        int iSelect = 0;
                        if (isSelect) {
                            iSelect = 1;
                        } else {
                            iSelect = 0;
                        }
                        if (mOnClickListener != null) {
                            mOnClickListener.doConfirm(mEtComment.getText().toString().trim(), iSelect);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void listenerEidtTextChange() {
        // The length limit is set before the watcher is attached.
        CommentTextHelper.setMaxLength(mEtComment, MAX_LENGTH);
        mEtComment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes the whole current text to CommentTextHelper.formatCommentText on every
                // change, before the length is counted.
                CommentTextHelper.formatCommentText(mEtComment, mEtComment.getText().toString(), mContext);

                // The button colour and the counter use the trimmed length, so edge spaces do not
                // count; "  ab " gives "2/400".
                String s1 = mEtComment.getText().toString().trim();
                int length = s1.length();
                if (length > 0) {
                    if (AppConfig.isNightMode) {
                        mTvPost.setTextColor(Color.parseColor("#55aaec"));
                    } else {
                        mTvPost.setTextColor(Color.parseColor("#f44b50"));
                    }
                } else {
                    if (AppConfig.isNightMode) {
                        mTvPost.setTextColor(Color.parseColor("#888888"));
                    } else {
                        mTvPost.setTextColor(Color.parseColor("#888888"));
                    }
                }

                // At the limit the counter reads "400/400". Span 0..3 colours only the leading
                // "400" with the theme's main colour.
                if (length >= 400) {

                    String text = "400/400";
                    SpannableString textSpan = new SpannableString(text);

                    if (AppConfig.isNightMode) {
                        textSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color
                                        .main_blue_night))
                                , 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        textSpan.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color
                                        .main_red_day))
                                , 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    mTvNumber.setText(textSpan);
                } else {
                    mTvNumber.setText(length + "/400");

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Flips the toggle and picks the selected or unselected drawable for the current theme.
     */
    private void setSelect() {
        isSelect = !isSelect;
        if (isSelect) {
            if (AppConfig.isNightMode) {
                mIvSelect.setImageResource(R.drawable.comment_synchrony_night);
            } else {
                mIvSelect.setImageResource(R.drawable.comment_synchrony_day);
            }
        } else {
            if (AppConfig.isNightMode) {
                mIvSelect.setImageResource(R.drawable.comment_not_synchrony_night);
            } else {
                mIvSelect.setImageResource(R.drawable.comment_not_synchrony_day);
            }
        }

    }

    /**
     * Blocks toggle taps without clearing the current isSelect value.
     */
    public void setSyncCheckBoxEnable(boolean enable) {
        mIvSelect.setClickable(enable);
    }

    public void setOnClickListener(OnClickListenerInterface ocli) {
        mOnClickListener = ocli;
    }

    /**
     * Same effect as setEdittextHint.
     */
    public void setEditTextHint(String str) {
        mEtComment.setHint(str);
    }

    @Override
    public void show() {
        super.show();
    }

}
