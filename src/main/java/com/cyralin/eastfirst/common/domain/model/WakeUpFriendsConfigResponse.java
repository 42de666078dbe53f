/*
 * Holds the parsed response of a coin configuration request and turns its nested mission_detail
 * into the GlobalInfoBean and EachInfoBean types of TaskListBean.DataBean. Both conversion methods
 * return null when mission_detail is absent.
 */
package com.cyralin.eastfirst.common.domain.model;

import cn.prireno.toutiao.R;

import com.cyralin.eastfirst.utils.ResourceUtils;

import java.io.Serializable;

/**
 * 金币配置接口返回结果实体
 */
public class WakeUpFriendsConfigResponse implements Serializable {

    private String one_friend_bonus;
    private MissionDetail mission_detail;

    public String getOne_friend_bonus() {
        return one_friend_bonus;
    }

    public void setOne_friend_bonus(String one_friend_bonus) {
        this.one_friend_bonus = one_friend_bonus;
    }

    /**
     * Copies the font size and color for the title and content of both parts, plus the statement
     * text. Each call builds a new bean.
     */
    public TaskListBean.DataBean.GlobalInfoBean getGlobalInfoBean() {
        if (mission_detail == null) {
            return null;
        }
        TaskListBean.DataBean.GlobalInfoBean globalInfoBean = new TaskListBean.DataBean.GlobalInfoBean();
        globalInfoBean.setPart1_title_color(mission_detail.part1_title_color);
        globalInfoBean.setPart1_title_fontsize(mission_detail.part1_title_fontsize);

        globalInfoBean.setPart1_content_color(mission_detail.part1_content_color);
        globalInfoBean.setPart1_content_fontsize(mission_detail.part1_content_fontsize);

        globalInfoBean.setPart2_title_color(mission_detail.part2_title_color);
        globalInfoBean.setPart2_title_fontsize(mission_detail.part2_title_fontsize);

        globalInfoBean.setPart2_content_color(mission_detail.part2_content_color);
        globalInfoBean.setPart2_content_fontsize(mission_detail.part2_content_fontsize);

        globalInfoBean.setStatement_text(mission_detail.statement_text);
        return globalInfoBean;
    }

    /**
     * Builds a task entry with fixed values: id "18", max_times "1", finish_nums "0" and bonus
     * "1". The name comes from the wake_up_friend string resource. Only the lv1 and lv2 title and
     * content values come from mission_detail.
     */
    public TaskListBean.DataBean.EachInfoBean getEachInfoBean() {
        if (mission_detail == null) {
            return null;
        }
        TaskListBean.DataBean.EachInfoBean eachInfoBean = new TaskListBean.DataBean.EachInfoBean();
        eachInfoBean.setId("18");
        eachInfoBean.setName(ResourceUtils.getString(R.string.wake_up_friend));
        eachInfoBean.setMax_times("1");
        eachInfoBean.setFinish_nums("0");
        eachInfoBean.setBonus("1");
        TaskListBean.DataBean.EachInfoBean.MissionDetailBean missionDetailBean = new TaskListBean.DataBean.EachInfoBean.MissionDetailBean();
        missionDetailBean.setLv1_title(mission_detail.lv1_title);
        missionDetailBean.setLv1_content(mission_detail.lv1_content);
        missionDetailBean.setLv2_title(mission_detail.lv2_title);
        missionDetailBean.setLv2_content(mission_detail.lv2_content);
        eachInfoBean.setMission_detail(missionDetailBean);
        return eachInfoBean;
    }

    /**
     * Declares no setters or accessors, so within the code here its private fields are only read,
     * directly by the enclosing class's conversion methods.
     */
    public static class MissionDetail {
        private String part1_title_color;
        private String part1_title_fontsize;
        private String part1_content_color;
        private String part1_content_fontsize;
        private String part2_title_color;
        private String part2_title_fontsize;
        private String part2_content_color;
        private String part2_content_fontsize;
        private String statement_text;
        private String lv1_title;
        private String lv1_content;
        private String lv2_title;
        private String lv2_content;
    }
}
