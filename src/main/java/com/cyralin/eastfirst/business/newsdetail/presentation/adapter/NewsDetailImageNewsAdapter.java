/*
 * Shows a news photo gallery as ViewPager pages, one page per ImageNewsBean, each with a
 * "current/total" caption, the photo loaded through Glide, and, for type-2 entries that carry a
 * list, a grid of similar news instead of the photo. instantiateItem inflates a page, binds its
 * caption, then either loads the photo or defers it when the saved image_mode preference is on and
 * the device is not on Wi-Fi. Pages whose photo is deferred or failed are kept in imageItems, so a
 * tap on the retry text can load all of them at once. A photo tap goes to the Taobao label first
 * and then to the ad click listener, and a long press offers to save the photo. The nested
 * RecommendAdapter fills the similar-news grid.
 */
package com.cyralin.eastfirst.business.newsdetail.presentation.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.prireno.toutiao.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyralin.common.image.ImageLoader;
import com.cyralin.common.utils.cache.SpUtils;
import com.cyralin.common.utils.network.NetworkUtils2;
import com.cyralin.common.utils.screen.ScreenUtils;
import com.cyralin.common.utils.text.StringUtils2;
import com.cyralin.eastfirst.App;
import com.cyralin.eastfirst.AppConfig;
import com.cyralin.eastfirst.business.ad.AdLocationProvider;
import com.cyralin.eastfirst.business.ad.AdNewsHelper;
import com.cyralin.eastfirst.business.ad.callback.TaobaoReportCallback;
import com.cyralin.eastfirst.business.ad.bean.AdLocationInfo;
import com.cyralin.eastfirst.business.ad.layout.TaobaoLabelForTuji;
import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.business.newsdetail.data.model.NewsDetailImageItem;
import com.cyralin.eastfirst.business.newsdetail.presentation.presenter.impl.ImageSaver;
import com.cyralin.eastfirst.business.newsdetail.view.activity.NewsDetailImageNewsActivity;
import com.cyralin.eastfirst.business.newsdetail.view.widget.ViewDragLayout;
import com.cyralin.eastfirst.common.domain.interactor.helper.AdClickHandler;
import com.cyralin.eastfirst.common.domain.model.Image;
import com.cyralin.eastfirst.common.domain.model.ImageNewsBean;
import com.cyralin.eastfirst.common.domain.model.NewsEntity;
import com.cyralin.eastfirst.common.view.LabelSpan;
import com.cyralin.eastfirst.utils.ClickUtils;
import com.cyralin.eastfirst.utils.DrawableUtils;
import com.cyralin.eastfirst.utils.GridScroller;
import com.cyralin.eastfirst.utils.NewsJumpUtils;
import com.cyralin.eastfirst.utils.ResourceUtils;
import com.cyralin.eastfirst.utils.helper.ActionReporter;

import java.util.List;

/**
 * Pager adapter whose page key object is the inflated page view itself, so instantiateItem adds
 * the view to the container and destroyItem removes it.
 */
public class NewsDetailImageNewsAdapter extends PagerAdapter {

    /**
     * Public flag written by setCanScroll; this class only writes it and never reads it.
     */
    public boolean enabled      = true;
    public int position;
    /**
     * Backing list read by getCount and instantiateItem; its size fixes the page count.
     */
    private List<ImageNewsBean> imageNewsList; // 图集类的新闻列表
    private Context context;
    /**
     * Read from the "image_mode" preference at construction. It is cleared for the whole adapter
     * the first time a retry tap finds a network, so pages built after that load at once.
     */
    private boolean imageMode;
    /**
     * Positions where a retry tap found no network; a later failed load at such a position shows
     * the network-error text instead of the tap-to-load prompt.
     */
    private SparseArray<Boolean> networkErrorFlags = new SparseArray<>();
    /**
     * Pages whose photo is not shown, keyed by adapter position; entries are added on deferral or
     * failure and removed on a successful load or on destroyItem.
     */
    private SparseArray<NewsDetailImageItem> imageItems = new SparseArray<>();
    private LayoutInflater inflater;
    /**
     * Shown as the denominator of the caption; if it is never set, the caption reads "n/null".
     */
    private String totalCount;
    private TaobaoReportCallback taobaoReportListener;  // 上报淘宝广点击
    private ViewDragLayout.DragListener dragListener;
    private boolean showOrigin;
    private OnAdClickListener adClickListener;
    /**
     * Only the four-argument constructor sets this; setCanScroll and the caption refresh after a
     * photo tap use it.
     */
    private ViewGroup container;
    private Drawable adDrawable;
    private Drawable originDrawable;
    /**
     * When false, a long press on the photo returns false and opens no save dialog.
     */
    private boolean canSaveImage = true;
    /**
     * Overwritten on each type-2 page, so it wraps only the grid of the most recently instantiated
     * grid page.
     */
    private GridScroller gridScroller;
    private Animation loadingAnimation;
    /**
     * Replaced on every instantiateItem, so it refers to the adapter of the last page built, not
     * the visible one.
     */
    private RecommendAdapter recommendAdapter;

    /**
     * Leaves the container field unset; use the four-argument constructor when setCanScroll or
     * photo-tap caption refresh will run.
     */
    public NewsDetailImageNewsAdapter(Context context, List<ImageNewsBean> imageNewsList, TaobaoReportCallback taobaoReportCallback) {
        this.imageNewsList = imageNewsList;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Read once; a later change to the preference does not reach an adapter that already
        // exists.
        imageMode = SpUtils.getBoolean(ResourceUtils.getContext(), "image_mode", false);
        this.taobaoReportListener = taobaoReportCallback;
    }

    /** While a page is dragged to close, the pager does not take the gesture to turn the page. */
    public void setCanScroll(boolean canScroll) {
        enabled = canScroll;
        // Tells the pager's parents not to intercept touches while scrolling is off; this
        // dereferences the container field, so the adapter must come from the four-argument
        // constructor.
        container.requestDisallowInterceptTouchEvent(!canScroll);
    }

    public void setCanSaveImage(boolean canSaveImage) {
        this.canSaveImage = canSaveImage;
    }

    public void setDragListener(ViewDragLayout.DragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Same setup as the three-argument constructor, plus the pager container that setCanScroll and
     * updateAllTextVisibility depend on.
     */
    public NewsDetailImageNewsAdapter(Context context, List<ImageNewsBean> imageNewsList, TaobaoReportCallback taobaoReportCallback, ViewGroup container) {
        this(context, imageNewsList, taobaoReportCallback);
        this.container = container;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setShowOrigin(boolean showOrigin) {
        this.showOrigin = showOrigin;
    }

    @Override
    public int getCount() {
        // Both branches give the list size, so an empty list gives zero pages.
        return imageNewsList.size() != 0 ? imageNewsList.size() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Builds a fresh page and holder on every call; views are not recycled between positions.
        final ImageNewsBean imageNews = imageNewsList.get(position);
        final ViewHolder holder = new ViewHolder();
        // Inflated without a parent, so the layout's root parameters are ignored; the explicit
        // MATCH_PARENT sizes passed to addView at the end size the page instead.
        final View view = inflater.inflate(R.layout.item_image_news, null);
        holder.contentLayout = view.findViewById(R.id.relativeLayout1);
        holder.loadingView = view.findViewById(R.id.loading);
        holder.imageView = view.findViewById(R.id.img);
        holder.imageText = view.findViewById(R.id.image_news_text);
        holder.networkErrorLayout = view.findViewById(R.id.ll_not_network);
        holder.noImageText = view.findViewById(R.id.no_img);

        holder.recommendGrid = view.findViewById(R.id.gv_recommend_news); //类似新闻列表

        holder.dragImageView = view.findViewById(R.id.drag_image_view);
        holder.viewPagerBack = view.findViewById(R.id.view_pager_back);
        holder.gridDragView = view.findViewById(R.id.grid_drag_view);
        holder.taobaoLabel = (TaobaoLabelForTuji) view.findViewById(R.id.taobao_label);
        holder.bottomTaobaoBar = view.findViewById(R.id.bottom_taobao_bar);

        // The caption follows the activity's static bar flag at creation time;
        // updateAllTextVisibility re-syncs pages that already exist.
        if (NewsDetailImageNewsActivity.isBarShown) {
            holder.imageText.setVisibility(View.VISIBLE);
        } else {
            holder.imageText.setVisibility(View.GONE);
        }
        holder.loadingView.setVisibility(View.VISIBLE);
        // The spinner starts spinning before the load decision; every branch below hides it again
        // once the outcome is known.
        showLoading(holder);
        // Binding the caption also overwrites the public position field with this page's 1-based
        // index.
        bindTitle(position, holder, imageNews.getImageContent());
        holder.taobaoLabel.setTaobaoReportListener(taobaoReportListener);
        holder.taobaoLabel.setIndex(position);

        int networkState = NetworkUtils2.getNetworkType(ResourceUtils.getContext());
        // Network type 1 is treated as Wi-Fi, so any other value, including no network, counts as
        // not Wi-Fi here.
        boolean isWifiConnected = (networkState == 1);
        if (imageMode && !isWifiConnected) { //点击加载图片
            holder.networkErrorLayout.setVisibility(View.VISIBLE);
            holder.noImageText.setText(ResourceUtils.getString(R.string.click_load_image));
            holder.imageView.setVisibility(View.INVISIBLE);
            holder.loadingView.setVisibility(View.GONE);
            hideLoading(holder);
            // Recording the page lets a later retry tap on any page load this deferred photo too.
            putImageItem(position, imageNews.getImageUrl(), holder);
            holder.dragImageView.setImageLoadErr(true);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.networkErrorLayout.setVisibility(View.GONE);
            final String imageUrl = imageNews.getImageUrl();
            // Load callbacks run after this method returns, so they work only through the final
            // holder and the captured position and URL.
            ImageLoader.loadWithListener(context, holder.imageView, imageUrl, new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.networkErrorLayout.setVisibility(View.VISIBLE);
                    // The prompt depends on whether an earlier retry tap at this position found no
                    // network; otherwise the user is offered a tap to load.
                    if (networkErrorFlags.get(position, false)) {
                        holder.noImageText.setText(ResourceUtils.getString(R.string.netword_image_news));
                    } else {
                        holder.noImageText.setText(ResourceUtils.getString(R.string.click_load_image));
                    }
                    holder.imageView.setVisibility(View.INVISIBLE);
                    holder.loadingView.setVisibility(View.GONE);
                    hideLoading(holder);
                    putImageItem(position, imageUrl, holder);
                    holder.dragImageView.setImageLoadErr(true);
                    // Returning false lets Glide go on to update the target itself after this
                    // bookkeeping.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.dragImageView.setImageLoadErr(false);
                    holder.loadingView.setVisibility(View.GONE);
                    hideLoading(holder);
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.networkErrorLayout.setVisibility(View.GONE);
                    // A loaded photo no longer needs a retry, so the page leaves the pending map.
                    removeImageItem(position);
                    // The Taobao label is bound only after the photo is ready, with the image view
                    // and bottom bar it needs.
                    holder.taobaoLabel.bindAd(holder.imageView, imageNews, holder.bottomTaobaoBar);
                    return false;
                }
            });
        }
        int type = imageNews.getType();
        //类似新闻推荐列表
        final List<NewsEntity> recommendList = imageNews.getData();
        // A page becomes a grid page only when its type is 2 and it has a list; then the grid's
        // drag layout takes drags and the photo's drag layout is hidden and locked.
        if (recommendList != null && 2 == type) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.recommendGrid.setVisibility(View.VISIBLE);
            holder.gridDragView.setVisibility(View.VISIBLE);
            holder.dragImageView.setVisibility(View.GONE);
            holder.gridDragView.setCanDrag(true);
            holder.dragImageView.setCanDrag(false);
        } else {
            holder.gridDragView.setVisibility(View.GONE);
            holder.dragImageView.setVisibility(View.VISIBLE);
            holder.gridDragView.setCanDrag(false);
            holder.dragImageView.setCanDrag(true);
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.recommendGrid.setVisibility(View.GONE);

        }
        //显示类似新闻推荐数据
        recommendAdapter = new RecommendAdapter(context, recommendList);
        // The adapter is built for every page, even photo pages, where its list may be null and it
        // then reports zero items.
        recommendAdapter.setNewsUrl(imageNews.getNewsurl());
        holder.recommendGrid.setAdapter(recommendAdapter);
        // The scroller is made only for grid pages, matching the visibility choice above.
        if (recommendList != null && 2 == type) {
            gridScroller = new GridScroller(holder.recommendGrid);
        }
        // The parameter named position here is the grid cell index and hides the page position
        // within this listener.
        holder.recommendGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks go ahead only when ClickUtils.isClickable allows them.
                if (ClickUtils.isClickable()) {
                    NewsEntity newsBean = recommendList.get(position);
                    // Ads are handed to AdClickHandler with the page's news URL and the ad
                    // location taken from the cell's view holder tag.
                    if (AdNewsHelper.isAd(newsBean)) {
                        AdClickHandler.getInstance(context).handleClick(newsBean, view, imageNews.getNewsurl(), getAdLocation(view));
                    } else {
                        // Live items and plain non-gallery items open nothing here; only gallery
                        // items lead on.
                        if (!newsBean.isLive()) {
                            //普通新闻
                            String newsurl = imageNews.getNewsurl();
                            int hotnew = StringUtils2.parseInt(newsBean.getHotnews());
                            int isjin = StringUtils2.parseInt(newsBean.getIsJian());
                            int isVideo = StringUtils2.parseInt(newsBean.getIsvideo());
                            // The mini-image count is zero when the list is null, so the
                            // TopNewsInfo constructor always gets a number.
                            int miniImgCount = newsBean.getMiniimg() != null ? newsBean.getMiniimg().size() : 0;
                            TopNewsInfo topNewsInfo = new TopNewsInfo(newsBean.getDate(), 0, newsBean.getLbimg(),
                                    newsBean.getMiniimg(), miniImgCount, "", newsBean.getSource()
                                    , "", newsBean.getTopic(), newsBean.getType(), newsBean.getUrl(),
                                    hotnew, 0, isjin, isVideo, newsBean.getRecommendtype(), "", newsBean.getPreload());
                            topNewsInfo.setIsadv(newsBean.getIsadv());
                            topNewsInfo.setIstuji(newsBean.getIstuji());
                            topNewsInfo.setPicnums(newsBean.getPicnums());
                            topNewsInfo.setComment_count(newsBean.getComment_count());
                            topNewsInfo.setEast(newsBean.getEast());
                            topNewsInfo.setQuality(newsBean.getQuality());
                            // Grid positions start at 0, while the location passed on is 1-based;
                            // the third cell gives "3".
                            int location = position + 1;
                            // Only items marked as galleries (istuji 1) open, through
                            // openPictureNews.
                            if (newsBean.getIstuji() == 1) {
                                //图集，打开图集
                                NewsJumpUtils.openPictureNews(context, topNewsInfo, location + "", newsBean.getType(), newsurl);
                            }
                        }
                    }
                }
            }
        });
        // The tap-to-load text works as a retry for this page and also for every other pending
        // page.
        holder.noImageText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                holder.loadingView.setVisibility(View.VISIBLE);
                showLoading(holder);
                // Type 0 is taken as no network: the error stays, and the flag makes later
                // failures at this position show the network text.
                if (NetworkUtils2.getNetworkType(App.getInstance().getAppContext()) == 0) {
                    holder.networkErrorLayout.setVisibility(View.VISIBLE);
                    holder.noImageText.setText(ResourceUtils.getString(R.string.netword_image_news));
                    holder.imageView.setVisibility(View.INVISIBLE);
                    holder.loadingView.setVisibility(View.GONE);
                    hideLoading(holder);
                    // The flag is never cleared here, so this position keeps the network-error
                    // wording for later failures.
                    networkErrorFlags.put(position, true);
                } else {
                    // With a network, deferral is turned off for the whole adapter, and every
                    // pending photo is loaded without a listener.
                    imageMode = false;
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.networkErrorLayout.setVisibility(View.GONE);
                    // The loop leaves the entries in imageItems; they are only removed by
                    // destroyItem or by a listener load that succeeds.
                    for (int i = 0, size = imageItems.size(); i < size; i++) {
                        NewsDetailImageItem imageItem = imageItems.valueAt(i);
                        if (imageItem != null && imageItem.getImageView() != null) {
                            ImageLoader.loadImage(context, imageItem.getImageView(), imageItem.getImageUrl());
                            imageItem.getImageView().setVisibility(View.VISIBLE);
                            imageItem.getErrorLayout().setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        // A photo tap goes first to the Taobao label; only when it opens nothing does the ad click
        // listener run.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openItem returning true means the tap was used by the Taobao ad, so nothing else
                // happens.
                if (!holder.taobaoLabel.openItem(imageNews.getTaoBaoAdInfo())) {
                    if (adClickListener != null) {
                        adClickListener.onAdClick();
                        // The listener may toggle the activity's bar flag, so each attached page's
                        // caption is re-synced afterwards.
                        updateAllTextVisibility();
                    }
                }
            }
        });
        // Each page gets its own long-press listener, so each page keeps its own cached save
        // dialog.
        holder.imageView.setOnLongClickListener(new ImageLongClickListener(context, holder, position, imageNews));
        // A drag listener set after a page was built does not reach that page; the holder is
        // stored as the tag so the listener can reach the page's views.
        if (dragListener != null) {
            holder.dragImageView.setTag(holder);
            holder.gridDragView.setTag(holder);
            holder.dragImageView.setCallback(dragListener);
            holder.gridDragView.setCallback(dragListener);
        }
        // The returned view is the page key that isViewFromObject compares against.
        container.addView(view, ViewPager.LayoutParams.MATCH_PARENT,
                ViewPager.LayoutParams.MATCH_PARENT);
        return view;
    }

    private void bindTitle(int position, ViewHolder holder, String title) {
        // Stores the 1-based index; position 11 becomes 12, which is then shown as "12/…".
        this.position = position + 1;
        // With showOrigin the origin label is wrapped in spaces between the counter and the title;
        // otherwise a single space separates them.
        String mark = showOrigin ? "  " + ResourceUtils.getString(R.string.east_mark_origin) + " " : " ";
        String content = this.position + "/" + getTotalCount() + mark + title;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // Colors the current index red by digit count: 7 colors 1 character, 12 colors 2, and 100
        // or more colors 3, so 1000 would color only "100".
        if (this.position >= 100) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(colorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else if (this.position >= 10 && this.position < 100) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(colorSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);
            builder.setSpan(colorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The origin text is drawn as a bordered label drawable through LabelSpan; indexOf finds
        // the copy placed after the counter, since the counter part holds only digits and a slash.
        if (showOrigin) {
            String originText = ResourceUtils.getString(R.string.east_mark_origin);
            // If the title contains the origin text, that copy comes after the mark, so indexOf
            // still finds the one in the mark.
            int originStart = content.indexOf(originText);
            int originEnd = originStart + originText.length();
            Drawable drawable = getOriginDrawable(ResourceUtils.getContext());
            LabelSpan labelSpan = new LabelSpan(drawable);
            builder.setSpan(labelSpan, originStart, originEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.imageText.setText(builder);
        // Setting LinkMovementMethod lets clickable spans in the caption receive taps.
        holder.imageText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the pending entry first, so a later retry tap does not reach views that have left
        // the pager.
        removeImageItem(position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches because instantiateItem returns the page view itself as the key.
        return arg0 == arg1;
    }

    private void putImageItem(int position, String imageUrl, ViewHolder holder) {
        // Keeps the URL with the page's own image view and error layout, so a retry can load and
        // show the photo in place.
        imageItems.put(position,
                new NewsDetailImageItem(imageUrl, holder.imageView, holder.networkErrorLayout));
    }

    private void removeImageItem(int position) {
        // Deletes only while the number of stored entries is greater than the position; with two
        // entries stored, a call for position 5 leaves any entry at 5 in place.
        if (imageItems.size() > position) {
            imageItems.delete(position);
        }
    }

    private void updateAllTextVisibility() {
        // Walks the container's current children, so pages the pager has destroyed are not
        // touched.
        for (int i = 0; i < container.getChildCount(); i++) {
            updateTextVisibility(i);
        }
    }

    private void updateTextVisibility(int position) {
        // The index is a child index of the container, not an adapter position.
        View dragView = container.getChildAt(position);
        if (dragView instanceof ViewGroup) {
            TextView imageText = (TextView) ((ViewGroup) dragView).findViewById(R.id
                    .image_news_text);
            if (NewsDetailImageNewsActivity.isBarShown) {
                imageText.setVisibility(View.VISIBLE);
            } else {
                imageText.setVisibility(View.GONE);
            }
        }
    }

    public void setOnAdClickListener(OnAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    private void hideLoading(ViewHolder holder) {
        // Acts only when an animation is attached; callers set the spinner to GONE themselves
        // beforehand, so the visibility result is the same either way.
        if (holder != null && holder.loadingView != null && holder.loadingView.getAnimation() != null) {
            holder.loadingView.clearAnimation();
            holder.loadingView.setVisibility(View.GONE);
        }
    }

    private void showLoading(ViewHolder holder) {
        if (holder != null && holder.loadingView != null) {
            // Loads a new rotation each time and keeps only the latest in the field; the linear
            // interpolator keeps the spin at a steady speed.
            loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_refresh_rotate_news_icon);
            LinearInterpolator lin = new LinearInterpolator();
            loadingAnimation.setInterpolator(lin);
            holder.loadingView.startAnimation(loadingAnimation);
        }
    }

    // Draws the label text onto a bordered bitmap, for use as an inline image span
    private Drawable createLabelDrawable(Context context, String label, int textColor,
                                         int bgColor, int strokeColor, int strokeWidth, int parentHeight) {
        // The bitmap is 4 px shorter than the given height and the text is two thirds of the
        // bitmap height; for 40 px that gives a 36 px bitmap and 24 px text.
        int bitmapHeight = parentHeight - 4;
        // Integer division rounds down; a 37 px bitmap gives 24 px text.
        int fontSize = bitmapHeight * 2 / 3;
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontSize);
        int textWidth = (int) paint.measureText(label);
        int hPadding = ResourceUtils.dp2px(3);
        // Width is the text plus the padding on both sides plus 1 px per side; with 3 dp as 9 px
        // and 60 px of text, that is 60 + 18 + 2 = 80 px.
        int bitmapWidth = textWidth + hPadding * 2 + 2;
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        paint.setColor(ResourceUtils.getColor(textColor));
        Drawable background = DrawableUtils.createShapeDrawable(ResourceUtils.getColor(bgColor), ResourceUtils.getColor(strokeColor), 1, strokeWidth);
        background.setBounds(0, 0, bitmapWidth, bitmapHeight);
        background.draw(canvas);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Starts from the vertical center and moves down by half the full font height minus the
        // descent, which centers the glyph box; the drawn baseline is then cut to a whole pixel.
        float baseline = bitmapHeight / 2.0f - fontMetricsInt.descent;
        float start = hPadding + 1;
        // This half-height shift is added after the descent is subtracted, and together they
        // center the text between the font's top and bottom.
        baseline += (fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f;
        canvas.drawText(label, start, (int) baseline, paint);
        Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        // Bounds equal the bitmap size, so the span draws the label at its pixel size.
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
        return drawable;
    }

    private Drawable getAdDrawable(Context context) {
        // Built once and then reused for all recommendation cells with an ad label; the stroke is
        // 2 and the height is based on 13 dip.
        if (adDrawable == null) {
            adDrawable = createLabelDrawable(context, ResourceUtils.getString(R.string.advertisement),
                    R.color.color_10, R.color.transparent,
                    R.color.color_10, 2, ResourceUtils.dip2px(13.0F));
        }
        return adDrawable;
    }

    private Drawable getOriginDrawable(Context context) {
        // Built on the first caption with showOrigin and reused after that; the stroke is 1 and
        // the height is based on 15 dip.
        if (originDrawable == null) {
            originDrawable = createLabelDrawable(context, ResourceUtils.getString(R.string.east_mark_origin),
                    R.color.color_10, R.color.transparent,
                    R.color.color_10, 1, ResourceUtils.dip2px(15.0F));
        }
        return originDrawable;
    }

    public interface OnAdClickListener {
        void onAdClick();
    }

    /**
     * Keeps one page's views so the load callbacks, click listeners and drag listener can reach
     * them; the drag layouts receive it as their tag.
     */
    public class ViewHolder {
        public RelativeLayout contentLayout;
        public ImageView loadingView;
        public ImageView imageView;
        public TextView imageText;
        public TextView noImageText;
        public LinearLayout networkErrorLayout;
        public GridView recommendGrid;
        public ViewDragLayout dragImageView;
        public RelativeLayout viewPagerBack;
        public ViewDragLayout gridDragView;
        public LinearLayout bottomTaobaoBar;
        private TaobaoLabelForTuji taobaoLabel; //淘宝图集广告标识类
    }

    private AdLocationInfo getAdLocation(View view) {
        // The grid cell's tag is the RecommendViewHolder set in getView; any other tag gives null.
        Object tag = view.getTag();
        AdLocationInfo adLocationInfo = null;
        // The location provider is rebuilt on each getView, so it reflects the cell's latest
        // binding.
        if (tag != null && tag instanceof RecommendAdapter.RecommendViewHolder) {
            RecommendAdapter.RecommendViewHolder holder = (RecommendAdapter.RecommendViewHolder) tag;
            if (holder.adLocation != null) {
                adLocationInfo = holder.adLocation.getLocationInfo();
            }
        }
        return adLocationInfo;
    }

    public class ImageLongClickListener implements View.OnLongClickListener {

        /**
         * Fields are given once per page; the dialog is built lazily and cached.
         */
        ViewHolder holder;
        Context context;
        int position;
        ImageNewsBean imageNews;
        Dialog dialog;

        public ImageLongClickListener(Context context, ViewHolder holder, int position, ImageNewsBean imageNews) {
            this.context = context;
            this.holder = holder;
            this.position = position;
            this.imageNews = imageNews;
        }

        @Override
        public boolean onLongClick(View v) {
            // Always true when the dialog is shown, so the long press is consumed.
            boolean isVisible = true;
            // Returns false, so the long press is not consumed and no dialog opens.
            if (!canSaveImage) {
                return canSaveImage;
            }

            final String imageUrl = imageNews.getImageUrl();
            // Built on the first long press and kept for later ones; the cancel and save buttons
            // null it, so after either of those the next long press builds it again.
            if (dialog == null) {
                dialog = new Dialog(context, R.style.WeslyDialog);
                // The context must be an Activity, because ImageSaver is given the activity.
                final Activity activity = (Activity) context;
                View popupView = LayoutInflater.from(context).inflate(R.layout.pupwindow_pictrue_longclick_save, null);
                dialog.setContentView(popupView);
                LinearLayout bg = (LinearLayout) popupView.findViewById(R.id.ll_bg);
                TextView exit = (TextView) popupView.findViewById(R.id.tv_cancle);
                TextView save = (TextView) popupView.findViewById(R.id.tv_pictrue_save);
                View line = popupView.findViewById(R.id.view_line);
                if (AppConfig.isNightMode) {
                    bg.setBackgroundResource(R.color.news_detail_titlebar_night);
                    line.setBackgroundResource(R.color.common_line_night);
                    exit.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                    save.setTextColor(ResourceUtils.getColor(R.color.common_text_black_night));
                } else {
                    bg.setBackgroundResource(R.color.tab_text_color_selected_day);
                    line.setBackgroundResource(R.color.channel_btn_bg_bound);
                    exit.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                    save.setTextColor(ResourceUtils.getColor(R.color.font_list_item_title_day));
                }
                exit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                            // Clearing the reference forces a rebuild next time; dismissing by
                            // touching outside leaves it cached and reused.
                            dialog = null;
                        }
                    }
                });
                save.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ActionReporter.report("14", "");
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }
                        // A new saver is made for each save, using the URL read when the dialog
                        // was first built.
                        ImageSaver imageSave = new ImageSaver(activity);
                        imageSave.save(imageUrl);
                    }
                });
            }
            // Window settings are applied on every show, including reuse of a cached dialog.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.AnimBottom); //修改动画
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                    .WRAP_CONTENT);
            // A touch outside dismisses without clearing the cached dialog.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return isVisible;
        }
    }

    /**
     * Fills a grid page's similar-news cells from the page's NewsEntity list; the cached ad
     * drawable comes from the outer adapter.
     */
    class RecommendAdapter extends BaseAdapter {
        private Context context;
        private List<NewsEntity> newsList;
        private String newsUrl;

        public RecommendAdapter(Context context, List<NewsEntity> newsList) {
            this.context = context;
            this.newsList = newsList;
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero cells, so photo pages with no list show an empty
            // grid.
            if (newsList != null && newsList.size() > 0) {
                return newsList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            // No bounds or null check; the grid only asks for indexes below getCount.
            return newsList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecommendViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new RecommendViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend_news,
                        parent, false);
                viewHolder.newsImage = (ImageView) convertView.findViewById(R.id.iv_recommend_news);
                viewHolder.description = (TextView) convertView.findViewById(R.id
                        .tv_recommend_news_description);
                viewHolder.adLogo = (ImageView) convertView.findViewById(R.id.iv_ad_logo);
                // Cell size is worked out once, when a view is first inflated, and kept when the
                // view is reused.
                float densityScale = context.getResources().getDisplayMetrics().density;
                int screenWidth = ScreenUtils.getScreenWidth(context);
                ViewGroup.LayoutParams layoutParams = viewHolder.newsImage.getLayoutParams();
                // Two columns with 2 dp taken out: on a 1080 px screen at density 3, width = (1080
                // - 6) / 2 = 537 px and height = 537 * 2 / 3 = 358 px.
                layoutParams.width = (screenWidth - (int) (2f * densityScale)) / 2;
                layoutParams.height = layoutParams.width * 2 / 3;
                viewHolder.newsImage.setLayoutParams(layoutParams);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RecommendViewHolder) convertView.getTag();
            }
            // Made on every bind, reused views included, so getAdLocation reads a provider for the
            // current bind.
            viewHolder.adLocation = new AdLocationProvider(convertView);
            //初始化数据
            if (newsList != null) {
                NewsEntity newsBean = newsList.get(position);
                //新闻标题
                String title = newsBean.getTopic();
                //小图集
                List<Image> miniimgList = newsBean.getMiniimg();
                //大图集
                List<Image> largeList = newsBean.getLbimg();
                // Prefers the first mini image, then the first large image, otherwise loads a null
                // URL so only the placeholder shows.
                if (miniimgList != null && miniimgList.size() > 0) {
                    String url = newsBean.getMiniimg().get(0).getSrc();
                    ImageLoader.loadImage(NewsDetailImageNewsAdapter.this.context, viewHolder.newsImage, url,
                            R.drawable.detail_backgroud);
                } else if (largeList != null && largeList.size() > 0){
                    String url = newsBean.getLbimg().get(0).getSrc();
                    ImageLoader.loadImage(NewsDetailImageNewsAdapter.this.context, viewHolder.newsImage, url,
                            R.drawable.detail_backgroud);
                } else {
                    // A null URL here means the cell shows only the detail_backgroud placeholder.
                    ImageLoader.loadImage(NewsDetailImageNewsAdapter.this.context, viewHolder.newsImage, null,
                            R.drawable.detail_backgroud);
                }
                //广告
                if (newsBean.isShowAdLable()) {
                    // The advertisement text is put before the title and then drawn as the cached
                    // label drawable through LabelSpan.
                    String advertisement = ResourceUtils.getString(R.string.advertisement);
                    String news = advertisement + " " + title;
                    SpannableString spannableString = new SpannableString(news);
                    LabelSpan labelSpan = new LabelSpan(getAdDrawable(ResourceUtils.getContext()));
                    // The built string starts with the advertisement text, so start is 0 and end
                    // is its length.
                    int start = news.indexOf(advertisement);
                    int end = news.indexOf(advertisement) + advertisement.length();
                    spannableString.setSpan(labelSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.description.setText(spannableString);
                } else {
                    viewHolder.description.setText(title);
                }

                // AdNewsHelper.showAdLogo sets the ad icon from the entity on every bind, plain
                // news included.
                AdNewsHelper.showAdLogo(viewHolder.adLogo, newsBean);
            }

            return convertView;
        }

        /**
         * Stored for each page from the page's news URL; the click handler reads the URL from the
         * page bean directly.
         */
        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        /**
         * Set as the tag of each cell view, so reused cells keep their views, and getAdLocation
         * can reach adLocation from a clicked cell.
         */
        class RecommendViewHolder {
            ImageView newsImage; //新闻图片
            TextView description; //新闻描述
            ImageView adLogo; //广告icon
            AdLocationProvider adLocation;
        }
    }
}
