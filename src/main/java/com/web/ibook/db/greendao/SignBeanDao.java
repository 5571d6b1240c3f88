/*
 * Maps SignBean objects to the SIGN_BEAN table for greenDAO. The table's only column, DATE, is
 * also its primary key, so the key is the date text itself and not a generated row id. AbstractDao
 * calls bindValues, readKey, readEntity and the key methods, and each of them touches that one
 * column at cursor offset + 0 or bind index 1.
 */
package com.web.ibook.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.ibook.db.bean.SignBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SIGN_BEAN".
*/
public class SignBeanDao extends AbstractDao<SignBean, String> {

    public static final String TABLENAME = "SIGN_BEAN";

    /**
     * Properties of entity SignBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Because date is the primary key, there can be at most one row per distinct date string;
         * a plain insert of an existing date breaks the key constraint, while insertOrReplace
         * overwrites the row.
         */
        public final static Property date = new Property(0, String.class, "date", true, "DATE");
    }


    public SignBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL rejects a row without a date. bindValues leaves a null date
        // unbound, so that insert fails in SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN_BEAN\" (" + //
                "\"DATE\" TEXT PRIMARY KEY NOT NULL);"); // 0: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SignBean entity) {
        // Clears the reused statement so a null date is sent as NULL and not as the previous
        // entity's date.
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SignBean entity) {
        stmt.clearBindings();
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public SignBean readEntity(Cursor cursor, int offset) {
        SignBean entity = new SignBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // date
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SignBean entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
     }
    
    /**
     * The key comes from the entity's own date, so the SQLite rowId is not used and the entity is
     * left unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(SignBean entity, long rowId) {
        return entity.getDate();
    }
    
    @Override
    public String getKey(SignBean entity) {
        if(entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    /**
     * A null date means no key; unlike getKey, this method expects a non-null entity.
     */
    @Override
    public boolean hasKey(SignBean entity) {
        return entity.getDate() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
