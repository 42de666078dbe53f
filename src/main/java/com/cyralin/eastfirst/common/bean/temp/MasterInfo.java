package com.cyralin.eastfirst.common.bean.temp;

import java.io.Serializable;

/**
 * The master an invite code names: picture, name, all it earned, and the reward of taking it as
 * master.
 */
public class MasterInfo implements Serializable {
    private String headpic;
    private String nickname;
    private String totalmoney;
    private String termoney;

    public String getHeadpic() {
        return headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTotalmoney() {
        return totalmoney;
    }

    public String getTermoney() {
        return termoney;
    }
}
