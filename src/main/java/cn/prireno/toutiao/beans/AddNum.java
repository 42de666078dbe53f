package cn.prireno.toutiao.beans;

/**
 * 广告/统计计数接口的返回结果，只读取 code。
 */
public class AddNum {

    private int code;

    public int getCode() {
        return code;
    }
}
