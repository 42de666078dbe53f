package com.cyralin.eastfirst.business.taskcenter.bean;

/**
 * The task centre's guide: the dialog's title, text and button, and the tip its bubble shows.
 */
public class TaskCenterGuidePopBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String button;
        private String bubble;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getButton() {
            return button;
        }

        public String getBubble() {
            return bubble;
        }
    }
}
