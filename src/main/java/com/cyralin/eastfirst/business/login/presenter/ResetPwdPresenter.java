package com.cyralin.eastfirst.business.login.presenter;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.business.login.LoginContract;
import com.cyralin.eastfirst.common.base.callback.simple.ProgressCallback;
import com.cyralin.eastfirst.common.domain.interactor.helper.ResetPasswordHelper;
import com.cyralin.eastfirst.common.domain.interactor.helper.SmsCodeHelper;
import com.cyralin.eastfirst.utils.ResourceUtils;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in user's password change by SMS code: the code sent to the account's phone, then the
 * new password set with it (a wrong code or a malformed password refused).
 */
public class ResetPwdPresenter {
    private final LoginContract.ResetPwdView view;

    public ResetPwdPresenter(LoginContract.ResetPwdView view) {
        this.view = view;
    }

    public void sendVerifyCode(String phone) {
        view.showLoading();
        new SmsCodeHelper().sendSmsCode(phone, "reset", new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                view.hideLoading();
                try {
                    if (new JSONObject(response.body().string()).optBoolean("status", false)) {
                        view.startCountDown();
                        ResourceUtils.showToast("验证码已发送");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ResourceUtils.showToast("验证码发送失败，请稍后重试");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                view.hideLoading();
                ResourceUtils.showToast("网络连接失败");
            }
        });
    }

    public void resetPassword(String phone, String code, String password) {
        if (StringUtils2.checkSmsCode(code) != StringUtils2.ValidationResult.RIGHT) {
            ResourceUtils.showToast("请输入正确的验证码");
            return;
        }
        if (StringUtils2.checkPassword(password) != StringUtils2.ValidationResult.RIGHT) {
            ResourceUtils.showToast("输入的密码格式有误，请重新输入");
            return;
        }
        view.showLoading();
        new ResetPasswordHelper().resetPassword(ResourceUtils.getContext(), phone, password, code,
                new ProgressCallback(ResourceUtils.getContext(), null) {
                    @Override
                    public boolean onSuccess() {
                        view.hideLoading();
                        ResourceUtils.showToast("密码修改成功");
                        view.closePage();
                        return true;
                    }

                    @Override
                    public boolean onError(int code) {
                        view.hideLoading();
                        ResourceUtils.showToast(code == 4 ? "验证码错误" : "密码修改失败，请稍后重试");
                        return true;
                    }
                });
    }
}
