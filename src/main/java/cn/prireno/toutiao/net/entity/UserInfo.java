/*
 * User payload pairing a session token with the account's profile.
 */
package cn.prireno.toutiao.net.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String token;
    public User user;

}
