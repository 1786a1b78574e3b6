/*
 * Keeps DALI power-supply records (DaliModel) in the local database through an ORMLite DAO from
 * the shared DBHelper. It offers upsert, a transactional batch upsert, update, delete and a raw
 * wipe that also resets the id counter. Both lookups filter on sn: one by short address, returning
 * the first match, and one by type, sorted by number ascending. Each lookup returns null when
 * nothing matches and turns a SQLException into a RuntimeException, while queryForAll returns an
 * empty list on failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.DaliModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DALI电源信息记录的数据访问类
 * */
public class DaliModelDao {

    private DBHelper dbHelper;
    private Dao<DaliModel, Integer> daliModelDao;

    public DaliModelDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            this.daliModelDao = dbHelper.getDao(DaliModel.class);
        }catch (SQLException e){
            // The trace is printed and the DAO field stays null.
            e.printStackTrace();
        }
    }

    public void add(DaliModel model) {
        try {
            // Inserts the model when its id is absent, otherwise updates the stored row.
            daliModelDao.createOrUpdate(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the whole list in one transaction and commits once; a null or empty list is
     * ignored and an exception stops the rest of the list.
     */
    public void addList(List<DaliModel> list){
        if (list != null && !list.isEmpty()) {
            try {
                // ORMLite commits the list in one transaction, or rolls it back and throws when an
                // upsert fails; the exception is printed.
                TransactionManager.callInTransaction(daliModelDao.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        for (DaliModel model : list) {
                            daliModelDao.createOrUpdate(model);
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(DaliModel model) {
        try {
            daliModelDao.delete(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(Context context) {
        try {
            // Takes the DAO again from the singleton using this context and replaces the field
            // before deleting.
            daliModelDao = DBHelper.getInstance(context).getDao(DaliModel.class);
            daliModelDao.executeRaw("delete from DaliModel");
            // Resets the table's AUTOINCREMENT counter in sqlite_sequence so new rows get ids from
            // 1 again; it matches nothing if the table has no entry there.
            daliModelDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='DaliModel'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(DaliModel model) {
        try {
            daliModelDao.update(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<DaliModel> queryForAll() {
        List<DaliModel> list = new ArrayList<>();
        try {
            // On failure the preset empty list is returned instead of null.
            list = daliModelDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    public DaliModel queryForShortAddr(String sn, String shortAddr){
        try {
            // The column name is lower case shortaddr; if several rows match the same sn and
            // address, only the first returned is used.
            List<DaliModel> temp = daliModelDao.queryBuilder().where().eq("sn", sn).and().eq("shortaddr", shortAddr).query();
            if (temp != null && temp.size() > 0) {
                return temp.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<DaliModel> queryForType(String sn, String type){
        try {
            // Results come back in ascending number order, and an empty result is returned as
            // null.
            List<DaliModel> temp = daliModelDao.queryBuilder().orderBy("number", true).where().eq("sn", sn).and().eq("type", type).query();
            if (temp != null && temp.size() > 0) {
                return temp;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

}
