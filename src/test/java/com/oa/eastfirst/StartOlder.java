package com.oa.eastfirst;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import backend.BackendServer;
import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.EastfirstApplication;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.google.gson.Gson;
import com.cyralin.eastfirst.common.view.activity.GuideActivity;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.config.ApiUrls;
import com.oa.eastfirst.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The older flow's start command (README), not a test: its name is outside surefire's default
 * includes. It starts the stand-in backend on the port of the flow's address (ApiUrls.baseUrl),
 * then runs the flow as its own program: its application (EastfirstApplication, Tinker's loader
 * of BaseApplicationLike) and its splash WelcomeActivity, through the ads' countdown, the guide
 * (the user pages through it and taps enter) and on to the main screen, whose tabs it shows in turn as
 * a user taps them (the start's login prompt and guide closed, the search page swiped to, the
 * service tab's login given). It prints each screen with its texts, with a screenshot in target/older/.
 *
 *   mvn -q test -Dtest=StartOlder
 *   mvn -q test -Dtest=StartOlder -Dactivity=com.cyralin.eastfirst.OpenClickActivity -Dextras='parm1={"type":2,"data":"http://..."}'
 *
 * The second form opens one declared screen with the given extras (name=value, joined with &amp;;
 * values in digits are ints, a class name followed by JSON an object of that class) and -Ddata (a link, as the system hands one over), as the host opens
 * a screen, and follows it until a screen stays unchanged for 5 s. With -Dsignin=facebook (or
 * wechat, google) the user signs in at the stand-in first, as the "mine" page does (the device's id
 * is the platform's user), for the screens that need a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EastfirstApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartOlder {
    private final AppHost host = new AppHost();
    private final File dir = new File(System.getProperty("start.dir", "target/older"));
    private String shown;
    private long shownAt;
    private int n;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(URI.create(ApiUrls.baseUrl).getPort());
        try {
            String activity = System.getProperty("activity", "");
            String data = System.getProperty("data", "");
            signIn(System.getProperty("signin", ""));
            host.launch(activity.isEmpty() ? new Intent().setClassName(app(), WelcomeActivity.class.getName())
                    : withExtras(new Intent().setClassName(app(), activity), System.getProperty("extras", ""))
                    .setData(data.isEmpty() ? null : Uri.parse(data)));
            long end = System.currentTimeMillis() + 60_000;
            while (System.currentTimeMillis() < end && step()) {
                Activity top = host.top();
                if (top instanceof GuideActivity) {
                    pageThroughGuide((GuideActivity) top);
                } else if (top instanceof MainActivity && activity.isEmpty()) {
                    showTabs((MainActivity) top);
                    break;
                } else if (!activity.isEmpty() && System.currentTimeMillis() - shownAt > 5_000) {
                    System.out.println("== the screen stays: the run ends here");
                    break;
                }
            }
        } finally {
            host.close();
            server.stop();
        }
    }

    /** Signs in with the platform (facebook, wechat, google) at the stand-in; nothing for none. */
    private void signIn(String platform) {
        if (platform.isEmpty()) {
            return;
        }
        int type = "wechat".equals(platform) ? 4 : "google".equals(platform) ? 6 : 7;
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        LoginManager.getInstance().login(type, signedIn -> { });
        if (!host.runUntil(() -> LoginHelper.getInstance().isLogin(), 10_000)) {
            throw new IllegalStateException("not signed in with " + platform);
        }
        System.out.println("== signed in (" + platform + ") as " + LoginHelper.getInstance().getAccid());
    }

    /** Lets half a second pass and prints the screen if it changed; false once the run has ended. */
    private boolean step() throws Exception {
        host.run(500);
        if (host.top() == null) {
            System.out.println("== no screen left: the start ends here");
            return false;
        }
        show(false);
        return true;
    }

    /** The user swipes to each next page of the guide, then taps its enter button. */
    private void pageThroughGuide(GuideActivity guide) throws Exception {
        ViewPager pager = guide.findViewById(R.id.vp_guide_bg);
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            host.run(300);
            show(true);
        }
        guide.findViewById(R.id.bt_guide_experice).performClick();
    }

    /**
     * The main screen's tabs, as a user goes through them: the start's login prompt is cancelled
     * and the guide tapped away, then news, video, the search page (a swipe from the video page),
     * mine, and the service page, which asks a guest to log in first (with the stand-in's phone
     * account).
     */
    private void showTabs(MainActivity main) throws Exception {
        host.run(4_000);
        if (AppHost.dialog() != null && AppHost.dialog().isShowing()) {
            AppHost.dialog().findViewById(R.id.tv_cancel).performClick();
        }
        View guide = main.findViewById(R.id.rl_guide);
        while (guide != null && guide.getVisibility() == View.VISIBLE) {
            guide.performClick();
        }
        host.run(500);
        show(true);
        main.findViewById(R.id.rb_bottom_video).performClick();
        host.run(4_000);
        show(true);
        ((ViewPager) main.findViewById(R.id.vp_content_pager)).setCurrentItem(2);
        host.run(3_000);
        show(true);
        main.findViewById(R.id.rb_bottom_mine).performClick();
        host.run(3_000);
        show(true);
        main.findViewById(R.id.rb_bottom_service).performClick();
        host.run(1_000);
        show(true);
        Activity login = host.top();
        ((EditText) login.findViewById(R.id.edit_accountname)).setText("13800138000");
        ((EditText) login.findViewById(R.id.edit_password)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(() -> host.top() == main, 5_000);
        host.run(4_000);
        show(true);
    }

    /** Prints the top screen (its texts; digits aside, so a countdown is one screen) when it changed. */
    private void show(boolean always) throws Exception {
        View front = host.front();
        String screen = host.top().getClass().getSimpleName();
        String key = screen + AppHost.texts(front).toString().replaceAll("[0-9]", "");
        if (!always && key.equals(shown)) {
            return;
        }
        shown = key;
        shownAt = System.currentTimeMillis();
        File png = new File(dir, (++n) + "-" + screen + ".png");
        System.out.println("== screen: " + screen);
        for (String text : AppHost.texts(front)) {
            System.out.println("   " + text);
        }
        WebView web = webView(front);
        if (web != null && shadowOf(web).getLastLoadedUrl() != null) {
            System.out.println("   [page " + shadowOf(web).getLastLoadedUrl() + ": " + served(shadowOf(web).getLastLoadedUrl()) + "]");
        }
        host.screenshot(png);
        System.out.println("   (screenshot " + png + ")");
    }

    /** The web page a screen shows, if it shows one. */
    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the page the stand-in serves at url (its title and body, tags left out). */
    private static String served(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
        } catch (IOException e) {
            return "not served (" + e + ")";
        }
    }

    private static Intent withExtras(Intent intent, String extras) {
        for (String pair : extras.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = pair.substring(0, eq);
                String value = Uri.decode(pair.substring(eq + 1));
                if (value.matches("-?\\d{1,9}")) {
                    intent.putExtra(name, Integer.parseInt(value));
                } else if (value.matches("[\\w.$]+\\{.*}")) {
                    // an object: its class, then its fields in JSON
                    int brace = value.indexOf('{');
                    try {
                        Object object = new Gson().fromJson(value.substring(brace), Class.forName(value.substring(0, brace)));
                        if (object instanceof Parcelable) {
                            intent.putExtra(name, (Parcelable) object);
                        } else {
                            intent.putExtra(name, (Serializable) object);
                        }
                    } catch (ClassNotFoundException e) {
                        throw new IllegalArgumentException(value, e);
                    }
                } else {
                    intent.putExtra(name, value);
                }
            }
        }
        return intent;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
