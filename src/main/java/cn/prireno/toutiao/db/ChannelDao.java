package cn.prireno.toutiao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapper between Channel objects and the CHANNEL table. The entity has no key: rows keep
 * the order they were inserted in (the user's channel order).
 */
public class ChannelDao extends AbstractDao<Channel, Void> {

    public static final String TABLENAME = "CHANNEL";  //对应数据库表名

    public static class Properties {  //对应数据库列名
        public final static Property ChannelId = new Property(0, int.class, "channelId", false, "channelId");
        public final static Property Title = new Property(1, String.class, "title", false, "title");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "imgUrl");
        public final static Property Url = new Property(3, String.class, "url", false, "url");
        public final static Property TodayUpdates = new Property(4, int.class, "todayUpdates", false, "todayUpdates");
        public final static Property NodeType = new Property(5, int.class, "nodeType", false, "nodeType");
        public final static Property NewsType = new Property(6, int.class, "newsType", false, "newsType");
        public final static Property StyleType = new Property(7, int.class, "styleType", false, "styleType");
    }


    public ChannelDao(DaoConfig config) {
        super(config);
    }

    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" + //
                "\"channelId\" INTEGER NOT NULL," + // 0: channelId
                "\"title\" TEXT," + // 1: title
                "\"imgUrl\" TEXT," + // 2: imgUrl
                "\"url\" TEXT," + // 3: url
                "\"todayUpdates\" INTEGER NOT NULL," + // 4: todayUpdates
                "\"nodeType\" INTEGER NOT NULL," + // 5: nodeType
                "\"newsType\" INTEGER NOT NULL," + // 6: newsType
                "\"styleType\" INTEGER NOT NULL );"); // 7: styleType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChannelId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getTodayUpdates());
        stmt.bindLong(6, entity.getNodeType());
        stmt.bindLong(7, entity.getNewsType());
        stmt.bindLong(8, entity.getStyleType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getChannelId());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(3, imgUrl);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }
        stmt.bindLong(5, entity.getTodayUpdates());
        stmt.bindLong(6, entity.getNodeType());
        stmt.bindLong(7, entity.getNewsType());
        stmt.bindLong(8, entity.getStyleType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // 没有主键，行只按 rowid 顺序存取
        return null;
    }

    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        Channel entity = new Channel( //
                cursor.getInt(offset + 0), // channelId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // imgUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.getInt(offset + 4), // todayUpdates
                cursor.getInt(offset + 5), // nodeType
                cursor.getInt(offset + 6), // newsType
                cursor.getInt(offset + 7) // styleType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        entity.setChannelId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTodayUpdates(cursor.getInt(offset + 4));
        entity.setNodeType(cursor.getInt(offset + 5));
        entity.setNewsType(cursor.getInt(offset + 6));
        entity.setStyleType(cursor.getInt(offset + 7));
    }

    @Override
    protected final Void updateKeyAfterInsert(Channel entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(Channel entity) {
        return null;
    }

    @Override
    public boolean hasKey(Channel entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
