package com.cyralin.eastfirst.common.domain.model;

/**
 * A friend to wake up: the account, its name and picture, the days since it was last active, and
 * the row type the list shows it with.
 */
public class Friend {
    private String accid;
    private String yxid;
    private String nickname;
    private String headpic;
    private int days;
    private int local_item_type;

    public String getAccid() {
        return accid;
    }

    public String getYxid() {
        return yxid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public int getDays() {
        return days;
    }

    public void setLocal_item_type(int local_item_type) {
        this.local_item_type = local_item_type;
    }
}
