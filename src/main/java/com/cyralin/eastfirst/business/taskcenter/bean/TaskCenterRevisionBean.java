package com.cyralin.eastfirst.business.taskcenter.bean;

import java.util.List;

/**
 * The task centre's answer: its rows (section labels, whose id is their negative list type, and
 * the tasks under them), the lines of the marquee, and the withdrawal bar's threshold, hint and
 * the user's balance.
 */
public class TaskCenterRevisionBean {
    private List<DataBean> data;
    private List<String> comments;
    private String withdrawals_threshold;
    private String withdrawals_hint;
    private String balance;

    public List<DataBean> getData() {
        return data;
    }

    public List<String> getComments() {
        return comments;
    }

    public String getWithdrawals_threshold() {
        return withdrawals_threshold;
    }

    public String getWithdrawals_hint() {
        return withdrawals_hint;
    }

    public String getBalance() {
        return balance;
    }

    public static class DataBean {
        private int id;
        private int taskListType;
        private String name;
        private String bonus;
        private String dsc;
        private String url;
        private int finish;

        public int getId() {
            return id;
        }

        public int getTaskListType() {
            return taskListType;
        }

        public String getName() {
            return name;
        }

        public String getBonus() {
            return bonus;
        }

        public String getDsc() {
            return dsc;
        }

        public String getUrl() {
            return url;
        }

        public boolean isFinish() {
            return finish == 1;
        }
    }
}
