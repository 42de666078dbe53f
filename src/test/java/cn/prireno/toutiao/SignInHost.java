package cn.prireno.toutiao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import backend.SignInServer;
import cn.prireno.toutiao.utils.Urls;

import com.facebook.FacebookSdk;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of signing in, for the tests and the start command: Facebook's sign-in page and
 * the WeChat app are not here, so this answers the app as they do, through each SDK's own path.
 */
final class SignInHost {

    private SignInHost() {
    }

    /** Points both SDKs' sign-in calls at the stand-in; grants INTERNET, as installing the app does. */
    static void use(SignInServer signIn) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        FacebookSdk.setFacebookDomain(signIn.domain());
        Urls.WXAPIURL = signIn.baseUrl();
    }

    /** Facebook's sign-in page (the SDK's web dialog), when it shows. */
    static WebView facebookPage() {
        Dialog d = AppHost.dialog();
        return d == null ? null : AppTest.find(d.getWindow().getDecorView(), WebView.class);
    }

    /** On Facebook's page the user signs in as userId: it redirects with a new token, returned here. */
    static String facebook(String userId) throws UnsupportedEncodingException {
        String token = "EAAstandin" + System.nanoTime();
        String signed = "sig." + Base64.getEncoder().encodeToString(("{\"user_id\":\"" + userId + "\"}").getBytes(StandardCharsets.UTF_8));
        WebView page = facebookPage();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success?access_token=" + token
                + "&expires_in=5183999&granted_scopes=public_profile&signed_request=" + URLEncoder.encode(signed, "UTF-8"));
        return token;
    }

    /** In WeChat, which LoginActivity asked, the user agrees: WeChat answers the app with a code. */
    static void weChat() {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code-" + System.nanoTime();
        resp.state = "cn.prireno.toutiao";
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + app.getString(R.string.wx_app_id);
        args.bundle = answer;
        MMessageActV2.send(app, args);
    }
}
