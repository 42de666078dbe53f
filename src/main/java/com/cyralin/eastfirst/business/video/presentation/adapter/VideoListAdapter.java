package com.cyralin.eastfirst.business.video.presentation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.image.ImageLoader;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.layout.AdVideoHolder;
import com.cyralin.eastfirst.business.video.data.model.manager.VideoAdManager;
import com.cyralin.eastfirst.business.video.view.fragement.VideoFragment;
import com.cyralin.eastfirst.business.video.view.widget.VideoPlayerView;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.domain.model.TitleInfo;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.business.video.view.activity.VideoDetailActivity;
import com.cyralin.eastfirst.utils.NewsJumpUtils;

import java.util.List;

/**
 * The rows of a video channel's feed: a video (its picture, length, title and source; a tap on
 * the picture plays it in the row, a tap on the title opens its page, taking the playing video
 * along), a video ad (a tap opens the ad), other news (a tap opens it) and the refresh divider
 * ("seen up to here", a tap refreshes).
 */
public class VideoListAdapter extends BaseAdapter {
    private static final int TYPE_VIDEO = 0;
    private static final int TYPE_AD = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_DIVIDER = 3;

    private final Activity activity;
    private final TitleInfo titleInfo;
    private final List<NewsEntity> newsList;
    private final VideoPlayerView videoView;
    private boolean visibleToUser;
    /** The entry whose video plays in its row. */
    private NewsEntity playing;
    private View.OnClickListener retryClickListener;
    private OnPlayClickListener playClickListener;
    private OnKeepPlayingListener keepPlayingListener;

    public VideoListAdapter(Activity activity, TitleInfo titleInfo, List<NewsEntity> newsList, ListView listView,
                            VideoPlayerView videoView) {
        this.activity = activity;
        this.titleInfo = titleInfo;
        this.newsList = newsList;
        this.videoView = videoView;
    }

    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        retryClickListener = listener;
    }

    public void setOnPlayClickListener(OnPlayClickListener listener) {
        playClickListener = listener;
    }

    public void setOnKeepPlayingListener(OnKeepPlayingListener listener) {
        keepPlayingListener = listener;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        NewsEntity entity = newsList.get(position);
        if (VideoFragment.dividerFlag.equals(entity.getType())) {
            return TYPE_DIVIDER;
        }
        if ("1".equals(entity.getIsadv())) {
            return TYPE_AD;
        }
        return entity.getVideo_link() == null || entity.getVideo_link().isEmpty() ? TYPE_CONTENT : TYPE_VIDEO;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final NewsEntity entity = newsList.get(position);
        int type = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (type == TYPE_DIVIDER) {
            View divider = convertView != null ? convertView : inflater.inflate(R.layout.item_video_divider, parent, false);
            divider.setOnClickListener(retryClickListener);
            return divider;
        }
        if (type == TYPE_CONTENT) {
            ContentHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_video_content, parent, false);
                holder = new ContentHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContentHolder) convertView.getTag();
            }
            holder.titleText.setText(entity.getTopic());
            holder.sourceText.setText(entity.getSource());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtils.canClick()) {
                        NewsJumpUtils.openNewsDetail(activity, AdNewsHelper.toTopNewsInfo(entity), false, entity.getIndex() + "",
                                titleInfo.getType(), "newslist", false);
                    }
                }
            });
            return convertView;
        }
        final VideoHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_video_list, parent, false);
            holder = type == TYPE_AD ? new AdVideoHolder(convertView) : new VideoHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoHolder) convertView.getTag();
        }
        if (holder.videoContainer.getChildCount() > 0 && entity != playing) {
            // a recycled row that played another entry's video
            holder.videoContainer.removeAllViews();
        }
        holder.titleText.setText(entity.getTopic());
        holder.sourceText.setText(entity.getSource());
        holder.durationText.setText(formatDuration(entity.getVideoalltime()));
        holder.durationText.setVisibility(entity.getVideoalltime() > 0 ? View.VISIBLE : View.GONE);
        if (entity.getLbimg() != null && !entity.getLbimg().isEmpty()) {
            ImageLoader.loadImage(activity, holder.thumbImage, entity.getLbimg().get(0).getSrc());
        }
        AdNewsHelper.showAdLogo(holder.adLogo, entity);
        if (holder instanceof AdVideoHolder) {
            View.OnClickListener openAd = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoAdManager.getInstance(activity).onAdClick(entity, v, null);
                }
            };
            holder.thumbLayout.setOnClickListener(openAd);
            holder.titleText.setOnClickListener(openAd);
            return convertView;
        }
        holder.thumbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(holder, entity, position);
            }
        });
        holder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.canClick()) {
                    openDetail(entity);
                }
            }
        });
        return convertView;
    }

    /** The player moves into the row, and the page plays the entry. */
    private void play(VideoHolder holder, NewsEntity entity, int position) {
        ViewGroup parent = (ViewGroup) videoView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        holder.videoContainer.removeAllViews();
        holder.videoContainer.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        playing = entity;
        if (playClickListener != null) {
            playClickListener.onPlayClick(position);
        }
    }

    /**
     * Opens the video's page: the video this row plays goes on in it (the page takes the player,
     * and this list keeps it playing through its pause), another starts there afresh.
     */
    private void openDetail(NewsEntity entity) {
        boolean keep = visibleToUser && entity == playing && videoView.isPlaying();
        if (keep && keepPlayingListener != null) {
            keepPlayingListener.onKeepPlaying();
        }
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtras(NewsJumpUtils.buildVideoBundle(AdNewsHelper.toTopNewsInfo(entity), titleInfo.getType(), "newslist"));
        intent.putExtra("index", entity.getIndex() + "");
        intent.putExtra("restart", !keep);
        activity.startActivity(intent);
    }

    private static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static class VideoHolder {
        public final FrameLayout videoContainer;
        final View thumbLayout;
        final ImageView thumbImage;
        final ImageView adLogo;
        final TextView durationText;
        final TextView titleText;
        final TextView sourceText;

        public VideoHolder(View row) {
            videoContainer = (FrameLayout) row.findViewById(R.id.layout_video_container);
            thumbLayout = row.findViewById(R.id.layout_video_thumb);
            thumbImage = (ImageView) row.findViewById(R.id.iv_video_thumb);
            adLogo = (ImageView) row.findViewById(R.id.iv_ad_logo);
            durationText = (TextView) row.findViewById(R.id.tv_video_duration);
            titleText = (TextView) row.findViewById(R.id.tv_video_title);
            sourceText = (TextView) row.findViewById(R.id.tv_video_source);
        }
    }

    public static class ContentHolder {
        final TextView titleText;
        final TextView sourceText;

        ContentHolder(View row) {
            titleText = (TextView) row.findViewById(R.id.tv_video_title);
            sourceText = (TextView) row.findViewById(R.id.tv_video_source);
        }
    }

    public interface OnPlayClickListener {
        void onPlayClick(int position);
    }

    public interface OnKeepPlayingListener {
        void onKeepPlaying();
    }
}
