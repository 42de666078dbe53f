/*
 * Shows like and dislike buttons with counts for one NewsEntity and lets the user cast one vote
 * per news URL within a cooldown. Each vote's time is kept in CacheUtils under "like#" or
 * "dislike#" plus the URL. A vote counts as active only until LikeCountUtils.getVoteInterval has
 * passed. bindNews must run before any click, because clicks use its news and newsUrl. A click
 * sends the vote through NewsVoteHelper, stores the time, drops the opposite record, bumps the
 * local count, saves both counts and tells the listener.
 */
package com.cyralin.eastfirst.business.newsstream.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.newsstream.utils.LikeCountUtils;
import com.cyralin.eastfirst.common.action.NewsVoteHelper;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.utils.CacheUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;

public class PicLikeAndDisLikeView extends LinearLayout implements View.OnClickListener {
    private ImageView likeIcon;
    private ImageView stepIcon;
    private TextView likeCountView;
    private TextView stepCountView;
    private Context context;
    private NewsEntity news;
    private LinearLayout likeLayout;
    private LinearLayout stepLayout;
    private View containerView;

    /**
     * Combined with the news URL, these give each article one like key and one dislike key in the
     * cache.
     */
    private static final String LIKE_KEY_PREFIX = "like#";
    private static final String DISLIKE_KEY_PREFIX = "dislike#";
    private String newsUrl;
    private int likeCount;
    private int dislikeCount;
    /**
     * Read once in init; a stored vote older than this no longer counts.
     */
    private long cooldownMillis;
    /**
     * Set by bindNews and the click handlers for display; clicks still recheck the cache through
     * checkAlreadyVoted.
     */
    private boolean isLiked;
    private boolean isDisliked;
    private LikeAndDisLikeListener listener;

    public PicLikeAndDisLikeView(Context context) {
        super(context);
        init(context);
    }

    public PicLikeAndDisLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PicLikeAndDisLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_pic_like_dislike, this, true);
        containerView = findViewById(R.id.like_setp_root);
        likeLayout = (LinearLayout) this.findViewById(R.id.lin_like);
        likeIcon = (ImageView) this.findViewById(R.id.iv_like);
        likeCountView = (TextView) this.findViewById(R.id.tv_like);

        stepLayout = (LinearLayout) this.findViewById(R.id.lin_step);
        stepIcon = (ImageView) this.findViewById(R.id.iv_step);
        stepCountView = (TextView) this.findViewById(R.id.tv_step);

        likeLayout.setOnClickListener(this);
        stepLayout.setOnClickListener(this);
        // Kept hidden until bindNews gets an entity that allows voting.
        containerView.setVisibility(GONE);
        cooldownMillis = LikeCountUtils.getVoteInterval(this.context);
    }

    public void bindNews(NewsEntity entity) {
        news = entity;
        // The block is hidden for a null entity or when both noupvote and nodownvote are nonzero.
        // If only one is nonzero, only that group hides; for example, noupvote 1 and nodownvote 0
        // show just the dislike group.
        if (entity == null || (entity.getNoupvote() != 0 && entity.getNodownvote() != 0)) {
            containerView.setVisibility(GONE);
            return;
        }
        containerView.setVisibility(VISIBLE);
        // 新闻 路由
        newsUrl = entity.getUrl();
        // 喜欢 | 踩
        likeCount = StringUtils2.parseInt(entity.getPraisecnt());
        // The counts come from strings parsed by StringUtils2.parseInt.
        dislikeCount = StringUtils2.parseInt(entity.getTramplecnt());
        // 喜欢 | 踩 视图
        setCountText(likeCountView, likeCount);
        setCountText(stepCountView, dislikeCount);
        // 整组 隐藏
        setVisibleIfZero(likeLayout, entity.getNoupvote());
        setVisibleIfZero(stepLayout, entity.getNodownvote());

        // Runs after the counts are parsed, so a count of 0 never shows as an active vote.
        clearExpiredVotes(); // 清除无效的点赞记录
        // 是否已点赞
        isLiked = isLikedRecently();
        //是否已踩
        isDisliked = isDislikedRecently();
        updateLikeIcon(isLiked);
        updateStepIcon(isDisliked);
    }

    /**
     * Counts of zero or below hide the text and leave only the icon.
     */
    private void setCountText(TextView textView, int count) {
        if (count > 0) {
            textView.setText(LikeCountUtils.formatCount(count));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * A flag of 0 means voting of that kind is allowed, so the group shows; any other value hides
     * it.
     */
    private void setVisibleIfZero(View target, int dataCount) {
        if (dataCount == 0) {
            target.setVisibility(VISIBLE);
        } else {
            target.setVisibility(GONE);
        }
    }


    /**
     * A stored time of 0 means no vote. Otherwise, with a 60000 ms cooldown, a vote cast 30000 ms
     * ago is active and one cast 90000 ms ago is not.
     */
    private boolean isLikedRecently() {
        long now = System.currentTimeMillis();
        String likeKey = LIKE_KEY_PREFIX + newsUrl;
        long lastTime = CacheUtils.getLong(context, likeKey, 0L);
        // 没有点赞过
        if (lastTime == 0) {
            return false;
        }
        return now - lastTime < cooldownMillis;
    }

    private boolean isDislikedRecently() {
        long now = System.currentTimeMillis();
        String dislikeKey = DISLIKE_KEY_PREFIX + newsUrl;
        long lastTime = CacheUtils.getLong(context, dislikeKey, 0L);
        // 没有踩过
        if (lastTime == 0) {
            return false;
        }
        return now - lastTime < cooldownMillis;
    }


    /**
     * Chooses between four icon and color pairs from the night mode setting at call time and
     * whether a vote is active.
     */
    private void updateLikeIcon(boolean already) {
        if (AppConfig.isNightMode) {
            if (already) {
                likeIcon.setImageResource(R.drawable.pic_like_already_night);
                likeCountView.setTextColor( ResourceUtils.getColor(R.color.make_money_black_night));
            } else {
                likeIcon.setImageResource(R.drawable.pic_like_night);
                likeCountView.setTextColor( ResourceUtils.getColor(R.color.night_source));
            }
        } else {
            if (already) {
                likeIcon.setImageResource(R.drawable.pic_like_already_day);
                likeCountView.setTextColor( ResourceUtils.getColor(R.color.make_money_black));
            } else {
                likeIcon.setImageResource(R.drawable.pic_like_day);
                likeCountView.setTextColor( ResourceUtils.getColor(R.color.day_source));
            }
        }
    }

    private void updateStepIcon(boolean already) {
        if (AppConfig.isNightMode) {
            if (already) {
                stepIcon.setImageResource(R.drawable.pic_setp_already_night);
                stepCountView.setTextColor( ResourceUtils.getColor(R.color.make_money_black_night));
            } else {
                stepIcon.setImageResource(R.drawable.pic_setp_night);
                stepCountView.setTextColor( ResourceUtils.getColor(R.color.night_source));
            }
        } else {
            if (already) {
                stepIcon.setImageResource(R.drawable.pic_setp_already_day);
                stepCountView.setTextColor( ResourceUtils.getColor(R.color.make_money_black));
            } else {
                stepIcon.setImageResource(R.drawable.pic_setp_day);
                stepCountView.setTextColor( ResourceUtils.getColor(R.color.day_source));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_like:
                onLikeClicked();
                break;
            case R.id.lin_step:
                onDislikeClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Returns early if either vote is still active, so switching sides waits out the cooldown. The
     * order is: send the vote, store its time, drop the dislike record, update both icons, then
     * the count, flags and listener.
     */
    private void onLikeClicked() {
        if (checkAlreadyVoted()) {
            return;
        }
        new NewsVoteHelper().like(context, news, null);
        //保存 喜欢
        String likeKey = LIKE_KEY_PREFIX + newsUrl;
        CacheUtils.putLong(context, likeKey, System.currentTimeMillis());
        // 删除 踩
        removeDislikeRecord();
        // 更新 点赞 小手
        updateLikeIcon(true);
        // 更新 点踩 小手
        updateStepIcon(false);
        // 点赞数+1
        incrementLike();
        isLiked = true;
        isDisliked = false;
        if (listener != null) {
            listener.onLike(likeCount);
        }
    }

    /**
     * Writes the new count into the entity so a later bindNews shows it, and saves both counts
     * under the URL.
     */
    private void incrementLike() {
        ResourceUtils.showToast("+1"); // 提示 +1
        likeCount++;
        setCountText(likeCountView, likeCount);
        news.setPraisecnt(String.valueOf(likeCount));
        LikeCountUtils.saveCounts(context, newsUrl, String.valueOf(likeCount), String.valueOf(dislikeCount));
    }


    /**
     * Mirror of onLikeClicked with the two sides swapped.
     */
    private void onDislikeClicked() {
        if (checkAlreadyVoted()) {
            return;
        }
        new NewsVoteHelper().dislike(context, news, null);
        // 保存 踩
        String dislikeKey = DISLIKE_KEY_PREFIX + newsUrl;
        CacheUtils.putLong(context, dislikeKey, System.currentTimeMillis());
        // 删除 喜欢
        removeLikeRecord();
        // 更新 点踩 小手
        updateStepIcon(true);
        // 更新 点赞 小手
        updateLikeIcon(false);
        // 点踩+1
        incrementDislike();
        isLiked = false;
        isDisliked = true;
        if (listener != null) {
            listener.onDislike(dislikeCount);
        }
    }

    private void incrementDislike() {
        ResourceUtils.showToast("+1");
        dislikeCount++;
        setCountText(stepCountView, dislikeCount);
        news.setTramplecnt(String.valueOf(dislikeCount));
        LikeCountUtils.saveCounts(context, newsUrl, String.valueOf(likeCount), String.valueOf(dislikeCount));
    }


    /**
     * A like is checked first, so only its message shows if both records are somehow active.
     */
    private boolean checkAlreadyVoted() {
        if (isLikedRecently()) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.news_detail_like_already));
            return true;
        } else if (isDislikedRecently()) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.news_detail_dislike_already));
            return true;
        }
        return false;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 清除无效缓存数据
    ///////////////////////////////////////////////////////////////////////////
    // 计数为0时删除对应的本地记录
    private void clearExpiredVotes() {
        if (likeCount == 0) {
            removeLikeRecord();
        }

        if (dislikeCount == 0) {
            removeDislikeRecord();
        }
    }

    private void removeLikeRecord() {
        String likeKey = LIKE_KEY_PREFIX + newsUrl;
        CacheUtils.remove(context, likeKey);
    }

    private void removeDislikeRecord() {
        String dislikeKey = DISLIKE_KEY_PREFIX + newsUrl;
        CacheUtils.remove(context, dislikeKey);
    }

    ///////////////////////////////////////////////////////////////////////////
    // LikeAndDislikeListener
    ///////////////////////////////////////////////////////////////////////////
    public interface LikeAndDisLikeListener {
        /**
         * Both callbacks receive the count after the local increment.
         */
        void onLike(int likeCount);

        void onDislike(int dislikeCount);
    }

    public void setLikeAndDisLikeListener(LikeAndDisLikeListener listener) {
        this.listener = listener;
    }
}
