/*
 * Wraps an ORMLite DAO for SystemBean rows. It offers upsert, delete and update by id, a lookup by
 * sn and a full listing. addList upserts items one at a time through add, with no transaction, so
 * a failing item is printed and skipped while the rest are still written.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.SystemBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SystemBeanDao {
    private Dao<SystemBean, Integer> systemBeanDao;
    private DBHelper dbHelper;


    public SystemBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            systemBeanDao = dbHelper.getDao(SystemBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //增加
    public void add(SystemBean systemBean){
        try {
            // Inserts when the bean's id is not stored and updates the stored row otherwise.
            // Failures are only printed.
            systemBeanDao.createOrUpdate(systemBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void addList(List<SystemBean> list){
        if(list==null || list.isEmpty()){
            return;
        }
        // Each item is its own write. A failure on one does not stop the others.
        for(SystemBean l:list){
            add(l);
        }
    }
    //删除单条
    public void delete(SystemBean systemBean){
        try {
            systemBeanDao.delete(systemBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //更新
    public void update(SystemBean systemBean){
        try {
            systemBeanDao.update(systemBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //根据sn查询
    public SystemBean queryForsn(String sn){
        try{
            // Exact match on sn. The first matching row is returned, null when none matches, and a
            // RuntimeException is thrown on SQLException.
            List<SystemBean> list=systemBeanDao.queryForEq("sn",sn);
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
    public List<SystemBean> queryForAll(){
        List<SystemBean> dataList = new ArrayList<>();
        try {
            // A failed query leaves the empty list in place, so callers get an empty list rather
            // than null.
            dataList = systemBeanDao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dataList;
    }
}
