/*
 * Maps Trace objects to rows of the TRACE SQLite table for greenDAO. The Properties constants
 * describe each column, and createTable and dropTable manage the schema. The two bindValues
 * methods copy an entity's fields into an insert or update statement, and the readEntity methods
 * copy a cursor row back out. All of these share one column order: the property ordinal, the
 * CREATE TABLE position, the cursor index relative to offset, and the bind index minus one must
 * agree, so adding or reordering a column means changing every one of them together.
 */
package cn.prireno.toutiao.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TraceDao extends AbstractDao<Trace, Long> {

    public static final String TABLENAME = "TRACE";  //对应数据库表名

    /**
     * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
     * column name; only Id is marked as key, and its column is _id rather than id.
     */
    public static class Properties {  //对应数据库列名
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SourceChannelId = new Property(1, String.class, "sourceChannelId", false, "sourceChannelId");
        public final static Property Icon = new Property(2, String.class, "icon", false, "icon");
        public final static Property SourceMediaName = new Property(3, String.class, "sourceMediaName", false, "sourceMediaName");
        public final static Property SourceChannelName = new Property(4, String.class, "sourceChannelName", false, "sourceChannelName");
        public final static Property ClickKnowChannelId = new Property(5, String.class, "clickKnowChannelId", false, "clickKnowChannelId");
        public final static Property ClickKnowChannelName = new Property(6, String.class, "clickKnowChannelName", false, "clickKnowChannelName");
        public final static Property LatestTime = new Property(7, String.class, "latestTime", false, "latestTime");
        public final static Property SourceChannelOrder = new Property(8, String.class, "sourceChannelOrder", false, "sourceChannelOrder");
        /**
         * Declared as primitive boolean, so it maps to the NOT NULL INTEGER column and is always
         * written as 1 or 0.
         */
        public final static Property IsZhuiZong = new Property(9, boolean.class, "isZhuiZong", false, "isZhuiZong");
    }


    public TraceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Variant for a DAO that belongs to a DaoSession, which is handed on to the base class.
     */
    public TraceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix makes creating an existing table a no-op instead of an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns one when an
        // insert leaves it NULL; every column except isZhuiZong accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"sourceChannelId\" TEXT," + // 1: sourceChannelId
                "\"icon\" TEXT," + // 2: icon
                "\"sourceMediaName\" TEXT," + // 3: sourceMediaName
                "\"sourceChannelName\" TEXT," + // 4: sourceChannelName
                "\"clickKnowChannelId\" TEXT," + // 5: clickKnowChannelId
                "\"clickKnowChannelName\" TEXT," + // 6: clickKnowChannelName
                "\"latestTime\" TEXT," + // 7: latestTime
                "\"sourceChannelOrder\" TEXT," + // 8: sourceChannelOrder
                "\"isZhuiZong\" INTEGER NOT NULL );"); // 9: isZhuiZong
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is already absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Trace entity) {
        // Statements are reused between rows, so earlier values are cleared first; a null field is
        // then simply left unbound and is written as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting SQLite pick the rowid, which
        // updateKeyAfterInsert then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sourceChannelId = entity.getSourceChannelId();
        if (sourceChannelId != null) {
            stmt.bindString(2, sourceChannelId);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String sourceMediaName = entity.getSourceMediaName();
        if (sourceMediaName != null) {
            stmt.bindString(4, sourceMediaName);
        }

        String sourceChannelName = entity.getSourceChannelName();
        if (sourceChannelName != null) {
            stmt.bindString(5, sourceChannelName);
        }

        String clickKnowChannelId = entity.getClickKnowChannelId();
        if (clickKnowChannelId != null) {
            stmt.bindString(6, clickKnowChannelId);
        }

        String clickKnowChannelName = entity.getClickKnowChannelName();
        if (clickKnowChannelName != null) {
            stmt.bindString(7, clickKnowChannelName);
        }

        String latestTime = entity.getLatestTime();
        if (latestTime != null) {
            stmt.bindString(8, latestTime);
        }
        String sourceChannelOrder = entity.getSourceChannelOrder();
        if (sourceChannelOrder != null) {
            stmt.bindString(9, sourceChannelOrder);
        }
        // Parameter 10 is the last column; the boolean is bound as 1 or 0 and never NULL, matching
        // the NOT NULL constraint.
        stmt.bindLong(10, entity.getIsZhuiZong() ? 1l : 0l);
    }

    /**
     * Same binding as the DatabaseStatement version, for the plain Android statement type; the two
     * must stay in step with each other and with the column order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Trace entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sourceChannelId = entity.getSourceChannelId();
        if (sourceChannelId != null) {
            stmt.bindString(2, sourceChannelId);
        }

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(3, icon);
        }

        String sourceMediaName = entity.getSourceMediaName();
        if (sourceMediaName != null) {
            stmt.bindString(4, sourceMediaName);
        }

        String sourceChannelName = entity.getSourceChannelName();
        if (sourceChannelName != null) {
            stmt.bindString(5, sourceChannelName);
        }

        String clickKnowChannelId = entity.getClickKnowChannelId();
        if (clickKnowChannelId != null) {
            stmt.bindString(6, clickKnowChannelId);
        }

        String clickKnowChannelName = entity.getClickKnowChannelName();
        if (clickKnowChannelName != null) {
            stmt.bindString(7, clickKnowChannelName);
        }

        String latestTime = entity.getLatestTime();
        if (latestTime != null) {
            stmt.bindString(8, latestTime);
        }

        String sourceChannelOrder = entity.getSourceChannelOrder();
        if (sourceChannelOrder != null) {
            stmt.bindString(9, sourceChannelOrder);
        }
        stmt.bindLong(10, entity.getIsZhuiZong() ? 1l : 0l);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query and
        // further along when they follow other columns; the key is column offset+0, null when _id
        // is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Trace readEntity(Cursor cursor, int offset) {
        // Builds a fresh Trace through its all-fields constructor, whose argument order must match
        // the column order; each nullable column becomes null rather than 0 or an empty string.
        Trace entity = new Trace( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sourceChannelId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // icon
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sourceMediaName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sourceChannelName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // clickKnowChannelId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clickKnowChannelName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // latestTime
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sourceChannelOrder
                cursor.getShort(offset + 9) != 0 // isZhuiZong
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity in place instead of allocating a new one,
     * reading the same offsets as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, Trace entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSourceChannelId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSourceMediaName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSourceChannelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClickKnowChannelId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClickKnowChannelName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLatestTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSourceChannelOrder(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsZhuiZong(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(Trace entity, long rowId) {
        // After an insert the new rowid becomes the entity's id; for example rowid 7 sets id to 7
        // and returns 7, so a Trace inserted with a null id carries its key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Trace entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Trace entity) {
        // Unlike getKey this calls entity directly, so the entity must be non-null; a Trace with a
        // null id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on Trace rows by key.
        return true;
    }

}
