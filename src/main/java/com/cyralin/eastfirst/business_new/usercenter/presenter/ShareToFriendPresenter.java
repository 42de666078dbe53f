package com.cyralin.eastfirst.business_new.usercenter.presenter;

import com.cyralin.eastfirst.business_new.usercenter.ui.ShareToFriendView;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.QrCodeUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.google.gson.JsonObject;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The share card's data: the user's invite page (its address drawn as the card's QR code) and the
 * card's background picture, from the server's invite/share.
 */
public class ShareToFriendPresenter extends Presenter<ShareToFriendView> {
    /** The QR code's side, in dp. */
    static final int QR_SIZE_DP = 120;

    public void fetchShareData() {
        String accid = LoginHelper.getInstance().isLogin() ? LoginHelper.getInstance().getAccid() : "";
        ServiceFactory.create(ApiService.class).getShareCard(ApiUrls.shareCardUrl, accid).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject card = response.body();
                ShareToFriendView view = getView();
                if (view == null) {
                    return;
                }
                if (card == null || !card.has("url")) {
                    view.showQrCode(null, 0);
                    return;
                }
                String url = card.get("url").getAsString();
                view.loadBackground(card.has("bg") ? card.get("bg").getAsString() : null, null);
                int size = ResourceUtils.dpToPx(QR_SIZE_DP);
                view.showQrCode(QrCodeUtils.createQRBitmap(url, size, size, 0), size);
                view.setUrl(url);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getView() != null) {
                    getView().showQrCode(null, 0);
                }
            }
        });
    }
}
