/*
 * Middle layer of the configuration response, wrapping the ConfigUrl set under urlList.
 */
package cn.prireno.toutiao.net.entity;

import java.io.Serializable;

public class ConfigUrlList implements Serializable {
    private static final long serialVersionUID = 1L;
    public ConfigUrl urlList;


}
