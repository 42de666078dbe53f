package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;

/**
 * An activity entry of the "mine" page from the polled config: its page, name, description,
 * where it opens ("1" or "2") and whether it needs a login ("1").
 */
public class ActivityOne implements Serializable {
    private String my_activity_one_url;
    private String my_activity_one_name;
    private String my_activity_one_des;
    private String my_activity_one_gowhere;
    private String my_activity_one_needlogin;

    public String getMy_activity_one_url() {
        return my_activity_one_url;
    }

    public String getMy_activity_one_name() {
        return my_activity_one_name;
    }

    public String getMy_activity_one_des() {
        return my_activity_one_des;
    }

    public String getMy_activity_one_gowhere() {
        return my_activity_one_gowhere;
    }

    public String getMy_activity_one_needlogin() {
        return my_activity_one_needlogin;
    }
}
