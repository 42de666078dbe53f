package cn.prireno.toutiao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import backend.BackendServer;
import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs the app from its launcher against the stand-in backend on a free port. Urls is static, so
 * every test starts from the addresses the app has before any config arrives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected AppHost host = new AppHost();

    /** The device's shared storage: one place for the whole run, as the app keeps its paths in static fields. */
    private static Path storage;

    @Before
    public void startServer() throws Exception {
        if (storage == null) {
            storage = Files.createTempDirectory("toutiao-storage");
        }
        try (Stream<Path> old = Files.walk(storage)) {
            old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(storage)).forEach(p -> p.toFile().delete());
        }
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        server = BackendServer.start(0);
        for (Field f : Urls.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
                f.set(null, "");
            }
        }
        Urls.DOMAINNAME = server.baseUrl();
        Urls.IMAGEURL = server.baseUrl();
        Urls.CONFIGURL = server.baseUrl() + "config";
        Urls.CONFIGURL2 = server.baseUrl() + "config2";
        Urls.OPTIONALSIGN = server.baseUrl() + "api/home/optionalSign";
    }

    @After
    public void stopAll() {
        host.close();
        server.stop();
    }

    protected Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        return host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts as a returning user (consent given) from the launcher to the home feed. */
    protected MainAct openFeed() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "receiverMessage", true);
        launch();
        assertTrue(host.runUntil(this::feedShown, 15_000));
        return (MainAct) host.top();
    }

    /** The first-run consent dialog, when it shows. */
    protected static Dialog consent() {
        Dialog d = AppHost.dialog();
        return d != null && d.findViewById(R.id.tv_custom_app2_negative) != null ? d : null;
    }

    protected boolean feedShown() {
        return host.top() instanceof MainAct && !shownTitles().isEmpty();
    }

    /** The titles of the stand-in server's news items that the top screen shows. */
    protected List<String> shownTitles() {
        return titlesIn(host.front());
    }

    /** The titles of the stand-in server's news items that a view shows, in the order they show. */
    protected static List<String> titlesIn(View root) {
        List<String> titles = new ArrayList<>();
        news().forEach(i -> titles.add((String) i.get("title")));
        List<String> shown = new ArrayList<>();
        for (String text : AppHost.texts(root)) {
            if (titles.contains(text) && !shown.contains(text)) {
                shown.add(text);
            }
        }
        return shown;
    }

    /** Taps the shown view with this text as a finger does: the first of it and its parents that takes taps. */
    protected void tap(String text) {
        tap(host.front(), text);
    }

    protected static void tap(View root, String text) {
        View v = AppHost.findText(root, text);
        if (v == null) {
            throw new AssertionError("not shown: " + text);
        }
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The first view of a type in a view tree. */
    protected static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The list row that shows a text. */
    protected static View row(View root, String text) {
        View row = AppHost.findText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The page a pager shows now. */
    protected static View shownPage(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    /** The child view a pager of views shows now. */
    protected static View shownView(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shows");
    }

    /** Taps a bottom tab of the main screen on top. */
    protected void showTab(MainTabs tab) {
        ((TabWidget) host.top().findViewById(android.R.id.tabs)).getChildTabViewAt(tab.ordinal()).performClick();
        host.run(300);
    }

    /** The content of the popup window that shows, if one does. */
    protected static View popup() {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pop != null && pop.isShowing() ? pop.getContentView() : null;
    }

    /** What the stand-in server answers this device at a path, e.g. its collect list. */
    protected String serverGet(String path) throws IOException {
        URL url = new URL(server.baseUrl() + path + "?serial=" + Constants.SERIAL);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The news item with this title in the stand-in server's data. */
    protected static Map<String, Object> item(String title) {
        return news().stream().filter(i -> title.equals(i.get("title"))).findFirst().orElseThrow();
    }

    protected static List<Map<String, Object>> news() {
        return data("news");
    }

    /** A list file of the stand-in server's data, e.g. "channels". */
    protected static List<Map<String, Object>> data(String name) {
        return new Gson().fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/" + name + ".json"),
                StandardCharsets.UTF_8), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }
}
