package com.cyralin.eastfirst.business_new.usercenter.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyralin.eastfirst.business_new.redirect.BonusRedirector;
import com.cyralin.eastfirst.business_new.usercenter.ui.MakeBonusActivity;
import com.cyralin.eastfirst.business_new.usercenter.ui.TaskBonusPage;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.model.InviteCodeModel;
import com.cyralin.eastfirst.common.domain.model.InviteFriendAwardInfo;
import com.cyralin.eastfirst.common.domain.model.InviteFriendNewCheckInfo;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The make-money page's work: whether the user may still enter an invite code and what it gives
 * (told to the page by its function getInviteState), an invite code entered on the page sent to
 * the server (the answer goes back to the page's commitInviteCode), the sign-in the page asks
 * for, and the page's other pages in screens of their own.
 */
public class TaskBonusPresenter extends Presenter<TaskBonusPage> {
    /** Where an invite code entered on the make-money page comes from, for the server. */
    static final String INVITE_FROM = "8";
    private final InviteCodeModel inviteCodeModel = new InviteCodeModel();
    private InviteFriendNewCheckInfo inviteState;

    public interface LoadCallback {
        /** The invite state, or null when the server did not answer. */
        void onLoaded(InviteFriendNewCheckInfo state);
    }

    public void loadData(final LoadCallback callback) {
        inviteCodeModel.canTypeCode(new Callback<InviteFriendNewCheckInfo>() {
            @Override
            public void onResponse(Call<InviteFriendNewCheckInfo> call, Response<InviteFriendNewCheckInfo> response) {
                inviteState = response.body();
                if (inviteState != null && getView() != null) {
                    try {
                        JSONObject state = new JSONObject()
                                .put("sender_money", inviteState.getSender_money())
                                .put("geter_money", inviteState.getGeter_money());
                        getView().callJs("getInviteState", state.toString());
                    } catch (JSONException ignored) {
                    }
                }
                if (callback != null) {
                    callback.onLoaded(inviteState);
                }
            }

            @Override
            public void onFailure(Call<InviteFriendNewCheckInfo> call, Throwable t) {
                if (callback != null) {
                    callback.onLoaded(null);
                }
            }
        });
    }

    public InviteFriendNewCheckInfo getInviteState() {
        return inviteState;
    }

    /** An invite code the page hands over: sent when there is one, the page told the answer. */
    public void handleInviteCode(String inviteCode) {
        commitInviteCode(inviteCode);
    }

    public void commitInviteCode(String inviteCode) {
        if (TextUtils.isEmpty(inviteCode)) {
            answer(false, 0, "", "");
            return;
        }
        inviteCodeModel.postInviteAwardNew(INVITE_FROM, inviteCode.trim(), new Callback<InviteFriendAwardInfo>() {
            @Override
            public void onResponse(Call<InviteFriendAwardInfo> call, Response<InviteFriendAwardInfo> response) {
                InviteFriendAwardInfo body = response.body();
                if (body == null) {
                    answer(false, -1, "", "");
                    return;
                }
                if (body.isStatus()) {
                    NotifyCenter.getInstance().postEvent(178);
                }
                answer(body.isStatus(), body.getCode(), body.getMoney(), body.getMsg());
            }

            @Override
            public void onFailure(Call<InviteFriendAwardInfo> call, Throwable t) {
                answer(false, -1, "", "");
            }
        });
    }

    private void answer(boolean status, int code, String money, String msg) {
        if (getView() == null) {
            return;
        }
        try {
            JSONObject result = new JSONObject().put("status", status).put("code", code)
                    .put("money", money == null ? "" : money).put("msg", msg == null ? "" : msg);
            getView().evaluateJs(result.toString());
        } catch (JSONException ignored) {
        }
    }

    /** The page asks for the sign-in: the pages hear of it when signed in, else the login screen opens. */
    public void sendLoginParameter() {
        Context context = getView() == null ? null : getView().getContext();
        if (LoginHelper.getInstance().isLogin()) {
            EventBus.getDefault().post(EventConstants.LOGIN_SUCCESS);
        } else if (context != null) {
            BonusRedirector.openLogin(context, 1);
        }
    }

    /** Another page of the page's, in a make-money screen of its own. */
    public void openBonusPage(String url) {
        if (TextUtils.isEmpty(url) || getView() == null) {
            return;
        }
        Context context = getView().getContext();
        Intent intent = new Intent(context, MakeBonusActivity.class);
        intent.putExtra(MakeBonusActivity.KEY_URL, url);
        intent.putExtra(MakeBonusActivity.KEY_FROM_JS, true);
        if (url.contains("isfullscreen=1")) {
            intent.putExtra(MakeBonusActivity.KEY_HIDE_TITLE_BAR, true);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
