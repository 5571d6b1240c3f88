/*
 * Maps GoldRecordBean objects to rows of the GOLD_RECORD_BEAN table. The CREATE TABLE statement,
 * the statement binders (1-based) and the cursor readers (0-based plus offset) all rely on the
 * column order fixed in Properties, so the three must stay in step. The key is the autoincrement
 * _id. A bean inserted without an id has the new rowid written back through updateKeyAfterInsert.
 */
package com.web.ibook.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.ibook.db.entity.GoldRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GOLD_RECORD_BEAN".
*/
public class GoldRecordBeanDao extends AbstractDao<GoldRecordBean, Long> {

    public static final String TABLENAME = "GOLD_RECORD_BEAN";

    /**
     * Properties of entity GoldRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the readers, the third the property
         * name for query builders, and the last the SQL column name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "TYPE");
        /**
         * The property name is acq_consume even though the bean's accessors say AcqConsume; the
         * SQL column is ACQ_CONSUME.
         */
        public final static Property acqConsume = new Property(2, int.class, "acq_consume", false, "ACQ_CONSUME");
        public final static Property gold = new Property(3, long.class, "gold", false, "GOLD");
        public final static Property obtainType = new Property(4, int.class, "obtain_type", false, "OBTAIN_TYPE");
        public final static Property recordTime = new Property(5, String.class, "recordTime", false, "RECORD_TIME");
    }


    public GoldRecordBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite assign the id when none is bound and keeps ids of deleted rows
        // from being reused. RECORD_TIME is the only column besides the key that may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GOLD_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"ACQ_CONSUME\" INTEGER NOT NULL ," + // 2: acqConsume
                "\"GOLD\" INTEGER NOT NULL ," + // 3: gold
                "\"OBTAIN_TYPE\" INTEGER NOT NULL ," + // 4: obtainType
                "\"RECORD_TIME\" TEXT);"); // 5: recordTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GOLD_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoldRecordBean entity) {
        // Clearing first makes a null id or recordTime bind as NULL instead of keeping a value
        // left from a previous entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert binds NULL and SQLite picks the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound, at Property position plus one; for example, type at
        // position 1 goes to index 2.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAcqConsume());
        stmt.bindLong(4, entity.getGold());
        stmt.bindLong(5, entity.getObtainType());
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(6, recordTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoldRecordBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getAcqConsume());
        stmt.bindLong(4, entity.getGold());
        stmt.bindLong(5, entity.getObtainType());
 
        String recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindString(6, recordTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 0 the key is
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GoldRecordBean readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order; NOT NULL columns are read directly, and
        // the nullable ones are checked with isNull first.
        GoldRecordBean entity = new GoldRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.getInt(offset + 2), // acqConsume
            cursor.getLong(offset + 3), // gold
            cursor.getInt(offset + 4), // obtainType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // recordTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GoldRecordBean entity, int offset) {
        // Refills an existing bean in place, using the same column order as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setAcqConsume(cursor.getInt(offset + 2));
        entity.setGold(cursor.getLong(offset + 3));
        entity.setObtainType(cursor.getInt(offset + 4));
        entity.setRecordTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GoldRecordBean entity, long rowId) {
        // Writes the rowid back; for example, a bean inserted with a null id that receives rowid 7
        // now has id 7, so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GoldRecordBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GoldRecordBean entity) {
        // True once the bean has been inserted or given an id by hand.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls to write changed fields back to existing rows.
        return true;
    }
    
}
