/*
 * Holds one upload entry in public mutable fields: text details, contact and location strings, a
 * list of photo paths, and a creation time stored as a millisecond string.
 */
package cn.prireno.toutiao.ui.activities.uploadUtils;

import java.util.ArrayList;

public class PhotoInfo {

    public int id;

    public String title;

    public String content;

    public String status;

    public String theme;
    public String industry;
    public String category;
    public String kind;
    public String email;
    public String username;
    public String phone;
    public String beizhu;

    public String isparty="1";
    public String street;
    public String county;

    public String message;

    public String groupNum;

    public String createTime;

    public ArrayList<String> paths;

    public boolean isChecked;


    public PhotoInfo() {
        // Sets the creation time to the current epoch milliseconds, written in decimal.
        createTime = String.valueOf(System.currentTimeMillis());
    }

    /**
     * Stores the path list by reference, so later changes by the caller show here; fields not
     * passed stay null, except isparty.
     */
    public PhotoInfo(String _title, String _content, String _status, ArrayList<String> _photoPaths, String _createTime) {
        title = _title;
        content = _content;
        status = _status;
        paths = _photoPaths;
        createTime = _createTime;
    }
}
