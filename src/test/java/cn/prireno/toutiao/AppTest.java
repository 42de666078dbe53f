package cn.prireno.toutiao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.utils.Urls;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app from its launcher against the stand-in backend on a free port. Urls is static, so
 * every test starts from the addresses the app has before any config arrives.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;
    protected AppHost host = new AppHost();

    @Before
    public void startServer() throws Exception {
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
        List<String> shown = new ArrayList<>();
        List<String> texts = AppHost.texts(host.front());
        for (Map<String, Object> item : news()) {
            if (texts.contains(item.get("title"))) {
                shown.add((String) item.get("title"));
            }
        }
        return shown;
    }

    private static List<Map<String, Object>> news() {
        return new Gson().fromJson(new InputStreamReader(BackendServer.class.getResourceAsStream("/backend/news.json"),
                StandardCharsets.UTF_8), new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }
}
