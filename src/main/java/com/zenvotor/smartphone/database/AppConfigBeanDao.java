/*
 * Reads and writes the app configuration record through an ORMLite DAO taken from the shared
 * DBHelper singleton. The table is treated as one row: queryAppConfig returns the first row found
 * and add upserts it.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.AppConfigBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 应用配置记录的数据访问类
 * */
public class AppConfigBeanDao {

    private DBHelper dbHelper;
    private Dao<AppConfigBean, Integer> appConfigBeanDao;

    public AppConfigBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            this.appConfigBeanDao = dbHelper.getDao(AppConfigBean.class);
        }catch (SQLException e){
            // On failure the trace is only printed and the DAO field stays null.
            e.printStackTrace();
        }
    }

    public void add(AppConfigBean bean) {
        try {
            // createOrUpdate inserts when no row has the bean's id and updates that row otherwise.
            appConfigBeanDao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(AppConfigBean bean) {
        try {
            appConfigBeanDao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public AppConfigBean queryAppConfig(){
        try {
            List<AppConfigBean> temp = appConfigBeanDao.queryBuilder().query();
            if (temp != null && temp.size() > 0) {
                // With several rows only the first from this unordered query is used; no rows or a
                // SQLException give null.
                return temp.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
