package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.channel.newschannel.view.activity.NewsChannelActivity;
import com.cyralin.eastfirst.business.channel.newschannel.view.adapter.MineChannelAdapter;
import com.cyralin.eastfirst.business.channel.view.fragement.DongFangHaoFragment;
import com.cyralin.eastfirst.business.channel.view.fragement.LocalChannelFragment;
import com.cyralin.eastfirst.business.hotnews.view.fragment.NewsRankFragment;
import com.cyralin.eastfirst.business.newsstream.view.activity.CitySelectActivity;
import com.cyralin.eastfirst.business.newsstream.view.fragment.NewsMutiChannelFragment;
import com.cyralin.eastfirst.business.newsstream.view.fragment.PicFragment;
import com.cyralin.eastfirst.business.sensastion.view.fragment.UserRankFragment;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.MainActivity;
import com.cyralin.eastfirst.common.view.activity.TestActivity;
import com.cyralin.eastfirst.utils.DeviceInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The user's channels: the channel screen, the news pager's page for each channel, the local channel's city picker. */
public class ChannelsTest extends OlderTest {

    /** The channels' names as the manager keeps them, once the server's came. */
    private static List<String> mine() {
        assertTrue(await(() -> !ChannelDataManager2.getInstance().getMineList().isEmpty(), 5000));
        List<String> names = new ArrayList<>();
        ChannelDataManager2.getInstance().getMineList().forEach(c -> names.add(c.getName()));
        return names;
    }

    /** The device's channels the server keeps, in order. */
    private List<String> synced() throws Exception {
        List<String> names = new ArrayList<>();
        String list = served(server.baseUrl() + "eastfirst/channel/list?ime=" + DeviceInfo.getIme());
        for (JsonElement e : JsonParser.parseString(list).getAsJsonObject().getAsJsonArray("mine")) {
            names.add(e.getAsJsonObject().get("name").getAsString());
        }
        return names;
    }

    private static String name(RecyclerView grid, int position) {
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_channel)).getText().toString();
    }

    @Test
    public void theChannelScreenAddsRemovesAndReordersTheChannels() throws Exception {
        assertEquals(List.of("頭條", "汽車", "科技", "美女", "臺北"), mine());
        Activity screen = host.launch(new Intent(app(), NewsChannelActivity.class).putExtra(NewsChannelActivity.CHANNEL_TYPE, "toutiao"));
        RecyclerView mineGrid = screen.findViewById(R.id.mine_recyclerView);
        RecyclerView recommendGrid = screen.findViewById(R.id.recommend_recyclerView);
        host.run(100);
        assertEquals("旅遊", name(recommendGrid, 0));

        recommendGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(100);
        assertEquals("旅遊", name(mineGrid, 5));
        assertEquals("a tap adds it at once", List.of("頭條", "汽車", "科技", "美女", "臺北", "旅遊"), mine());

        screen.findViewById(R.id.tv_edit).performClick();
        assertEquals("完成", ((TextView) screen.findViewById(R.id.tv_edit)).getText().toString());
        host.run(100);
        mineGrid.findViewHolderForAdapterPosition(2).itemView.performClick();
        host.run(100);
        assertEquals("a removed channel is offered again, first", "科技", name(recommendGrid, 0));
        mineGrid.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(100);
        assertEquals("the headlines stay", "頭條", name(mineGrid, 0));

        RecyclerView.ViewHolder car = mineGrid.findViewHolderForAdapterPosition(1);
        car.itemView.performLongClick();
        assertTrue("dragged past the next", ((MineChannelAdapter) mineGrid.getAdapter()).moveItem(1, 2));
        assertTrue("dragged past three", ((MineChannelAdapter) mineGrid.getAdapter()).moveItem(1, 4));
        screen.findViewById(R.id.tv_edit).performClick();

        List<String> expected = List.of("頭條", "汽車", "臺北", "旅遊", "美女");
        assertEquals(expected, mine());
        assertTrue("the server keeps them", await(() -> {
            try {
                return expected.equals(synced());
            } catch (Exception e) {
                return false;
            }
        }, 5000));
    }

    /** Shows a page of the main screen in a screen of its own, visible as the main screen's pager makes it. */
    static Activity showPage(OlderTest test, Fragment page) {
        TestActivity screen = (TestActivity) test.host.launch(new Intent(app(), TestActivity.class));
        page.setUserVisibleHint(true);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return screen;
    }

    private static TextView cityRow(RecyclerView cities, int position) {
        return (TextView) cities.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_city);
    }

    /** The main screen, a guest's login offer turned down, once its news tabs show the user's channels. */
    private MainActivity main() {
        SpUtils.putBoolean(app(), "has_show_guide", true);
        MainActivity main = (MainActivity) host.launch(new Intent(app(), MainActivity.class));
        AppHost.dialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(host.runUntil(() -> AppHost.findText(main.getWindow().getDecorView(), "臺北") != null, 8_000));
        return main;
    }

    /** Taps the news tab of the channel; the page the news pager shows for it. */
    private Fragment tab(MainActivity main, String channel) {
        ((View) AppHost.findText(main.getWindow().getDecorView(), channel).getParent()).performClick();
        host.run(300);
        ViewPager pager = main.findViewById(R.id.older_news_pager);
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private boolean shows(Fragment page, String text) {
        return host.runUntil(() -> AppHost.texts(page.getView()).contains(text), 8_000);
    }

    @Test
    public void eachChannelAddedInTheChannelScreenShowsItsOwnPage() {
        MainActivity main = main();
        main.findViewById(R.id.older_channel_edit).performClick();
        host.run(100);
        Activity screen = host.top();
        RecyclerView recommendGrid = screen.findViewById(R.id.recommend_recyclerView);
        for (String channel : List.of("本地", "東方號", "圖片", "要聞", "熱榜", "紅人")) {
            host.run(100);
            for (int i = 0; i < recommendGrid.getAdapter().getItemCount(); i++) {
                if (channel.equals(name(recommendGrid, i))) {
                    recommendGrid.findViewHolderForAdapterPosition(i).itemView.performClick();
                    break;
                }
            }
        }
        screen.onBackPressed();
        host.run(300);

        Fragment page = tab(main, "東方號");
        assertTrue(page instanceof DongFangHaoFragment);
        assertTrue("the followed accounts' catalogue entry", shows(page, "東方號精選"));
        page = tab(main, "圖片");
        assertTrue(page instanceof PicFragment);
        assertTrue("the pictures' channels", shows(page, "美食"));
        page = tab(main, "要聞");
        assertTrue(page instanceof NewsMutiChannelFragment);
        assertTrue("its second-level channel's news (即時 until the config gives them)", shows(page, "社區圖書館推出週末親子共讀活動"));
        page = tab(main, "熱榜");
        assertTrue(page instanceof NewsRankFragment);
        assertTrue("the most read news", shows(page, "換季容易過敏 居家清潔重點整理"));
        page = tab(main, "紅人");
        assertTrue(page instanceof UserRankFragment);
        assertTrue("the users with the most fans", shows(page, "城市觀察家"));

        page = tab(main, "本地");
        assertTrue("the local channel without a city", page instanceof LocalChannelFragment);
        page.getView().performClick();
        host.run(100);
        assertTrue("asks for one", host.top() instanceof CitySelectActivity);
    }

    @Test
    public void theLocalChannelTakesTheCityLocatedOrPicked() {
        MainActivity main = main();
        assertEquals("臺北", mine().get(4));
        Fragment page = tab(main, "臺北");
        assertTrue("the local channel's row to choose the city", shows(page, "點擊切換城市"));
        View row = AppHost.findText(page.getView(), "點擊切換城市");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        host.run(100);
        Activity picker = host.top();
        assertTrue(picker instanceof CitySelectActivity);
        RecyclerView cities = picker.findViewById(R.id.recyclerView);
        assertTrue(await(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 11, 5000));
        host.run(100);
        assertEquals("not located without the permission", "没找到你的位置，点击重试", cityRow(cities, 0).getText().toString());
        assertEquals("the cities in pinyin order", "高雄", cityRow(cities, 1).getText().toString());

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location kaohsiung = new Location(LocationManager.NETWORK_PROVIDER);
        kaohsiung.setLatitude(22.62);
        kaohsiung.setLongitude(120.31);
        kaohsiung.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, kaohsiung);
        cityRow(cities, 0).performClick();
        host.run(100);
        assertEquals("高雄", cityRow(cities, 0).getText().toString());

        cityRow(cities, 0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("the city takes the local channel's place", "高雄", mine().get(4));
        assertEquals("its known channel's type", "gaoxiong", ChannelDataManager2.getInstance().getMineList().get(4).getType());
    }

    @Test
    public void aCityAmongTheChannelsTakesTheLastLocalChannelsPlace() {
        main();
        List<TitleInfo> channels = ChannelDataManager2.getInstance().getMineList();
        TitleInfo local = channels.get(4);
        TitleInfo kaohsiung = new TitleInfo();
        kaohsiung.setName("高雄");
        kaohsiung.setType("gaoxiong");
        channels.add(2, kaohsiung);
        Activity picker = host.launch(new Intent(app(), CitySelectActivity.class).putExtra(CitySelectActivity.TITLE_INFO, local));
        RecyclerView cities = picker.findViewById(R.id.recyclerView);
        assertTrue(await(() -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 11, 5000));
        host.run(100);
        cityRow(cities, 1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(List.of("頭條", "汽車", "科技", "美女", "高雄"), mine());
    }
}
