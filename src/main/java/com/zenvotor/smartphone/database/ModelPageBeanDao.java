/*
 * Wraps an ORMLite DAO for ModelPageBean rows. It offers upserts one at a time or as a list in one
 * transaction, deletes and updates by id, and a wipe of the table that also resets SQLite's id
 * counter. Its two lookups find a single page by sn and name, optionally narrowed by zoneid. Write
 * methods print SQLException and return normally. The lookups print it and throw a
 * RuntimeException, and return null when no row matches. queryForAll returns an empty list if its
 * query fails.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ModelPageBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ModelPageBeanDao {
    /**
     * Set in the constructor and replaced by deleteAll with the DAO obtained from its Context
     * argument.
     */
    private Dao<ModelPageBean, Integer> modelPageBeanDao;
    private DBHelper dbHelper;

    public ModelPageBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            modelPageBeanDao = dbHelper.getDao(ModelPageBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //增加
    public void add(ModelPageBean modelPageBean){
        try {
            // Inserts when the bean's id is not stored yet and updates the stored row otherwise.
            modelPageBeanDao.createOrUpdate(modelPageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void addList(List<ModelPageBean> list){
        // Skips opening a transaction for a null or empty list.
        if(list==null || list.isEmpty()){
            return;
        }
        try {
            // ORMLite commits the list in one transaction, or rolls it back and throws when an
            // upsert fails; the exception is printed.
            TransactionManager.callInTransaction(modelPageBeanDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    if(list !=null && !list.isEmpty()){
                        for(ModelPageBean l:list){
                            modelPageBeanDao.createOrUpdate(l);
                        }
                    }
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //删除单条
    public void delete(ModelPageBean modelPageBean){
        try {
            // Deletes by the bean's id. A bean whose id is not stored removes nothing.
            modelPageBeanDao.delete(modelPageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    //删除全部
    public void deleteAll(Context context){
        try {
            // The reassignment persists, so later calls on this instance use this DAO.
            modelPageBeanDao = DBHelper.getInstance(context).getDao(ModelPageBean.class);
            // Removes every ModelPageBean row for all sn values.
            modelPageBeanDao.executeRaw("delete from ModelPageBean");
            // Resets SQLite's AUTOINCREMENT counter for this table so the next generated id is 1.
            // If the table has no counter entry, nothing changes.
            modelPageBeanDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='ModelPageBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //更新
    public void update(ModelPageBean modelPageBean){
        try {
            modelPageBeanDao.update(modelPageBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //根据name查询
    public ModelPageBean queryForname(String sn, String name){
        try{
            // Only the first matching row is returned, with no ordering, or null when none match.
            List<ModelPageBean> list=modelPageBeanDao.queryBuilder().where().eq("sn",sn).and().eq("name",name).query();
            if(null!=list && list.size()>0){
                return list.get(0);
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    //根据zoneid和name查询
    public ModelPageBean queryForzone(String sn,String zoneid,String name){
        try{
            // All three columns must match. A page with the right sn and name but another zoneid
            // yields null.
            List<ModelPageBean> list=modelPageBeanDao.queryBuilder().where().eq("sn",sn).and().eq("zoneid",zoneid).and().eq("name",name).query();
            if(null!=list && list.size()>0){
                return list.get(0);
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    //检索全部
    public List<ModelPageBean> queryForAll(){
        // Starts as an empty list, so a failed query returns an empty list instead of null.
        List<ModelPageBean> dataList = new ArrayList<>();
        try {
            dataList = modelPageBeanDao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dataList;
    }
}
