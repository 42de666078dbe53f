package com.oa.eastfirst;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.target.ViewTarget;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.EastfirstApplication;
import com.cyralin.eastfirst.common.domain.interactor.helper.LoginHelper;
import com.cyralin.eastfirst.common.domain.interactor.login.LoginManager;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.config.ApiConfig;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.notify.NotifyCenter;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.config.AppConfig4;
import com.cyralin.eastfirst.config.AppConstants;
import com.cyralin.eastfirst.config.UrlConfig;
import com.cyralin.eastfirst.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the older flow as its own program (its application EastfirstApplication) against the
 * stand-in backend on a free port. Native graphics draw the ads' real images, and give the flow a
 * Robolectric sandbox (class loader) of its own, as a second process: the app's tests leave static
 * library state there (Glide's view tag, which BaseApplicationLike sets once at start). The flow's addresses (ApiUrls, AppConfig4, UrlConfig, ApiConfig, AppConstants) and the base screens' foreground flag are
 * static, so each test points the one at its server and starts with the other (and the last tap taken) as a new process has it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EastfirstApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class OlderTest {
    static final String MAIN = MainActivity.class.getName();
    static final String WEB_PAGE = "com.cyralin.eastfirst.common.view.activity.WebViewActivity";

    protected BackendServer server;
    protected final AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start(0);
        Field[] urls = Stream.of(ApiUrls.class, AppConfig4.class, UrlConfig.class, ApiConfig.class, AppConstants.class)
                .flatMap(c -> Arrays.stream(c.getFields())).toArray(Field[]::new);
        for (Field f : urls) {
            if (f.getType() == String.class && !Modifier.isFinal(f.getModifiers()) && f.get(null) != null) {
                f.set(null, ((String) f.get(null)).replaceFirst("^http://127\\.0\\.0\\.1:\\d+/", server.baseUrl()));
            }
        }
        BaseActivity.isAppOnForeground = true;
        Field lastClick = ClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        // ButterKnife's tap debounce is static too: a new process has it on
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @After
    public void stopAll() throws Exception {
        host.close();
        server.stop();
        // Glide's tag id is set once a process (BaseApplicationLike): a screen that loaded into an
        // ImageView must not keep the next test's start from setting it
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
        // a new process has taken no tap yet, and knows no files dir of another (each test has its own)
        Field lastClick = ClickUtils.class.getDeclaredField("lastClick");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The main screen, the start's login prompt closed, once the news tabs show the user's channels. */
    protected MainActivity mainScreen() {
        SpUtils.putBoolean(app(), "has_show_guide", true);
        MainActivity main = (MainActivity) host.launch(new Intent(app(), MainActivity.class));
        if (AppHost.dialog() != null) {
            AppHost.dialog().findViewById(R.id.tv_cancel).performClick();
        }
        ViewPager tabs = main.findViewById(R.id.older_news_pager);
        assertTrue(host.runUntil(() -> tabs.getAdapter().getCount() > 0, 5_000));
        return main;
    }

    /** A theme change to night (message 17) gives the screen's root the night background. */
    protected static void assertRecolouredAtNight(Activity page) {
        View root = page.findViewById(R.id.root_layout);
        int night = page.getResources().getColor(R.color.main_red_night);
        AppConfig.isNightMode = true;
        try {
            NotifyCenter.getInstance().postEvent(17);
            assertTrue("the night background", await(() -> root.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) root.getBackground()).getColor() == night, 2_000));
        } finally {
            AppConfig.isNightMode = false;
        }
    }

    /** Signs in at the stand-in with Facebook (7), as the user center does: the device's id is the platform's user. */
    protected static void signIn() {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        LoginManager.getInstance().login(7, signedIn -> { });
        if (!await(() -> LoginHelper.getInstance().isLogin(), 5_000)) {
            throw new AssertionError("not signed in");
        }
    }

    /** What the stand-in serves at a page's address (the page a WebView loads). */
    protected static String served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Lets this much of the app's time pass at once (a user's pause between two taps). */
    protected static void pause(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets time pass until done holds; whether it does. */
    protected static boolean await(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return true;
    }

    /** Lets time pass until the app starts a screen; its intent if that is the named one, else null. */
    protected static Intent awaitStart(String screen, long millis) {
        if (!await(() -> shadowOf(app()).peekNextStartedActivity() != null, millis)) {
            return null;
        }
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next.getComponent() != null && screen.equals(next.getComponent().getClassName()) ? next : null;
    }
}
