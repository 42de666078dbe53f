/*
 * Top-level envelope of the user response: status code, message, and the UserInfo payload.
 */
package cn.prireno.toutiao.net.entity;

import java.io.Serializable;

public class UserInfoData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String returnCode;
    public String returnMsg;
    public UserInfo data;

}
