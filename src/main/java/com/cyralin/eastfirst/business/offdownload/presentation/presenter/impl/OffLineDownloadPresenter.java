package com.cyralin.eastfirst.business.offdownload.presentation.presenter.impl;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.offdownload.presentation.presenter.DownloadContract;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.DataCacheUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The offline download page: the channels the user chose last time (all at first), the download
 * of the chosen ones (after the user confirms) or its cancel, the progress as it comes, and the
 * "download automatically" switch.
 */
public class OffLineDownloadPresenter implements DownloadContract.DownloadPresenter {
    private static final String CHOSEN_KEY = "offline_download_channels";
    private final DownloadContract.DownloadView view;
    private final ArrayList<TitleInfo> channels;
    private final OffLineDownloadManager.DownloadListener2 listener = new OffLineDownloadManager.DownloadListener2() {
        @Override
        public void singelNewsFinished(OffLineDownLoadInfo info) {
            view.showProgress(info);
        }

        @Override
        public void singelChannelFinished(OffLineDownLoadInfo info) {
        }

        @Override
        public void allChannelFinished(OffLineDownLoadInfo info) {
            view.showStartState();
        }
    };

    public OffLineDownloadPresenter(DownloadContract.DownloadView view, ArrayList<TitleInfo> channels) {
        this.view = view;
        this.channels = channels;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        String chosen = SpUtils.getString(ResourceUtils.getContext(), CHOSEN_KEY, null);
        Set<String> types = chosen == null ? null : new HashSet<>(Arrays.asList(chosen.split(",")));
        ArrayList<TitleInfo> loaded = new ArrayList<>();
        if (channels != null) {
            for (TitleInfo channel : channels) {
                channel.setNeedDownLoad(types == null || types.contains(channel.getType()));
                loaded.add(channel);
            }
        }
        view.onChannelsLoaded(loaded);
        OffLineDownloadManager.getInstance().addListener(listener);
        if (OffLineDownloadManager.getInstance().isDownloading()) {
            view.showCancelState();
        } else {
            view.resetProgress();
        }
    }

    /** The download bar: cancels a running download, else asks to download the chosen channels. */
    public void selectChannels() {
        if (OffLineDownloadManager.getInstance().isDownloading()) {
            OffLineDownloadManager.getInstance().cancelAll();
            view.showStartState();
        } else if (!chosen().isEmpty()) {
            view.unregisterEventBusOnce();
        } else {
            ResourceUtils.showToast(ResourceUtils.getString(cn.prireno.toutiao.R.string.select_offline_channel));
        }
    }

    /** Keeps the choice, drops the kept news of the channels no longer chosen, downloads the chosen. */
    public void startDownload() {
        List<TitleInfo> chosen = chosen();
        StringBuilder types = new StringBuilder();
        for (TitleInfo channel : channels) {
            if (chosen.contains(channel)) {
                types.append(types.length() == 0 ? "" : ",").append(channel.getType());
            } else {
                DataCacheUtils.delete(ResourceUtils.getContext(), channel.getType(), channel.getType());
            }
        }
        SpUtils.putString(ResourceUtils.getContext(), CHOSEN_KEY, types.toString());
        view.sendNewsDeleteBroadcast();
        OffLineDownloadManager.getInstance().startDownload(chosen);
        view.showCancelState();
    }

    public void toggleSwitch() {
        OffLineDownloadManager.getInstance().setSwitchOn(!OffLineDownloadManager.getInstance().isSwitchOn());
    }

    private List<TitleInfo> chosen() {
        List<TitleInfo> chosen = new ArrayList<>();
        if (channels != null) {
            for (TitleInfo channel : channels) {
                if (channel.isNeedDownLoad()) {
                    chosen.add(channel);
                }
            }
        }
        return chosen;
    }

    @Override
    public void destroy() {
        OffLineDownloadManager.getInstance().removeListener(listener);
    }
}
