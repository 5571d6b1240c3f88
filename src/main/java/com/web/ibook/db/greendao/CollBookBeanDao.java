/*
 * Persists Book objects in the COLL_BOOK_BEAN table, keyed by the book's string id. Thirteen
 * columns keep one order across the Properties ordinals, createTable, both bindValues overloads
 * and both readEntity overloads: five text fields, an int chapter index, six flags stored as 0 or
 * 1, and a trailing path. Writes move fields into statement slots numbered from 1 and reads take
 * them from cursor positions counted from an offset, so column n is slot n + 1 on write and offset
 * + n on read.
 */
package com.web.ibook.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.ibook.db.entity.Book;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COLL_BOOK_BEAN".
*/
public class CollBookBeanDao extends AbstractDao<Book, String> {

    public static final String TABLENAME = "COLL_BOOK_BEAN";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The entity type is Book while the DAO, table and property set say CollBook, so queries
         * built with these properties return Book objects.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property cover = new Property(3, String.class, "cover", false, "COVER");
        public final static Property updateTime = new Property(4, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property lastReadChapter = new Property(5, int.class, "lastReadChapter", false, "LAST_READ_CHAPTER");
        public final static Property collected = new Property(6, boolean.class, "collected", false, "COLLECTED");
        public final static Property finished = new Property(7, boolean.class, "finished", false, "FINISHED");
        public final static Property local = new Property(8, boolean.class, "local", false, "LOCAL");
        /**
         * The property is named updated, but binding reads it through hasUpdate() and reading
         * writes it with setUpdated, so both accessors must keep referring to the same flag.
         */
        public final static Property updated = new Property(9, boolean.class, "updated", false, "UPDATED");
        public final static Property hidden = new Property(10, boolean.class, "hidden", false, "HIDDEN");
        public final static Property recommend = new Property(11, boolean.class, "recommend", false, "RECOMMEND");
        public final static Property path = new Property(12, String.class, "path", false, "PATH");
    }


    public CollBookBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true produces CREATE TABLE IF NOT EXISTS "COLL_BOOK_BEAN" (...),
        // while false produces the bare CREATE TABLE, which errors if the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLL_BOOK_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"TITLE\" TEXT ," + // 1: title
                "\"AUTHOR\" TEXT ," + // 2: author
                "\"COVER\" TEXT ," + // 3: cover
                "\"UPDATE_TIME\" TEXT ," + // 4: updateTime
                "\"LAST_READ_CHAPTER\" INTEGER NOT NULL ," + // 5: lastReadChapter
                "\"COLLECTED\" INTEGER NOT NULL ," + // 6: collected
                "\"FINISHED\" INTEGER NOT NULL ," + // 7: finished
                "\"LOCAL\" INTEGER NOT NULL ," + // 8: local
                "\"UPDATED\" INTEGER NOT NULL ," + // 9: updated
                "\"HIDDEN\" INTEGER NOT NULL ," + // 10: hidden
                "\"RECOMMEND\" INTEGER NOT NULL ," + // 11: recommend
                "\"PATH\" TEXT);"); // 12: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and every stored book; with ifExists false it errors when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLL_BOOK_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Reset the slots so that null text fields such as cover or path are written as NULL
        // rather than values bound for an earlier book.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
        // lastReadChapter and the six flags are NOT NULL columns, so they are always bound; each
        // flag becomes 1 for true and 0 for false.
        stmt.bindLong(6, entity.getLastReadChapter());
        stmt.bindLong(7, entity.isCollected() ? 1L: 0L);
        stmt.bindLong(8, entity.isFinished() ? 1L: 0L);
        stmt.bindLong(9, entity.isLocal() ? 1L: 0L);
        // Slot 10 is the UPDATED column, filled from hasUpdate().
        stmt.bindLong(10, entity.hasUpdate() ? 1L: 0L);
        stmt.bindLong(11, entity.isHidden() ? 1L: 0L);
        stmt.bindLong(12, entity.isRecommend() ? 1L: 0L);

        // path is the last column, slot 13; a null path leaves it NULL.
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(13, path);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        // Mirrors the DatabaseStatement overload slot for slot; keep the two in step.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(4, cover);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(5, updateTime);
        }
        stmt.bindLong(6, entity.getLastReadChapter());
        stmt.bindLong(7, entity.isCollected() ? 1L: 0L);
        stmt.bindLong(8, entity.isFinished() ? 1L: 0L);
        stmt.bindLong(9, entity.isLocal() ? 1L: 0L);
        stmt.bindLong(10, entity.hasUpdate() ? 1L: 0L);
        stmt.bindLong(11, entity.isHidden() ? 1L: 0L);
        stmt.bindLong(12, entity.isRecommend() ? 1L: 0L);

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(13, path);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Example: a row with COLLECTED 1 and HIDDEN 0 yields collected true and hidden false; any
        // non-zero stored value counts as true.
        Book entity = new Book( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cover
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // updateTime
            cursor.getInt(offset + 5), // lastReadChapter
            cursor.getShort(offset + 6) != 0, // collected
            cursor.getShort(offset + 7) != 0, // finished
            cursor.getShort(offset + 8) != 0, // local
            cursor.getShort(offset + 9) != 0, // updated
            cursor.getShort(offset + 10) != 0, // hidden
            cursor.getShort(offset + 11) != 0, // recommend
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // path
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Refills an existing Book in place from the same positions, replacing every field
        // including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCover(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLastReadChapter(cursor.getInt(offset + 5));
        entity.setCollected(cursor.getShort(offset + 6) != 0);
        entity.setFinished(cursor.getShort(offset + 7) != 0);
        entity.setLocal(cursor.getShort(offset + 8) != 0);
        // Restores the flag that bindValues wrote from hasUpdate().
        entity.setUpdated(cursor.getShort(offset + 9) != 0);
        entity.setHidden(cursor.getShort(offset + 10) != 0);
        entity.setRecommend(cursor.getShort(offset + 11) != 0);
        entity.setPath(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Book entity, long rowId) {
        // The id is chosen by the caller, so the rowid SQLite reports after the insert is
        // discarded.
        return entity.getId();
    }
    
    @Override
    public String getKey(Book entity) {
        // Null-tolerant, unlike hasKey, which dereferences the entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Book entity) {
        // A Book with a null id has no key and cannot be stored, since ID is NOT NULL.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls to rewrite an existing book row found by its id.
        return true;
    }
    
}
