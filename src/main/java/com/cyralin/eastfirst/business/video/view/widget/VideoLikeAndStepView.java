/*
 * Shows like and dislike buttons with counts for a news item and allows one vote per item within a
 * time window. bindNewsInfo sets visibility from the noupvote and nodownvote flags, loads the
 * counts and checks stored vote times keyed by a prefix plus the news URL. A click is refused
 * while either stored time is inside voteIntervalMillis. Otherwise it reports the vote, stores the
 * time, clears the opposite record, raises the local count and notifies the listener. Colours
 * follow AppConfig night mode at the moment each update runs.
 */
package com.cyralin.eastfirst.business.video.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsstream.helper.VoteStatistics;
import com.cyralin.eastfirst.common.report.VoteReporter;
import com.cyralin.eastfirst.utils.ResourceUtils;

/**
 * 点赞踩视图
 */
public class VideoLikeAndStepView extends LinearLayout implements View.OnClickListener {

    /**
     * Preference keys are a prefix plus newsUrl, each holding the time of the last vote in
     * milliseconds.
     */
    private static final String LIKE_KEY_PREFIX = "like#";
    private static final String DISLIKE_KEY_PREFIX = "dislike#";
    private Context context;

    private View likeStepRoot;
    private LinearLayout likeLayout;
    private LinearLayout stepLayout;
    private ImageView likeIcon;
    private ImageView stepIcon;
    private TextView likeText;
    private TextView stepText;

    private int likeCount;
    private int stepCount;
    private String newsUrl;
    private TopNewsInfo newsInfo;
    private boolean isLiked;
    private boolean isStepped;
    /**
     * Read once in initView from VoteStatistics. A vote counts as recent while it is younger than
     * this many milliseconds.
     */
    private long voteIntervalMillis;
    private LikeAndStepListener listener;

    public VideoLikeAndStepView(Context context) {
        super(context);
        initView(context);
    }

    public VideoLikeAndStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoLikeAndStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoLikeAndStepView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_video_detail_like_dislike, this, true);

        likeStepRoot = findViewById(R.id.like_setp_root);
        likeLayout = (LinearLayout) findViewById(R.id.lin_like);
        likeIcon = (ImageView) findViewById(R.id.iv_like);
        likeText = (TextView) findViewById(R.id.tv_like);
        stepLayout = (LinearLayout) findViewById(R.id.lin_step);
        stepIcon = (ImageView) findViewById(R.id.iv_step);
        stepText = (TextView) findViewById(R.id.tv_step);

        likeLayout.setOnClickListener(this);
        stepLayout.setOnClickListener(this);

        // 默认隐藏
        likeStepRoot.setVisibility(View.GONE);
        updateTextColor();

        voteIntervalMillis = VoteStatistics.getVoteIntervalMillis(this.context);
    }

    /**
     * 更新文字颜色
     */
    private void updateTextColor() {
        if (AppConfig.isNightMode) {
            likeText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            stepText.setTextColor(ResourceUtils.getColor(R.color.color_3));
        } else {
            likeText.setTextColor(ResourceUtils.getColor(R.color.color_7));
            stepText.setTextColor(ResourceUtils.getColor(R.color.color_7));
        }
    }

    /**
     * 根据后台情况展示
     */
    public void bindNewsInfo(TopNewsInfo newsInfo) {
        this.newsInfo = newsInfo;
        if (newsInfo == null) {
            // 为空, 隐藏
            likeStepRoot.setVisibility(GONE);
            return;
        }

        // A flag value of 0 means that button is shown. The bar appears if at least one flag is 0,
        // and updateVisibility then hides the other button on its own.
        boolean showLikeStep = (newsInfo.getNoupvote() == 0) || (newsInfo.getNodownvote() == 0);
        if (!showLikeStep) {
            // 不需要显示, 隐藏
            likeStepRoot.setVisibility(GONE);
            return;
        }
        // 需要展示
        likeStepRoot.setVisibility(VISIBLE);
        newsUrl = newsInfo.getUrl();
        likeCount = StringUtils2.parseInt(newsInfo.getPraisecnt());
        stepCount = StringUtils2.parseInt(newsInfo.getTramplecnt());
        setLikeText(likeText, likeCount);
        setStepText(stepText, stepCount);
        updateVisibility(likeLayout, newsInfo.getNoupvote());
        updateVisibility(stepLayout, newsInfo.getNodownvote());

        // Runs before the recent-vote checks. A zero count from the server wipes the stored vote
        // of that kind, so the icon shows as unvoted and a new vote is allowed.
        clearZeroCounts();

        // 是否赞过
        isLiked = hasLikedRecently();
        isStepped = hasDislikedRecently();
        updateLikeIcon(isLiked);
        updateStepIcon(isStepped);
    }

    /**
     * Positive counts show as formatted numbers; zero or a negative count shows the label text
     * instead.
     */
    private void setLikeText(TextView view, int count) {
        if (count > 0) {
            view.setText(VoteStatistics.formatCount(count));
        } else {
            view.setText(ResourceUtils.getString(R.string.video_like));
        }
    }

    private void setStepText(TextView view, int count) {
        if (count > 0) {
            view.setText(VoteStatistics.formatCount(count));
        } else {
            view.setText(ResourceUtils.getString(R.string.video_step));
        }
    }

    private void updateVisibility(View view, int type) {
        if (type == 0) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 最近是否赞过
     *
     * @return true: 赞过; false: 未赞过或超过限制间隔
     */
    private boolean hasLikedRecently() {
        long currentTime = System.currentTimeMillis();
        String key = LIKE_KEY_PREFIX + newsUrl;
        long lastTime = SpUtils.getLong(context, key, 0L);
        // A stored 0 means no record. For example, with an interval of 60000 ms, a like made 30000
        // ms ago counts as recent, and one made 90000 ms ago does not.
        return lastTime != 0 && currentTime - lastTime < voteIntervalMillis;
    }

    /**
     * 最近是否踩过
     *
     * @return true: 踩过; false: 未踩过或超过限制间隔
     */
    private boolean hasDislikedRecently() {
        long currentTime = System.currentTimeMillis();
        String key = DISLIKE_KEY_PREFIX + newsUrl;
        long lastTime = SpUtils.getLong(context, key, 0L);
        return lastTime != 0 && currentTime - lastTime < voteIntervalMillis;
    }

    /**
     * 是否已点赞
     *
     * @param isLiked 是否点赞
     */
    private void updateLikeIcon(boolean isLiked) {
        if (AppConfig.isNightMode) {
            if (isLiked) {
                likeIcon.setImageResource(R.drawable.video_detail_like_already_night);
                likeText.setTextColor(ResourceUtils.getColor(R.color.make_money_black_night));
            } else {
                likeIcon.setImageResource(R.drawable.video_detail_like_night);
                likeText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            }
        } else {
            if (isLiked) {
                likeIcon.setImageResource(R.drawable.video_detail_like_already_day);
                likeText.setTextColor(ResourceUtils.getColor(R.color.make_money_black));
            } else {
                likeIcon.setImageResource(R.drawable.video_detail_like_day);
                likeText.setTextColor(ResourceUtils.getColor(R.color.color_7));
            }
        }
    }

    /**
     * 是否点过踩
     *
     * @param isStepped 是否点踩
     */
    private void updateStepIcon(boolean isStepped) {
        if (AppConfig.isNightMode) {
            if (isStepped) {
                stepIcon.setImageResource(R.drawable.video_detail_setp_already_night);
                stepText.setTextColor(ResourceUtils.getColor(R.color.make_money_black_night));
            } else {
                stepIcon.setImageResource(R.drawable.video_detail_setp_night);
                stepText.setTextColor(ResourceUtils.getColor(R.color.color_3));
            }
        } else {
            if (isStepped) {
                stepIcon.setImageResource(R.drawable.video_detail_setp_already_day);
                stepText.setTextColor(ResourceUtils.getColor(R.color.make_money_black));
            } else {
                stepIcon.setImageResource(R.drawable.video_detail_setp_day);
                stepText.setTextColor(ResourceUtils.getColor(R.color.color_7));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_like:
                doLike();
                break;

            case R.id.lin_step:
                doDislike();
                break;
        }
    }

    /**
     * 点赞
     */
    private void doLike() {
        // The two vote kinds block each other: a recent dislike also stops a like, and
        // checkAlreadyVoted shows the matching toast.
        if (checkAlreadyVoted()) {
            return;
        }

        // +1
        new VoteReporter().reportLike(context, newsInfo, null);
        // 赞过
        String likeKey = LIKE_KEY_PREFIX + newsUrl;
        // The stored time starts the window that hasLikedRecently checks on later binds and
        // clicks.
        SpUtils.putLong(context, likeKey, System.currentTimeMillis());
        // 清除踩
        clearDislikeRecord();
        updateLikeIcon(true);
        updateStepIcon(false);
        // 更新点赞数
        addLikeCount();
        isLiked = true;
        isStepped = false;
        if (listener != null) {
            listener.onLike(likeCount);
        }
    }

    /**
     * 点赞数+1更新显示
     */
    private void addLikeCount() {
        // Raises only the local count and saves both counts through VoteStatistics under newsUrl;
        // stepCount is saved unchanged.
        ResourceUtils.showToast("+1");
        likeCount++;
        setLikeText(likeText, likeCount);
        VoteStatistics.saveVoteCounts(context, newsUrl,
                String.valueOf(likeCount), String.valueOf(stepCount));
    }

    /**
     * 踩
     */
    private void doDislike() {
        if (checkAlreadyVoted()) {
            return;
        }

        // +1
        new VoteReporter().reportDislike(context, newsInfo, null);
        // 踩过
        String dislikeKey = DISLIKE_KEY_PREFIX + newsUrl;
        SpUtils.putLong(context, dislikeKey, System.currentTimeMillis());
        // 清除赞
        clearLikeRecord();
        updateStepIcon(true);
        updateLikeIcon(false);
        // 更新踩数
        addStepCount();
        // 更新状态
        isLiked = false;
        isStepped = true;
        if (listener != null) {
            listener.onDislike(stepCount);
        }
    }

    /**
     * 踩数+1更新显示
     */
    private void addStepCount() {
        ResourceUtils.showToast("+1");
        // Mirrors addLikeCount, saving likeCount unchanged next to the new stepCount.
        stepCount++;
        setStepText(stepText, stepCount);
        VoteStatistics.saveVoteCounts(context, newsUrl,
                String.valueOf(likeCount), String.valueOf(stepCount));
    }

    /**
     * 检查是否点赞或点踩过
     *
     * @return true: 点赞或点踩; false: 没点赞和点踩
     */
    private boolean checkAlreadyVoted() {
        // 时间间隔内再次点击
        if (hasLikedRecently()) {
            // The like check runs first, so if both records were recent, only the like toast would
            // show.
            ResourceUtils.showToast(ResourceUtils.getString(R.string.news_detail_like_already));
            return true;
        } else if (hasDislikedRecently()) {
            ResourceUtils.showToast(ResourceUtils.getString(R.string.news_detail_dislike_already));
            return true;
        }
        return false;
    }

    /**
     * 清空为0的点赞和踩
     */
    private void clearZeroCounts() {
        // A zero count from the server means no vote of that kind should be remembered locally.
        if (likeCount == 0) {
            clearLikeRecord();
        }
        if (stepCount == 0) {
            clearDislikeRecord();
        }
    }

    private void clearLikeRecord() {
        String likeKey = LIKE_KEY_PREFIX + newsUrl;
        SpUtils.remove(context, likeKey);
    }

    private void clearDislikeRecord() {
        String dislikeKey = DISLIKE_KEY_PREFIX + newsUrl;
        SpUtils.remove(context, dislikeKey);
    }

    public void setLikeAndDisLikeListener(LikeAndStepListener l) {
        listener = l;
    }

    /**
     * Each callback receives the count after the local increment.
     */
    public interface LikeAndStepListener {
        /**
         * 点赞
         *
         * @param likeCount 点赞数
         */
        void onLike(int likeCount);

        /**
         * 踩
         *
         * @param stepCount 踩数
         */
        void onDislike(int stepCount);
    }
}
