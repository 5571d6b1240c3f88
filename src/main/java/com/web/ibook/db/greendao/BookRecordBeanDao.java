/*
 * Stores one reading-position record per book in BOOK_RECORD_BEAN, keyed by the book id string, so
 * a second record with the same bookId conflicts with the primary key instead of adding a row.
 * Each record keeps the chapter index and page position as NOT NULL integers alongside six
 * nullable text columns. The nine columns keep one order across the Properties ordinals,
 * createTable, bindValues and readEntity, with statement slots numbered from 1 and cursor
 * positions from the given offset.
 */
package com.web.ibook.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.web.ibook.db.entity.BookRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_RECORD_BEAN".
*/
public class BookRecordBeanDao extends AbstractDao<BookRecordBean, String> {

    public static final String TABLENAME = "BOOK_RECORD_BEAN";

    /**
     * Properties of entity BookRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * bookId is both the key and column 0, unlike the other DAOs here where the key property
         * is named id.
         */
        public final static Property bookId = new Property(0, String.class, "bookId", true, "BOOK_ID");
        public final static Property chapter = new Property(1, int.class, "chapter", false, "CHAPTER");
        public final static Property pagePos = new Property(2, int.class, "pagePos", false, "PAGE_POS");
        public final static Property chapterId = new Property(3, String.class, "chapterId", false, "CHAPTER_ID");
        public final static Property chapterName = new Property(4, String.class, "chapterName", false, "CHAPTER_NAME");
        public final static Property bookName = new Property(5, String.class, "bookName", false, "BOOK_NAME");
        public final static Property author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property cover = new Property(7, String.class, "cover", false, "COVER");
        /**
         * lastRead is held as text, not as a number, so ordering by this column compares strings.
         */
        public final static Property lastRead = new Property(8, String.class, "lastRead", false, "LAST_READ");
    }


    public BookRecordBeanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_RECORD_BEAN\" (" + //
                "\"BOOK_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: bookId
                "\"CHAPTER\" INTEGER NOT NULL ," + // 1: chapter
                "\"PAGE_POS\" INTEGER NOT NULL ," + // 2: pagePos
                "\"CHAPTER_ID\" TEXT ," + // 3: chapterId
                "\"CHAPTER_NAME\" TEXT ," + // 4: chapterName
                "\"BOOK_NAME\" TEXT ," + // 5: bookName
                "\"AUTHOR\" TEXT ," + // 6: author
                "\"COVER\" TEXT ," + // 7: cover
                "\"LAST_READ\" TEXT);"); // 8: lastRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookRecordBean entity) {
        // Reset so each nullable text field that is null below becomes NULL, not a value left from
        // the statement's previous use.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        // chapter and pagePos are primitive ints and are written unconditionally into slots 2 and
        // 3.
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPagePos());

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(6, bookName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }

        // Example: a record for book "b1" at chapter 3, page 12 with no lastRead binds slots 1 to
        // 3 and leaves slot 9 NULL.
        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(9, lastRead);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookRecordBean entity) {
        // Same slot layout as the DatabaseStatement overload; a change to one must be made to the
        // other.
        stmt.clearBindings();
 
        String bookId = entity.getBookId();
        if (bookId != null) {
            stmt.bindString(1, bookId);
        }
        stmt.bindLong(2, entity.getChapter());
        stmt.bindLong(3, entity.getPagePos());

        String chapterId = entity.getChapterId();
        if (chapterId != null) {
            stmt.bindString(4, chapterId);
        }

        String chapterName = entity.getChapterName();
        if (chapterName != null) {
            stmt.bindString(5, chapterName);
        }

        String bookName = entity.getBookName();
        if (bookName != null) {
            stmt.bindString(6, bookName);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(7, author);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }

        String lastRead = entity.getLastRead();
        if (lastRead != null) {
            stmt.bindString(9, lastRead);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is a string at offset + 0, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public BookRecordBean readEntity(Cursor cursor, int offset) {
        // Constructor argument order follows the column order; chapter and pagePos are read with
        // getInt since their columns never hold NULL.
        BookRecordBean entity = new BookRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // bookId
            cursor.getInt(offset + 1), // chapter
            cursor.getInt(offset + 2), // pagePos
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapterId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // chapterName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bookName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // author
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cover
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // lastRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookRecordBean entity, int offset) {
        // Overwrites every field of a supplied entity, including its bookId, from the same column
        // positions.
        entity.setBookId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChapter(cursor.getInt(offset + 1));
        entity.setPagePos(cursor.getInt(offset + 2));
        entity.setChapterId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChapterName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBookName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastRead(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(BookRecordBean entity, long rowId) {
        // The key is the caller's bookId, so the SQLite rowid from the insert is not used.
        return entity.getBookId();
    }
    
    @Override
    public String getKey(BookRecordBean entity) {
        // Tolerates a null entity by returning null, whereas hasKey below does not.
        if(entity != null) {
            return entity.getBookId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookRecordBean entity) {
        // An entity with a null bookId has no key; inserting it violates the NOT NULL key column.
        return entity.getBookId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update calls rewrite an existing record found by its bookId.
        return true;
    }
    
}
