package com.cyralin.eastfirst.business_new.usercenter.presenter;

import android.content.Context;
import android.content.Intent;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.login.view.activity.LoginActivity;
import com.cyralin.eastfirst.business.taskcenter.view.activity.TaskCenterActivity;
import com.cyralin.eastfirst.business.favorite.view.activity.FavoriteActivity;
import com.cyralin.eastfirst.business.nativeh5.view.activity.MallAndHuodongActivity;
import com.cyralin.eastfirst.business_new.usercenter.ui.MakeBonusActivity;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineReadActivity;
import com.cyralin.eastfirst.business_new.usercenter.ui.UserCenterPage;
import com.cyralin.eastfirst.business_new.voucher.ui.VoucherActivity;
import com.cyralin.eastfirst.business_new.wallet.ui.MineWalletActivity;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.SettingActivity;
import com.cyralin.eastfirst.common.view.activity.HistoryReadActivity;
import com.cyralin.eastfirst.common.view.activity.OfflineFeedbackActivity;
import com.cyralin.eastfirst.common.view.activity.PushNewsActivity;
import com.cyralin.eastfirst.global.EventConstants;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.gx.easttv.core.common.infrastructure.bijection.presenter.Presenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The "mine" page's actions: sign in with a platform (then the page is told the user changed),
 * and the screens its rows open.
 */
public class UserCenterPresenter extends Presenter<UserCenterPage> {
    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    public void loginWithGoogle() {
        login(6);
    }

    public void loginWithFacebook() {
        login(7);
    }

    public void loginWithWechat() {
        login(4);
    }

    private void login(int platform) {
        LoginManager.getInstance().login(platform, signedIn -> {
            if (getView() != null) {
                getView().hideProgress();
            }
            if (signedIn) {
                EventBus.getDefault().post(EventConstants.REFRESH_LOGIN_STATE);
            } else {
                ResourceUtils.showToast(context.getString(R.string.login_failed));
            }
        });
    }

    /** Whether a user is signed in; if not, the login screen opens. */
    public boolean checkLogin() {
        if (LoginHelper.getInstance(context).isLogin()) {
            return true;
        }
        openLogin();
        return false;
    }

    public void openLogin() {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public void openWallet() {
        context.startActivity(new Intent(context, MineWalletActivity.class));
    }

    public void openVoucher() {
        context.startActivity(new Intent(context, VoucherActivity.class));
    }

    public void openMakeBonus() {
        open(MakeBonusActivity.class);
    }

    public void openMall() {
        context.startActivity(new Intent(context, MallAndHuodongActivity.class).putExtra("from", MallAndHuodongActivity.TYPE_MAIN_PAGE));
    }

    public void openFavoriteNews() {
        open(FavoriteActivity.class);
    }

    public void openPushNews() {
        open(PushNewsActivity.class);
    }

    public void openHistoryNews() {
        open(HistoryReadActivity.class);
    }

    public void openDownloadMode(ArrayList<TitleInfo> channels) {
        context.startActivity(new Intent(context, OffLineReadActivity.class)
                .putExtra("userChannelList", channels));
    }

    public void openFeedback() {
        open(OfflineFeedbackActivity.class);
    }

    public void openPunchCard() {
        open(TaskCenterActivity.class);
    }

    public void openSetting() {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    private void open(Class<?> screen) {
        context.startActivity(new Intent(context, screen));
    }
}
