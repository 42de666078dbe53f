package com.cyralin.eastfirst.business.message.bean;

import java.util.ArrayList;

/** A page of the comments on the user's words or of the likes they got, with how many are unread. */
public class CommentOrZanInfo {
    private int not_read_nums;
    private ArrayList<Data> data;

    public int getNot_read_nums() {
        return not_read_nums;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    /** One comment or like: who, what they wrote (a comment), on which of the user's words, on which news, when. */
    public static class Data {
        private String nickname;
        private String content;
        private String mycontent;
        private String title;
        private String url;
        private String time;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getMycontent() {
            return mycontent;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }
    }
}
