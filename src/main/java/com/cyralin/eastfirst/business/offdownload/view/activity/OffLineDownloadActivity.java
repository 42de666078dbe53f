/*
 * Shows the offline-download screen: it reads the user channel list from the launching intent,
 * saves a copy through ChannelDataManager2, drops the video channel and hands the same list object
 * to both the list adapter and OffLineDownloadPresenter. User clicks go through one shared
 * listener to the presenter and the OffLineDownloadManager singleton. The presenter reports back
 * through the DownloadView methods, which redraw the progress texts, the bar, the switch image and
 * the list. Those callbacks use the adapter and widgets, which exist only after readWakeAppType
 * has run, so onCreate builds them before it creates and starts the presenter.
 */
package com.cyralin.eastfirst.business.offdownload.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.channel.newschannel.manager.ChannelDataManager2;
import com.cyralin.eastfirst.business.offdownload.manager.OffLineDownloadManager;
import com.cyralin.eastfirst.business.offdownload.presentation.adapter.DownloadListAdapter;
import com.cyralin.eastfirst.business.offdownload.presentation.presenter.DownloadContract;
import com.cyralin.eastfirst.business.offdownload.presentation.presenter.impl.OffLineDownloadPresenter;
import com.cyralin.eastfirst.business.offdownload.data.OffLineDownLoadInfo;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.common.view.activity.base.BaseActivity;
import com.cyralin.eastfirst.utils.ActivityUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.StatusBarUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 离线下载界面
 *
 */
@SuppressLint("NewApi")
public class OffLineDownloadActivity extends BaseActivity implements DownloadContract.DownloadView {
    /**
     * Action of the local broadcast sent by sendNewsDeleteBroadcast; only receivers registered for
     * this exact string get it.
     */
    public static final  String NEWS_DELETE_ACTION = "news_delete";
    /**
     * Channel type value that removeVideoChannel compares against TitleInfo.getType().
     */
    private static final String VIDEO_TYPE         = "shipin";
    private              LinearLayout backLayout;
    private              ImageView backIcon;
    private              TextView closeText;
    private              ImageView switchImage;
    private              TextView percentText, typeText, stateText, progressText;
    private              RelativeLayout downloadLayout;
    private              ListView listView;
    private ArrayList<TitleInfo>   channelList;
    private DownloadListAdapter    adapter;
    private OffLineDownloadPresenter presenter;
    private Dialog                 downloadDialog;
    private              ProgressBar progressBar;
    /**
     * One listener serves the header widgets and the confirmation dialog's buttons, choosing the
     * branch by the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ll_back) {
                onBackPressed();

            } else if (i == R.id.layout_download) {
                ActionReporter.report("93", "");
                presenter.selectChannels();


            } else if (i == R.id.iv_switch) {
                // Taps on the switch are ignored while a download is running; otherwise the
                // presenter toggles it and the image is redrawn from the manager's new state.
                if (!OffLineDownloadManager.getInstance().isDownloading()) {
                    ActionReporter.report("87", null);
                    presenter.toggleSwitch();
                    updateSwitchState();
                }

            } else if (i == R.id.tv_title_close) {
                ActivityUtils.goBack((Context) OffLineDownloadActivity.this);

            } else if (i == R.id.download_cancel) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }

            } else if (i == R.id.download_ok) {
                if (downloadDialog != null) {
                    downloadDialog.dismiss();
                }
                // Confirming turns the switch off in the manager before the presenter starts the
                // download.
                OffLineDownloadManager.getInstance().setSwitchOn(false);
                presenter.startDownload();
            }
        }
    };

    /**
     * Casts to DownloadPresenter, so another type throws ClassCastException; bindPresenter is
     * empty, so the presenter field is set only in onCreate.
     */
    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((DownloadContract.DownloadPresenter) presenter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout picks up its day
        // or night attributes.
        if (AppConfig.isNightMode) {
            setTheme(R.style.night_offline_download);
        } else {
            setTheme(R.style.day_offline_download);
        }
        setContentView(R.layout.activity_offline_download);

        StatusBarUtils.setStatusBarTransparent(this);

        ResourceUtils.setStatusBar(this);
        // The extra may be absent, leaving channelList null; removeVideoChannel and
        // onChannelsLoaded then skip the list and the adapter is built over null.
        channelList = (ArrayList<TitleInfo>) getIntent().getSerializableExtra("userChannelList");
        // A copy of the user channel list is saved before the video channel is removed, so the
        // stored list keeps the "shipin" entry.
        ChannelDataManager2.getInstance().updateUserChannels(channelList == null ? null : new ArrayList<TitleInfo>(channelList));
        // Removes the entry from the same list object that the adapter and the presenter receive
        // next.
        removeVideoChannel();
        readWakeAppType();
        presenter = new OffLineDownloadPresenter(this, channelList);
        presenter.start();
    }


    /***
     * 删除视频频道
     */

    private void removeVideoChannel() {
        // Only the first video entry is removed, and the loop breaks at once so the for-each
        // iterator never advances over the changed list. Example: [news, shipin, shipin] becomes
        // [news, shipin].
        if (null != channelList) {
            for (TitleInfo titleInfo : channelList) {
                if (VIDEO_TYPE.equals(titleInfo.getType())) {
                    channelList.remove(titleInfo);
                    break;
                }
            }
        }
    }

    @Override
    public void onChannelsLoaded(ArrayList<TitleInfo> channels) {
        // The list is refilled in place because the adapter holds this same reference. If
        // channelList is null, the new channels are dropped, but the adapter is still notified.
        if (channelList != null) {
            channelList.clear();
            channelList.addAll(channels);
        }

        adapter.notifyDataSetChanged();

    }

    /**
     * 实例化控件
     */
    @Override
    public void readWakeAppType() {
        // Must run after setContentView, since findViewById finds nothing before the layout is
        // set.
        adapter = new DownloadListAdapter(this, channelList, R.layout.off_item_download);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        switchImage = (ImageView) findViewById(R.id.iv_switch);
        closeText = (TextView) findViewById(R.id.tv_title_close);
        percentText = (TextView) findViewById(R.id.tv_percent);
        typeText = (TextView) findViewById(R.id.tv_type);
        stateText = (TextView) findViewById(R.id.tv_state);
        progressText = (TextView) findViewById(R.id.tv_progress);
        downloadLayout = (RelativeLayout) findViewById(R.id.layout_download);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (ListView) findViewById(R.id.listview);

        listView.setAdapter(adapter);

        backLayout.setOnClickListener(clickListener);
        closeText.setOnClickListener(clickListener);
        switchImage.setOnClickListener(clickListener);
        downloadLayout.setOnClickListener(clickListener);

        // Sets the switch image to match the manager's current state when the screen opens.
        updateSwitchState();
    }

    /**
     * Intentionally does nothing with the given presenter.
     */
    public void bindPresenter(DownloadContract.DownloadPresenter presenter) {
    }

    @Override
    public void showProgress(OffLineDownLoadInfo offLineDownLoadInfo) {
        if (offLineDownLoadInfo != null) {
            //计算下载频道百分比
            String channelPercent = offLineDownLoadInfo.getPercent();
            // The percent text is expected as "current/total" channels. Any other number of parts
            // leaves both values empty.
            String[] channelPercentArray = channelPercent.split("/");

            String totalChannel = "";
            String curChannel = "";
            if (channelPercentArray != null & channelPercentArray.length == 2) {
                curChannel = channelPercentArray[0];
                totalChannel = channelPercentArray[1];
            }

            //每个频道下载进度

            String progress = offLineDownLoadInfo.getProgress();
            // Same "current/total" split for the news items of the current channel.
            String[] curNewsPercentArray = progress.split("/");

            String curNews = "";
            String totalNews = "";
            if (curNewsPercentArray != null & curNewsPercentArray.length == 2) {
                curNews = curNewsPercentArray[0];
                totalNews = curNewsPercentArray[1];
            }


            int percent = 0;
            try {
                // The arithmetic is integer and truncates: curNews 3 and totalNews 8 give 300 / 8
                // = 37. Empty parts or a total of 0 throw, and percent stays 0.
                percent = Math.round((Integer.parseInt(curNews) * 100 / Integer.parseInt(totalNews)));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Both branches build the same text. The font tag colours only the current channel
            // number, and Html.fromHtml turns the markup into styled text.
            if (AppConfig.isNightMode) {
                String text = (ResourceUtils.getString(R.string.is_download) + "第<font color='#55A9EA'>" + curChannel + "</font>/" + totalChannel + ResourceUtils.getString(R.string.channel));
                String type = "：" + offLineDownLoadInfo.getChannelName() + curNews + "/" + totalNews;
                percentText.setText(Html.fromHtml(text));
                typeText.setText(Html.fromHtml(type));
            } else {
                String text = (ResourceUtils.getString(R.string.is_download) + "第<font color='#55A9EA'>" + curChannel + "</font>/" + totalChannel + ResourceUtils.getString(R.string.channel));
                String type = "：" + offLineDownLoadInfo.getChannelName() + curNews + "/" + totalNews;
                percentText.setText(Html.fromHtml(text));
                typeText.setText(Html.fromHtml(type));
            }

            // The same percent drives the bar and the label, for example 37 and "37%".
            progressBar.setProgress(percent);
            progressText.setText(percent + "%");
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void unregisterEventBusOnce() {
        // Builds the download confirmation popup. Its buttons use the shared listener, which
        // dismisses the dialog through the downloadDialog field, so each call replaces that
        // reference with a new Dialog.
        View inflate = (((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_download, null));
        TextView downloadOk = (TextView) inflate.findViewById(R.id.download_ok);
        TextView downloadCancel = (TextView) inflate.findViewById(R.id.download_cancel);

        downloadCancel.setOnClickListener(clickListener);
        downloadOk.setOnClickListener(clickListener);

        downloadDialog = new Dialog(this, R.style.WeslyDialog);
        downloadDialog.setContentView(inflate);

        downloadDialog.show();
    }

    @Override
    public void resetProgress() {
        // Restores the idle screen: a channel-selection prompt, a start label, empty counters and
        // a bar set to 100.
        percentText.setText(ResourceUtils.getString(R.string.select_offline_channel));
        typeText.setText("");
        stateText.setText(ResourceUtils.getString(R.string.start_offline));
        progressText.setText("");
        progressBar.setProgress(100);
    }

    @Override
    public void updateSwitchState() {
        // The image depends only on the manager's switch flag, which the presenter toggles.
        if (OffLineDownloadManager.getInstance().isSwitchOn()) {
            if (AppConfig.isNightMode) {
                switchImage.setImageResource(R.drawable.down_night_open);
            } else {
                switchImage.setImageResource(R.drawable.down_night_open);
            }
        } else {
            switchImage.setImageResource(R.drawable.down_day_off);
        }
    }

    @Override
    public void sendNewsDeleteBroadcast() {
        // A local broadcast is delivered only to receivers registered with LocalBroadcastManager
        // inside this app.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction(NEWS_DELETE_ACTION);
        localBroadcastManager.sendBroadcast(intent);
    }

    @Override
    public void showCancelState() {
        stateText.setText(ResourceUtils.getString(R.string.cancel_offline));
    }

    @Override
    public void showStartState() {
        stateText.setText(ResourceUtils.getString(R.string.start_offline));
        // Sets the bar to 100, the same value resetProgress uses.
        progressBar.setProgress(100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned in onCreate, so it is set by the time the activity is destroyed.
        presenter.destroy();
    }

}
