/*
 * Comment entity layered on Type: it links the news item it replies to, the sending and receiving
 * users, nested replies and at-mentions, plus counters, moderation flags stored as ints, and
 * display state such as isExpand and commentTextLine. All of it is parcelled, with writeToParcel
 * and the Parcel constructor walking the fields in one fixed order after Type's own data. Nested
 * replies are themselves Comment objects, so a whole thread travels as a tree inside one Parcel,
 * each reply bringing its own news, users and replies. The no-arg constructor leaves both lists
 * empty rather than null.
 */
package com.cyralin.eastfirst.common.bean.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyralin.eastfirst.business.commentary.bean.CommentAtInfo;

import java.util.ArrayList;

/**
 * 评论的信息实体类
 */
public class Comment extends Type {

    /**
     * Nested replies are printed through their own toString, so a deep thread gives long output.
     */
    @Override
    public String toString() {
        return "Comment{" +
                "receiveNews=" + receiveNews +
                ", sendUser=" + sendUser +
                ", receiveUser=" + receiveUser +
                ", commentList=" + commentList +
                ", atList=" + atList +
                ", zanNum=" + zanNum +
                ", isRoboot=" + isRoboot +
                ", isBan=" + isBan +
                ", isBlack=" + isBlack +
                ", isSyncart=" + isSyncart +
                ", reviewNum=" + reviewNum +
                ", reviewTo='" + reviewTo + '\'' +
                ", time=" + time +
                ", commentFlag=" + commentFlag +
                ", isToped=" + isToped +
                ", isExpand=" + isExpand +
                ", commentTextLine=" + commentTextLine +
                ", totalRev=" + totalRev +
                ", totalDing=" + totalDing +
                ", code=" + code +
                ", groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                "} " + super.toString();
    }

    /**
     * 回复的新闻
     */
    private News receiveNews;
    /**
     * 回复人的用户信息
     */
    private User sendUser;
    /**
     * 原评论用户信息
     */
    private User receiveUser;
    /**
     * 评论是否 @ 某些用户
     */
    private ArrayList<CommentAtInfo> atList = new ArrayList<>();
    /**
     * 评论
     */
    private ArrayList<Comment> commentList = new ArrayList<>();
    /**
     * 新闻赞评数量
     */
    private int zanNum;
    /**
     * 评论是否机器人
     */
    private int isRoboot;
    /**
     * 是否被禁言
     */
    private int isBan;
    /**
     * 是否拉进黑名单
     */
    private int isBlack;
    /**
     * 是否归集该新闻的评论
     */
    private int isSyncart;
    /**
     * Plain counter carried through toString and the parcel; nothing in this class derives it.
     */
    private int reviewNum;
    /**
     * 评论引用的内容
     */
    private String reviewTo;
    /**
     * 时间
     */
    private long time;
    /**
     * 评论标识
     */
    private int commentFlag;
    /**
     * 顶评标识
     */
    private boolean isToped = false;
    /**
     * 展开,收起标识
     */
    private boolean isExpand = false;
    /**
     * 评论文本布局行数
     */
    private int commentTextLine;
    /**
     * Written and read between commentTextLine and code; this class only stores the two totals.
     */
    private int totalRev;
    private int totalDing;
    /**
     * 	返回码
     */
    private int code;

    /**
     * 评论用户的群组id和群组名
     */
    private int groupId;
    /**
     * Parcelled last, so a field added after it must also be added last in both the writer and the
     * Parcel constructor.
     */
    private String groupName;

    /**
     * 构造方法。
     */
    public Comment() {
    }

    /**
     * 利用Parcelable生成Bean
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    /**
     * 通过Parcel生成评论对象。
     */
    public Comment(Parcel source) {
        // Type's data comes first, matching super.writeToParcel at the start of writeToParcel.
        super(source);
        // The class loaders let the Parcel find the concrete News and User classes; a null written
        // by writeParcelable comes back as null.
        receiveNews = source.readParcelable(News.class.getClassLoader());
        sendUser = source.readParcelable(User.class.getClassLoader());
        receiveUser = source.readParcelable(User.class.getClassLoader());
        // readArrayList builds new lists that replace the empty defaults; if null was written, the
        // field becomes null, not an empty list, and callers of getCommentList or getAtList then
        // see null.
        commentList = source.readArrayList(Comment.class.getClassLoader());
        atList = source.readArrayList(CommentAtInfo.class.getClassLoader());
        // These six ints follow the exact order of the writeInt calls; adding a field on one side
        // only shifts every later value into the wrong field.
        zanNum = source.readInt();
        isRoboot = source.readInt();
        isBan = source.readInt();
        isBlack = source.readInt();
        isSyncart = source.readInt();
        reviewNum = source.readInt();
        reviewTo = source.readString();
        // The only long, so it must stay a readLong at this position to match writeLong.
        time = source.readLong();
        commentFlag = source.readInt();
        // Both flags were written with writeValue as Booleans and are unboxed here.
        isToped = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        isExpand = (boolean) source.readValue(ClassLoader.getSystemClassLoader());
        commentTextLine = source.readInt();
        totalRev = source.readInt();
        totalDing = source.readInt();
        code = source.readInt();
        groupId = source.readInt();
        groupName = source.readString();
    }

    public ArrayList<CommentAtInfo> getAtList() {
        return atList;
    }

    public void setAtList(ArrayList<CommentAtInfo> atList) {
        this.atList = atList;
    }

    public User getSendUser() {
        return sendUser;
    }

    public void setSendUser(User sendUser) {
        this.sendUser = sendUser;
    }

    public User getReceiveUser() {
        return receiveUser;
    }

    public void setReceiveUser(User receiveUser) {
        this.receiveUser = receiveUser;
    }

    public News getReceiveNews() {
        return receiveNews;
    }

    public void setReceiveNews(News receiveNews) {
        this.receiveNews = receiveNews;
    }

    public ArrayList<Comment> getCommentList() {
        return commentList;
    }

    public void setCommentList(ArrayList<Comment> commentList) {
        this.commentList = commentList;
    }

    public int getIsRoboot() {
        return isRoboot;
    }

    public void setIsRoboot(int isRoboot) {
        this.isRoboot = isRoboot;
    }

    public int getIsBan() {
        return isBan;
    }

    public void setIsBan(int isBan) {
        this.isBan = isBan;
    }

    public int getIsBlack() {
        return isBlack;
    }

    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    public int getIsSyncart() {
        return isSyncart;
    }

    public void setIsSyncart(int isSyncart) {
        this.isSyncart = isSyncart;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public String getReviewTo() {
        return reviewTo;
    }

    public void setReviewTo(String reviewTo) {
        this.reviewTo = reviewTo;
    }

    public int getCommentFlag() {
        return commentFlag;
    }

    public void setCommentFlag(int commentFlag) {
        this.commentFlag = commentFlag;
    }

    public boolean isToped() {
        return isToped;
    }

    public void setToped(boolean isToped) {
        this.isToped = isToped;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCommentTextLine() {
        return commentTextLine;
    }

    public void setCommentTextLine(int commentTextLine) {
        this.commentTextLine = commentTextLine;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }

    public int getTotalRev() {
        return totalRev;
    }

    public void setTotalRev(int totalRev) {
        this.totalRev = totalRev;
    }

    public int getTotalDing() {
        return totalDing;
    }

    public void setTotalDing(int totalDing) {
        this.totalDing = totalDing;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The flag is passed to each nested object's writeToParcel, and null values are written as
        // a null marker that readParcelable turns back into null.
        dest.writeParcelable(receiveNews, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(sendUser, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(receiveUser, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        // Each nested Comment is written as a Parcelable, so replies are parcelled recursively
        // with their own news, users and replies.
        dest.writeList(commentList);
        dest.writeList(atList);
        dest.writeInt(zanNum);
        dest.writeInt(isRoboot);
        dest.writeInt(isBan);
        dest.writeInt(isBlack);
        dest.writeInt(isSyncart);
        dest.writeInt(reviewNum);
        dest.writeString(reviewTo);
        // Written between reviewTo and commentFlag, as the constructor expects.
        dest.writeLong(time);
        dest.writeInt(commentFlag);
        // Booleans go through writeValue, which stores a type tag, so the constructor must read
        // them with readValue, not readInt.
        dest.writeValue(isToped);
        dest.writeValue(isExpand);
        dest.writeInt(commentTextLine);
        dest.writeInt(totalRev);
        dest.writeInt(totalDing);
        dest.writeInt(code);
        dest.writeInt(groupId);
        // Last value written; the Parcel constructor reads groupName last for the same reason.
        dest.writeString(groupName);
    }
}
