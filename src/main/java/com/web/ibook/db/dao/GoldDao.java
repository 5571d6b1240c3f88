package com.web.ibook.db.dao;

import android.database.Cursor;

import com.web.ibook.base.BaseApplication;
import com.web.ibook.db.entity.GoldRecordBean;
import com.web.ibook.db.greendao.GoldRecordBeanDao;

import java.util.List;

/**
 * The gold ledger: every earning and spending is one GoldRecordBean, the balance is their sum.
 */
public class GoldDao {
    private static final GoldDao INSTANCE = new GoldDao();

    public static GoldDao getInstance() {
        return INSTANCE;
    }

    private GoldRecordBeanDao dao() {
        return BaseApplication.getDaoSession().getGoldRecordBeanDao();
    }

    public void insert(GoldRecordBean bean) {
        dao().insert(bean);
    }

    /** All records, newest first. */
    public List<GoldRecordBean> queryAll() {
        return dao().queryBuilder().orderDesc(GoldRecordBeanDao.Properties.id).list();
    }

    /** The gold balance: the sum of the signed amounts, 0 when there is no record. */
    public long getGold() {
        Cursor cursor = dao().getDatabase().rawQuery("SELECT SUM(GOLD) FROM " + GoldRecordBeanDao.TABLENAME, null);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
