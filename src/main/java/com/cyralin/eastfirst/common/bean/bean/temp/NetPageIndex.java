/*
 * Keeps the paging state of a news feed that grows at both ends: refresh asks for pages counting
 * down from pageRefresh and prepends the results, while load-more asks for pages counting up from
 * pageLoadmore and appends them. Each request is bracketed by updateIndexAndPageBefore and then
 * one updateIndexAndPageAfter overload, or onError if it failed; the ad-merging overload
 * interleaves ads and then delegates to the count overload. After each batch, statistics logs are
 * numbered, forced-to-top news is pulled back to the head from forceTopIndexMap, and
 * insertAdsCount shifts where insertTipsViewData and insertOrUpdateFullColumnsPosition place their
 * rows. filterDuplicateNews remembers hashed keys across batches, and init clears all of this
 * state.
 */
package com.cyralin.eastfirst.common.bean.bean.temp;

import android.os.Parcel;
import android.os.Parcelable;

import com.gx.easttv.core_framework.log.Logger;
import com.cyralin.common.utils.date.DateUtils;
import com.gx.easttv.core_framework.utils.ObjectUtils;
import com.gx.easttv.core_framework.utils.security.HashUtils;
import com.gx.easttv.core_framework.utils.text.StringUtils;
import com.cyralin.core.common.base.SuperType;
import com.cyralin.eastfirst.common.bean.bean.ColumnTag;
import com.cyralin.eastfirst.common.bean.bean.News;
import com.cyralin.eastfirst.common.bean.bean.StatisticsLog;
import com.cyralin.eastfirst.common.bean.bean.enumparams.NewsLinkUIEnum;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Description : 用于存储网络请求时需要的东西
 */
public class NetPageIndex<DataType extends News> implements Parcelable {
    /**
     * 存储去重标记
     */
    private CopyOnWriteArrayList<String> newsFilterDuplicateKeyList = new CopyOnWriteArrayList<String>();

    /**
     * Forced-to-top news keyed by row key, kept in first-seen order; it persists across batches
     * until init and is the only source that handleForceTopNewAlreadyInList re-inserts at the
     * head. The dedup key list above lives for the same span.
     */
    private LinkedHashMap<String, News> forceTopIndexMap = new LinkedHashMap<String, News>();

    /**
     * Pre-incremented before use, so the first forced item gets statistics index 0.
     */
    private int currentRequestForceIndex = -1;
    //请求的页数
    private int page = 1;
    //当前新闻的位置
    private int index = 0;
    //刷新的当前位置
    private int indexRefresh = 0;
    //加载更多当前位置
    private int indexLoadmore = 0;
    //刷新时当前新闻在第几页
    private int pageRefresh = 0;
    //加载更多时当前新闻在第几页
    private int pageLoadmore = 1;
    //刷新时的index 用于统计
    private int currentRequestRefreshIndex = 0;
    //加载更多时的index 用于统计
    private int currentRequestLoadmoreIndex = 0;
    //是否第一次进入
    private boolean isFirstRefresh = true;
    //刷新操作还是加载更多
    private boolean isRefresh = true;
    //是否出现过
    private boolean isHasShow = false;

    /**
     * Number of ads placed by the last ad merge; it is subtracted from the count passed on and
     * added to tip and column insert positions, then reset to 0 once a tip row is inserted or the
     * list is empty.
     */
    private int insertAdsCount = 0;

    /**
     * Upper bound on the column tags copied into a display-type-9 item.
     */
    private int INSERT_COUNT = 10;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndexRefresh() {
        return indexRefresh;
    }

    public void setIndexRefresh(int indexRefresh) {
        this.indexRefresh = indexRefresh;
    }

    public int getIndexLoadmore() {
        return indexLoadmore;
    }

    public void setIndexLoadmore(int indexLoadmore) {
        this.indexLoadmore = indexLoadmore;
    }

    public int getPageRefresh() {
        return pageRefresh;
    }

    public void setPageRefresh(int pageRefresh) {
        this.pageRefresh = pageRefresh;
    }

    public int getPageLoadmore() {
        return pageLoadmore;
    }

    public void setPageLoadmore(int pageLoadmore) {
        this.pageLoadmore = pageLoadmore;
    }

    public boolean isFirstRefresh() {
        return isFirstRefresh;
    }

    public void setFirstRefresh(boolean firstRefresh) {
        isFirstRefresh = firstRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public int getCurrentRequestRefreshIndex() {
        return currentRequestRefreshIndex;
    }

    public void setCurrentRequestRefreshIndex(int currentRequestRefreshIndex) {
        this.currentRequestRefreshIndex = currentRequestRefreshIndex;
    }

    public int getCurrentRequestLoadmoreIndex() {
        return currentRequestLoadmoreIndex;
    }

    public void setCurrentRequestLoadmoreIndex(int currentRequestLoadmoreIndex) {
        this.currentRequestLoadmoreIndex = currentRequestLoadmoreIndex;
    }

    public boolean isHasShow() {
        return isHasShow;
    }

    public void setHasShow(boolean hasShow) {
        isHasShow = hasShow;
    }

    /**
     * 请求接口之前更新索引
     *
     * @param isRefresh 是否刷新
     */
    public void updateIndexAndPageBefore(boolean isRefresh) {
        // Nothing moves on the first load: page, index and both page cursors stay as they are
        // until the caller sets isFirstRefresh to false.
        this.isRefresh = isRefresh;
        if (!isFirstRefresh) {
            if (this.isRefresh) {
                // Refresh walks upward: with pageRefresh 0 this requests page -1, and page -2 on
                // the next refresh.
                pageRefresh = pageRefresh - 1;
                page = pageRefresh;
                index = indexRefresh;
            } else {
                // Load-more walks downward: with pageLoadmore 1 this requests page 2, and onError
                // reverses the step if the request fails.
                pageLoadmore = pageLoadmore + 1;
                index = indexLoadmore;
                page = pageLoadmore;
            }
        }
    }

    /**
     * 请求接口之后更新索引
     *
     * @param total        总数据
     * @param addList      新增数据
     */
    public void updateIndexAndPageAfter(CopyOnWriteArrayList<News> total, LinkedList addList) {
        // A null or empty addList counts as zero new items.
        updateIndexAndPageAfter(total, addList, ObjectUtils.isEmpty(addList) ? 0 : addList.size());
    }

    /**
     * 请求接口之后更新索引
     *
     * @param total      总数据
     * @param addList    新增数据
     * @param totalCount 新增的总条数
     */
    public void updateIndexAndPageAfter(CopyOnWriteArrayList<News> total, LinkedList addList, int totalCount) {
        // The first load is handled like load-more: counts grow from indexLoadmore and items are
        // appended.
        if (isFirstRefresh) {
            // Example: indexLoadmore 10 and 5 new items give index 15.
            indexLoadmore = indexLoadmore + totalCount;
            index = indexLoadmore;
            // An empty batch takes pageLoadmore back by one, since no page was consumed.
            pageLoadmore = ObjectUtils.isEmpty(addList) ? pageLoadmore - 1 : pageLoadmore;
            if (!ObjectUtils.isEmpty(addList)) {
                for (Object temp : addList) {
                    if (temp instanceof News) {
                        News news = (News) temp;
                        //广告需要重新添加计数  广告ads此次不参与
                        if (ObjectUtils.isEmpty(news.getAds())) {
                            StatisticsLog statisticsLog = news.getStatisticsLog();
                            if (!ObjectUtils.isEmpty(statisticsLog)) {
                                // Non-ad news with a log get consecutive positions 1, 2, 3 and so
                                // on across load-more batches until init; ads keep whatever index
                                // they already carry.
                                statisticsLog.setIndex(++ currentRequestLoadmoreIndex);
                                statisticsLog.setPage(pageLoadmore);
                                news.setStatisticsLog(statisticsLog);
                            }
                        }
                        // Only forced items from the network that are not yet in the map are
                        // recorded, so a repeated row key keeps the first object and its index.
                        if (!ObjectUtils.isEmpty(news) && !news.isFromCache() && news.isForceInTop()) {
                            if (!forceTopIndexMap.containsKey(news.getRowKey())) {
                                StatisticsLog statisticsLog = news.getStatisticsLog();
                                if (!ObjectUtils.isEmpty(statisticsLog)) {
                                    statisticsLog.setIndex(++ currentRequestForceIndex);
                                    statisticsLog.setPage(pageLoadmore);
                                    news.setStatisticsLog(statisticsLog);
                                    forceTopIndexMap.put(news.getRowKey(), news);
                                }
                            }
                        }
                    }
                }
                // Appending before the head fix-up lets handleForceTopNewAlreadyInList pull forced
                // items out of their appended spot and move them to the front.
                total.addAll(addList);
                handleForceTopNewAlreadyInList(total);
            }
        } else if (isRefresh) {
            // Refresh counts downward: indexRefresh 0 and 4 new items give -4, and the logs get
            // -1, -2, -3, -4 in addList order.
            indexRefresh = indexRefresh - totalCount;
            index = indexRefresh;
            // An empty refresh undoes the page step by raising pageRefresh back by one.
            pageRefresh = ObjectUtils.isEmpty(addList) ? pageRefresh + 1 : pageRefresh;
            if (!ObjectUtils.isEmpty(addList)) {
                for (int pos = 0; pos < addList.size(); pos++) {
                    Object temp = addList.get(pos);
                    if (temp instanceof News) {
                        News news = (News) temp;
                        //广告需要重新添加计数  广告ads此次不参与
                        if (ObjectUtils.isEmpty(news.getAds())) {
                            StatisticsLog statisticsLog = news.getStatisticsLog();
                            if (!ObjectUtils.isEmpty(statisticsLog)) {
                                statisticsLog.setIndex(-- currentRequestRefreshIndex);
                                statisticsLog.setPage(pageRefresh);
                                news.setStatisticsLog(statisticsLog);
                            }
                        }
                        if (!ObjectUtils.isEmpty(news) && !news.isFromCache() && news.isForceInTop()) {
                            if (!forceTopIndexMap.containsKey(news.getRowKey())) {
                                StatisticsLog statisticsLog = news.getStatisticsLog();
                                if (!ObjectUtils.isEmpty(statisticsLog)) {
                                    statisticsLog.setIndex(++ currentRequestForceIndex);
                                    // Forced items take pageLoadmore as their page, even on
                                    // refresh.
                                    statisticsLog.setPage(pageLoadmore);
                                    news.setStatisticsLog(statisticsLog);
                                    forceTopIndexMap.put(news.getRowKey(), news);
                                }
                            }
                        }
                        // Each item is inserted at position 0, so addList [A, B, C] ends up as C,
                        // B, A at the head of total; the ad-merging overload pre-reverses refresh
                        // batches for this reason.
                        total.add(0, news);
                    }
                }
                // Runs after the whole batch is inserted, so forced items end up ahead of the new
                // refresh items.
                handleForceTopNewAlreadyInList(total);
            }
        } else {
            // Ordinary load-more takes the same steps as the first-load branch.
            indexLoadmore = indexLoadmore + totalCount;
            index = indexLoadmore;
            pageLoadmore = ObjectUtils.isEmpty(addList) ? pageLoadmore - 1 : pageLoadmore;
            if (!ObjectUtils.isEmpty(addList)) {
                for (Object temp : addList) {
                    if (temp instanceof News) {
                        News news = (News) temp;
                        //广告需要重新添加计数  广告ads此次不参与
                        if (ObjectUtils.isEmpty(news.getAds())) {
                            StatisticsLog statisticsLog = news.getStatisticsLog();
                            if (!ObjectUtils.isEmpty(statisticsLog)) {
                                statisticsLog.setIndex(++ currentRequestLoadmoreIndex);
                                statisticsLog.setPage(pageLoadmore);
                                news.setStatisticsLog(statisticsLog);
                            }
                        }
                        if (!ObjectUtils.isEmpty(news) && !news.isFromCache() && news.isForceInTop()) {
                            if (!forceTopIndexMap.containsKey(news.getRowKey())) {
                                StatisticsLog statisticsLog = news.getStatisticsLog();
                                if (!ObjectUtils.isEmpty(statisticsLog)) {
                                    statisticsLog.setIndex(++ currentRequestForceIndex);
                                    statisticsLog.setPage(pageLoadmore);
                                    news.setStatisticsLog(statisticsLog);
                                    forceTopIndexMap.put(news.getRowKey(), news);
                                }
                            }
                        }
                    }
                }
                total.addAll(addList);
                handleForceTopNewAlreadyInList(total);
            }
        }
    }

    /**
     * Undoes the page step of updateIndexAndPageBefore for refresh and load-more; on the first
     * load it lowers pageLoadmore, just as an empty first result does.
     */
    public void onError() {
        if (isFirstRefresh) {
            pageLoadmore--;
        } else if (isRefresh) {
            pageRefresh++;
        } else {
            pageLoadmore--;
        }
    }

    /**
     * 去掉列表中的置顶新闻，然后将map中的置顶新闻插入到列表的头部
     */
    private void handleForceTopNewAlreadyInList(CopyOnWriteArrayList<News> total) {
        // Iterating a CopyOnWriteArrayList walks a snapshot, so removing items inside the loop
        // does not disturb it. Every forced item is removed, including ones that were never
        // recorded in the map, such as cached ones, and those are not put back.
        if (!ObjectUtils.isEmpty(total)) {
            for (News news : total) {
                if (!ObjectUtils.isEmpty(news) && news.isForceInTop()) {
                    if (!ObjectUtils.isEmpty(total)) {
                        total.remove(news);
                    }
                }
            }
        }

        // Map values go to the head in map order, so forced items keep the order in which they
        // were first seen.
        LinkedList<News> insertForceInTopList = new LinkedList<>();
        if (!ObjectUtils.isEmpty(forceTopIndexMap)) {
            Set<Map.Entry<String, News>> entrySet = forceTopIndexMap.entrySet();
            for (Map.Entry<String, News> entry : entrySet) {
                News news = entry.getValue();
                if (!ObjectUtils.isEmpty(news)) {
                    insertForceInTopList.add(news);
                }
            }
        }
        if (!ObjectUtils.isEmpty(insertForceInTopList)) {
            total.addAll(0, insertForceInTopList);
        }
    }

    /**
     * 请求接口之后更新索引
     *
     * @param total      总数据
     * @param addList     新增数据
     * @param addAdsList 新增的广告
     */
    public void updateIndexAndPageAfter(CopyOnWriteArrayList<News> total, LinkedList addList, LinkedList<News> addAdsList) {
        // Reset on each call so the count reflects only the ads placed in this batch.
        insertAdsCount = 0;
        int totalCount = (ObjectUtils.isEmpty(addList)) ? 0 : addList.size();
        if (!ObjectUtils.isEmpty(addList)) {
            ArrayList<News> newAddList = new ArrayList<>();
            if (!ObjectUtils.isEmpty(addAdsList)) {
                LinkedList<News> lc = new LinkedList<News>();
                CopyOnWriteArrayList<News> adsList = new CopyOnWriteArrayList<>();
                lc.addAll(addList);
                int newsSize = addList.size();
                int adsSize = addAdsList.size();
                // The merged list has one slot per news item and one per ad, and the ads are
                // sorted by their target index before the slots are filled.
                totalCount = newsSize + adsSize;
                //广告排序
                Collections.sort(addAdsList, new Comparator<News>() {
                    @Override
                    public int compare(News lhs, News rhs) {
                        return lhs.getAds().getIndex() - rhs.getAds().getIndex();
                    }
                });
                adsList.addAll(addAdsList);
                // Slot i takes the ad whose index is i, otherwise the next news item. Example:
                // news A, B, C with ads at indexes 1 and 4 give A, ad1, B, C, ad4. A slot with no
                // ad and no news left yields nothing, so an ad whose index is not below the slot
                // count is not placed, and at most one ad fills a slot.
                for (int i = 0; i < totalCount; i++) {
                    News adsRemove = findInAdsNewsList(i, adsList);
                    if (!ObjectUtils.isEmpty(adsRemove) || ObjectUtils.isEmpty(lc)) {
                        Logger.log("ads-insert-i>>" + i);
                        if (!ObjectUtils.isEmpty(adsRemove)) {
                            insertAdsCount++;
                            Logger.log(adsRemove);
                            Logger.log("ads-insert-insertAdsCount>>" + insertAdsCount);
                            newAddList.add(adsRemove);
                        }
                    } else {
                        News news = (News) lc.removeFirst();
                        if (!ObjectUtils.isEmpty(news)) {
                            newAddList.add(news);
                        }
                    }
                }
            } else {
                newAddList.addAll(addList);
            }
            addList.clear();
            // Refresh pages are negative, and reversing here cancels the head-insertion reversal
            // of the refresh branch: [A, ad1, B] becomes [B, ad1, A], and inserting each item at 0
            // leaves A, ad1, B at the head of total.
            if (page < 0) {
                if (!ObjectUtils.isEmpty(newAddList)) {
                    Collections.reverse(newAddList);
                }
            }
            addList.addAll(newAddList);
            totalCount = addList.size();
        }
        // Ads are left out of the count passed on, so the index cursors advance only by news
        // items: 5 merged items with 2 ads move the cursor by 3.
        updateIndexAndPageAfter(total, addList, totalCount - insertAdsCount);
    }

    /**
     * Removes and returns the first ad in the working copy whose index equals i, or returns null
     * when none matches; the removal keeps a placed ad from being considered again.
     */
    private News findInAdsNewsList(int i, CopyOnWriteArrayList<News> ads) {
        News temp = null;
        for (int index = 0; index < ads.size(); index++) {
            News news = ads.get(index);
            if (i == news.getAds().getIndex()) {
                try {
                    temp = ads.remove(index);
                } catch (Exception e) {
                }
                break;
            }
        }
        return temp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only the six paging ints and the two flags are written, in the order the Parcel constructor
     * reads them; the counters, the map and the key list come back at their field defaults.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.page);
        dest.writeInt(this.index);
        dest.writeInt(this.indexRefresh);
        dest.writeInt(this.indexLoadmore);
        dest.writeInt(this.pageRefresh);
        dest.writeInt(this.pageLoadmore);
        dest.writeValue(this.isFirstRefresh);
        dest.writeValue(this.isRefresh);
    }

    /**
     * Resets the feed to its starting state, including the dedup keys and the forced items.
     */
    public void init() {
        this.page = 1;
        this.index = 0;
        this.indexRefresh = 0;
        this.indexLoadmore = 0;
        // Unlike the field default of 0, refresh starts at -1 here, so refreshes after init
        // request pages -2, -3 and so on.
        this.pageRefresh = -1;
        this.pageLoadmore = 1;
        this.isFirstRefresh = true;
        this.isRefresh = true;
        this.currentRequestForceIndex = -1;
        this.currentRequestRefreshIndex = 0;
        this.currentRequestLoadmoreIndex = 0;
        this.insertAdsCount = 0;
        newsFilterDuplicateKeyList.clear();
        forceTopIndexMap.clear();
    }

    public NetPageIndex() {
    }

    public NetPageIndex(Parcel in) {
        this.page = in.readInt();
        this.index = in.readInt();
        this.indexRefresh = in.readInt();
        this.indexLoadmore = in.readInt();
        this.pageRefresh = in.readInt();
        this.pageLoadmore = in.readInt();
        // The flags are read with readValue and cast back to Boolean, matching writeValue in
        // writeToParcel.
        this.isFirstRefresh = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
        this.isRefresh = (Boolean) in.readValue(ClassLoader.getSystemClassLoader());
    }

    public static final Parcelable.Creator<NetPageIndex> CREATOR = new Parcelable.Creator<NetPageIndex>() {
        @Override
        public NetPageIndex[] newArray(int size) {
            return new NetPageIndex[size];
        }

        @Override
        public NetPageIndex createFromParcel(Parcel source) {
            return new NetPageIndex(source);
        }
    };

    @Override
    public String toString() {
        return "NetPageIndex{\n" +
                "page=" + page + ", \n" +
                "index=" + index + ", \n" +
                "indexRefresh=" + indexRefresh + ",\n" +
                "indexLoadmore=" + indexLoadmore + ", \n" +
                "pageRefresh=" + pageRefresh + ", \n" +
                "pageLoadmore=" + pageLoadmore + ", \n" +
                "isFirstRefresh=" + isFirstRefresh + ", \n" +
                "isRefresh=" + isRefresh + ", \n" +
                "isRefresh=" + insertAdsCount + '}';
    }

    /**
     * 插入刷新列表新闻
     *
     * @param newsList          总列表
     * @param insertTipsViewPos 插入位置
     * @param isSuccess         是否出现提示刷新框
     * @param createTime        创建时间
     */
    public void insertTipsViewData(CopyOnWriteArrayList<News> newsList, int insertTipsViewPos, boolean isSuccess, long createTime) {
        // An empty list still clears insertAdsCount, so a later insert position is not shifted by
        // ads from an old merge.
        if (ObjectUtils.isEmpty(newsList)) {
            insertAdsCount = 0;
            return;
        }
        String time = DateUtils.formatTime(createTime + "", "yyyy-MM-dd HH:mm:ss");
        // The insert position is shifted past the ads from the last merge: position 10 with 2 ads
        // gives 12.
        int position = insertTipsViewPos + insertAdsCount;
        //当刷新完成后，之前的提示刷新框删除，否则更新其时间
        for (int i = 0; i < newsList.size(); i++) {
            News news = newsList.get(i);
            // Only the refresh-tip row, REFRESH_LIST with display type 7, is touched: on success
            // it is removed, otherwise its time is updated.
            if (ObjectUtils.isEmpty(news) || !(NewsLinkUIEnum.REFRESH_LIST == news.getNewsLinkUIEnum() && 7 == news.getDisplayType())) {
                continue;
            }
            if (isSuccess) {
                if (!ObjectUtils.isEmpty(newsList)) {
                    newsList.remove(news);
                }
            } else {
                news.setCreateTime(time);
            }
        }
        // A new tip is added only after a successful refresh that is not the first load and has a
        // positive position; a position at or past the end appends it.
        if (isSuccess && position > 0 && !isFirstRefresh()) {
            // 生成提示刷新的新闻
            News tipsViewItem = new News();
            tipsViewItem.setNewsLinkUIEnum(NewsLinkUIEnum.REFRESH_LIST);
            tipsViewItem.setDisplayType(7);
            tipsViewItem.setCreateTime(time);
            if (position < newsList.size()) {
                newsList.add(position, tipsViewItem);
            } else {
                newsList.add(tipsViewItem);
            }
            insertAdsCount = 0;
        }
    }

    /**
     * 插入或更新频道新闻的位置
     *
     * @param newsList          总列表
     * @param columnTagList     频道列表
     * @param insertTipsViewPos 插入位置
     */
    public boolean insertOrUpdateFullColumnsPosition(CopyOnWriteArrayList<News> newsList, List<ColumnTag> columnTagList, int insertTipsViewPos) {
        // Returns true only when a column item was inserted.
        if (ObjectUtils.isEmpty(newsList)) {
            return false;
        }
        // Only page 1 or a negative refresh page continues; higher load-more pages and page 0
        // return false.
        if (page > 1 || page == 0) {
            return false;
        }
        if (insertTipsViewPos == 0) {
            return false;
        }
        // Shifted past the ads from the last merge, as in insertTipsViewData.
        int position = insertTipsViewPos + insertAdsCount;
        //插入前先删除，防止重复
        boolean isHasRemove = false;
        // Every existing display-type-9 item is removed before the tag check below, so those items
        // stay removed even if the method then returns false.
        for (int i = 0; i < newsList.size(); i++) {
            News news = newsList.get(i);
            if(!ObjectUtils.isEmpty(news) && 9 == news.getDisplayType()){
                newsList.remove(news);
                isHasRemove = true;
            }
        }
        //生成频道数据
        News tipsViewItem = generateFullColumnNews(columnTagList);
        // No tags means there is no column item to place.
        if (ObjectUtils.isEmpty(tipsViewItem)) {
            return false;
        }
        if(page != 1 && page >= 0){
            return false;
        }
        // A replacement item goes to the shifted position, or to the end when that position is out
        // of range; a first-time item goes to index 3, or to the end when the list has three rows
        // or fewer.
        if (isHasRemove) {
            if (position < newsList.size() && position >= 0) {
                newsList.add(position, tipsViewItem);
            } else {
                newsList.add(tipsViewItem);
            }
        }else {
            if (newsList.size() > 3) {
                newsList.add(3, tipsViewItem);
            } else {
                newsList.add(tipsViewItem);
            }
        }
        return true;
    }

    /**
     * 根据网络请求回来的数据，更新频道数据
     * @param newsList 频道新闻列表
     * @param columnTagList 请求回来的频道
     */
    public void updateFullColumns(CopyOnWriteArrayList<News> newsList, LinkedList<ColumnTag> columnTagList) {
        // If either list is empty, the column items are left unchanged.
        if (ObjectUtils.isEmpty(newsList) || ObjectUtils.isEmpty(columnTagList)) {
            return ;
        }
        //组织频道数据
        List<ColumnTag> recommondColumnTagList = (List<ColumnTag>)getInsertFullColumnList(columnTagList);
        if (ObjectUtils.isEmpty(recommondColumnTagList)) {
            return ;
        }
        // Every display-type-9 item gets the same new tags, because the loop does not stop at the
        // first one.
        for (int i = 0; i < newsList.size(); i++) {
            News news = newsList.get(i);
            if(9 == news.getDisplayType()){
                //这里没有加break
                List<SuperType> superTypeList = news.getSuperTypes();
                // The item's own super-type list is edited in place, so the new tags replace the
                // old ones inside the same list object.
                superTypeList.clear();
                superTypeList.addAll(recommondColumnTagList);
            }
        }
    }

    /**
     * 生成频道数据
     * @param recommondColumnTagList 请求回来的频道
     * @return News 频道bean
     */
    private News generateFullColumnNews(List<? extends SuperType> recommondColumnTagList) {

        // Returns null when no tags are given; otherwise it returns a display-type-9 item holding
        // at most INSERT_COUNT tags.
        List<? extends SuperType> columnTagList = getInsertFullColumnList(recommondColumnTagList);
        News tipsViewItem = null;
        if(!ObjectUtils.isEmpty(columnTagList)){
            tipsViewItem = new News();
            tipsViewItem.setDisplayType(9);
            tipsViewItem.getSuperTypes().addAll(columnTagList);
        }
        return tipsViewItem;
    }

    private List<? extends SuperType> getInsertFullColumnList(List<? extends SuperType> recommondColumnTagList) {
        if(ObjectUtils.isEmpty(recommondColumnTagList)){
            return null;
        }
        // Takes a prefix: 14 tags give the first 10, and 4 tags give all 4. The result is a new
        // list, so later edits to it leave the input untouched.
        int count = Math.min(INSERT_COUNT, recommondColumnTagList.size());
        List<SuperType> recommondList = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            recommondList.add(recommondColumnTagList.get(i));
        }
        return recommondList;
    }


    /**
     * 去重
     */
    public void filterDuplicateNews(List<News> newsList) {
        if (ObjectUtils.isEmpty(newsList)) {
            return;
        }
        // Kept items gather here and replace newsList's contents at the end, keeping their
        // original order.
        List<News> newsList2 = new ArrayList<>();
        // Batch numbers restart at 1 on each call and advance only for kept items that have a
        // statistics log.
        int batchIndex = 1;
        for (int position = 0; position < newsList.size(); position++) {
            News news = newsList.get(position);
            // The key is the row key plus '_' plus the link URL; null news yields a null key and
            // is skipped, and any null part is concatenated as the text null.
            String string = getNewsFilterDuplicateKey(news);
            if (ObjectUtils.isEmpty(news) || StringUtils.isEmpty((CharSequence) StringUtils.trim(string))) {
                continue;
            }
            String md5 = null;
            try {
                // The UTF-8 bytes of the key are hashed and the hash is stored as a String. The
                // key list keeps every hash since the last init, so a repeat is dropped even if
                // its first copy came in an earlier batch. Example: [A, B, A2], where A2 shares
                // A's key, keeps A and B with batch indexes 1 and 2.
                md5 = new String(HashUtils.hash(string.getBytes("UTF-8")));
                if (!newsFilterDuplicateKeyList.contains(md5)) {
                    newsFilterDuplicateKeyList.add(md5);
                    StatisticsLog statisticsLog = news.getStatisticsLog();
                    if(! ObjectUtils.isEmpty(statisticsLog)){
                        statisticsLog.setBatchIndex("" + batchIndex);
                        batchIndex++;
                    }
                    newsList2.add(news);
                }
            } catch (UnsupportedEncodingException e) {
            }
        }
        // newsList is rewritten in place, so the caller's own list object ends up holding only the
        // kept items.
        newsList.clear();
        if (!ObjectUtils.isEmpty(newsList2)) {
            newsList.addAll(newsList2);
        }
        newsList2.clear();
    }

    private String getNewsFilterDuplicateKey(News news) {
        return ObjectUtils.isEmpty(news) ? null : (news.getRowKey() + "_" + news.getNewsLinkUrl());
    }


}
