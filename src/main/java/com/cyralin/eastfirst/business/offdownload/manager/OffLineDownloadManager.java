package com.cyralin.eastfirst.business.offdownload.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.offdownload.data.NewsImageInfo;
import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.business.offdownload.data.OffLineNewsInfo;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.net.http.api.ApiService;
import com.cyralin.eastfirst.common.net.http.api.ServiceFactory;
import com.cyralin.eastfirst.config.ApiUrls;
import com.cyralin.eastfirst.utils.DataCacheUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Downloads chosen channels' news for reading offline, one channel after another: each channel's
 * first NEWS_PER_CHANNEL news from the server with their pages, kept in the cache under the
 * channel's type (DataCacheUtils) and the pages as files. Listeners hear of each news, each
 * channel and the end, on the main thread. The switch (kept) is the user's "download
 * automatically" choice, which the download page shows.
 */
public class OffLineDownloadManager {
    static final int NEWS_PER_CHANNEL = 20;
    private static final String SWITCH_KEY = "offline_download_switch";
    private static final String CONTENT_KEY = "offline_download_has_content";
    private static final OffLineDownloadManager INSTANCE = new OffLineDownloadManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();
    private final List<TitleInfo> queue = new CopyOnWriteArrayList<>();
    private volatile boolean downloading;

    /** Told of a download's news, channels and end. */
    public interface DownloadListener2 {
        void singelNewsFinished(OffLineDownLoadInfo info);

        void singelChannelFinished(OffLineDownLoadInfo info);

        void allChannelFinished(OffLineDownLoadInfo info);
    }

    public static OffLineDownloadManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DownloadListener2 listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isSwitchOn() {
        return SpUtils.getBoolean(ResourceUtils.getContext(), SWITCH_KEY, false);
    }

    public void setSwitchOn(boolean on) {
        SpUtils.put(ResourceUtils.getContext(), SWITCH_KEY, on);
    }

    /** Whether a download has kept news that the user can read. */
    public boolean hasOffLineContent() {
        return SpUtils.getBoolean(ResourceUtils.getContext(), CONTENT_KEY, false);
    }

    /** The file a kept news's page is in. */
    public static File pageFile(Context context, String rowkey) {
        return new File(new File(context.getCacheDir(), "offline_pages"), rowkey + ".html");
    }

    /** Downloads the channels in turn (nothing when a download runs). */
    public void startDownload(List<TitleInfo> channels) {
        if (downloading) {
            return;
        }
        downloading = true;
        queue.clear();
        queue.addAll(channels);
        final Context context = ResourceUtils.getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(context);
            }
        }, "offline-download").start();
    }

    /** Leaves the channel (its name, its type) out of the download at hand, unless it is being fetched. */
    public void cancelDownload(String name, String type) {
        for (TitleInfo channel : queue) {
            if (type.equals(channel.getType()) || name.equals(channel.getName())) {
                queue.remove(channel);
            }
        }
    }

    /** Stops the download after the channel at hand. */
    public void cancelAll() {
        queue.clear();
    }

    private void download(Context context) {
        int total = queue.size();
        boolean allWhole = true;
        OffLineDownLoadInfo info = new OffLineDownLoadInfo();
        for (int done = 0; !queue.isEmpty(); done++) {
            TitleInfo channel = queue.remove(0);
            info.setPercent((done + 1) + "/" + total);
            info.setChannelName(channel.getName());
            try {
                Map<String, String> params = new HashMap<>();
                params.put("type", channel.getType());
                params.put("pgnum", "1");
                List<TopNewsInfo> news = ServiceFactory.create(ApiService.class)
                        .getSubscribeNews(ApiUrls.subscribeNewsUrl, params).toBlocking().first();
                ArrayList<OffLineNewsInfo> kept = new ArrayList<>();
                int count = Math.min(NEWS_PER_CHANNEL, news.size());
                for (int i = 0; i < count; i++) {
                    TopNewsInfo item = news.get(i);
                    savePage(context, item);
                    kept.add(offLine(item, channel));
                    info.setProgress((i + 1) + "/" + count);
                    tell(0, info);
                }
                DataCacheUtils.write(context, channel.getType(), channel.getType(), kept);
                SpUtils.put(context, CONTENT_KEY, true);
            } catch (Exception e) {
                allWhole = false;
            }
            tell(1, info);
        }
        info.setDownLoadAllFinisnedSuccess(allWhole);
        downloading = false;
        tell(2, info);
    }

    /** Keeps the news's page; without it the news opens at its address. */
    private static void savePage(Context context, TopNewsInfo item) {
        try (InputStream in = new URL(item.getUrl()).openStream()) {
            File page = pageFile(context, item.getRowkey());
            DataCacheUtils.writeToFile(in, page.getParent(), page.getName());
        } catch (Exception e) {
            pageFile(context, item.getRowkey()).delete();
        }
    }

    private static OffLineNewsInfo offLine(TopNewsInfo item, TitleInfo channel) {
        OffLineNewsInfo info = new OffLineNewsInfo();
        info.setRowkey(item.getRowkey());
        info.setTopic(item.getTopic());
        info.setUrl(item.getUrl());
        info.setSource(item.getSource());
        info.setDate(item.getDate());
        info.setType(item.getType());
        info.setMiniimg(images(item.getMiniimg()));
        info.setLbimg(images(item.getLbimg()));
        info.setTagName(channel.getName());
        info.setTagType(channel.getType());
        info.setTime(System.currentTimeMillis());
        return info;
    }

    private static List<NewsImageInfo> images(List<Image> images) {
        List<NewsImageInfo> out = new ArrayList<>();
        if (images != null) {
            for (Image image : images) {
                NewsImageInfo info = new NewsImageInfo();
                info.setSrc(image.getSrc());
                out.add(info);
            }
        }
        return out;
    }

    /** what: 0 a news, 1 a channel, 2 the end. */
    private void tell(final int what, OffLineDownLoadInfo state) {
        final OffLineDownLoadInfo copy = new OffLineDownLoadInfo();
        copy.setPercent(state.getPercent());
        copy.setProgress(state.getProgress());
        copy.setChannelName(state.getChannelName());
        copy.setDownLoadAllFinisnedSuccess(state.isDownLoadAllFinisnedSuccess());
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener2 l : listeners) {
                    if (what == 0) {
                        l.singelNewsFinished(copy);
                    } else if (what == 1) {
                        l.singelChannelFinished(copy);
                    } else {
                        l.allChannelFinished(copy);
                    }
                }
            }
        });
    }
}
