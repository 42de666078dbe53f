package cn.prireno.toutiao.beans;

import java.util.List;

/**
 * 纠错类型列表。
 */
public class ReportErrorListBean {

    private List<ErrarrBean> errarr;

    public List<ErrarrBean> getErrarr() {
        return errarr;
    }

    public static class ErrarrBean {
        private String errmsg;//错误类型名称

        public String getErrmsg() {
            return errmsg;
        }
    }
}
