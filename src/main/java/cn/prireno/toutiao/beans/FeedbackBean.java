/*
 * Holds a single integer group number behind a getter and setter; it stays zero until set.
 */
package cn.prireno.toutiao.beans;

public class FeedbackBean {

    private int groupNum;

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }
}
