/*
 * Stores the app's local data in one SQLite file: endpoint settings, channel nodes, cached JSON
 * per node, comment counts per news id, seen news ids, user action logs, per-channel visit counts,
 * favorites and subscriptions. Callers normally share one helper from getInstance, and each method
 * opens the database from it and runs a single query, insert, update or delete. The keyed caches
 * keep one row per key by deleting before inserting; the tables have no unique constraints. Visit
 * counting joins two tables: news_node maps a node id to a name, and user_node_log maps that name
 * to a count. Logs go in through saveUserLog, come out through getAllLogs with their ids, and are
 * removed by passing those ids to deleteLogsByIds.
 */
package cn.prireno.toutiao.ui.activities.uploadUtils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class NewsDB extends SQLiteOpenHelper {
    public static final String TAG = "NewsDB";

    /**
     * Created on the first getInstance call and then reused, so the Context from that first call
     * is the one the helper keeps.
     */
    private static NewsDB instance;

    /**
     * Later calls ignore ctx and return the existing helper. The file name and schema version are
     * fixed here, so raising the version below is what makes existing installs run onUpgrade.
     */
    public static NewsDB getInstance(Context ctx) {
        if (instance == null) {
            // SQLiteOpenHelper compares this version with the one stored in the file. A new file
            // runs onCreate and a lower stored version runs onUpgrade, both on the first database
            // open rather than here.
            instance = new NewsDB(ctx, "news.db", null, 25);
        }
        return instance;
    }

    /**
     * Public, so callers can still open a separate helper with another name or version instead of
     * the shared one.
     */
    public NewsDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static final String MODEL_NEWSLIST = "newsList";;
    public static final String MODEL_IMAGESLIST = "imageslist";
    public static final String MODEL_BIGIMAGES = "bigimages";


    /**
     * checkWhetherDeleteGenTieDB trims the gentie table only when its row count is strictly
     * greater than this, so 2000 rows are kept untouched.
     */
    private final int upperLimit = 2000; // 跟帖缓存条数上限
    /**
     * The trim loop deletes a row before comparing its counter with this value, so one pass
     * removes up to 1001 newsids, not 1000.
     */
    private final int deleteCount = 1000; // 超过上限时删除的条数


    /**
     * Runs only for a brand-new file. The column lists here must already include every column
     * onUpgrade adds, so fresh and upgraded installs end up with the same schema.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // One text column per endpoint or setting name, with no fixed row count enforced by the
        // schema; the later columns are the same ones onUpgrade adds with ALTER.
        String sql = "CREATE TABLE IF NOT EXISTS url_config (id Integer primary key autoincrement,jsondomain VARCHAR,jsonimage VARCHAR,jsonaudio VARCHAR,introduce VARCHAR,agreement VARCHAR,cover VARCHAR,todayrecommend VARCHAR,mp3list VARCHAR,sendSmsCaptcha VARCHAR,userLogin VARCHAR,thirdPartyLogin VARCHAR,checkTokenAndRefresh VARCHAR,resetPasswordByPhone VARCHAR,checkLoginState VARCHAR,getUserOtherInfo VARCHAR,uploadUserOtherInfo VARCHAR,updateUserPwd VARCHAR,userExit VARCHAR,addcomment VARCHAR,praisecomment VARCHAR,stepcomment VARCHAR,commenturl VARCHAR,uploadinit VARCHAR,uploadmp3 VARCHAR,registerByPhone VARCHAR,praise_news VARCHAR,feedback VARCHAR,searchnews VARCHAR,updateNicknameAndPortrait VARCHAR,initTie VARCHAR,addTie VARCHAR,styleerror VARCHAR,fileupload VARCHAR,userlog VARCHAR,getGentieshu VARCHAR,value_bottom VARCHAR,value_guest VARCHAR,value_exchange VARCHAR,value_skipcover VARCHAR,exlist VARCHAR,service VARCHAR,hotw VARCHAR,twentyfour VARCHAR,livesh VARCHAR,serviceShareURL VARCHAR,liveshShareURL VARCHAR,zhengwu VARCHAR,cpush VARCHAR,complaint VARCHAR, weatherwarning VARCHAR,alarm_clock VARCHAR)";
        db.execSQL(sql);// url_config

        // nodeid and nodename are what searchNodeName reads; bitmap and bitmap2 are the only BLOB
        // columns in the schema.
        sql = "CREATE TABLE IF NOT EXISTS news_node (id Integer primary key autoincrement,nodeid VARCHAR,nodename VARCHAR,nodetype VARCHAR,newstype VARCHAR,nodeimg VARCHAR,nodeimgdown VARCHAR,nodeurl VARCHAR,objcount VARCHAR,fixed Integer,bitmap BLOB,bitmap2 BLOB,isshare VARCHAR,iscomment VARCHAR,languagetype VARCHAR,isselect VARCHAR,isNew VARCHAR,domaintype VARCHAR,noderemark VARCHAR)";
        db.execSQL(sql);// news_node

        sql = "CREATE TABLE IF NOT EXISTS radio_item (id Integer primary key autoincrement,newstitle VARCHAR,newsintroduce VARCHAR,url VARCHAR,audioiconimage VARCHAR,imgurl1 VARCHAR,attri VARCHAR)";
        db.execSQL(sql);// radio_item

        // Holds one JSON string per nodeid only because addToDataCache deletes before inserting;
        // nothing in the table prevents duplicates.
        sql = "CREATE TABLE IF NOT EXISTS data_cache(id Integer primary key autoincrement,nodeid VARCHAR,json_str VARCHAR)";
        db.execSQL(sql);// data_cache

        // Rows are only inserted here, never replaced, so the same newsId can appear more than
        // once; queryIdCache only tests for existence.
        sql = "CREATE TABLE IF NOT EXISTS news_id(id Integer primary key autoincrement,newsId VARCHAR)";
        db.execSQL(sql);// news_id

        sql = "CREATE TABLE IF NOT EXISTS user_log(id Integer primary key autoincrement,action VARCHAR,userid VARCHAR,nodeid VARCHAR,newsid VARCHAR,time VARCHAR,iswifi VARCHAR,listorder VARCHAR,issuccess VARCHAR,sharetype VARCHAR,isnightmode VARCHAR,status VARCHAR,hastext VARCHAR,hasvoice VARCHAR,haspic VARCHAR,isclick VARCHAR)";
        db.execSQL(sql);// user_log

        // Counts are keyed by node name, not node id, so two node ids with the same name share one
        // counter.
        sql = "CREATE TABLE IF NOT EXISTS user_node_log(id Integer primary key autoincrement,nodename VARCHAR,count Integer)";
        db.execSQL(sql); // user_node_log

        // One comment count per newsid, kept single by addGenTie's delete-then-insert and trimmed
        // by checkWhetherDeleteGenTieDB.
        sql = "CREATE TABLE IF NOT EXISTS gentie(id Integer primary key autoincrement,newsid VARCHAR,count Integer)";
        db.execSQL(sql); // gentie

        sql = "CREATE TABLE IF NOT EXISTS user_favorite(id Integer primary key autoincrement,newsid VARCHAR,newstitle VARCHAR,newsurl VARCHAR,imgurl1 VARCHAR,imgurl2 VARCHAR,imgurl3 VARCHAR,icontype VARCHAR,iscomment VARCHAR,isshare VARCHAR,shareurl VARCHAR,newstype VARCHAR,moreurl VARCHAR,style VARCHAR,source VARCHAR,createtime VARCHAR)";
        db.execSQL(sql); // user_favorite

        sql = "CREATE TABLE IF NOT EXISTS live_subscribe(id Integer primary key autoincrement,newsid VARCHAR,newstitle VARCHAR,starttime VARCHAR)";
        db.execSQL(sql); // live_subscribe

    }

    /**
     * Ignores oldVersion and newVersion and runs every step on each upgrade. An ALTER for a column
     * that already exists throws and is caught, and each CREATE uses IF NOT EXISTS, so the same
     * list brings any older schema up to the current one.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each statement has its own try block, so a column that already exists only skips that
        // one step and never the ones after it.
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN styleerror VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN fileupload VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN userlog VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN getGentieshu VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN exlist VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN service VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN hotw VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN twentyfour VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN livesh VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN serviceShareURL VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN liveshShareURL VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN searchnews VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN zhengwu VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE url_config ADD COLUMN cpush VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN complaint VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN weatherwarning VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE url_config ADD COLUMN alarm_clock VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        // Same pattern for news_node: the four newest node columns are added to files whose table
        // was created before them.
        try {
            String sql = "ALTER TABLE news_node ADD COLUMN isselect VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "ALTER TABLE news_node ADD COLUMN isNew VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE news_node ADD COLUMN domaintype VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "ALTER TABLE news_node ADD COLUMN noderemark VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        // These CREATE statements only add tables that are missing. They never change an existing
        // table, so a new column on any of these tables also needs its own ALTER step.
        try {
            String sql = "CREATE TABLE IF NOT EXISTS gentie(id Integer primary key autoincrement,newsid VARCHAR,count Integer)";
            db.execSQL(sql); // gentie
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            // Must match the radio_item definition in onCreate, or fresh and upgraded installs
            // would have different columns.
            String sql = "CREATE TABLE IF NOT EXISTS radio_item(id Integer primary key autoincrement,newstitle VARCHAR,newsintroduce VARCHAR,url VARCHAR,audioiconimage VARCHAR,imgurl1 VARCHAR,attri VARCHAR)";
            db.execSQL(sql); // radio_item
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "CREATE TABLE IF NOT EXISTS user_node_log(id Integer primary key autoincrement,nodename VARCHAR,count Integer)";
            db.execSQL(sql); // user_node_log
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

        try {
            String sql = "CREATE TABLE IF NOT EXISTS user_log(id Integer primary key autoincrement,action VARCHAR,userid VARCHAR,nodeid VARCHAR,newsid VARCHAR,time VARCHAR,iswifi VARCHAR,listorder VARCHAR,issuccess VARCHAR,sharetype VARCHAR,isnightmode VARCHAR,status VARCHAR,hastext VARCHAR,hasvoice VARCHAR,haspic VARCHAR,isclick VARCHAR)";
            db.execSQL(sql);// user_log
        } catch (Exception e) {
            System.out.println("-----CREATE出错了！-----");
        }
        // Covers user_log tables created before isclick existed. If the CREATE just above made the
        // table, it already has isclick, so this ALTER throws and is caught.
        try {
            String sql = "ALTER TABLE user_log ADD COLUMN isclick VARCHAR";
            db.execSQL(sql);
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "CREATE TABLE IF NOT EXISTS user_favorite(id Integer primary key autoincrement,newsid VARCHAR,newstitle VARCHAR,newsurl VARCHAR,imgurl1 VARCHAR,imgurl2 VARCHAR,imgurl3 VARCHAR,icontype VARCHAR,iscomment VARCHAR,isshare VARCHAR,shareurl VARCHAR,newstype VARCHAR,moreurl VARCHAR,style VARCHAR,source VARCHAR,createtime VARCHAR)";
            db.execSQL(sql); // user_favorite
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }
        try {
            String sql = "CREATE TABLE IF NOT EXISTS live_subscribe(id Integer primary key autoincrement,newsid VARCHAR,newstitle VARCHAR,starttime VARCHAR)";
            db.execSQL(sql); // live_subscribe
        } catch (Exception e) {
            System.out.println("-----ALTER出错了！-----");
        }

    }

    /**
     * Parses a text timestamp into epoch milliseconds in the device's default time zone. It
     * returns 0 for null and for text that fails to parse, so callers cannot tell a failed parse
     * from the epoch itself.
     */
    public long getStartTimeMillis(String startTimeStr) {
        long date = 0;
        if (startTimeStr == null)
            return date;
        // A new SimpleDateFormat is created on every call because instances keep parse state and
        // are not thread-safe to share. The format is lenient by default, so out-of-range fields
        // roll over rather than fail.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // DateFormat.parse reads from the start of the string and may stop early, so trailing
            // text after the seconds is ignored rather than rejected.
            Date d1 = format.parse(startTimeStr);
            date = d1.getTime();
        } catch (Exception e) {
        }
        return date;

    }

    /**
     * Replaces the cached JSON for one node. A null or empty payload returns early, so an empty
     * response never wipes the last good copy.
     */
    public void addToDataCache(String nodeid, String json_str) {
        if (TextUtils.isEmpty(json_str))
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The delete comes first so that at most one row per nodeid remains. The delete and
            // insert are separate statements, so if the insert does not take, the node is left
            // with no entry and getFromDataCache returns an empty string.
            db.delete("data_cache", " nodeid = ? ", new String[]{nodeid});
            ContentValues values = new ContentValues();
            values.put("nodeid", nodeid);
            values.put("json_str", json_str);
            db.insert("data_cache", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached JSON for a node, or an empty string when no row matches. If duplicates
     * exist, the first row the query returns wins.
     */
    public String getFromDataCache(String nodeid) {
        String json_str = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("data_cache", null, " nodeid = ? ", new String[]{nodeid}, null, null, null);
            // moveToFirst is false on an empty result, which leaves the empty-string default in
            // place.
            if (c.moveToFirst()) {
                json_str = c.getString(c.getColumnIndex("json_str"));
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return json_str;
    }

    /**
     * Stores the latest comment count for a news item, replacing any earlier count. A null or
     * empty id is ignored.
     */
    public void addGenTie(String newsid, int count) {
        if (newsid == null)
            return;
        if (newsid.isEmpty())
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.delete("gentie", " newsid = ? ", new String[]{newsid});
            ContentValues values = new ContentValues();
            values.put("newsid", newsid);
            values.put("count", count);
            db.insert("gentie", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for a null, empty or unknown id, so a stored count of zero and a missing entry
     * look the same to callers.
     */
    public int getGenTie(String newsid) {
        if (newsid == null)
            return 0;
        if (newsid.isEmpty())
            return 0;
        int count = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("gentie", null, " newsid = ? ", new String[]{newsid}, null, null, null);
            if (c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("count"));
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return count;
    }

    /**
     * Trims the gentie table once it holds more than upperLimit rows. It deletes through the
     * handle from getReadableDatabase, which SQLiteOpenHelper normally opens writable.
     */
    public void checkWhetherDeleteGenTieDB() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            // There is no ORDER BY, so which rows go first depends on the order SQLite returns
            // them.
            c = db.query("gentie", null, null, null, null, null, null);
            if (c.getCount() > upperLimit) {
                // 取前n条删除。
                int i = 0;
                // Deleting while iterating works because the cursor's result has already been
                // counted. Worked example: with 2500 rows, getCount exceeds 2000, and the loop
                // deletes at i = 0 through 1000 and breaks after the delete at i = 1000, leaving
                // about 1499 rows. Deletion is by newsid, so any duplicate rows for that id go
                // too.
                while (c.moveToNext()) {
                    db.delete("gentie", " newsid = ? ", new String[]{c.getString(c.getColumnIndex("newsid"))});
                    if (i >= deleteCount)
                        break;
                    else
                        i++;
                }

            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
    }

    /**
     * Adds one visit to the channel that owns nodeid. The id is first resolved to a name through
     * news_node, and that name is then incremented in user_node_log.
     */
    public void addNodeCount(String nodeid) {
        if (nodeid == null)
            return;
        // An unknown node id resolves to an empty name. searchNodeCount returns -1 for an empty
        // name, so each such call inserts another row with an empty nodename and count 1.
        String nodename = searchNodeName(nodeid);
        int count = searchNodeCount(nodename);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("nodename", nodename);
        // -1 is searchNodeCount's marker for no existing row, so the first visit inserts count 1.
        // Later visits update the row, for example 4 becomes 5.
        if (count == -1) {
            count = 1;
            values.put("count", count);
            db.insert("user_node_log", null, values);
        } else {
            values.put("count", ++count);
            db.update("user_node_log", values, "nodename=?", new String[]{nodename});
        }
        NewsConstants.showLog(TAG, "set nodename : " + nodename + " count : " + count);
    }

    /**
     * Builds a name-to-count map from every user_node_log row. An empty table gives an empty map,
     * and if a name appears twice, the later row overwrites the earlier one in the map.
     */
    public HashMap<String, Integer> generateMapFromNodeLog() {
        HashMap<String, Integer> map = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("user_node_log", null, null, null, null, null, null);
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    map.put(c.getString(c.getColumnIndex("nodename")), c.getInt(c.getColumnIndex("count")));
                }
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return map;

    }

    /**
     * Sets a channel's count to the given value rather than adding to it, inserting a row when the
     * name has none. Unlike addNodeCount, it takes the node name directly.
     */
    public void changeNodeUserLog(String channels, int count) {
        SQLiteDatabase db = this.getWritableDatabase();
        int countTime = searchNodeCount(channels);
        ContentValues contentValuesUserLog = new ContentValues();
        contentValuesUserLog.put("nodename", channels);
        contentValuesUserLog.put("count", count);
        // searchNodeCount returns -1 for a null or empty name as well, so those names always take
        // the insert branch.
        if (countTime == -1) {
            db.insert("user_node_log", null, contentValuesUserLog);
        } else {
            db.update("user_node_log", contentValuesUserLog, "nodename=?", new String[]{channels});
        }
    }

    /**
     * Returns an empty string for a null, empty or unknown node id. When several news_node rows
     * share the id, the name comes from the first row returned.
     */
    private String searchNodeName(String nodeid) {
        if (nodeid == null)
            return "";
        if (nodeid.isEmpty())
            return "";
        String nodename = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("news_node", null, " nodeid = ? ", new String[]{nodeid}, null, null, null);
            if (c.moveToFirst()) {
                nodename = c.getString(c.getColumnIndex("nodename"));
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return nodename;
    }

    /**
     * -1 means no row (or a null or empty name), which keeps it distinct from a stored count of 0.
     */
    private int searchNodeCount(String nodename) {
        if (nodename == null)
            return -1;
        if (nodename.isEmpty())
            return -1;
        int count = -1;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("user_node_log", null, " nodename = ? ", new String[]{nodename}, null, null, null);
            if (c.moveToFirst()) {
                count = c.getInt(c.getColumnIndex("count"));
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return count;
    }

    /**
     * Records that a news id has been seen. Empty ids are skipped, and existing ids are not
     * checked, so repeated calls add duplicate rows.
     */
    public void addIdCache(String newsid) {
        if (TextUtils.isEmpty(newsid))
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("newsId", newsid);
            db.insert("news_id", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when at least one row has this newsId. The result of moveToFirst is computed before the
     * finally block closes the cursor, so returning from inside the try is fine.
     */
    public boolean queryIdCache(String newsid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("news_id", null, " newsId = ? ", new String[]{newsid}, null, null, null);
            return c.moveToFirst();
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
    }

    /**
     * Writes one log row. Null and empty fields are stored as empty strings, so getAllLogs returns
     * "" rather than null for them. Failures are caught and printed, and insert reports a failed
     * row as rowID -1 in the log line.
     */
    public void saveUserLog(UserLogInfo logInfo) {
        if (logInfo == null)
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("action", TextUtils.isEmpty(logInfo.action) ? "" : logInfo.action);
            // userid is the only field with a non-empty default: a missing user id is stored as
            // "-1".
            values.put("userid", TextUtils.isEmpty(logInfo.userid) ? "-1" : logInfo.userid);
            values.put("nodeid", TextUtils.isEmpty(logInfo.nodeid) ? "" : logInfo.nodeid);
            values.put("newsid", TextUtils.isEmpty(logInfo.newsid) ? "" : logInfo.newsid);
            values.put("time", TextUtils.isEmpty(logInfo.time) ? "" : logInfo.time);
            values.put("iswifi", TextUtils.isEmpty(logInfo.iswifi) ? "" : logInfo.iswifi);
            values.put("listorder", TextUtils.isEmpty(logInfo.listorder) ? "" : logInfo.listorder);
            values.put("issuccess", TextUtils.isEmpty(logInfo.issuccess) ? "" : logInfo.issuccess);
            values.put("sharetype", TextUtils.isEmpty(logInfo.sharetype) ? "" : logInfo.sharetype);
            values.put("isnightmode", TextUtils.isEmpty(logInfo.isnightmode) ? "" : logInfo.isnightmode);
            values.put("status", TextUtils.isEmpty(logInfo.status) ? "" : logInfo.status);
            values.put("hastext", TextUtils.isEmpty(logInfo.hastext) ? "" : logInfo.hastext);
            values.put("hasvoice", TextUtils.isEmpty(logInfo.hasvoice) ? "" : logInfo.hasvoice);
            values.put("haspic", TextUtils.isEmpty(logInfo.haspic) ? "" : logInfo.haspic);
            values.put("isclick", TextUtils.isEmpty(logInfo.isclick) ? "" : logInfo.isclick);
            long rowID = db.insert("user_log", null, values);
            Log.e("LogInfo", "保存一条用户日志，rowID=" + rowID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts rows by running a full query over user_log. It returns -1 only if no cursor comes
     * back, so 0 means an empty table.
     */
    public int getLogsCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        int count = -1;
        try {
            c = db.query("user_log", null, null, null, null, null, null);
            if (c != null)
                count = c.getCount();
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return count;
    }

    /**
     * Reads every user_log row in the order SQLite returns it, filling each field plus the row id.
     * Those ids are what deleteLogsByIds expects once the logs have been handled.
     */
    public ArrayList<UserLogInfo> getAllLogs() {
        ArrayList<UserLogInfo> list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.query("user_log", null, null, null, null, null, null);
            while (c.moveToNext()) {
                UserLogInfo logInfo = new UserLogInfo();
                logInfo.id = c.getInt(c.getColumnIndex("id"));
                logInfo.action = c.getString(c.getColumnIndex("action"));
                logInfo.userid = c.getString(c.getColumnIndex("userid"));
                logInfo.nodeid = c.getString(c.getColumnIndex("nodeid"));
                logInfo.newsid = c.getString(c.getColumnIndex("newsid"));
                logInfo.time = c.getString(c.getColumnIndex("time"));
                logInfo.iswifi = c.getString(c.getColumnIndex("iswifi"));
                logInfo.listorder = c.getString(c.getColumnIndex("listorder"));
                logInfo.issuccess = c.getString(c.getColumnIndex("issuccess"));
                logInfo.sharetype = c.getString(c.getColumnIndex("sharetype"));
                logInfo.isnightmode = c.getString(c.getColumnIndex("isnightmode"));
                logInfo.status = c.getString(c.getColumnIndex("status"));
                logInfo.hastext = c.getString(c.getColumnIndex("hastext"));
                logInfo.hasvoice = c.getString(c.getColumnIndex("hasvoice"));
                logInfo.haspic = c.getString(c.getColumnIndex("haspic"));
                logInfo.isclick = c.getString(c.getColumnIndex("isclick"));
                list.add(logInfo);
            }
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return list;
    }

    /**
     * Deletes the log rows whose ids appear in a comma-separated string. Each piece is bound as a
     * parameter rather than pasted into the SQL.
     */
    public void deleteLogsByIds(String ids) {
        if (TextUtils.isEmpty(ids))
            return;
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // ids 为逗号分隔的 id 列表，逐个作为参数绑定
            String[] idArray = ids.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < idArray.length; i++) {
                idArray[i] = idArray[i].trim();
                // Builds one placeholder per id. Worked example: " 3, 7,9" becomes the trimmed
                // values 3, 7 and 9 and the clause "id in (?,?,?)".
                placeholders.append(i == 0 ? "?" : ",?");
            }
            String sql = "delete from user_log where id in (" + placeholders + ")";
            // Exceptions from the delete are caught and printed, so callers are not told when the
            // delete fails and the rows stay in the table.
            db.execSQL(sql, idArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
