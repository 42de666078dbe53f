package cn.prireno.toutiao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapper between AdverData objects (splash adverts, one row per advert and show date) and
 * the ADVER_DATA table. The entity has no key, since the same advert id may come for several
 * dates.
 */
public class AdverDataDao extends AbstractDao<AdverData, Void> {

    public static final String TABLENAME = "ADVER_DATA";  //对应数据库表名

    public static class Properties {  //对应数据库列名
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property FileUrl = new Property(1, String.class, "fileUrl", false, "fileUrl");
        public final static Property ShowDate = new Property(2, String.class, "showDate", false, "showDate");
        public final static Property Url = new Property(3, String.class, "url", false, "url");
        public final static Property ConType = new Property(4, String.class, "conType", false, "conType");
        public final static Property Probability = new Property(5, String.class, "probability", false, "probability");
        public final static Property ShowSecond = new Property(6, String.class, "showSecond", false, "showSecond");
        public final static Property LinkType = new Property(7, int.class, "linkType", false, "linkType");
    }


    public AdverDataDao(DaoConfig config) {
        super(config);
    }

    public AdverDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"ADVER_DATA\" (" + //
                "\"id\" TEXT," + // 0: id
                "\"fileUrl\" TEXT," + // 1: fileUrl
                "\"showDate\" TEXT," + // 2: showDate
                "\"url\" TEXT," + // 3: url
                "\"conType\" TEXT," + // 4: conType
                "\"probability\" TEXT," + // 5: probability
                "\"showSecond\" TEXT," + // 6: showSecond
                "\"linkType\" INTEGER NOT NULL );"); // 7: linkType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVER_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdverData entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(2, fileUrl);
        }

        String showDate = entity.getShowDate();
        if (showDate != null) {
            stmt.bindString(3, showDate);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String conType = entity.getConType();
        if (conType != null) {
            stmt.bindString(5, conType);
        }

        String probability = entity.getProbability();
        if (probability != null) {
            stmt.bindString(6, probability);
        }

        String showSecond = entity.getShowSecond();
        if (showSecond != null) {
            stmt.bindString(7, showSecond);
        }
        stmt.bindLong(8, entity.getLinkType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdverData entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(2, fileUrl);
        }

        String showDate = entity.getShowDate();
        if (showDate != null) {
            stmt.bindString(3, showDate);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String conType = entity.getConType();
        if (conType != null) {
            stmt.bindString(5, conType);
        }

        String probability = entity.getProbability();
        if (probability != null) {
            stmt.bindString(6, probability);
        }

        String showSecond = entity.getShowSecond();
        if (showSecond != null) {
            stmt.bindString(7, showSecond);
        }
        stmt.bindLong(8, entity.getLinkType());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // 没有主键，行只按 rowid 顺序存取
        return null;
    }

    @Override
    public AdverData readEntity(Cursor cursor, int offset) {
        AdverData entity = new AdverData( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileUrl
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // showDate
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // conType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // probability
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // showSecond
                cursor.getInt(offset + 7) // linkType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdverData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFileUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShowDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setConType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProbability(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShowSecond(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLinkType(cursor.getInt(offset + 7));
    }

    @Override
    protected final Void updateKeyAfterInsert(AdverData entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AdverData entity) {
        return null;
    }

    @Override
    public boolean hasKey(AdverData entity) {
        // no primary key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
