package cn.prireno.toutiao;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.prireno.toutiao.app.App;
import cn.prireno.toutiao.ui.activities.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    @Test
    public void launcherStartsThroughTheManifestApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        assertNotNull(splash.findViewById(R.id.activity_main));
    }
}
