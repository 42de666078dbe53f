package cn.prireno.toutiao.beans;

/**
 * 退出登录接口的返回结果；code 为 1 表示成功。
 */
public class LogoutBean {

    private int code;

    public int getCode() {
        return code;
    }
}
