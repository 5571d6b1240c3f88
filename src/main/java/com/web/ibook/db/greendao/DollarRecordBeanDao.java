/*
 * Maps CoinEntity objects to rows of the DOLLAR_RECORD_BEAN SQLite table for greenDAO, keyed by an
 * auto-incremented Long id. The static createTable and dropTable build and remove the table.
 * AbstractDao calls the overridden hooks: bindValues writes an entity into a prepared statement,
 * readKey and the two readEntity methods rebuild values from a cursor row, and
 * updateKeyAfterInsert copies the new row id back. All of them depend on one column order (id,
 * amount, type, category, status, time), which must stay the same across the Properties indexes,
 * the CREATE TABLE text, the bind indexes and the cursor offsets.
 */
package com.web.ibook.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.ibook.db.entity.CoinEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DOLLAR_RECORD_BEAN".
*/
public class DollarRecordBeanDao extends AbstractDao<CoinEntity, Long> {

    public static final String TABLENAME = "DOLLAR_RECORD_BEAN";

    /**
     * Properties of entity CoinEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its column position: ordinal n is read at cursor offset + n and
         * bound at statement index n + 1. For example, amount has ordinal 1, is read at offset + 1
         * and is bound at index 2.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property amount = new Property(1, double.class, "amount", false, "AMOUNT");
        public final static Property type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property category = new Property(3, int.class, "category", false, "CATEGORY");
        public final static Property status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property time = new Property(5, String.class, "time", false, "TIME");
    }


    public DollarRecordBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOLLAR_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AMOUNT\" REAL NOT NULL ," + // 1: amount
                "\"TYPE\" INTEGER NOT NULL ," + // 2: type
                "\"CATEGORY\" INTEGER NOT NULL ," + // 3: category
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"TIME\" TEXT);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOLLAR_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CoinEntity entity) {
        // Statements are reused for many entities, so earlier bindings are cleared first. A null
        // id or time is then left unbound, which SQLite treats as NULL, and a NULL _id lets
        // AUTOINCREMENT choose the key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The four primitive fields are always bound, which matches their NOT NULL columns; a
        // field that was never set writes 0.
        stmt.bindDouble(2, entity.getAmount());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCategory());
        stmt.bindLong(5, entity.getStatus());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for the platform
     * SQLiteStatement; the two overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CoinEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
        stmt.bindLong(3, entity.getType());
        stmt.bindLong(4, entity.getCategory());
        stmt.bindLong(5, entity.getStatus());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the index of the row's first column for this entity, so the same code can read
     * columns that come after others in a row; with offset 3, amount is read from column 4.
     */
    @Override
    public CoinEntity readEntity(Cursor cursor, int offset) {
        CoinEntity entity = new CoinEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // amount
            cursor.getInt(offset + 2), // type
            cursor.getInt(offset + 3), // category
            cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance in place, including setting id or time to
     * null, instead of building a new object.
     */
    @Override
    public void readEntity(Cursor cursor, CoinEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getDouble(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setCategory(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * The generated row id becomes the entity's id, so a later update or delete of the same object
     * targets that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(CoinEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CoinEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity with a null id counts as not yet stored; unlike getKey, this method expects a
     * non-null entity.
     */
    @Override
    public boolean hasKey(CoinEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
