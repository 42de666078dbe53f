package cn.prireno.toutiao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapper between LoginedHistory objects (the logged-in user's history) and the
 * LOGINED_HISTORY table; the Long key is the rowid column _id.
 */
public class LoginedHistoryDao extends AbstractDao<LoginedHistory, Long> {

    public static final String TABLENAME = "LOGINED_HISTORY";  //对应数据库表名

    public static class Properties {  //对应数据库列名
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property NewsId = new Property(1, String.class, "newsId", false, "newsId");
        public final static Property Url = new Property(2, String.class, "url", false, "url");
        public final static Property Videourl = new Property(3, String.class, "videourl", false, "videourl");
        public final static Property ImgUrl = new Property(4, String.class, "imgUrl", false, "imgUrl");
        public final static Property Title = new Property(5, String.class, "title", false, "title");
        public final static Property Duration = new Property(6, String.class, "duration", false, "duration");
        public final static Property SaveTime = new Property(7, String.class, "saveTime", false, "saveTime");
        public final static Property Time = new Property(8, String.class, "time", false, "time");
        public final static Property InfoSource = new Property(9, String.class, "infoSource", false, "infoSource");
        public final static Property Top = new Property(10, String.class, "top", false, "top");
        public final static Property Icon = new Property(11, String.class, "icon", false, "icon");
        public final static Property NodeType = new Property(12, int.class, "nodeType", false, "nodeType");
        public final static Property NewsType = new Property(13, int.class, "newsType", false, "newsType");
        public final static Property StyleType = new Property(14, int.class, "styleType", false, "styleType");
        public final static Property InfoSourceChannel = new Property(15, String.class, "infoSourceChannel", false, "infoSourceChannel");
        public final static Property InfoSourceChannelId = new Property(16, String.class, "infoSourceChannelId", false, "infoSourceChannelId");
    }


    public LoginedHistoryDao(DaoConfig config) {
        super(config);
    }

    public LoginedHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOGINED_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"newsId\" TEXT," + // 1: newsId
                "\"url\" TEXT," + // 2: url
                "\"videourl\" TEXT," + // 3: videourl
                "\"imgUrl\" TEXT," + // 4: imgUrl
                "\"title\" TEXT," + // 5: title
                "\"duration\" TEXT," + // 6: duration
                "\"saveTime\" TEXT," + // 7: saveTime
                "\"time\" TEXT," + // 8: time
                "\"infoSource\" TEXT," + // 9: infoSource
                "\"top\" TEXT," + // 10: top
                "\"icon\" TEXT," + // 11: icon
                "\"nodeType\" INTEGER NOT NULL," + // 12: nodeType
                "\"newsType\" INTEGER NOT NULL," + // 13: newsType
                "\"styleType\" INTEGER NOT NULL," + // 14: styleType
                "\"infoSourceChannel\" TEXT," + // 15: infoSourceChannel
                "\"infoSourceChannelId\" TEXT );"); // 16: infoSourceChannelId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGINED_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginedHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(4, videourl);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(7, duration);
        }

        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(8, saveTime);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }

        String infoSource = entity.getInfoSource();
        if (infoSource != null) {
            stmt.bindString(10, infoSource);
        }

        String top = entity.getTop();
        if (top != null) {
            stmt.bindString(11, top);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(12, icon);
        }
        stmt.bindLong(13, entity.getNodeType());
        stmt.bindLong(14, entity.getNewsType());
        stmt.bindLong(15, entity.getStyleType());

        String infoSourceChannel = entity.getInfoSourceChannel();
        if (infoSourceChannel != null) {
            stmt.bindString(16, infoSourceChannel);
        }

        String infoSourceChannelId = entity.getInfoSourceChannelId();
        if (infoSourceChannelId != null) {
            stmt.bindString(17, infoSourceChannelId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginedHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String newsId = entity.getNewsId();
        if (newsId != null) {
            stmt.bindString(2, newsId);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(4, videourl);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }

        String duration = entity.getDuration();
        if (duration != null) {
            stmt.bindString(7, duration);
        }

        String saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindString(8, saveTime);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }

        String infoSource = entity.getInfoSource();
        if (infoSource != null) {
            stmt.bindString(10, infoSource);
        }

        String top = entity.getTop();
        if (top != null) {
            stmt.bindString(11, top);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(12, icon);
        }
        stmt.bindLong(13, entity.getNodeType());
        stmt.bindLong(14, entity.getNewsType());
        stmt.bindLong(15, entity.getStyleType());

        String infoSourceChannel = entity.getInfoSourceChannel();
        if (infoSourceChannel != null) {
            stmt.bindString(16, infoSourceChannel);
        }

        String infoSourceChannelId = entity.getInfoSourceChannelId();
        if (infoSourceChannelId != null) {
            stmt.bindString(17, infoSourceChannelId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoginedHistory readEntity(Cursor cursor, int offset) {
        LoginedHistory entity = new LoginedHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // newsId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // videourl
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // duration
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // saveTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // time
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // infoSource
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // top
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // icon
                cursor.getInt(offset + 12), // nodeType
                cursor.getInt(offset + 13), // newsType
                cursor.getInt(offset + 14), // styleType
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // infoSourceChannel
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // infoSourceChannelId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LoginedHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNewsId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVideourl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDuration(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSaveTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInfoSource(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTop(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIcon(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNodeType(cursor.getInt(offset + 12));
        entity.setNewsType(cursor.getInt(offset + 13));
        entity.setStyleType(cursor.getInt(offset + 14));
        entity.setInfoSourceChannel(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setInfoSourceChannelId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(LoginedHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoginedHistory entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginedHistory entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
