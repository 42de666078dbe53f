package com.cyralin.eastfirst.business.invite.bean;

import java.io.Serializable;

/**
 * The group invite of the polled config: the reward the picture tells, the texts to copy into a
 * group, and the tutorial's animation.
 */
public class GroupInviteInfo implements Serializable {
    private String money_desc;
    private String[] copywords_list;
    private String img;

    public String getMoney_desc() {
        return money_desc;
    }

    public String[] getCopywords_list() {
        return copywords_list;
    }

    public String getImg() {
        return img;
    }
}
