/*
 * Sets up the greenDAO schema for the app's ten tables. The static helpers create or drop each
 * table through that table's own DAO. The open helpers call those helpers when the database file
 * is first created or its schema version rises. The master instance registers every DAO class, so
 * newSession can build sessions from the shared config map. Callers open the database through a
 * helper, wrap it in this master, and then take sessions from it.
 */
package com.web.ibook.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/ 
public class AppDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to DatabaseOpenHelper, so raising it makes Android call onUpgrade on existing
     * installs, which for DevOpenHelper wipes all stored rows.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BookChapterBeanDao.createTable(db, ifNotExists);
        BookMarkBeanDao.createTable(db, ifNotExists);
        BookRecordBeanDao.createTable(db, ifNotExists);
        ChapterVipBeanDao.createTable(db, ifNotExists);
        CollBookBeanDao.createTable(db, ifNotExists);
        DollarRecordBeanDao.createTable(db, ifNotExists);
        DownloadTaskBeanDao.createTable(db, ifNotExists);
        GoldRecordBeanDao.createTable(db, ifNotExists);
        SignBeanDao.createTable(db, ifNotExists);
        UserBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        BookChapterBeanDao.dropTable(db, ifExists);
        BookMarkBeanDao.dropTable(db, ifExists);
        BookRecordBeanDao.dropTable(db, ifExists);
        ChapterVipBeanDao.dropTable(db, ifExists);
        CollBookBeanDao.dropTable(db, ifExists);
        DollarRecordBeanDao.dropTable(db, ifExists);
        DownloadTaskBeanDao.dropTable(db, ifExists);
        GoldRecordBeanDao.dropTable(db, ifExists);
        SignBeanDao.dropTable(db, ifExists);
        UserBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Only table creation is fixed here, and onUpgrade is left to subclasses.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a newly created database file, where no
            // table can exist yet.
            createAllTables(db, false);
        }
    }

    /** The app's database file; an upgrade drops all tables and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public static final String DB_NAME = "ibook.db";

        public DevOpenHelper(Context context) {
            super(context, DB_NAME, null);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any version rise loses every row in every table; ifExists is true so that a table
            // absent from the old schema does not make the drop fail.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public AppDaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface and then shares the same
        // registration path.
        this(new StandardDatabase(db));
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a DaoConfig to daoConfigMap, and AppDaoSession looks up and
        // clones these, so a DAO left out here would make that lookup return null.
        registerDaoClass(BookChapterBeanDao.class);
        registerDaoClass(BookMarkBeanDao.class);
        registerDaoClass(BookRecordBeanDao.class);
        registerDaoClass(ChapterVipBeanDao.class);
        registerDaoClass(CollBookBeanDao.class);
        registerDaoClass(DollarRecordBeanDao.class);
        registerDaoClass(DownloadTaskBeanDao.class);
        registerDaoClass(GoldRecordBeanDao.class);
        registerDaoClass(SignBeanDao.class);
        registerDaoClass(UserBeanDao.class);
    }
    
    public AppDaoSession newSession() {
        // Session scope caches entities by key, so the same row loaded twice within one session
        // yields the same object.
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public AppDaoSession newSession(IdentityScopeType type) {
        // The caller picks the cache behaviour, for example IdentityScopeType.None to turn caching
        // off.
        return new AppDaoSession(db, type, daoConfigMap);
    }
    
}
