/*
 * Carries an integer match count, zero until set, behind a plain getter and setter.
 */
package cn.prireno.toutiao.beans;

public class PageSearchRsq {

    int matchcount;

    public int getMatchcount() {
        return matchcount;
    }

    public void setMatchcount(int matchcount) {
        this.matchcount = matchcount;
    }
}
