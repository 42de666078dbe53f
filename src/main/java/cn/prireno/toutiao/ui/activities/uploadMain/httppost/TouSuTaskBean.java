/*
 * Holds one upload task as stored in upload_task, in plain public fields that TouSuDB copies to
 * and from columns. The argument constructors start a task as pending (status 0) at block 0. They
 * fill totalBlock and size by opening each ';'-separated path with FileAccessI and adding its
 * mCount and mLen. The no-argument constructor leaves every field at its default, for TouSuDB to
 * fill from a cursor.
 */
package cn.prireno.toutiao.ui.activities.uploadMain.httppost;

import android.text.TextUtils;
import android.util.Log;

import cn.prireno.toutiao.ui.activities.uploadUtils.FileAccessI;

import java.io.File;
import java.io.Serializable;

public class TouSuTaskBean implements Serializable{
	private static final long serialVersionUID = 1L;

	public int id;
	public int taskType;
	public String path;
	public String groupNum;
	public String fileType;
	public int picNumber;
	public int currentIndex;
	public int optionType;
	public int currentBlock;
	public int totalBlock;
	public int status;
	public long size;
	
	public String username;
	public String phone;
	public String email;
	public String county;
	public String category;
	public String industry;
	public String kind;
	public String isparty = "1";
	public String theme;
	public String message;
	
	/**
	 * These are status values written by TouSuDB; 0, the pending state that the status 0 queries
	 * look for, has no constant.
	 */
	public static final int STATUS_FAIL = -1;
	public static final int STATUS_SUCCESS = 1;
	
	public TouSuTaskBean(){};
	/**
	 * Single-media form: picNumber 1, starting at index 0.
	 */
	public TouSuTaskBean(int taskType, String path, String fileType){
		this.taskType = taskType;
		this.path = path;
		this.fileType = fileType;
		this.picNumber = 1;
		this.currentIndex = 0;
		this.optionType = 0;
		this.status = 0;
		this.currentBlock = 0;
		setTotalBlock(this.path);
	}
	
	public TouSuTaskBean(int taskType, String path, String fileType, int picNumber, 
			int currentIndex, int optionType, String groupNum){
		this.taskType = taskType;
		this.path = path;
		this.fileType = fileType;
		this.picNumber = picNumber;
		this.currentIndex = currentIndex;
		this.optionType = optionType;
		this.status = 0;
		this.currentBlock = 0;
		this.groupNum = groupNum;
		setTotalBlock(this.path);
	}
	
	/**
	 * Adds to totalBlock and size, so it relies on both starting at 0. For example, "a.jpg;;b.mp4"
	 * skips the empty middle entry and sums the two files. A null path or any exception is caught
	 * and printed, and the totals summed before it are kept.
	 */
	private void setTotalBlock(String path){
		try{
			String[] split = path.split(";");
			 if(split != null && split.length > 0){
				 for (String newPath : split) {
					 if(!TextUtils.isEmpty(newPath)){
						 FileAccessI fileAccess = new FileAccessI(new File(newPath));
						 Log.e("UP_PH","块=" + fileAccess.mCount);
						 this.totalBlock+=fileAccess.mCount;
						 this.size+=fileAccess.mLen;
						 fileAccess.close();
					 }
				}
			 }
			System.out.println("totalBlock=" + this.totalBlock);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
}
