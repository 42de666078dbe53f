/*
 * Profile of a signed-in account as returned in the user response, carrying a single authorization
 * string plus a list of authorization entries.
 */
package cn.prireno.toutiao.net.entity;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    public String username;
    public String phoneNumber;
    public String email;
    public String authorization;
    public String address;
    public String code;
    public List<String> authorizationInfo;



}
