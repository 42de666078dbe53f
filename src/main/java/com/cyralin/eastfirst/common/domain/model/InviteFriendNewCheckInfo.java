package com.cyralin.eastfirst.common.domain.model;

/**
 * The rewards of an invite code: what the one who entered it gets, what its owner gets, what
 * binding a phone adds; and the rules page (HTML, base64).
 */
public class InviteFriendNewCheckInfo {
    private String sender_money;
    private String geter_money;
    private String bind_mobile_reward;
    private String html_base64ed;

    public String getSender_money() {
        return sender_money;
    }

    public String getGeter_money() {
        return geter_money;
    }

    public String getBind_mobile_reward() {
        return bind_mobile_reward;
    }

    public String getHtml_base64ed() {
        return html_base64ed;
    }
}
