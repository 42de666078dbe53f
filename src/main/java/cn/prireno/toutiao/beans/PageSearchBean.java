/*
 * Carries a search keyword; the field is package-private, so same-package code can bypass the
 * accessors.
 */
package cn.prireno.toutiao.beans;

public class PageSearchBean {

    String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
