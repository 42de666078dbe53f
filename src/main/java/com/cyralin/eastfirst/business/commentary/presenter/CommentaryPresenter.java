package com.cyralin.eastfirst.business.commentary.presenter;

import android.content.Context;

import com.cyralin.eastfirst.business.commentary.bean.ReviewInfo;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.bean.bean.User;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.PensonageCentreCommentModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The comments a user wrote (the personal centre), page by page through PensonageCentreCommentModel,
 * which sends the signed-in user's id, name and avatar with the request.
 */
public class CommentaryPresenter {
    private final Context context;
    private int page;

    public CommentaryPresenter(Context context, TopNewsInfo newsInfo, String index, String type, String from) {
        this.context = context;
    }

    /** userType 1: the signed-in user's own page; firstPage: from page 1, else the next page. */
    public void loadComments(int userType, String userId, boolean firstPage, final ProgressCallback callback) {
        final int next = firstPage ? 1 : page + 1;
        User login = LoginHelper.getInstance(context).getUser(context);
        new PensonageCentreCommentModel(context, login == null ? new User() : login).getComment(context, null,
                String.valueOf(userType), null, null, String.valueOf(next), userId, new Callback<ReviewInfo>() {
                    @Override
                    public void onResponse(Call<ReviewInfo> call, Response<ReviewInfo> response) {
                        if (response.isSuccessful()) {
                            page = next;
                            callback.onSuccess(response.body());
                        } else {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReviewInfo> call, Throwable t) {
                        callback.onFailure();
                    }
                });
    }
}
