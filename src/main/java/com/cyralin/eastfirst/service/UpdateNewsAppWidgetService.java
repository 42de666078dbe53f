/*
 * Supplies the rows of a home-screen collection widget. The service creates a factory for each
 * binding, and that factory takes the news list from UpdateNewsAppWidgetProvider when it is built.
 * Each row shows an item's topic with a placeholder picture. The placeholder is replaced by the
 * item's first mini image once that image has been fetched over HTTP and written under
 * imageDirectory. Saved files are remembered per URL in a map that the service's factories share.
 * Clicks reach the widget through fill-in intents that carry the position and the item.
 */
package com.cyralin.eastfirst.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.common.core.callback.http.RequestInterceptor;
import com.cyralin.eastfirst.receiver.UpdateNewsAppWidgetProvider;
import com.cyralin.eastfirst.utils.DataCacheUtils;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Widget要实现的列表功能的Service
 */
@SuppressLint("NewApi")
public class UpdateNewsAppWidgetService extends RemoteViewsService {

    //整个頭條的檔案目錄
    private  String imageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eastFirst/image";
    /**
     * Maps an image URL to the file it was written to, so a URL is written to disk once; it
     * belongs to the service, so every factory it creates uses the same map.
     */
    private HashMap<String,File> downloadedFiles = new HashMap<>();


    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        // A new factory is made per call; the intent is handed over, but the factory never reads
        // it.
        return new WidgetViewFactory(getApplicationContext(),intent);
    }

    /**
     * Non-static inner class so it can use downloadedFiles, imageDirectory and getFileName of the
     * enclosing service.
     */
    public class WidgetViewFactory implements RemoteViewsFactory{
        private Context context;
        private ArrayList<TopNewsInfo> newsList;
        public WidgetViewFactory(Context context,Intent intent)
        {
            this.context = context;
            // newsList is assigned only here and onDataSetChanged does not reload it, so a
            // different list object from the provider is picked up only by a factory created
            // later.
            newsList = UpdateNewsAppWidgetProvider.getNewsList();
        }

        @Override
        public void onCreate() {



        }

        @Override
        public void onDataSetChanged() {


        }

        @Override
        public void onDestroy() {
            // Empties the shared map, so images requested after this are written to disk again.
            downloadedFiles.clear();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which makes getViewAt return null for any position.
            return newsList==null?0:newsList.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews remoteViews = null;
            // Positions outside the list skip all work and return null.
            if(position>=0&&position<getCount())
            {

                remoteViews = new RemoteViews(context.getPackageName(),
                        R.layout.appwidget_item);
                remoteViews.setTextViewText(R.id.tv_title, newsList.get(position).getTopic());
                // The placeholder is set first so the row still has a picture when the download
                // fails or the status is not a success.
                remoteViews.setImageViewResource(R.id.iv_image, R.drawable.mo_top_news);
                Intent fillInIntent = new Intent();
                // These extras are merged into the provider's pending intent template when
                // item_layout is tapped; putExtra accepting the item means TopNewsInfo is
                // Serializable or Parcelable.
                fillInIntent.putExtra("position", position);
                fillInIntent.putExtra("content", newsList.get(position));
                remoteViews.setOnClickFillInIntent(R.id.item_layout, fillInIntent);

                //顯示 image
                String imageUrl = newsList.get(position).getMiniimg().get(0).getSrc();

                //印象頭條的cache
                File cacheDirectory = new File(context.getExternalCacheDir(),"eastFirst");
                // 20*1024*1024 = 20,971,520 bytes of HTTP response cache under the external cache
                // directory's eastFirst folder.
                Cache cache = new Cache(cacheDirectory, 20*1024*1024);
                //專門有攔截器的OKHttpCilent 對象
                OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RequestInterceptor()).cache(cache).build();
                Call call =  client.newCall(new Request.Builder().url(imageUrl).build());
                Response response = null;
                try {
                    // Runs the request synchronously; getViewAt is called off the main thread, so
                    // blocking here is allowed.
                    response = call.execute();
                    if (response.isSuccessful())
                    {
                        File downloadedFile ;
                        // The map is checked after the response arrives, so a known URL still
                        // makes a request but skips the disk write.
                        if(downloadedFiles.containsKey(imageUrl))
                        {
                            downloadedFile = downloadedFiles.get(imageUrl);
                        }else {
                            downloadedFile
                                    = DataCacheUtils.writeToFile(response.body().byteStream(),
                                    imageDirectory, getFileName(imageUrl));
                            downloadedFiles.put(imageUrl,downloadedFile);
                        }
                        remoteViews.setImageViewUri(R.id.iv_image, Uri.fromFile(downloadedFile));
                    }
                } catch (Exception e) {
                    // Any failure here, such as a null body or a write error, leaves the
                    // placeholder image in place.
                    e.printStackTrace();
                } finally {
                    // response stays null when execute threw, so only a real response is closed.
                    if (response != null) {
                        response.close();
                    }
                }

            }
            return remoteViews;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions; the list does not change for the factory's life, so a position
            // keeps its item.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }
    }

    private String getFileName(String src) {
        int slashIndex = src.lastIndexOf("/");
        if (slashIndex >= 0) {
            src = src.substring(slashIndex + 1, src.length());
        }
        return src;
    }

}
