/*
 * Keeps a local SQLite store, reached through one shared helper instance, for two things: a queue
 * of upload tasks in upload_task and a cached login in user_info. insertTask adds a task as a
 * pending row with status 0. selectTask picks pending rows oldest first, and updateTaskBlock
 * records block progress. A task leaves the pending state through updateToSuccess,
 * updateTaskStatus or deleteTask. updateTaskToError turns every row still at status 0 into -1,
 * which removes those rows from every status 0 query. The user side reads, clears and updates one
 * cached user, with the avatar stored as PNG bytes.
 */
package cn.prireno.toutiao.ui.activities.uploadMain.httppost;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.prireno.toutiao.ui.activities.uploadUtils.NewsConstants;
import cn.prireno.toutiao.ui.activities.uploadUtils.UserInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class TouSuDB extends SQLiteOpenHelper {
	
	private String TAG = "TouSuDB";
	
	/**
	 * The shared helper that getInstance returns; it is created once and reused on every later
	 * call.
	 */
	private static TouSuDB instance;
	
	public TouSuDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	/**
	 * Builds the helper lazily on the first call, using database file tousu.db at schema version
	 * 5. The Context from that first call is the one kept, and later calls ignore their argument.
	 * Raising the 5 makes the framework run onUpgrade on existing installs.
	 */
	public static TouSuDB getInstance(Context context) {
		if (instance == null) {
			instance = new TouSuDB(context, "tousu.db", null, 5);
		}
		
		return instance;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// user_id is the key with ON CONFLICT REPLACE, so inserting a row whose user_id already
		// exists replaces the old row instead of failing.
		db.execSQL("CREATE TABLE IF NOT EXISTS user_info ("
					+ "user_name VARCHAR,"
					+ "user_pwd VARCHAR,"
					+ "user_id VARCHAR,"
					+ "user_token VARCHAR,"
					+ "nick_name VARCHAR,"
					+ "head_bitmap BLOB,"
					+ "department VARCHAR,"
					+ "duty VARCHAR,"
					+ "PRIMARY KEY (user_id) ON CONFLICT REPLACE)");
		
		// Every column except id is VARCHAR, yet writers put ints such as status and
		// current_block, and readers convert them back with getInt. Keep this column list in step
		// with the one in onUpgrade and with the ALTER list there.
		db.execSQL("CREATE TABLE IF NOT EXISTS upload_task ("
					+ "id Integer primary key autoincrement,"
					+ "task_type VARCHAR,"							// 任务类型
					+ "path VARCHAR,"								// 任务内容，可能包含多个媒体，用;分割
					+ "file_type VARCHAR,"							// 文件类型
					+ "pic_number VARCHAR,"							// 媒体num
					+ "current_index VARCHAR,"						// 当前媒体索引
					+ "option_type VARCHAR,"						// 操作类型
					+ "current_block VARCHAR,"						// 媒体内当前block位置
					+ "totle_block VARCHAR,"						// 总block数
					+ "status VARCHAR,"								// 0：未执行，1：成功
					+ "username VARCHAR,"
					+ "phone VARCHAR,"
					+ "email VARCHAR,"
					+ "county VARCHAR,"
					+ "category VARCHAR,"
					+ "industry VARCHAR,"
					+ "kind VARCHAR,"
					+ "isparty VARCHAR,"
					+ "theme VARCHAR,"
					+ "message VARCHAR, "
					+ "groupNum VARCHAR, "
					+ "size VARCHAR)");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Only upload_task is handled here; user_info is left untouched. The CREATE covers
		// installs that never had the table, and for those the ALTERs below all hit columns that
		// already exist and are swallowed.
		db.execSQL("CREATE TABLE IF NOT EXISTS upload_task ("
				+ "id Integer primary key autoincrement,"
				+ "task_type VARCHAR,"							// 任务类型
				+ "path VARCHAR,"								// 任务内容，可能包含多个媒体，用;分割
				+ "file_type VARCHAR,"							// 文件类型
				+ "pic_number VARCHAR,"							// 媒体num
				+ "current_index VARCHAR,"						// 当前媒体索引
				+ "option_type VARCHAR,"						// 操作类型
				+ "current_block VARCHAR,"						// 媒体内当前block位置
				+ "totle_block VARCHAR,"						// 总block数
				+ "status VARCHAR,"								// 0：未执行，1：成功
				+ "username VARCHAR,"
				+ "phone VARCHAR,"
				+ "email VARCHAR,"
				+ "county VARCHAR,"
				+ "category VARCHAR,"
				+ "industry VARCHAR,"
				+ "kind VARCHAR,"
				+ "isparty VARCHAR,"
				+ "theme VARCHAR,"
				+ "message VARCHAR, "
				+ "groupNum VARCHAR, "
				+ "size VARCHAR)");
		// 旧表补充新增的列
		try{  
	        // ALTER TABLE on a column that already exists throws. Each ALTER runs on its own, so
	        // an existing column does not stop the remaining ALTERs in this block.
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN username VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN phone VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN email VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN county VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN category VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN industry VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN kind VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN isparty VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN theme VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN message VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN groupNum VARCHAR");  
	        alterColumn(db, "ALTER TABLE upload_task ADD COLUMN size VARCHAR");  
	    }catch(Exception e){  
	    	System.out.println("-----ALTER出错了！-----");
	    }
		
	}
	
	/**
	 * Any exception from the statement is caught and printed, never rethrown, so onUpgrade does
	 * not fail on these statements.
	 */
	private void alterColumn(SQLiteDatabase db, String sql) {
		try {
			db.execSQL(sql);
		} catch (Exception e) {
			System.out.println("-----ALTER出错了！-----");
		}
	}
	
	 /**
	  * Stores a new task row and returns the value of SQLiteDatabase.insert cast to int. That
	  * value is the new row id, -1 when the insert fails, or 0 if an exception is thrown. Callers
	  * need this id for the later update, status and delete calls.
	  */
	 public int insertTask(TouSuTaskBean bean){
		 SQLiteDatabase db = getWritableDatabase();
		 int count = 0;
		 try{
			 ContentValues values = new ContentValues();
			 values.put("task_type", bean.taskType);
			 values.put("path", bean.path);
			 values.put("file_type", bean.fileType);
			 values.put("pic_number", bean.picNumber);
			 values.put("current_index", bean.currentIndex);
			 // current_block always starts at -1 here, whatever the bean holds; both bean
			 // constructors set it to 0.
			 values.put("current_block", "-1");
			 values.put("totle_block", bean.totalBlock);
			 values.put("option_type", bean.optionType);
			 values.put("status", bean.status);			 
			 values.put("username", bean.username);
			 values.put("phone", bean.phone);
			 values.put("email", bean.email);
			 values.put("county", bean.county);
			 values.put("category", bean.category);
			 values.put("industry", bean.industry);
			 values.put("kind", bean.kind);
			 values.put("isparty", bean.isparty);
			 values.put("theme", bean.theme);
			 values.put("message", bean.message);
			 values.put("groupNum", bean.groupNum);
			 values.put("size", bean.size);
			 // id is not put, so the autoincrement key assigns it; the bean's own id field is not
			 // written back.
			 count = (int)db.insert("upload_task", null, values);
			 
		 }catch(Exception e){
			e.printStackTrace();
		}
		 
		return count;
	 }
	 
	 /**
	  * Removes the task with this id; when nothing matches, nothing is deleted and count=0 is
	  * logged.
	  */
	 public void deleteTask(int id){
		 SQLiteDatabase db = getWritableDatabase();
		 try {
			 int count = db.delete("upload_task", " id = ? ", new String[]{id + ""});
			 Log.e(TAG, "删除任务，count=" + count);
		 } catch (SQLException e) {
			 e.printStackTrace();
		}
	 }
	 
	 /**
	  * Records the block position inside the current media and returns the number of rows changed,
	  * which is 0 when no task has this id or on error.
	  */
	 public int updateTaskBlock(int id, int block){
		 SQLiteDatabase db = getWritableDatabase();
		 int count = 0;
		 try {
			 ContentValues values = new ContentValues();
			 values.put("current_block", block);
			 count = db.update("upload_task", values, " id=? ", new String[]{id + ""});
			 Log.e(TAG, "更新任务block，block=" + block);
		 } catch (Exception e) {
			 e.printStackTrace();
		}
		 
		return count;
	 }
	 
	 /**
	  * Writes any status value. 1 and -1 match STATUS_SUCCESS and STATUS_FAIL in TouSuTaskBean,
	  * and 0 keeps the task in the pending queries.
	  */
	 public int updateTaskStatus(int id, int status){
		 SQLiteDatabase db = getWritableDatabase();
		 int count = 0;
		 try {
			 ContentValues values = new ContentValues();
			 values.put("status", status);
			 count = db.update("upload_task", values, " id=? ", new String[]{id + ""});
			 Log.e(TAG, "更新任务status，status=" + status);
		 } catch (Exception e) {
			 e.printStackTrace();
		}
		 
		return count;
	 }
	 
	 /**
	  * Sets groupNum on one task and returns the number of rows changed, 0 when the id is absent
	  * or on error.
	  */
	 public int updateTaskGroupNum(int id, String groupNum){
		 SQLiteDatabase db = getWritableDatabase();
		 int count = 0;
		 try {
			 ContentValues values = new ContentValues();
			 values.put("groupNum", groupNum);
			 count = db.update("upload_task", values, " id=? ", new String[]{id + ""});
			 NewsConstants.showLog("Update GroupNum : " + groupNum);
		 } catch (Exception e) {
			 e.printStackTrace();
		}
		 
		return count;
	 }
	 
	 /**
	  * Returns the stored status of one task. A missing id also yields 0, so the result alone
	  * cannot tell a pending task from an absent one.
	  */
	 public int getTaskStatus(int id){
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 int status = 0;
		 
		 try {
			 cursor = db.query("upload_task", null, "id=?", new String[]{id + ""}, null, null, null);
			 if(cursor.moveToFirst()){
				 status = cursor.getInt(cursor.getColumnIndex("status"));
			 }else{
				 // The return inside try still runs the finally, so the cursor is closed on this
				 // path too.
				 return 0;
			 }
			 
		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 
		 return status;
	 }
	 
	 /**
	  * Marks every pending row (status 0) as failed (-1) in one update and returns how many rows
	  * changed. For example, three rows at status 0 and one at status 1 give a return of 3.
	  * Afterwards selectTask, selectNewTask and getProgressTaskCount no longer see those rows.
	  */
	 public int updateTaskToError(){
		 SQLiteDatabase db = getWritableDatabase();
		 int count = 0;
		 try {
			 ContentValues values = new ContentValues();
			 values.put("status", "-1");
			 count = db.update("upload_task", values, " status = 0 ", null);
			 Log.e(TAG, "更新任务,上次退出未完成任务数：" + count);
		 } catch (Exception e) {
			 e.printStackTrace();
		}
		 
		return count;
	 }
	 
	 /**
	  * Sets status 1 and the final block in one UPDATE statement, so both values change together.
	  */
	 public int updateToSuccess(int id, int block){
		 SQLiteDatabase db = getWritableDatabase();
		 int count = 0;
		 try {
			 ContentValues values = new ContentValues();
			 values.put("status", "1");
			 values.put("current_block", block);
			 count = db.update("upload_task", values, " id=? ", new String[]{id + ""});
			 Log.e(TAG, "更新任务，status=1,currentBlock=" + block);
		 } catch (Exception e) {
			 e.printStackTrace();
		}
		 
		return count;
	 }
	 
	 /**
	  * Returns true when at least one row has status 0.
	  */
	 public boolean selectNewTask(){
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 boolean result = false;
		 try {
			 cursor = db.query("upload_task", null, " status = 0 ", null, null, null, null);
			 if(cursor.moveToFirst()){
				 result = true;
			 }
		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 
		return result;
	 }
	 
	 public TouSuTaskBean selectTask(){
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 TouSuTaskBean bean = null;
		 try {
			 // Ordering by id ascending makes the first row the oldest pending task, so tasks come
			 // out in insertion order. The method returns null when no task is pending.
			 cursor = db.query("upload_task", null, " status = 0 ", null, null, null, " id asc ");
			 if(cursor.moveToFirst()){
				 bean = new TouSuTaskBean();
				 bean.id = cursor.getInt(cursor.getColumnIndex("id"));
				 bean.taskType = cursor.getInt(cursor.getColumnIndex("task_type"));
				 bean.path = cursor.getString(cursor.getColumnIndex("path"));
				 bean.fileType = cursor.getString(cursor.getColumnIndex("file_type"));
				 bean.picNumber = cursor.getInt(cursor.getColumnIndex("pic_number"));
				 bean.currentIndex = cursor.getInt(cursor.getColumnIndex("current_index"));
				 bean.currentBlock = cursor.getInt(cursor.getColumnIndex("current_block"));
				 bean.totalBlock = cursor.getInt(cursor.getColumnIndex("totle_block"));
				 bean.optionType = cursor.getInt(cursor.getColumnIndex("option_type"));
				 bean.status = cursor.getInt(cursor.getColumnIndex("status"));
				 bean.username = cursor.getString(cursor.getColumnIndex("username"));
				 bean.phone = cursor.getString(cursor.getColumnIndex("phone"));
				 bean.email = cursor.getString(cursor.getColumnIndex("email"));
				 bean.county = cursor.getString(cursor.getColumnIndex("county"));
				 bean.category = cursor.getString(cursor.getColumnIndex("category"));
				 bean.industry = cursor.getString(cursor.getColumnIndex("industry"));
				 bean.kind = cursor.getString(cursor.getColumnIndex("kind"));
				 bean.isparty = cursor.getString(cursor.getColumnIndex("isparty"));
				 bean.theme = cursor.getString(cursor.getColumnIndex("theme"));
				 bean.message = cursor.getString(cursor.getColumnIndex("message"));
				 bean.groupNum = cursor.getString(cursor.getColumnIndex("groupNum"));
				 bean.size = cursor.getInt(cursor.getColumnIndex("size"));
				 
			 }
		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 
		 if(bean != null){
			 NewsConstants.showLog("查询任务,id=" + bean.id);
		 }
		 
		return bean;
	 }
	 
	 /**
	  * Counts pending rows by querying them and taking the cursor count; the ordering has no
	  * effect on the number.
	  */
	 public int getProgressTaskCount(){
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 int result = 0;
		 try {
			 cursor = db.query("upload_task", null, " status = 0 ", null, null, null, " id asc ");
			 result = cursor.getCount();
		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 
		 return result;
	 }
	 
	 /**
	  * Returns all pending tasks oldest first, but fills only the ten progress columns. The
	  * contact and form fields keep their bean defaults: isparty stays "1", the other strings stay
	  * null and size stays 0. An empty queue gives an empty list, never null.
	  */
	 public ArrayList<TouSuTaskBean> selectAllNotUploadTasks(){
		 ArrayList<TouSuTaskBean> list = new ArrayList<TouSuTaskBean>();
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 TouSuTaskBean bean = null;
		 try {
			 cursor = db.query("upload_task", null, " status = 0 ", null, null, null, " id asc ");
			 while(cursor.moveToNext()){
				 bean = new TouSuTaskBean();
				 bean.id = cursor.getInt(cursor.getColumnIndex("id"));
				 bean.taskType = cursor.getInt(cursor.getColumnIndex("task_type"));
				 bean.path = cursor.getString(cursor.getColumnIndex("path"));
				 bean.fileType = cursor.getString(cursor.getColumnIndex("file_type"));
				 bean.picNumber = cursor.getInt(cursor.getColumnIndex("pic_number"));
				 bean.currentIndex = cursor.getInt(cursor.getColumnIndex("current_index"));
				 bean.currentBlock = cursor.getInt(cursor.getColumnIndex("current_block"));
				 bean.totalBlock = cursor.getInt(cursor.getColumnIndex("totle_block"));
				 bean.optionType = cursor.getInt(cursor.getColumnIndex("option_type"));
				 bean.status = cursor.getInt(cursor.getColumnIndex("status"));
				 
				 list.add(bean);
			 }
		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 Log.e(TAG, "查询任务,size=" + list.size());
		return list;
	 }
	 
	 
	 /**
	  * Returns every task regardless of status, oldest first, with all columns filled; an empty
	  * table gives an empty list.
	  */
	 public ArrayList<TouSuTaskBean> selectAllTasks(){
		 ArrayList<TouSuTaskBean> list = new ArrayList<TouSuTaskBean>();
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 TouSuTaskBean bean = null;
		 try {
			 cursor = db.query("upload_task", null, null, null, null, null, " id asc ");
			 while(cursor.moveToNext()){
				 bean = new TouSuTaskBean();
				 bean.id = cursor.getInt(cursor.getColumnIndex("id"));
				 bean.taskType = cursor.getInt(cursor.getColumnIndex("task_type"));
				 bean.path = cursor.getString(cursor.getColumnIndex("path"));
				 bean.fileType = cursor.getString(cursor.getColumnIndex("file_type"));
				 bean.picNumber = cursor.getInt(cursor.getColumnIndex("pic_number"));
				 bean.currentIndex = cursor.getInt(cursor.getColumnIndex("current_index"));
				 bean.currentBlock = cursor.getInt(cursor.getColumnIndex("current_block"));
				 bean.totalBlock = cursor.getInt(cursor.getColumnIndex("totle_block"));
				 bean.optionType = cursor.getInt(cursor.getColumnIndex("option_type"));
				 bean.status = cursor.getInt(cursor.getColumnIndex("status"));
				 bean.username = cursor.getString(cursor.getColumnIndex("username"));
				 bean.phone = cursor.getString(cursor.getColumnIndex("phone"));
				 bean.email = cursor.getString(cursor.getColumnIndex("email"));
				 bean.county = cursor.getString(cursor.getColumnIndex("county"));
				 bean.category = cursor.getString(cursor.getColumnIndex("category"));
				 bean.industry = cursor.getString(cursor.getColumnIndex("industry"));
				 bean.kind = cursor.getString(cursor.getColumnIndex("kind"));
				 bean.isparty = cursor.getString(cursor.getColumnIndex("isparty"));
				 bean.theme = cursor.getString(cursor.getColumnIndex("theme"));
				 bean.message = cursor.getString(cursor.getColumnIndex("message"));
				 bean.groupNum = cursor.getString(cursor.getColumnIndex("groupNum"));
				 bean.size = cursor.getInt(cursor.getColumnIndex("size"));
				 
				 list.add(bean);
			 }

		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 Log.e(TAG, "查询任务,size=" + list.size());
		return list;
	 }
	 
	 /**
	  * Joins non-empty paths with ';', the separator the path column uses for several media. For
	  * example, ["a.jpg", "", "b.mp4"] gives "a.jpg;b.mp4", and null or empty input gives an empty
	  * string.
	  */
	 private String getPath(ArrayList<String> paths){
		 StringBuffer sbuffer = new StringBuffer("");
		 if(paths != null && paths.size() > 0){
			 for (String path : paths) {
				 if(!TextUtils.isEmpty(path)){
					 if(sbuffer.length() > 0){
						 sbuffer.append(";");
					 }
					 
					 sbuffer.append(path);
				 }
			 }
								 
		 }
		 
		 return sbuffer.toString();
	 }
	 
	 /**
	  * Returns true when user_info holds any row; it does not check which user.
	  */
	 public boolean hasUserCache(){
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 boolean hasCacke = false;
		 try {
			 cursor = db.query("user_info", null, null, null, null, null, null);
			 hasCacke = cursor.moveToFirst();
		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 Log.e(TAG, "查询是否有用户缓存,结果=" + hasCacke);
		 return hasCacke;
	 }
	 
	 /**
	  * Replaces only the avatar of the matching user and returns the number of rows changed, 0 if
	  * that user_id is not cached. A null bitmap stores NULL, which selectUser reads back as no
	  * avatar.
	  */
	 public int updateHeadBitmapById(String userId, Bitmap bitmap){
		 SQLiteDatabase db = getWritableDatabase();
		 int rowID = 0;
		 try {
			 ContentValues values = new ContentValues();
			 values.put("head_bitmap", getBitmapBytes(bitmap));
			 rowID = db.update("user_info", values, " user_id = ? ", new String[]{userId});
			 Log.e(TAG, "更新头像，rowID=" + rowID);
		 } catch (Exception e) {
			 e.printStackTrace();
		}
		 
		 return rowID;
	 }
	 
	 private byte[] getBitmapBytes(Bitmap bitmap){
		 if(bitmap == null){
			 return null;
		 }
		  ByteArrayOutputStream stream = new ByteArrayOutputStream();
		  // PNG is lossless, so the quality argument 100 has no effect on the output.
		  bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		  
		  return stream.toByteArray();
	 }
	 
	 /**
	  * Clears every cached user row, whatever its user_id.
	  */
	 public void deleteUser(){
		 SQLiteDatabase db = getWritableDatabase();
		 try {
			 int count = db.delete("user_info", null, null);
			 Log.e(TAG, "删除用户，count=" + count);
		 } catch (SQLException e) {
			 e.printStackTrace();
		}
	 }
	 
	 /**
	  * Builds a UserInfo from the first user_info row, or returns null when the table is empty.
	  */
	 public UserInfo selectUser(){
		 UserInfo userInfo = null;
		 SQLiteDatabase db = getReadableDatabase();
		 Cursor cursor = null;
		 try {
			 cursor = db.query("user_info", null, null, null, null, null, null);
			 if(cursor.moveToFirst()){
				 userInfo = new UserInfo();
				 userInfo.setUserName(cursor.getString(cursor.getColumnIndex("user_name")));
				 userInfo.setUserPwd(cursor.getString(cursor.getColumnIndex("user_pwd")));
				 userInfo.setUserid(cursor.getString(cursor.getColumnIndex("user_id")));
				 userInfo.setUsertoken(cursor.getString(cursor.getColumnIndex("user_token")));
				 userInfo.setNickname(cursor.getString(cursor.getColumnIndex("nick_name")));
				 userInfo.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
				 userInfo.setDuty(cursor.getString(cursor.getColumnIndex("duty")));
				 byte[] blob = cursor.getBlob(cursor.getColumnIndex("head_bitmap"));
				 // 头像可能未保存
				 Bitmap bmp = blob != null ? BitmapFactory.decodeByteArray(blob, 0, blob.length) : null;
				 userInfo.setHeadBitmap(bmp);
			 }
		 } finally {
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
		 // Logs the bitmap itself when present; otherwise it logs the text 错误, which covers both
		 // no user and no avatar.
		 Log.e(TAG, "查询用户,headBitmap=" + (userInfo != null && userInfo.getHeadBitmap() != null ? userInfo.getHeadBitmap() : "错误"));
		 return userInfo;
	 }

}
