package cn.prireno.toutiao;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.ChannelDetailAct;
import cn.prireno.toutiao.ui.activities.HotNewsListAct;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.activities.MoreTopicAct;

import org.junit.Before;
import org.junit.Test;

/** The home feed (推薦): paging by pulling, and the banner, hot and topic rows. */
public class FeedTest extends AppTest {
    private MainAct main;

    @Before
    public void startToFeed() {
        main = openFeed();
    }

    /** The page of the home tab that shows. */
    private View page() {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainTabs.MAINS.mTag);
        ViewPager pager = home.getView().findViewById(R.id.viewPager);
        return shownPage(pager);
    }

    private RecyclerView list() {
        return page().findViewById(R.id.recycler_view);
    }

    /** A finger drag over the page by dy pixels (down when positive). */
    private void pull(int dy) {
        View layout = page().findViewById(R.id.smart_refresh_layout);
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private void back() {
        host.top().finish();
        assertTrue(host.runUntil(() -> host.top() == main, 5_000));
    }

    @Test
    public void pullingUpLoadsPage2AndPullingDownStartsAgain() {
        int firstPage = list().getAdapter().getItemCount();
        list().scrollToPosition(firstPage - 1);
        host.run(300);
        pull(-400);
        assertTrue(host.runUntil(() -> list().getAdapter().getItemCount() > firstPage, 10_000));

        list().scrollToPosition(0);
        host.run(300);
        pull(400);
        assertTrue(host.runUntil(() -> list().getAdapter().getItemCount() == firstPage, 10_000));
    }

    @Test
    public void bannerHotAndTopicRowsOpenTheirScreens() {
        ViewGroup banner = page().findViewById(R.id.vp_news);
        assertTrue(host.runUntil(() -> AppHost.texts(banner).contains("旅遊頻道：春季出遊特輯"), 10_000));
        shownView((ViewPager) banner.getChildAt(0)).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof ChannelDetailAct && !shownTitles().isEmpty(), 10_000));
        back();

        page().findViewById(R.id.ll_auto).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof HotNewsListAct && !shownTitles().isEmpty(), 10_000));
        back();

        page().findViewById(R.id.tv_more_topic).performClick();
        assertTrue(host.runUntil(() -> host.top() instanceof MoreTopicAct
                && AppHost.texts(host.front()).contains("春日小旅行特輯"), 10_000));
    }
}
