/*
 * Wraps an ORMLite DAO for WeekBean rows with Integer ids, taken from the shared DBHelper in the
 * constructor, and offers upsert, batch upsert, delete, update and lookups. Write methods print
 * any SQLException and return normally, with no signal to the caller. The sn/isPhone lookup
 * rethrows errors as a RuntimeException and returns null when nothing matches. queryForAll returns
 * an empty list on error.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.WeekBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class WeekBeanDao {

    private DBHelper dbHelper;
    /**
     * Set once in the constructor; every method below goes through it.
     */
    private Dao<WeekBean, Integer> weekBeanDao;

    public WeekBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            weekBeanDao = dbHelper.getDao(WeekBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增加一个
    public void add(WeekBean weekBean) {
        try {
            // createOrUpdate inserts when no row has this object's id and updates that row
            // otherwise, so adding the same id twice leaves one row.
            weekBeanDao.createOrUpdate(weekBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增加集合
    public void addList(List<WeekBean> weekBeans) {
        // A null or empty list does nothing and opens no transaction.
        if (weekBeans != null && !weekBeans.isEmpty()) {
            try {
                // ORMLite commits the list in one transaction, or rolls it back and throws when an
                // upsert fails; the exception is printed.
                TransactionManager.callInTransaction(weekBeanDao.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        for (WeekBean weekBean : weekBeans) {
                            weekBeanDao.createOrUpdate(weekBean);
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    //删除一个
    public void delete(WeekBean weekBean) {
        try {
            weekBeanDao.delete(weekBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新一个
    public void update(WeekBean weekBean) {
        try {
            weekBeanDao.update(weekBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //根据sn和isPhone查找
    public List<WeekBean> queryForsn(String sn,boolean isPhone) {
        try {
            // Both conditions must hold; the column names are the strings "sn" and "isPhone".
            List<WeekBean> weekBeans = weekBeanDao.queryBuilder().where().eq("sn", sn).and().eq("isPhone", isPhone).query();
            if (weekBeans != null && weekBeans.size() > 0) {
                return weekBeans;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        // Reached when the query ran but found no rows: callers get null, not an empty list.
        return null;
    }

    //查找所有数据
    public List<WeekBean> queryForAll() {
        // Preset to an empty list so a failed query returns empty rather than null.
        List<WeekBean> list = new ArrayList<>();
        try {
            list = weekBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
