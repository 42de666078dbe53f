package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import android.support.v4.view.ViewPager;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineDownloadActivity;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineReadActivity;
import com.cyralin.eastfirst.business.offdownload.view.activity.OfflineReadDetailActivity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Offline reading from the mine page: the user's channels, downloaded from the stand-in, read from their kept pages. */
public class OfflineTest extends OlderTest {

    @Test
    public void theMinePagesChannelsAreDownloadedAndReadFromTheirKeptPages() throws Exception {
        MainActivity main = mainScreen();
        ViewPager tabs = main.findViewById(R.id.older_news_pager);
        List<String> shown = new ArrayList<>();
        for (TitleInfo channel : ChannelDataManager2.getInstance().getMineList()) {
            shown.add(channel.getName());
        }
        assertEquals("the news tabs", tabs.getAdapter().getCount(), shown.size());
        host.run(600);
        main.findViewById(R.id.rb_bottom_mine).performClick();
        host.run(600);
        main.findViewById(R.id.rl_download_mode).performClick();
        Activity read = host.launch(awaitStart(OffLineReadActivity.class.getName(), 500));
        assertTrue("nothing kept yet", await(() -> read.findViewById(R.id.iv_read_empty).getVisibility() == View.VISIBLE, 5_000));

        host.run(600);
        read.findViewById(R.id.layout_download).performClick();
        Activity download = host.launch(awaitStart(OffLineDownloadActivity.class.getName(), 1_000));
        ListView list = download.findViewById(R.id.listview);
        assertEquals("the channels the mine page handed over", shown.toString(), AppHost.texts(list).toString());
        download.findViewById(R.id.layout_download).performClick();
        AppHost.dialog().findViewById(R.id.download_ok).performClick();
        assertTrue(await(() -> !OffLineDownloadManager.getInstance().isDownloading(), 10_000));
        assertTrue(OffLineDownloadManager.getInstance().hasOffLineContent());

        download.finish();
        ListView kept = read.findViewById(R.id.listview);
        assertTrue("a title row, five news, a more row", await(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 7, 5_000));
        assertEquals("離線下載完成", ((android.widget.TextView) read.findViewById(R.id.tv_hint)).getText().toString());
        host.run(200);
        assertEquals("[頭條, 共 10 條, 捷運週末加開夜間班次 通勤族返家更方便]", AppHost.texts(kept).subList(0, 3).toString());
        kept.getChildAt(1).performClick();
        Intent page = awaitStart(WEB_PAGE, 1_000);
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("file://"));
        assertTrue(new String(Files.readAllBytes(new File(url.substring(7)).toPath()), "UTF-8").contains("捷運"));

        kept.getAdapter().getView(6, null, kept).performClick();
        Activity all = host.launch(awaitStart(OfflineReadDetailActivity.class.getName(), 1_000));
        ListView detail = all.findViewById(R.id.listview);
        assertTrue(await(() -> detail.getAdapter() != null && detail.getAdapter().getCount() == 10, 5_000));
    }
}
