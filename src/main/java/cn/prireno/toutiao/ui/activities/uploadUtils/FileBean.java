/*
 * Describes one file to be listed and uploaded, carrying its path, display fields, a size string
 * and form text entered for it. Only the full constructor fills the name, type, id and formatted
 * size; the shorter ones set just the path and time. Sorting uses the time string and equality
 * uses the path.
 */
package cn.prireno.toutiao.ui.activities.uploadUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

public class FileBean implements Serializable, Comparable<FileBean> {
    private static final long serialVersionUID = 1L;

    public String path;
    public String fileType;
    public String name;
    public String time; // 文件最后一次的修改的时间
    public String size; // 文件大小
    public boolean isChecked;
    public String kind;//活动类型
    public String _id;
    public boolean fromDB;
    public boolean isPlay;
    public String message;//成功或失败的讯息
    public String username;//用户名
    public String email;
    public String theme;//活动主题
    public String content = ""; //活动内容
    public String industry;//行业分类
    public String street;//街道
    public String category;//专题分类
    public String phone;//手机号码
    public String isparty = "1";
    public String county;//县区
    public String beizhu;//备注


    public FileBean(String path) {
        this.path = path;
    }

    public FileBean(String path, String time) {
        this.path = path;
        this.time = time;
    }

    public FileBean(String fileType, String name, String time, String path, long size, String name_id, boolean fromDB) {
        super();
        this.fileType = fileType;
        this.name = name;
        this.time = time;
        this.path = path;
        this.isChecked = false;
        this._id = name_id;
        this.fromDB = fromDB;
        // The size is stored only as formatted text, so the raw byte count is not kept.
        this.size = this.getFileSize(size);
    }

    // bytes转换为kb/mb/gb
    private String getFileSize(long size) {
        // Picks the largest unit the size reaches, dividing by 1024 per step; 1536 bytes gives
        // 1.5, formatted with two decimals as 1.50KB.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    @Override
    public int compareTo(FileBean another) {
        // Compares the other bean's time to this one, reversing string order so sorting puts the
        // greatest time first.
        return another.time.compareTo(this.time);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof FileBean))
            return false;
        FileBean other = (FileBean) o;
        // 返回文件的绝对路径是否为同一文件
        if (path.equals(other.path)) {
            return true;
        }
        return false;
    }
}
