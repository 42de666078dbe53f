package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.SplashAct;
import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends AppTest {

    @Test
    public void startReachesTheHomeFeedFromTheServer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(launch() instanceof SplashAct);
        assertTrue("consent dialog", host.runUntil(() -> consent() != null, 10_000));
        consent().findViewById(R.id.tv_custom_app2_negative).performClick();
        assertTrue("home feed", host.runUntil(this::feedShown, 15_000));
        assertEquals(server.baseUrl() + "api/firstpage2", Urls.FIRSTPAGE2);
    }

    @Test
    public void secondConfigAddressServesWhenTheFirstFails() {
        Urls.CONFIGURL = server.baseUrl() + "no-such-config";
        openFeed();
    }

    @Test
    public void withBothConfigAddressesDownTheCachedConfigServes() {
        openFeed();
        host.close();

        Urls.FIRSTPAGE2 = "";
        Urls.CONFIGURL = server.baseUrl() + "no-such-config";
        Urls.CONFIGURL2 = server.baseUrl() + "no-such-config2";
        launch();
        assertTrue(host.runUntil(this::feedShown, 15_000));
    }

    @Test
    public void aLinkWithoutItsNewsTypeStartsTheAppToTheFeed() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "receiverMessage", true);
        Context app = RuntimeEnvironment.getApplication();
        host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .setData(Uri.parse("tap2world://open?url=news/1001.html")));
        assertTrue(host.runUntil(this::feedShown, 15_000));
    }

    @Test
    public void consentShowsOnTheFirstRunOnly() {
        launch();
        assertTrue(host.runUntil(() -> consent() != null, 10_000));
        consent().findViewById(R.id.tv_custom_app2_negative).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct, 10_000));
        host.close();

        launch();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct, 10_000));
        assertNull(consent());
    }

    @Test
    public void declinedConsentClosesTheAppAndAsksAgain() {
        SplashAct splash = (SplashAct) launch();
        assertTrue(host.runUntil(() -> consent() != null, 10_000));
        consent().findViewById(R.id.tv_custom_app2_positive).performClick();
        host.run(500);
        assertTrue(splash.isFinishing());
        assertFalse(SpUtils.getBoolean(RuntimeEnvironment.getApplication(), "receiverMessage", false));

        launch();
        assertTrue(host.runUntil(() -> consent() != null, 10_000));
    }

    @Test
    public void withoutNetworkTheHomeTabRetriesFromItsNoNetworkPage() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "receiverMessage", true);
        launch();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct
                && host.top().findViewById(R.id.ll_no_net) != null
                && host.top().findViewById(R.id.ll_no_net).isShown(), 10_000));

        shadowOf(cm).setActiveNetworkInfo(online);
        View retry = host.top().findViewById(R.id.tv_refresh);
        assertNotNull(retry);
        retry.performClick();
        assertTrue(host.runUntil(this::feedShown, 15_000));
        assertFalse(host.top().findViewById(R.id.ll_no_net).isShown());
        List<String> unset = unsetAddresses();

        // a start with the network sets no address that the refresh left empty
        host.close();
        launch();
        assertTrue(host.runUntil(this::feedShown, 15_000));
        assertEquals(unset, unsetAddresses());
    }

    private static List<String> unsetAddresses() throws Exception {
        List<String> unset = new ArrayList<>();
        for (Field f : Urls.class.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class && ((String) f.get(null)).isEmpty()) {
                unset.add(f.getName());
            }
        }
        return unset;
    }
}
