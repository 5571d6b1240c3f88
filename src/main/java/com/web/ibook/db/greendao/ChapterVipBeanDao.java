/*
 * Maps ChapterVipBean objects to CHAPTER_VIP_BEAN, a two-column table whose string ID is the
 * primary key and whose BOOK_ID ties the row to a book. Binding and reading both follow the order
 * id then bookId, with null strings stored and read back as NULL. The key comes from the entity,
 * so inserts never take the SQLite rowid.
 */
package com.web.ibook.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.ibook.db.bean.ChapterVipBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER_VIP_BEAN".
*/
public class ChapterVipBeanDao extends AbstractDao<ChapterVipBean, String> {

    public static final String TABLENAME = "CHAPTER_VIP_BEAN";

    /**
     * Properties of entity ChapterVipBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Key column; a given id can occur in only one row of the table.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property bookId = new Property(1, String.class, "bookId", false, "BOOK_ID");
    }


    public ChapterVipBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // BOOK_ID has no NOT NULL constraint, so a row may exist with only an id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER_VIP_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"BOOK_ID\" TEXT);"); // 1: bookId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER_VIP_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChapterVipBean entity) {
        // Clearing keeps a null bookId from inheriting the previous entity's value on a reused
        // statement.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChapterVipBean entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(2, bookId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChapterVipBean readEntity(Cursor cursor, int offset) {
        // Both columns are text and may be NULL; isNull is checked before each getString.
        ChapterVipBean entity = new ChapterVipBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // bookId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChapterVipBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBookId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChapterVipBean entity, long rowId) {
        // Returns the caller-supplied id unchanged; the generated rowId is ignored.
        return entity.getId();
    }
    
    @Override
    public String getKey(ChapterVipBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChapterVipBean entity) {
        // Requires a non-null entity; a null id counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
