package cn.prireno.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TabWidget;

import androidx.fragment.app.Fragment;

import cn.prireno.toutiao.beans.MainTabs;
import cn.prireno.toutiao.ui.activities.MainAct;
import cn.prireno.toutiao.ui.fragments.CommonListFragment;
import cn.prireno.toutiao.ui.fragments.MainFragment;
import cn.prireno.toutiao.ui.fragments.MyFragment;
import cn.prireno.toutiao.ui.fragments.NewChannelFragment;

import org.junit.Before;
import org.junit.Test;

public class MainActTest extends AppTest {
    private MainAct main;

    @Before
    public void startToMain() {
        main = openFeed();
    }

    private Fragment page(MainTabs tab) {
        return main.getSupportFragmentManager().findFragmentByTag(tab.mTag);
    }

    @Test
    public void eachBottomTabShowsItsPage() {
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        assertEquals(MainTabs.values().length, tabs.getTabCount());
        assertTrue(page(MainTabs.MAINS) instanceof MainFragment);

        showTab(MainTabs.VIDEO);
        assertTrue(page(MainTabs.VIDEO) instanceof NewChannelFragment);
        assertTrue(host.runUntil(() -> AppHost.texts(page(MainTabs.VIDEO).getView()).contains("美食"), 10_000));
        assertTrue(page(MainTabs.MAINS).isHidden());

        showTab(MainTabs.SERVICE);
        assertTrue(page(MainTabs.SERVICE) instanceof CommonListFragment);
        assertTrue(host.runUntil(() -> page(MainTabs.SERVICE).isVisible() && !shownTitles().isEmpty(), 10_000));

        showTab(MainTabs.MY);
        assertTrue(page(MainTabs.MY) instanceof MyFragment);
        assertTrue(page(MainTabs.MY).isVisible());
        assertFalse(page(MainTabs.SERVICE).isVisible());

        showTab(MainTabs.MAINS);
        assertTrue(page(MainTabs.MAINS).isVisible());
    }

    @Test
    public void backTwiceLeavesTheApp() {
        main.onBackPressed();
        host.run(300);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        host.run(300);
        assertTrue(main.isFinishing());
    }
}
