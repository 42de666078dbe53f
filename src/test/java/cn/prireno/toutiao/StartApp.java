package cn.prireno.toutiao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.net.URI;

import backend.BackendServer;
import backend.SignInServer;
import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.LoginActivity;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.utils.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test: its name is outside surefire's default includes.
 * It starts the stand-in backend on the port of the config address (Urls.CONFIGURL), then starts
 * the app as a user does, from the launcher (or from the deep link in -Dlink=...), taps "agree" in
 * the first-run consent dialog, and prints each screen that shows, with its texts, into
 * target/start/ as a screenshot too.
 *
 *   mvn -q test -Dtest=StartApp
 *   mvn -q test -Dtest=StartApp -Dlink='tap2world://open?url=...&newstype=1'
 *   mvn -q test -Dtest=StartApp -Dsignin=facebook    (or wechat: then signs in on 我的)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private SignInServer signIn;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(URI.create(Urls.CONFIGURL).getPort());
        AppHost host = new AppHost();
        File dir = new File(System.getProperty("start.dir", "target/start"));
        try {
            host.launch(launchIntent(System.getProperty("link", "")));
            String shown = null;
            int n = 0;
            long end = System.currentTimeMillis() + 60_000;
            while (System.currentTimeMillis() < end) {
                host.run(1500);
                Dialog dialog = AppHost.dialog();
                Activity top = host.top();
                String screen = (top == null ? "-" : top.getClass().getSimpleName())
                        + (dialog == null ? "" : " + " + dialog.getClass().getSimpleName());
                if (!screen.equals(shown)) {
                    shown = screen;
                    n++;
                    show(host, screen, new File(dir, n + "-" + screen.replace(" + ", "-") + ".png"));
                }
                if (dialog != null && dialog.findViewById(R.id.tv_custom_app2_negative) != null) {
                    // the user agrees to the privacy terms
                    dialog.findViewById(R.id.tv_custom_app2_negative).performClick();
                } else if (top == null || (top instanceof MainAct && System.getProperty("link", "").isEmpty())
                        || top.getClass().getSimpleName().equals("CommonDetailAct")) {
                    break;
                }
            }
            host.run(3000);
            show(host, shown + " (settled)", new File(dir, (n + 1) + "-" + shown.replace(" + ", "-") + "-settled.png"));
            if (!System.getProperty("signin", "").isEmpty() && host.top() instanceof MainAct) {
                signIn(host, System.getProperty("signin"));
                show(host, "MainAct 我的, signed in", new File(dir, (n + 2) + "-MainAct-signed-in.png"));
            }
        } finally {
            host.close();
            server.stop();
            if (signIn != null) {
                signIn.stop();
            }
        }
    }

    /** -Dsignin=facebook|wechat: on 我的 the user signs in, the host playing Facebook's page or WeChat. */
    private void signIn(AppHost host, String with) throws Exception {
        signIn = SignInServer.start(0);
        SignInHost.use(signIn);
        ((ViewGroup) host.top().findViewById(android.R.id.tabs)).getChildAt(MainTabs.MY.ordinal()).performClick();
        host.run(600);
        if (with.equals("wechat")) {
            host.top().findViewById(R.id.ll_login_more_method).performClick();
            host.runUntil(() -> host.top() instanceof LoginActivity, 5_000);
            host.top().findViewById(R.id.iv_login_wechat).performClick();
            SignInHost.weChat();
        } else {
            host.top().findViewById(R.id.ll_login_facebook).performClick();
            host.runUntil(() -> SignInHost.facebookPage() != null, 10_000);
            SignInHost.facebook("100000000000001");
        }
        host.runUntil(() -> host.top() instanceof MainAct && host.top().findViewById(R.id.tv_user_name).isShown(), 15_000);
    }

    private static Intent launchIntent(String link) {
        Application app = RuntimeEnvironment.getApplication();
        if (link.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return intent.setClassName(app, info.activityInfo.name);
    }

    private static void show(AppHost host, String screen, File png) throws Exception {
        View front = host.front();
        System.out.println("== screen: " + screen);
        if (front != null) {
            for (String text : AppHost.texts(front)) {
                System.out.println("   " + text);
            }
            host.screenshot(png);
            System.out.println("   (screenshot " + png + ")");
        }
    }
}
