package com.cyralin.eastfirst.common.presentation.presenter.impl;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.MyTuerInfo;
import com.cyralin.eastfirst.common.domain.model.MyTuerResponse;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.common.view.view.MyTuerView;
import com.cyralin.eastfirst.config.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's apprentices page by page (from 1) from the server's invite/tuers: the first page with
 * the list's head, each further page added to those shown.
 */
public class MyTuerPresenter {
    private final MyTuerView view;
    private final List<MyTuerInfo> shown = new ArrayList<>();
    private int page;
    private boolean loading;

    public MyTuerPresenter(MyTuerView view) {
        this.view = view;
    }

    public void loadFirstPage() {
        load(1);
    }

    public void loadMore() {
        if (!loading) {
            load(page + 1);
        }
    }

    private void load(final int want) {
        loading = true;
        String accid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getAccid() : "";
        ServiceFactory.create(ApiService.class).getMyTuers(ApiUrls.myTuersUrl, accid, String.valueOf(want))
                .enqueue(new Callback<MyTuerResponse>() {
                    @Override
                    public void onResponse(Call<MyTuerResponse> call, Response<MyTuerResponse> response) {
                        loading = false;
                        MyTuerResponse body = response.body();
                        if (body == null) {
                            view.showError(want == 1);
                            return;
                        }
                        page = want;
                        if (want == 1) {
                            shown.clear();
                            view.setHeaderInfo(body.getHeader());
                        }
                        if (body.getData() != null) {
                            shown.addAll(body.getData());
                        }
                        if (shown.isEmpty()) {
                            view.showEmpty();
                            return;
                        }
                        // The recognise tip is offered while the user has not asked to recognise.
                        boolean offerRecognize = !SpUtils.getBoolean(view.getContext(), "need_recognize_tuer", false);
                        view.showTuers(new ArrayList<>(shown), body.isLast(), offerRecognize);
                    }

                    @Override
                    public void onFailure(Call<MyTuerResponse> call, Throwable t) {
                        loading = false;
                        view.showError(want == 1);
                    }
                });
    }
}
