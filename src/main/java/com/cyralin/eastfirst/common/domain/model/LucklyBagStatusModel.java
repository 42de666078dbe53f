/*
 * Fetches the lucky-bag status for the caller's param string and turns the Retrofit callbacks into
 * ResponseListener results: 200 with the body on success, or 500 with an empty string otherwise.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.config.UrlConfig;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.net.http.ResponseListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For: 返回福袋需要的信息
 */

public class LucklyBagStatusModel {

    public void getLucklyBagStatusForUser(String param, ResponseListener<LucklyBagStatusEntity> listener) {

        String url = UrlConfig.LUCKLY_BAG_STATUS_URL;

        ServiceFactory.create(ApiService.class).getLucklyBagStatus(url,param).enqueue(new LucklyBagStatusCallback(listener));

    }

    /**
     * A non-static inner class holding the listener; the listener must be non-null because both
     * reply paths call it.
     */
    class LucklyBagStatusCallback implements Callback<LucklyBagStatusEntity>{

        private ResponseListener<LucklyBagStatusEntity> mResponse;

        LucklyBagStatusCallback (ResponseListener<LucklyBagStatusEntity> response){
            mResponse = response;
        }
        @Override
        public void onResponse(Call<LucklyBagStatusEntity> call, Response<LucklyBagStatusEntity> response) {

            // A non-success HTTP reply is reported like a failure, with code 500.
            if(response!=null && !response.isSuccessful()){
                mResponse.onResult(500,"");
            }else if(response!=null){
                LucklyBagStatusEntity lucklyBagStatusEntity = response.body();
                // A successful reply with an empty body still reports 200, with a null entity.
                mResponse.onResult(200,lucklyBagStatusEntity);
            }

        }

        @Override
        public void onFailure(Call<LucklyBagStatusEntity> call, Throwable t) {
            t.printStackTrace();
            // Network or conversion failures print the stack trace and report 500 with "", the
            // same way as an unsuccessful HTTP reply.
            mResponse.onResult(500,"");
        }
    }

}
