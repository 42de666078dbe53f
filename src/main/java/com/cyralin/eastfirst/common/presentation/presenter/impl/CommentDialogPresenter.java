package com.cyralin.eastfirst.common.presentation.presenter.impl;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;
import com.cyralin.eastfirst.business.commentary.bean.CommentInfo;
import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.commentary.view.widget.CommentBottomView;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeCallback;
import com.cyralin.eastfirst.common.domain.interactor.XunFeiVoiceRecognize.VoiceRecognizeHelper;
import com.cyralin.eastfirst.common.view.fragemnt.CommentEntryView;
import com.cyralin.eastfirst.common.view.widget.BindMonbileDiaFactory;
import com.cyralin.eastfirst.common.view.widget.CommentDialogHolderView;
import com.cyralin.eastfirst.common.view.widget.CommonDialog;
import com.cyralin.eastfirst.common.view.widget.MToast;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentDialog;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comment input of a screen: its comment bar opens the input dialog (or voice input), which
 * sends the text to the screen as a comment on its article or, when a comment is set to reply to,
 * as a reply; a text not sent is kept for the same topic and shown in the bar. The screen decides
 * whether the input may open and the text may be sent (it asks for sign-in).
 */
public class CommentDialogPresenter {
    /** The request code of the bind-phone screen the input opens. */
    public static final int REQUEST_BIND_MOBILE = 6;
    /** Unsent texts by topic. */
    private static final Map<String, String> DRAFTS = new HashMap<>();
    /** The comment input that shows, if one does. */
    private static CommentDialog shownInput;

    private final Activity activity;
    private CommentDialogHolderView holder;
    private final View bottomView;
    private String newsType;
    private boolean showAtPerson;
    private List<CommentAtInfo> atList;
    private CommentAtInfo atInfo;
    private int rank;
    private String replyName;
    private CommentInfo replyTo;
    private boolean reviewBanned;
    private CommentDialog dialog;
    private CommonDialog bindMobileDialog;

    public CommentDialogPresenter(Activity activity, CommentDialogHolderView holder, View bottomView, int mode) {
        this.activity = activity;
        this.holder = holder;
        this.bottomView = bottomView;
        if (bottomView instanceof CommentBottomView) {
            CommentBottomView bar = (CommentBottomView) bottomView;
            bar.getmTvWritePost().setOnClickListener(v -> showCommentDialog());
            bar.setOnMicClickListener(v -> startVoice(null));
            if (activity instanceof CommentEntryView) {
                final CommentEntryView entry = (CommentEntryView) activity;
                bar.setOnButtonClickListener(new CommentBottomView.ButtonClickListener() {
                    @Override
                    public void onSave() {
                        entry.onSaveClicked();
                    }

                    @Override
                    public void onShare() {
                        entry.onShareClicked();
                    }

                    @Override
                    public void onCommentNumberClick() {
                        entry.onCommentIconClick();
                    }
                });
            } else {
                bar.setOnButtonClickListener(new CommentBottomView.ButtonClickListener() {
                    @Override
                    public void onSave() {
                        CommentDialogPresenter.this.holder.onFavoriteClick();
                    }

                    @Override
                    public void onShare() {
                        CommentDialogPresenter.this.holder.onShareClick();
                    }

                    @Override
                    public void onCommentNumberClick() {
                        CommentDialogPresenter.this.holder.onCommentClick();
                    }
                });
            }
        }
    }

    /**
     * What the input sends: the news type, whether a reply names the user replied to, the users
     * named, the rank of the comment replied to (0: a comment on the article), its user's name
     * and the comment (null: a comment on the article).
     */
    public void init(String newsType, boolean showAtPerson, List<CommentAtInfo> atList, CommentAtInfo atInfo, int rank,
                     String replyName, CommentInfo replyTo) {
        this.newsType = newsType;
        this.showAtPerson = showAtPerson;
        this.atList = atList;
        this.atInfo = atInfo;
        this.rank = rank;
        this.replyName = replyName;
        this.replyTo = replyTo;
        refreshState();
    }

    /** As init, with the reply's level (1: a reply to the comment, 0: a comment on the article), which the comment itself tells here. */
    public void setReplyTarget(String newsType, boolean showAtPerson, List<CommentAtInfo> atList, CommentAtInfo atInfo, int rank,
                               String replyName, CommentInfo replyTo, int level) {
        init(newsType, showAtPerson, atList, atInfo, rank, replyName, replyTo);
    }

    /** The screen that posts the comments and answers the bar's taps. */
    public void setCommentDialogHolderView(CommentDialogHolderView holder) {
        this.holder = holder;
    }

    public int getRank() {
        return rank;
    }

    /** When banned is set, a user with a ban may not open the input. */
    public void setReviewBan(boolean banned, int reviewBan) {
        reviewBanned = banned && reviewBan > 0;
    }

    private String topic() {
        return holder.getNewsCommentHolderInfo().getTopicID();
    }

    public void showCommentDialog() {
        if (reviewBanned) {
            MToast.showToast(activity, R.string.user_cant_review, 0);
            return;
        }
        if (!holder.onReviewArticleClick()) {
            return;
        }
        hideInputDialog();
        final CommentView view = activity instanceof CommentView ? (CommentView) activity : null;
        if (view != null) {
            view.onCommentDialogPrepare();
        }
        dialog = new CommentDialog(activity, R.style.WeslyDialog);
        dialog.setEdittextHint(replyTo == null ? activity.getString(R.string.comment_input_hint)
                : activity.getString(R.string.comment_reply_hint, replyName));
        String draft = DRAFTS.get(topic());
        if (draft != null) {
            dialog.getmEtComment().setText(draft);
            dialog.getmEtComment().setSelection(draft.length());
        }
        final CommentInfo target = replyTo;
        dialog.setOnClickListener(new CommentDialog.OnClickListenerInterface() {
            @Override
            public void doConfirm(String text) {
                send(text, target);
            }

            @Override
            public void doCancel() {
                hideInputDialog();
            }
        });
        dialog.setOnMicClickListener(v -> startVoice(dialog.getmEtComment()));
        shownInput = dialog;
        dialog.setOnDismissListener(d -> {
            if (shownInput == d) {
                shownInput = null;
            }
            if (d == dialog) {
                String text = dialog.getmEtComment().getText().toString();
                DRAFTS.put(topic(), text);
                refreshState();
                if (view != null) {
                    view.onCommentDialogDismiss();
                }
            }
        });
        dialog.show();
        if (view != null) {
            view.onCommentDialogShow();
        }
    }

    /** The input for a reply to the comment (the input's own target stays). */
    public void showReplyDialog(CommentInfo comment) {
        CommentInfo target = replyTo;
        String name = replyName;
        replyTo = comment;
        replyName = comment.getUsername();
        showCommentDialog();
        replyTo = target;
        replyName = name;
    }

    private void send(String text, CommentInfo target) {
        if (!holder.checkBeforeSendComment()) {
            return;
        }
        final String topic = topic();
        ReviewCallback callback = new ReviewCallback() {
            @Override
            public void onReviewSuccess(ReviewInfo reviewInfo) {
                DRAFTS.remove(topic);
                if (dialog != null) {
                    dialog.getmEtComment().setText("");
                }
                hideInputDialog();
                MToast.showToast(activity, R.string.review_sucess, 0);
            }

            @Override
            public void onReviewFailure(String message) {
                MToast.showToast(activity, R.string.review_error, 0);
            }
        };
        if (target == null) {
            holder.doReviewArticle(text, newsType, showAtPerson, atList, atInfo, callback);
        } else {
            holder.doReviewUser(target, text, newsType, showAtPerson, atList, atInfo, callback);
        }
    }

    /** Voice input: what it recognises goes to the input, which opens with it when closed. */
    private void startVoice(final EditText input) {
        VoiceRecognizeHelper.getInstance().startRecognize(activity, new VoiceRecognizeCallback() {
            @Override
            public void onResult(Object o) {
            }

            @Override
            public void onFinish(Object o) {
                if (o == null) {
                    return;
                }
                if (input == null) {
                    String draft = DRAFTS.get(topic());
                    DRAFTS.put(topic(), (draft == null ? "" : draft) + o);
                    showCommentDialog();
                } else {
                    input.append((String) o);
                }
            }
        });
    }

    public void hideInputDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The comment bar shows the unsent text of the topic, else its hint. */
    public void refreshState() {
        if (bottomView instanceof CommentBottomView) {
            String draft = DRAFTS.get(topic());
            ((CommentBottomView) bottomView).getmTvWritePost().setText(draft == null || draft.isEmpty()
                    ? activity.getString(R.string.comment_input_hint) : draft);
        }
    }

    /** A signed-in user without a bound phone is asked to bind one before commenting. */
    public void showBindMobileDialog() {
        bindMobileDialog = BindMonbileDiaFactory.create(activity,
                () -> NewsJumpUtils.startBindMobile(activity, REQUEST_BIND_MOBILE));
    }

    public void onPause() {
        VoiceRecognizeHelper.getInstance().stop();
    }

    public void onResume() {
        refreshState();
    }

    public void onDestroy() {
        hideInputDialog();
        VoiceRecognizeHelper.getInstance().stop();
        if (bindMobileDialog != null) {
            bindMobileDialog.disMiss();
        }
    }

    /** Recognised speech for the comment input that shows, if one does. */
    public static void setVoiceText(String text) {
        if (shownInput != null) {
            shownInput.getmEtComment().setText(processVoiceText(text));
        }
    }

    /** Voice text as the input takes it: without the recogniser's closing full stop. */
    public static String processVoiceText(String text) {
        return text == null ? null : text.replaceAll("[。.]+$", "");
    }

    /**
     * A screen's comment input that voice results go to (VoiceRecognizeHelper.setCommentView); told
     * when the input dialog is about to open, has opened and has closed.
     */
    public interface CommentView extends VoiceRecognizeCallback {
        void onCommentDialogPrepare();

        void onCommentDialogShow();

        void onCommentDialogDismiss();
    }

    /** The screen the input is on, under the name the ad video page gives it. */
    public interface ReviewView extends CommentDialogHolderView {
    }

    /** Told whether the screen's posting of a comment worked. */
    public interface ReviewCallback {
        void onReviewSuccess(ReviewInfo reviewInfo);

        void onReviewFailure(String message);
    }
}
