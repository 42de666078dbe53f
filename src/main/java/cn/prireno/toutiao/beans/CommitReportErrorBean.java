package cn.prireno.toutiao.beans;

/**
 * 提交纠错后的返回结果。
 */
public class CommitReportErrorBean {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
