package com.cyralin.eastfirst.business.search.adapter.list;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.business.search.data.NewsSearchInfo;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.ArrayList;
import java.util.List;

/** The videos found: title (the query's words in bold), source and length; a tap opens the video. */
public class SearchResultAdapter2 extends BaseAdapter {
    private final Activity activity;
    private List<NewsSearchInfo.NewsData> videos = new ArrayList<>();
    private List<String> words = new ArrayList<>();

    public SearchResultAdapter2(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<NewsSearchInfo.NewsData> videos, List<String> words) {
        this.videos = videos;
        this.words = words;
        notifyDataSetChanged();
    }

    /** A video's state changed elsewhere (e.g. played): the rows show it again. */
    public void onStatusChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public NewsSearchInfo.NewsData getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(R.layout.item_news_title, parent, false);
        final NewsSearchInfo.NewsData video = videos.get(position);
        SpannableString title = new SpannableString(video.getTopic());
        for (String word : words) {
            for (int at = video.getTopic().indexOf(word); !word.isEmpty() && at >= 0; at = video.getTopic().indexOf(word, at + 1)) {
                title.setSpan(new StyleSpan(Typeface.BOLD), at, at + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        ((TextView) row.findViewById(R.id.tv_title)).setText(title);
        long seconds = video.getVideoalltime() / 1000;
        ((TextView) row.findViewById(R.id.tv_time)).setText(video.getSource() + "  " + seconds / 60 + ":" + String.format("%02d", seconds % 60));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsJumpUtils.openNewsDetail(activity, video, true, "-1", video.getType(), "search", false);
            }
        });
        return row;
    }
}
