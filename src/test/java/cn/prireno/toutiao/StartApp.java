package cn.prireno.toutiao;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.net.URI;

import backend.BackendServer;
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
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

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
        } finally {
            host.close();
            server.stop();
        }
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
