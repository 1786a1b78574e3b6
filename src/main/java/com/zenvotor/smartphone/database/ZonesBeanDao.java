/*
 * Wraps an ORMLite DAO for ZonesBean rows from the shared DBHelper and offers upsert, batch upsert
 * in one transaction, delete, a full table wipe, update and lookups by zoneid, by sn, or by sn
 * plus name. Writes print any SQLException and carry on. Lookups rethrow it as a RuntimeException
 * and return null when no row matches, and queryForAll returns an empty list on error. deleteAll
 * also resets the table's SQLite autoincrement counter, so new rows are numbered from 1 again.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ZonesBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ZonesBeanDao {

    private DBHelper dbHelper;
    private Dao<ZonesBean, Integer> zonesBeanDao;

    public ZonesBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            zonesBeanDao = dbHelper.getDao(ZonesBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增加一个
    public void add(ZonesBean zonesbean) {
        try {
            // createOrUpdate inserts a new id and updates an existing one, so repeated adds of one
            // id keep a single row.
            zonesBeanDao.createOrUpdate(zonesbean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增加集合
    public void addList(List<ZonesBean> zonesBeans) {
        // A null or empty list does nothing and opens no transaction.
        if (zonesBeans != null && !zonesBeans.isEmpty()) {
            try {
                // ORMLite commits the list in one transaction, or rolls it back and throws when an
                // upsert fails; the exception is printed.
                TransactionManager.callInTransaction(zonesBeanDao.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        for (ZonesBean zoneBean : zonesBeans) {
                            zonesBeanDao.createOrUpdate(zoneBean);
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
    public void delete(ZonesBean zonesBean) {
        try {
            zonesBeanDao.delete(zonesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //删除表中的所有数据
    public void deleteAll(Context context){
        try {
            // Fetches the DAO again for the given context and replaces the field, so later calls
            // on this object use that DAO.
            zonesBeanDao = DBHelper.getInstance(context).getDao(ZonesBean.class);
            // Raw SQL removes every row in one statement; the table name here must match
            // ZonesBean's table.
            zonesBeanDao.executeRaw("delete from ZonesBean"); //清空表
            // sqlite_sequence keeps the last AUTOINCREMENT value per table; setting seq to 0 makes
            // the next insert get id 1. If the table has no entry there, the update changes
            // nothing.
            zonesBeanDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='ZonesBean'"); //重置自增1
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新一个
    public void update(ZonesBean zonesBean) {
        try {
            zonesBeanDao.update(zonesBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    //根据zoneid查找
    public ZonesBean queryForid(String zoneid) {
        try {
            // Exact match on zoneid; when several rows share it, only the first returned is used.
            List<ZonesBean> bean = zonesBeanDao.queryForEq("zoneid", zoneid);
            if (bean != null && bean.size() > 0) {
                return bean.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }
    //根据sn查找
    public List<ZonesBean> queryForsn(String sn) {
        try {
            List<ZonesBean> bean = zonesBeanDao.queryForEq("sn", sn);
            // Returns every row for the sn, or null when there are none.
            if (bean != null && bean.size() > 0) {
                return bean;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    //根据sn和name查找
    public ZonesBean queryForname(String sn, String name) {
        try {
            // Both sn and name must match; with duplicates the first row returned wins.
            List<ZonesBean> bean = zonesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("name", name).query();
            if (bean != null && bean.size() > 0) {
                return bean.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    //查找所有数据
    public List<ZonesBean> queryForAll() {
        // Preset to an empty list so a failed query returns empty rather than null.
        List<ZonesBean> list = new ArrayList<>();
        try {
            list = zonesBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


}
