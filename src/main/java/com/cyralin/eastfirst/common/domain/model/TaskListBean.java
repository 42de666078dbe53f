package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * The task list answer: each task (EachInfoBean) and the styles shared by the task pages
 * (GlobalInfoBean).
 */
public class TaskListBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<EachInfoBean> each_info;
        private GlobalInfoBean global_info;

        public List<EachInfoBean> getEach_info() {
            return each_info;
        }

        public GlobalInfoBean getGlobal_info() {
            return global_info;
        }

        public static class GlobalInfoBean implements Serializable {
            private String part1_title_color;
            private String part1_title_fontsize;
            private String part1_content_color;
            private String part1_content_fontsize;
            private String part2_title_color;
            private String part2_title_fontsize;
            private String part2_content_color;
            private String part2_content_fontsize;
            private String statement_text;

            public void setPart1_title_color(String part1_title_color) {
                this.part1_title_color = part1_title_color;
            }

            public void setPart1_title_fontsize(String part1_title_fontsize) {
                this.part1_title_fontsize = part1_title_fontsize;
            }

            public void setPart1_content_color(String part1_content_color) {
                this.part1_content_color = part1_content_color;
            }

            public void setPart1_content_fontsize(String part1_content_fontsize) {
                this.part1_content_fontsize = part1_content_fontsize;
            }

            public void setPart2_title_color(String part2_title_color) {
                this.part2_title_color = part2_title_color;
            }

            public void setPart2_title_fontsize(String part2_title_fontsize) {
                this.part2_title_fontsize = part2_title_fontsize;
            }

            public void setPart2_content_color(String part2_content_color) {
                this.part2_content_color = part2_content_color;
            }

            public void setPart2_content_fontsize(String part2_content_fontsize) {
                this.part2_content_fontsize = part2_content_fontsize;
            }

            public String getStatement_text() {
                return statement_text;
            }

            public void setStatement_text(String statement_text) {
                this.statement_text = statement_text;
            }
        }

        public static class EachInfoBean implements Serializable {
            private String id;
            private String name;
            private String max_times;
            private String finish_nums;
            private String bonus;
            private MissionDetailBean mission_detail;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMax_times() {
                return max_times;
            }

            public void setMax_times(String max_times) {
                this.max_times = max_times;
            }

            public String getFinish_nums() {
                return finish_nums;
            }

            public void setFinish_nums(String finish_nums) {
                this.finish_nums = finish_nums;
            }

            public String getBonus() {
                return bonus;
            }

            public void setBonus(String bonus) {
                this.bonus = bonus;
            }

            public MissionDetailBean getMission_detail() {
                return mission_detail;
            }

            public void setMission_detail(MissionDetailBean mission_detail) {
                this.mission_detail = mission_detail;
            }

            public static class MissionDetailBean implements Serializable {
                private String lv1_title;
                private String lv1_content;
                private String lv2_title;
                private String lv2_content;

                public String getLv1_title() {
                    return lv1_title;
                }

                public void setLv1_title(String lv1_title) {
                    this.lv1_title = lv1_title;
                }

                public String getLv1_content() {
                    return lv1_content;
                }

                public void setLv1_content(String lv1_content) {
                    this.lv1_content = lv1_content;
                }

                public String getLv2_title() {
                    return lv2_title;
                }

                public void setLv2_title(String lv2_title) {
                    this.lv2_title = lv2_title;
                }

                public String getLv2_content() {
                    return lv2_content;
                }

                public void setLv2_content(String lv2_content) {
                    this.lv2_content = lv2_content;
                }
            }
        }
    }
}
