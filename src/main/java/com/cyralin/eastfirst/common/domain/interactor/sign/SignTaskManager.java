package com.cyralin.eastfirst.common.domain.interactor.sign;

import android.content.Context;

import com.cyralin.eastfirst.common.data.callback.DataCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.SignEntity;
import com.cyralin.eastfirst.common.domain.model.SignModel;
import com.cyralin.eastfirst.utils.ResourceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's sign-in with the week of lucky bags, as last fetched from the sign service
 * (again at each sign-in and sign-out, which the main screen tells it of).
 */
public class SignTaskManager {
    private static final SignTaskManager INSTANCE = new SignTaskManager();
    private SignEntity signEntity;

    public static SignTaskManager getInstance() {
        return INSTANCE;
    }

    public SignEntity getSignEntity() {
        return signEntity;
    }

    public void refresh() {
        requestSign(ResourceUtils.getContext(), true, null);
    }

    /**
     * The sign-in info, fetched again when force is set or none is kept (a sign-in or sign-out
     * changed the user), handed to the callback when it came; a guest's is none.
     */
    public void requestSign(Context context, boolean force, final DataCallback<SignEntity> callback) {
        LoginHelper login = LoginHelper.getInstance(context);
        if (!login.isLogin()) {
            signEntity = null;
            return;
        }
        if (signEntity != null && !force) {
            if (callback != null) {
                callback.onResult(signEntity);
            }
            return;
        }
        new SignModel().getSignInfoFromServer(login.getAccid(), new Callback<SignEntity>() {
            @Override
            public void onResponse(Call<SignEntity> call, Response<SignEntity> response) {
                signEntity = response.body();
                if (callback != null && signEntity != null) {
                    callback.onResult(signEntity);
                }
            }

            @Override
            public void onFailure(Call<SignEntity> call, Throwable t) {
            }
        });
    }
}
