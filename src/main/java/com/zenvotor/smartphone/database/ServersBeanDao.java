/*
 * Wraps an ORMLite DAO for ServersBean rows. It offers upserts one at a time or as a list in one
 * transaction, delete and update by id, and a wipe of the table that resets SQLite's id counter.
 * Its lookups match a single column, sid or ip, with queryForEq and do not filter on sn. Write
 * methods print SQLException and return normally. Lookups throw a RuntimeException and return null
 * when no row matches. queryForAll returns an empty list on failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ServersBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ServersBeanDao {
    private Dao<ServersBean, Integer> serversBeanDao;
    private DBHelper dbHelper;
    public ServersBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            // On SQLException the trace is printed and the field keeps its default null.
            serversBeanDao = dbHelper.getDao(ServersBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //增加
    public void add(ServersBean serversBean){
        try {
            // Inserts when the id is not stored and updates the stored row otherwise.
            serversBeanDao.createOrUpdate(serversBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //增加list
    public void addList(List<ServersBean> list){
        // Skips opening a transaction for a null or empty list.
        if(list==null || list.isEmpty()){
            return;
        }
        try {
            // ORMLite commits the list in one transaction, or rolls it back and throws when an
            // upsert fails; the exception is printed.
            TransactionManager.callInTransaction(serversBeanDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    if(list !=null && !list.isEmpty()){
                        for(ServersBean l:list){
                            serversBeanDao.createOrUpdate(l);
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
    public void delete(ServersBean serversBean){
        try {
            // Deletes by id. A bean with an id that is not stored removes nothing.
            serversBeanDao.delete(serversBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //删除全部
    public void deleteAll(){
        try {
            // Uses the DAO from the constructor and removes every ServersBean row.
            serversBeanDao.executeRaw("delete from ServersBean");
            // Setting this table's AUTOINCREMENT counter to 0 makes the next generated id 1. If
            // the table has no counter entry, nothing changes.
            serversBeanDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='ServersBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新
    public void update(ServersBean serversBean){
        try {
            // Writes the row with the bean's id. If no row has that id, nothing changes.
            serversBeanDao.update(serversBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //根据sid查询
    public ServersBean queryForid(String sid){
        try{
            // queryForEq matches sid exactly. If two rows share a sid, the first one returned is
            // used.
            List<ServersBean> list=serversBeanDao.queryForEq("sid",sid);
            if(null!=list && list.size()>0){
                return list.get(0);
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            // The SQLException is printed but not attached as the cause.
            throw new RuntimeException("查找出现异常.");
        }
    }

    //根据ip查询
    public ServersBean queryForip(String ip){
        try{
            // Exact match on ip. The first matching row is returned, or null when there is none.
            List<ServersBean> list=serversBeanDao.queryForEq("ip",ip);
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
    public List<ServersBean> queryForAll(){
        List<ServersBean> dataList = new ArrayList<>();
        try {
            // If this throws, the empty list created above is returned instead of null.
            dataList = serversBeanDao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dataList;
    }
}
