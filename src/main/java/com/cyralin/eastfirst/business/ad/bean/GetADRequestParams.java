package com.cyralin.eastfirst.business.ad.bean;

/**
 * An ad request's device, user and slot values, sent as one JSON parameter (AdModel).
 */
public class GetADRequestParams {
    private String appver;
    private int deviceheight;
    private String deviceid;
    private String devicetype;
    private int devicewidth;
    private String imei;
    private String mac;
    private String model;
    private String network;
    private String operatortype;
    private String os;
    private String osver;
    private String position;
    private String slotid;
    private int slotheight;
    private int slotwidth;
    private int slottype;
    private String softname;
    private String softtype;
    private String qid;
    private String srcurl;
    private String ttaccid;
    private String typeid;
    private String vendor;
    private String lat;
    private String lng;
    private String coordtime;
    private String useragent;

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public void setDeviceheight(int deviceheight) {
        this.deviceheight = deviceheight;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setDevicewidth(int devicewidth) {
        this.devicewidth = devicewidth;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setOperatortype(String operatortype) {
        this.operatortype = operatortype;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsver(String osver) {
        this.osver = osver;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSlotid(String slotid) {
        this.slotid = slotid;
    }

    public void setSlotheight(int slotheight) {
        this.slotheight = slotheight;
    }

    public void setSlotwidth(int slotwidth) {
        this.slotwidth = slotwidth;
    }

    public void setSlottype(int slottype) {
        this.slottype = slottype;
    }

    public void setSoftname(String softname) {
        this.softname = softname;
    }

    public void setSofttype(String softtype) {
        this.softtype = softtype;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public void setSrcurl(String srcurl) {
        this.srcurl = srcurl;
    }

    public void setTtaccid(String ttaccid) {
        this.ttaccid = ttaccid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setCoordtime(String coordtime) {
        this.coordtime = coordtime;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }
}
