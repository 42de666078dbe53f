/*
 * Requests sign info for mCuid from ApiUrls.signUrl through an ApiService from ServiceFactory and
 * queues the call, so the result reaches the caller's callback after the method returns.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;

public class SignModel {

    public void getSignInfoFromServer(String mCuid,Callback<SignEntity> callback){
        String url = ApiUrls.signUrl;
        ApiService service = ServiceFactory.create(ApiService.class);
        Call<SignEntity> call = service.getSignInfo(url, mCuid);
        call.enqueue(callback);
    }
}
