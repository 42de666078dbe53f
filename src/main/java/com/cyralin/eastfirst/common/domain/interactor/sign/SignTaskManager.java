package com.cyralin.eastfirst.common.domain.interactor.sign;

import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.SignEntity;
import com.cyralin.eastfirst.common.domain.model.SignModel;
import com.cyralin.eastfirst.utils.ResourceUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's sign-in with the week of lucky bags, as last fetched from the sign service.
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
        new SignModel().getSignInfoFromServer(LoginHelper.getInstance(ResourceUtils.getContext()).getAccid(), new Callback<SignEntity>() {
            @Override
            public void onResponse(Call<SignEntity> call, Response<SignEntity> response) {
                signEntity = response.body();
            }

            @Override
            public void onFailure(Call<SignEntity> call, Throwable t) {
            }
        });
    }
}
