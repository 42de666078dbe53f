package com.cyralin.eastfirst.business.newstopic.helper;

import android.content.Context;
import android.widget.EditText;

import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.newstopic.bean.NewsCommentHolderInfo;
import com.cyralin.eastfirst.common.presentation.presenter.impl.CommentDialogPresenter;
import com.cyralin.eastfirst.common.view.widget.dialog.CommentSynchronyDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The unsent replies of the comment dialogs, by the topic of their holder (a comment of the
 * personal centre): kept when a dialog closes with text, filled in when it opens again, dropped
 * once the reply is posted.
 */
public class NewsTopicHelper {
    private static NewsTopicHelper instance;
    private final Map<String, String> drafts = new HashMap<>();

    public static synchronized NewsTopicHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NewsTopicHelper();
        }
        return instance;
    }

    public void saveDraft(NewsCommentHolderInfo holderInfo, String content) {
        drafts.put(holderInfo.getTopicID(), content);
    }

    public void fillDraft(NewsCommentHolderInfo holderInfo, EditText input) {
        String draft = holderInfo.getTopicID() == null ? null : drafts.get(holderInfo.getTopicID());
        if (draft != null && input != null) {
            input.setText(draft);
            input.setSelection(draft.length());
        }
    }

    /** Told of the posting of a reply: once posted, its draft goes and the input is emptied. */
    public CommentDialogPresenter.ReviewCallback createReviewCallback(String content, final CommentSynchronyDialog dialog,
                                                                     final NewsCommentHolderInfo holderInfo) {
        return new CommentDialogPresenter.ReviewCallback() {
            @Override
            public void onReviewSuccess(ReviewInfo reviewInfo) {
                drafts.remove(holderInfo.getTopicID());
                if (dialog.getmEtComment() != null) {
                    dialog.getmEtComment().setText("");
                }
            }

            @Override
            public void onReviewFailure(String message) {
            }
        };
    }
}
