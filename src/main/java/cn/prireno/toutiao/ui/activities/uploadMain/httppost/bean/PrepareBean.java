/*
 * Plain holder of two public string fields, with no behaviour.
 */
package cn.prireno.toutiao.ui.activities.uploadMain.httppost.bean;

public class PrepareBean {

    public String returnCode;
    public String groupNum;

}
