package com.web.ibook.db.dao;

import android.database.Cursor;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.db.entity.CoinEntity;
import com.web.ibook.db.greendao.DollarRecordBeanDao;

import java.util.List;

/**
 * The cash ledger: every cash earning or withdrawal is one CoinEntity, the balance is their sum.
 */
public class CoinDataManager {
    private static final CoinDataManager INSTANCE = new CoinDataManager();

    public static CoinDataManager getInstance() {
        return INSTANCE;
    }

    private DollarRecordBeanDao dao() {
        return BaseApplication.getDaoSession().getDollarRecordBeanDao();
    }

    public void insert(CoinEntity entity) {
        dao().insert(entity);
    }

    /** All records, newest first. */
    public List<CoinEntity> queryAll() {
        return dao().queryBuilder().orderDesc(DollarRecordBeanDao.Properties.id).list();
    }

    /** The cash balance in yuan: the sum of the signed amounts, 0 when there is no record. */
    public double getMoney() {
        Cursor cursor = dao().getDatabase().rawQuery("SELECT SUM(AMOUNT) FROM " + DollarRecordBeanDao.TABLENAME, null);
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
