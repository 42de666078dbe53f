/*
 * Top-level envelope of the configuration response: status code, message, and the nested URL list
 * payload.
 */
package cn.prireno.toutiao.net.entity;

import java.io.Serializable;

public class ConfigUrlData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String returnCode;
    public String returnMsg;
    public ConfigUrlList data;

}
