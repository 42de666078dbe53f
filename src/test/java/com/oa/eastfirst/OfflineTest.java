package com.oa.eastfirst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.prireno.toutiao.AppHost;
import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineDownloadActivity;
import com.cyralin.eastfirst.business.offdownload.view.activity.OffLineReadActivity;
import com.cyralin.eastfirst.business.offdownload.view.activity.OfflineReadDetailActivity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;

/** Offline reading: choose channels, download their news from the stand-in, read them and their kept pages. */
public class OfflineTest extends OlderTest {

    @Test
    public void theChosenChannelsAreDownloadedAndReadFromTheirKeptPages() throws Exception {
        ArrayList<TitleInfo> channels = new ArrayList<>();
        channels.add(new TitleInfo("toutiao", "頭條", "", 0));
        channels.add(new TitleInfo("shenghuo", "生活", "", 0));
        channels.add(new TitleInfo("shipin", "視頻", "", 0));
        Activity read = host.launch(new Intent(app(), OffLineReadActivity.class).putExtra(OffLineReadActivity.CHANNEL_LIST_KEY, channels));
        assertTrue("nothing kept yet", await(() -> read.findViewById(R.id.iv_read_empty).getVisibility() == View.VISIBLE, 5_000));

        read.findViewById(R.id.layout_download).performClick();
        Intent open = awaitStart(OffLineDownloadActivity.class.getName(), 1_000);
        Activity download = host.launch(open);
        ListView list = download.findViewById(R.id.listview);
        assertEquals("the video channel is not offered", "[頭條, 生活]", AppHost.texts(list).toString());
        list.getChildAt(0).performClick();
        download.findViewById(R.id.layout_download).performClick();
        AppHost.dialog().findViewById(R.id.download_ok).performClick();
        assertTrue(await(() -> !OffLineDownloadManager.getInstance().isDownloading(), 10_000));
        assertTrue(OffLineDownloadManager.getInstance().hasOffLineContent());

        download.finish();
        ListView kept = read.findViewById(R.id.listview);
        assertTrue("a title row, five news, a more row", await(() -> kept.getAdapter() != null && kept.getAdapter().getCount() == 7, 5_000));
        assertEquals("離線下載完成", ((android.widget.TextView) read.findViewById(R.id.tv_hint)).getText().toString());
        host.run(200);
        assertEquals("[生活, 共 5 條, 在家做鳳梨酥 簡單五步驟輕鬆上手]", AppHost.texts(kept).subList(0, 3).toString());
        kept.getChildAt(1).performClick();
        Intent page = awaitStart(WEB_PAGE, 1_000);
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith("file://"));
        assertTrue(new String(Files.readAllBytes(new File(url.substring(7)).toPath()), "UTF-8").contains("鳳梨酥"));

        kept.getAdapter().getView(6, null, kept).performClick();
        Activity all = host.launch(awaitStart(OfflineReadDetailActivity.class.getName(), 1_000));
        ListView detail = all.findViewById(R.id.listview);
        assertTrue(await(() -> detail.getAdapter() != null && detail.getAdapter().getCount() == 5, 5_000));
    }
}
