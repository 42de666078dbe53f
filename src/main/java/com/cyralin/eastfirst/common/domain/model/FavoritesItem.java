/*
 * A favourited news entry that wraps a TopNewsInfo and adds the save time in seconds, a column
 * name and a selection flag for list editing. The url, the image link strings and equality all
 * come from the wrapped TopNewsInfo. The constructor creates an empty one so these lookups do not
 * hit null unless setTopNewsInfo(null) is called.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.business.hotnews.data.model.TopNewsInfo;
import com.cyralin.eastfirst.utils.ImageUrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FavoritesItem extends BaseNewsInfo {

    private static final long serialVersionUID = 3005502629654133782L;
    /**
     * Seconds since the epoch; getFormatFavoritesTime multiplies by 1000 to get the milliseconds
     * Date expects.
     */
    private long favoritesTime;
    private TopNewsInfo topNewsInfo;
    private String column;
    private boolean isSelected = false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public long getFavoritesTime() {
        return favoritesTime;
    }

    public void setFavoritesTime(long favoritesTime) {
        this.favoritesTime = favoritesTime;
    }

    public FavoritesItem() {
        topNewsInfo = new TopNewsInfo();
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public String getFormatFavoritesTime() {
        // Uses the device's default time zone and locale. Example: favoritesTime 0 in UTC formats
        // as "1970-01-01 00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // favoritesTime is a long, so the multiplication by 1000 is done in long arithmetic and
        // does not wrap as an int would.
        String result = sdf.format(new Date(favoritesTime * 1000));
        return result;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }

    /**
     * 获取以逗号分割的大图链接
     */
    public String getLbimgUrls() {
        // With no wrapped info, an empty string is returned instead of joining a list.
        if (topNewsInfo == null) {
            return "";
        }
        return ImageUrlUtils.join(topNewsInfo.getLbimg());
    }

    /**
     * 获取以逗号分割的小图链接
     */
    public String getMiniimgUrls() {
        if (topNewsInfo == null) {
            return "";
        }
        return ImageUrlUtils.join(topNewsInfo.getMiniimg());
    }

    /**
     * 获取url地址
     */
    @Override
    public String getUrl() {
        // Because the inherited equals and equalsEntity call getUrl, they compare the wrapped
        // item's url; the url field inherited from BaseNewsInfo is not read here.
        return topNewsInfo == null ? "" : topNewsInfo.getUrl();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean equals(Object o) {

        // Two favourites are compared only by their TopNewsInfo urls. They are not equal if
        // either TopNewsInfo is null, or if this item's url is null.
        if (o instanceof FavoritesItem) {
            TopNewsInfo other = ((FavoritesItem) o).getTopNewsInfo();
            if (other == null || this.getTopNewsInfo() == null) {
                return false;
            }
            String u2 = other.getUrl();
            String u1 = this.getTopNewsInfo().getUrl();
            return u1 != null && u1.equals(u2);
        }

        // For any object that is not a FavoritesItem, BaseNewsInfo.equals compares this item's
        // wrapped url with that object's getUrl.
        return super.equals(o);
    }

    @Override
    protected boolean isAd() {
        // Favourites are never ads or videos, so isNativeload depends only on issptopic, istuji
        // and preload.
        return false;
    }

    @Override
    protected boolean isVideo() {
        return false;
    }
}
