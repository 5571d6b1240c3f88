/*
 * Holds one DAO per table for a single session. The constructor clones each DaoConfig from the
 * master's shared map, so entity caches (identity scopes) belong to this session alone. It then
 * builds each DAO on its config and registers it by entity class, so the base session's generic
 * insert, update, delete and load calls can find it. Some entity classes map to DAOs with
 * different names, such as Book to CollBookBeanDao, so the class-to-DAO pairing must be read from
 * the registrations.
 */
package com.web.ibook.db.greendao;

import com.web.ibook.db.entity.Book;
import com.web.ibook.db.entity.BookChapterBean;
import com.web.ibook.db.entity.BookMarkBean;
import com.web.ibook.db.entity.BookRecordBean;
import com.web.ibook.db.bean.ChapterVipBean;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.bean.DownloadTaskBean;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.db.bean.SignBean;
import com.web.ibook.db.bean.UserBean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppDaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies, each carrying its own identity scope, so two sessions never share
     * cached entities.
     */
    private final DaoConfig bookChapterBeanDaoConfig;
    private final DaoConfig bookMarkBeanDaoConfig;
    private final DaoConfig bookRecordBeanDaoConfig;
    private final DaoConfig chapterVipBeanDaoConfig;
    private final DaoConfig collBookBeanDaoConfig;
    private final DaoConfig dollarRecordBeanDaoConfig;
    private final DaoConfig downloadTaskBeanDaoConfig;
    private final DaoConfig goldRecordBeanDaoConfig;
    private final DaoConfig signBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;

    /**
     * Created once in the constructor, and the getters return these same instances for the life of
     * the session.
     */
    private final BookChapterBeanDao bookChapterBeanDao;
    private final BookMarkBeanDao bookMarkBeanDao;
    private final BookRecordBeanDao bookRecordBeanDao;
    private final ChapterVipBeanDao chapterVipBeanDao;
    private final CollBookBeanDao collBookBeanDao;
    private final DollarRecordBeanDao dollarRecordBeanDao;
    private final DownloadTaskBeanDao downloadTaskBeanDao;
    private final GoldRecordBeanDao goldRecordBeanDao;
    private final SignBeanDao signBeanDao;
    private final UserBeanDao userBeanDao;

    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope because the map's config is shared by every
        // session made from the master, and initializing it in place would make sessions share one
        // cache. If the map has no entry for a DAO class, get returns null and clone throws a
        // NullPointerException.
        bookChapterBeanDaoConfig = daoConfigMap.get(BookChapterBeanDao.class).clone();
        // Gives this session's copy the requested scope type; with Session the cache is fresh and
        // keyed by primary key.
        bookChapterBeanDaoConfig.initIdentityScope(type);

        bookMarkBeanDaoConfig = daoConfigMap.get(BookMarkBeanDao.class).clone();
        bookMarkBeanDaoConfig.initIdentityScope(type);

        bookRecordBeanDaoConfig = daoConfigMap.get(BookRecordBeanDao.class).clone();
        bookRecordBeanDaoConfig.initIdentityScope(type);

        chapterVipBeanDaoConfig = daoConfigMap.get(ChapterVipBeanDao.class).clone();
        chapterVipBeanDaoConfig.initIdentityScope(type);

        collBookBeanDaoConfig = daoConfigMap.get(CollBookBeanDao.class).clone();
        collBookBeanDaoConfig.initIdentityScope(type);

        dollarRecordBeanDaoConfig = daoConfigMap.get(DollarRecordBeanDao.class).clone();
        dollarRecordBeanDaoConfig.initIdentityScope(type);

        downloadTaskBeanDaoConfig = daoConfigMap.get(DownloadTaskBeanDao.class).clone();
        downloadTaskBeanDaoConfig.initIdentityScope(type);

        goldRecordBeanDaoConfig = daoConfigMap.get(GoldRecordBeanDao.class).clone();
        goldRecordBeanDaoConfig.initIdentityScope(type);

        signBeanDaoConfig = daoConfigMap.get(SignBeanDao.class).clone();
        signBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config is ready, and each DAO receives this session
        // as its owner.
        bookChapterBeanDao = new BookChapterBeanDao(bookChapterBeanDaoConfig, this);
        bookMarkBeanDao = new BookMarkBeanDao(bookMarkBeanDaoConfig, this);
        bookRecordBeanDao = new BookRecordBeanDao(bookRecordBeanDaoConfig, this);
        chapterVipBeanDao = new ChapterVipBeanDao(chapterVipBeanDaoConfig, this);
        collBookBeanDao = new CollBookBeanDao(collBookBeanDaoConfig, this);
        dollarRecordBeanDao = new DollarRecordBeanDao(dollarRecordBeanDaoConfig, this);
        downloadTaskBeanDao = new DownloadTaskBeanDao(downloadTaskBeanDaoConfig, this);
        goldRecordBeanDao = new GoldRecordBeanDao(goldRecordBeanDaoConfig, this);
        signBeanDao = new SignBeanDao(signBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);

        // The base session finds the DAO for generic calls by the entity's class, so each entity
        // class here maps to exactly one DAO.
        registerDao(BookChapterBean.class, bookChapterBeanDao);
        registerDao(BookMarkBean.class, bookMarkBeanDao);
        registerDao(BookRecordBean.class, bookRecordBeanDao);
        registerDao(ChapterVipBean.class, chapterVipBeanDao);
        // Book entities go through CollBookBeanDao, so a generic session call on a Book acts on
        // that DAO's table.
        registerDao(Book.class, collBookBeanDao);
        // CoinEntity objects are handled by DollarRecordBeanDao.
        registerDao(CoinEntity.class, dollarRecordBeanDao);
        registerDao(DownloadTaskBean.class, downloadTaskBeanDao);
        registerDao(GoldRecordBean.class, goldRecordBeanDao);
        registerDao(SignBean.class, signBeanDao);
        registerDao(UserBean.class, userBeanDao);
    }

    /**
     * Every getter returns the same field set in the constructor, never a new DAO.
     */
    public BookChapterBeanDao getBookChapterBeanDao() {
        return bookChapterBeanDao;
    }

    public BookMarkBeanDao getBookMarkBeanDao() {
        return bookMarkBeanDao;
    }

    public BookRecordBeanDao getBookRecordBeanDao() {
        return bookRecordBeanDao;
    }

    public ChapterVipBeanDao getChapterVipBeanDao() {
        return chapterVipBeanDao;
    }

    public CollBookBeanDao getCollBookBeanDao() {
        return collBookBeanDao;
    }

    public DollarRecordBeanDao getDollarRecordBeanDao() {
        return dollarRecordBeanDao;
    }

    public DownloadTaskBeanDao getDownloadTaskBeanDao() {
        return downloadTaskBeanDao;
    }

    public GoldRecordBeanDao getGoldRecordBeanDao() {
        return goldRecordBeanDao;
    }

    public SignBeanDao getSignBeanDao() {
        return signBeanDao;
    }

}
