package com.cyralin.eastfirst.common.domain.model;

import java.util.List;

/**
 * The texts for reminding or waking up friends by SMS, from the polled config.
 */
public class FriendsBottomResponce {

    /** The messages, the link they carry and the link for friends. */
    public static class SmsBean {
        private List<String> msg;
        private String url;
        private String url_f;

        public List<String> getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }

        public String getUrl_f() {
            return url_f;
        }
    }
}
