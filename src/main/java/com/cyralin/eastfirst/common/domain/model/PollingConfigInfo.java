/*
 * Holds one polling configuration result as plain fields with getters and setters and no logic of
 * its own. The field names follow snake_case keys, and the groups cover location, two SMS
 * templates, alert windows, live-room switches, channel lists, invitation lists, profit flags,
 * banners and share settings. Lists start as empty ArrayLists and the two real-name switches start
 * true, so an instance whose values were never set still returns non-null lists and leaves both
 * checks enabled. Other object fields start null and the remaining booleans false.
 */
package com.cyralin.eastfirst.common.domain.model;

import com.cyralin.eastfirst.business.invite.bean.GroupInviteInfo;
import com.cyralin.eastfirst.common.bean.temp.AppPositionCloudInfo;
import com.cyralin.eastfirst.common.bean.temp.InvitePicture;

import java.util.ArrayList;

public class PollingConfigInfo {

    private AppPositionCloudInfo location;
    /**
     * urge_sms and wakeup_sms use the same nested type, FriendsBottomResponce.SmsBean, and differ
     * only by field.
     */
    private FriendsBottomResponce.SmsBean urge_sms;
    private FriendsBottomResponce.SmsBean wakeup_sms;
    private RecommendSuspensionMode home_alert_window;
    private MyAlertWindowModel my_alert_window;
    //用来控制视频直播间是否具备直播发言功能
    private boolean live_comment;
    //用来控制视频直播间是否具备直播送礼功能
    private boolean live_present;
    /**
     * Starts false, like the two live switches above, until a value is set.
     */
    private boolean live_information_flow_control;

    /**
     * Both channel lists start empty rather than null; a setter call with null replaces that, and
     * the getter then returns null.
     */
    private ArrayList<ChannelVerBean> vertical_channel_list = new ArrayList<>();
    /**
     * Starts at 0 when unset; this class states no unit for it.
     */
    private int THIS_API_NEXT_TIME;
    private ArrayList<ChannelVerBean> video_channel_list = new ArrayList<>();
    /**
     * my_activity_one and my_activity_one2 are separate slots of the same ActivityOne type, each
     * null until set.
     */
    private ActivityOne my_activity_one;
    private ActivityOne my_activity_one2;

    /**
     * The four invitation lists start empty, and their getters return the stored list itself, so a
     * caller that adds to a returned list changes this object.
     */
    private ArrayList<String> invitation_hosts = new ArrayList<>();
    private ArrayList<String> invitation_wxhy = new ArrayList<>();
    private ArrayList<String> invitation_wxpyq = new ArrayList<>();
    private ArrayList<String> invitation_wb = new ArrayList<>();
    /**
     * Four independent flags, each false until set; the _v fields are separate values and are not
     * derived from the base ones.
     */
    private boolean profit_baidu_xxl;
    private boolean profit_baidu_xxl_v;
    private boolean profit_baidu_ny;
    private boolean profit_baidu_ny_v;

    /**
     * 用于控制评论中的实名认证功能
     */
    private boolean real_name_comment = true;

    /**
     * 用于控制视频直播间的实名认证功能
     */
    private boolean real_name_live = true;

    /**
     * A long, unlike the int THIS_API_NEXT_TIME, and 0 when unset; this class fixes no unit for
     * it.
     */
    private long good_bad_news_select_once_time;

    private GameInfo my_game;//我的页面游戏入口
    /**
     * Banner 1 uses MySpeBannerTop while banners 2 and 3 share MySpeBannerBottom; these three
     * fields have getters but no setters in this class.
     */
    private MySpeBannerTop my_spe_banner_1;
    private MySpeBannerBottom my_spe_banner_2;
    private MySpeBannerBottom my_spe_banner_3;

    /**
     * sun_income reuses the InvitePicture type and wechat_group_shoutu holds a GroupInviteInfo;
     * both are null until set.
     */
    private InvitePicture sun_income;

    /**
     * Starts false until set.
     */
    private boolean baiduxxl_leader_mode;

    //分享到新浪微博时使用的链接
    private  String weibo_share_url;
    //敏感词库
    private String sensitive;
    /**
     * Held as a String though named as a count, so a caller needing a number has to parse it and
     * handle null when unset.
     */
    private String push_limit_num;

    private ShareAdvPic share_adv_pic;

    private GroupInviteInfo wechat_group_shoutu;

    public String getPush_limit_num() {
        return push_limit_num;
    }

    public void setPush_limit_num(String push_limit_num) {
        this.push_limit_num = push_limit_num;
    }

    public boolean isProfit_baidu_xxl() {
        return profit_baidu_xxl;
    }

    public void setProfit_baidu_xxl(boolean profit_baidu_xxl) {
        this.profit_baidu_xxl = profit_baidu_xxl;
    }

    public boolean isProfit_baidu_xxl_v() {
        return profit_baidu_xxl_v;
    }

    public void setProfit_baidu_xxl_v(boolean profit_baidu_xxl_v) {
        this.profit_baidu_xxl_v = profit_baidu_xxl_v;
    }

    public boolean isProfit_baidu_ny() {
        return profit_baidu_ny;
    }

    public void setProfit_baidu_ny(boolean profit_baidu_ny) {
        this.profit_baidu_ny = profit_baidu_ny;
    }

    public boolean isProfit_baidu_ny_v() {
        return profit_baidu_ny_v;
    }

    public void setProfit_baidu_ny_v(boolean profit_baidu_ny_v) {
        this.profit_baidu_ny_v = profit_baidu_ny_v;
    }

    public boolean isBaiduxxl_leader_mode() {
        return baiduxxl_leader_mode;
    }

    public void setBaiduxxl_leader_mode(boolean baiduxxl_leader_mode) {
        this.baiduxxl_leader_mode = baiduxxl_leader_mode;
    }

    public String getWeibo_share_url() {
        return weibo_share_url;
    }

    public void setWeibo_share_url(String weibo_share_url) {
        this.weibo_share_url = weibo_share_url;
    }

    public AppPositionCloudInfo getLocation() {
        return location;
    }

    public void setLocation(AppPositionCloudInfo location) {
        this.location = location;
    }

    public FriendsBottomResponce.SmsBean getUrge_sms() {
        return urge_sms;
    }

    public void setUrge_sms(FriendsBottomResponce.SmsBean urge_sms) {
        this.urge_sms = urge_sms;
    }

    public FriendsBottomResponce.SmsBean getWakeup_sms() {
        return wakeup_sms;
    }

    public void setWakeup_sms(FriendsBottomResponce.SmsBean wakeup_sms) {
        this.wakeup_sms = wakeup_sms;
    }

    public RecommendSuspensionMode getHome_alert_window() {
        return home_alert_window;
    }

    public void setHome_alert_window(RecommendSuspensionMode home_alert_window) {
        this.home_alert_window = home_alert_window;
    }

    public MyAlertWindowModel getMy_alert_window() {
        return my_alert_window;
    }

    public void setMy_alert_window(MyAlertWindowModel my_alert_window) {
        this.my_alert_window = my_alert_window;
    }

    public boolean isLive_comment() {
        return live_comment;
    }

    public void setLive_comment(boolean live_comment) {
        this.live_comment = live_comment;
    }

    public boolean isLive_present() {
        return live_present;
    }

    public void setLive_present(boolean live_present) {
        this.live_present = live_present;
    }

    public boolean isLive_information_flow_control() {
        return live_information_flow_control;
    }

    public void setLive_information_flow_control(boolean live_information_flow_control) {
        this.live_information_flow_control = live_information_flow_control;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public ArrayList<ChannelVerBean> getVertical_channel_list() {
        return vertical_channel_list;
    }

    /**
     * Stores the given reference as is; passing null discards the empty default.
     */
    public void setVertical_channel_list(ArrayList<ChannelVerBean> vertical_channel_list) {
        this.vertical_channel_list = vertical_channel_list;
    }

    public int getTHIS_API_NEXT_TIME() {
        return THIS_API_NEXT_TIME;
    }

    public void setTHIS_API_NEXT_TIME(int THIS_API_NEXT_TIME) {
        this.THIS_API_NEXT_TIME = THIS_API_NEXT_TIME;
    }

    public ArrayList<ChannelVerBean> getVideo_channel_list() {
        return video_channel_list;
    }

    public void setVideo_channel_list(ArrayList<ChannelVerBean> video_channel_list) {
        this.video_channel_list = video_channel_list;
    }

    public ActivityOne getMy_activity_one() {
        return my_activity_one;
    }

    public void setMy_activity_one(ActivityOne my_activity_one) {
        this.my_activity_one = my_activity_one;
    }

    public ArrayList<String> getInvitation_hosts() {
        return invitation_hosts;
    }

    public void setInvitation_hosts(ArrayList<String> invitation_hosts) {
        this.invitation_hosts = invitation_hosts;
    }

    public ArrayList<String> getInvitation_wxhy() {
        return invitation_wxhy;
    }

    public void setInvitation_wxhy(ArrayList<String> invitation_wxhy) {
        this.invitation_wxhy = invitation_wxhy;
    }

    public ArrayList<String> getInvitation_wxpyq() {
        return invitation_wxpyq;
    }

    public void setInvitation_wxpyq(ArrayList<String> invitation_wxpyq) {
        this.invitation_wxpyq = invitation_wxpyq;
    }

    public ArrayList<String> getInvitation_wb() {
        return invitation_wb;
    }

    public void setInvitation_wb(ArrayList<String> invitation_wb) {
        this.invitation_wb = invitation_wb;
    }

    public long getGood_bad_news_select_once_time() {
        return good_bad_news_select_once_time;
    }

    public void setGood_bad_news_select_once_time(long good_bad_news_select_once_time) {
        this.good_bad_news_select_once_time = good_bad_news_select_once_time;
    }

    public ActivityOne getMy_activity_one2() {
        return my_activity_one2;
    }

    public void setMy_activity_one2(ActivityOne my_activity_one2) {
        this.my_activity_one2 = my_activity_one2;
    }

    public GameInfo getMy_game() {
        return my_game;
    }

    public void setMy_game(GameInfo my_game) {
        this.my_game = my_game;
    }

    public MySpeBannerTop getMy_spe_banner_1() {
        return my_spe_banner_1;
    }

    public MySpeBannerBottom getMy_spe_banner_2() {
        return my_spe_banner_2;
    }

    public MySpeBannerBottom getMy_spe_banner_3() {
        return my_spe_banner_3;
    }

    public InvitePicture getSun_income() {
        return sun_income;
    }

    public void setSun_income(InvitePicture sun_income) {
        this.sun_income = sun_income;
    }

    /**
     * Returns true when no value has been set, because of the field initializer.
     */
    public boolean isReal_name_comment() {
        return real_name_comment;
    }

    public void setReal_name_comment(boolean real_name_comment) {
        this.real_name_comment = real_name_comment;
    }

    public boolean isReal_name_live() {
        return real_name_live;
    }

    public void setReal_name_live(boolean real_name_live) {
        this.real_name_live = real_name_live;
    }

    public String getSensitive() {
        return sensitive;
    }

    public void setSensitive(String sensitive) {
        this.sensitive = sensitive;
    }

    public ShareAdvPic getShare_adv_pic() {
        return share_adv_pic;
    }

    public void setShare_adv_pic(ShareAdvPic share_adv_pic) {
        this.share_adv_pic = share_adv_pic;
    }

    public GroupInviteInfo getWechat_group_shoutu() {
        return wechat_group_shoutu;
    }

    public void setWechat_group_shoutu(GroupInviteInfo wechat_group_shoutu) {
        this.wechat_group_shoutu = wechat_group_shoutu;
    }
}
