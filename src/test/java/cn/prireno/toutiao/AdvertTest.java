package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import cn.prireno.toutiao.beans.ListBean;
import cn.prireno.toutiao.ui.activities.AdverAct;
import cn.prireno.toutiao.ui.activities.CommonDetailAct;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.utils.Constants;
import cn.prireno.toutiao.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The open advert of stubs' adverts.json: an image, 5 seconds, linking to news/1001.html. */
public class AdvertTest extends AppTest {
    private AdverAct advert;

    /** The first start fetches the advert's image on the way to the home page; the next shows it. */
    @Before
    public void startTwice() {
        SpUtils.putBoolean(RuntimeEnvironment.getApplication(), "receiverMessage", true);
        launch();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct, 15_000));
        File media = new File(Constants.ADVER_STORAGE_DIR, "advert-1.png");
        assertTrue("downloaded", host.runUntil(() -> media.length() > 0, 10_000));
        host.close();

        launch();
        assertTrue(host.runUntil(() -> host.top() instanceof AdverAct, 15_000));
        advert = (AdverAct) host.top();
        assertNotNull(((ImageView) advert.findViewById(R.id.iv_adv)).getDrawable());
    }

    @Test
    public void skipShowsAfterThreeSecondsAndLeavesForTheHomePage() {
        View skip = advert.findViewById(R.id.jump);
        assertFalse(skip.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(skip.isShown());
        skip.performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct, 1_000));
    }

    @Test
    public void theAdvertLeavesByItselfWhenItsTimeIsUp() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(advert.isFinishing());
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct, 10_000));
    }

    @Test
    public void tappingTheAdvertOpensItsPageAboveTheHomePage() {
        advert.findViewById(R.id.iv_adv).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof CommonDetailAct, 5_000));
        ListBean.VideolistBean page = (ListBean.VideolistBean) host.top().getIntent().getSerializableExtra("DETAIL");
        assertEquals(server.baseUrl() + "news/1001.html", page.getUrl());

        host.top().finish();
        assertTrue(host.runUntil(() -> host.top() instanceof MainAct, 2_000));
        assertFalse(host.top().isFinishing());
    }
}
