package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import cn.prireno.toutiao.utils.SpUtils;
import cn.prireno.toutiao.utils.Urls;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ConfigRefreshTest extends AppTest {

    @Test
    public void refreshAfterANoNetworkStartSetsEveryAddress() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "receiverMessage", true);
        launch();
        assertTrue(host.runUntil(() -> host.top() != null && host.top().findViewById(R.id.tv_refresh) != null
                && host.top().findViewById(R.id.tv_refresh).isShown(), 15_000));

        shadowOf(cm).setActiveNetworkInfo(online);
        host.top().findViewById(R.id.tv_refresh).performClick();
        assertTrue(host.runUntil(this::feedShown, 15_000));
        List<String> unset = unsetAddresses();

        // a start with the network sets no address that the refresh left empty
        host.close();
        launch();
        assertTrue(host.runUntil(this::feedShown, 15_000));
        assertEquals(unsetAddresses(), unset);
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
