package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 首屏服务接口的返回结果：分组的服务列表（接口已声明，目前没有页面读取）。
 */
public class ServerBean {

    private int code;
    private List<ServiceAnalysisBean> data;
}
