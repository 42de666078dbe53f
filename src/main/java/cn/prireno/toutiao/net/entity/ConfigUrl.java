/*
 * Holds the endpoint URLs delivered by the server configuration response, one public string per
 * service, so request code can read an address from a field. The class is Serializable, so the
 * whole set can be passed or stored as one object.
 */
package cn.prireno.toutiao.net.entity;

import java.io.Serializable;

public class ConfigUrl implements Serializable {
    private static final long serialVersionUID = 1L;
    public  String loginUser;    //登陆的URL
    public  String logoutUser;    //注销的URL
    public  String attComm;
    public  String meList;
    public  String NetDList;
    public  String netDMenu;
    public  String sendNetD;
    public  String extUnAuditList;
    public  String photoList;
    public  String photoCheck;
    public  String photoInfo;
    public  String departments;
    public  String checkList;
    public  String checkReply;
    public  String addManuscript;
    public  String manuscriptInfo;
    public  String manuscriptEdit;
    public  String manuscriptEditDetail;
    public  String manuscriptFileUpload;
    public  String manuscriptFileCover;
    public  String manuscriptReplay;
    public  String manuscriptState;
    public  String searchList;
}
