/*
 * Wraps an ORMLite DAO for ItemsBean rows, which it gets from DBHelper. It offers upserts,
 * deletes, a wipe of the whole table and lookups. Every lookup except queryForAll filters on the
 * sn column plus one or two other columns. Write methods print any SQLException and return
 * normally, so callers get no sign of failure. The filtered lookups print the exception and throw
 * a RuntimeException instead. List lookups return null rather than an empty list when nothing
 * matches, so callers must check for null before iterating. deleteAll replaces the DAO field with
 * one obtained through its Context argument, and later calls on this instance use that DAO.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ItemsBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class ItemsBeanDao {
/**
 * Keyed by Integer id. It is set in the constructor and replaced by deleteAll.
 */
private Dao<ItemsBean, Integer> itemsBeanDao;
    private DBHelper dbHelper;
    public ItemsBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            // On SQLException the trace is printed and the field keeps its default null.
            itemsBeanDao = dbHelper.getDao(ItemsBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //增加
    public void add(ItemsBean itemsBean){
        try {
            // createOrUpdate inserts the bean when its id is not in the table and updates the
            // stored row otherwise. A failure is only printed, so the caller cannot tell whether
            // the row was written.
            itemsBeanDao.createOrUpdate(itemsBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void addList(List<ItemsBean> list){
        // Returns before any transaction is opened when there is nothing to write.
        if(list==null || list.isEmpty()){
            return;
        }
        try {
            // ORMLite commits the list in one transaction, or rolls it back and throws when an
            // upsert fails; the exception is printed.
            TransactionManager.callInTransaction(itemsBeanDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws SQLException {
                    if(list !=null && !list.isEmpty()){
                        for(ItemsBean l:list){
                            itemsBeanDao.createOrUpdate(l);
                        }
                    }
                    // A Callable<Void> must still return a value, and null is the only Void value.
                    return null;
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //删除单条
    public void delete(ItemsBean itemsBean){
        try {
            // ORMLite deletes by the bean's id, so the bean must carry the id of a stored row or
            // nothing is removed.
            itemsBeanDao.delete(itemsBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //删除全部
    public void deleteAll(Context context){
        try {
            // The field now holds the DAO from this Context and keeps it after the method returns.
            itemsBeanDao = DBHelper.getInstance(context).getDao(ItemsBean.class);
            // Removes every ItemsBean row for all sn values, not just one.
            itemsBeanDao.executeRaw("delete from ItemsBean");
            // sqlite_sequence is SQLite's table of AUTOINCREMENT counters. Setting seq to 0 makes
            // the next generated id 1 again. If the table has no entry there, the update matches
            // no row and changes nothing.
            itemsBeanDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='ItemsBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //更新
    public void update(ItemsBean itemsBean){
        try {
            // Writes the row whose id matches the bean. If no row has that id, nothing changes.
            itemsBeanDao.update(itemsBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //根据subpageid查询
    public ItemsBean queryForsub(String sn, String subpageid){
        try{
            // Builds WHERE sn = ? AND subpageid = ?. When several rows match, the first one the
            // query returns is used, and no ordering is applied.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().where().eq("sn",sn).and().eq("subpageid",subpageid).query();
            if(null!=list && list.size()>0){
                return list.get(0);
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            // The SQLException is printed but not attached as the cause, so callers see only this
            // message.
            throw new RuntimeException("查找出现异常.");
        }
    }

    //根据id查询
    public ItemsBean queryForid(String sn,String id){
        try{
            // Both values are compared as strings. As above, only the first match is returned, or
            // null when there is none.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().where().eq("sn",sn).and().eq("id",id).query();
            if(null!=list && list.size()>0){
                return list.get(0);
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    //根据classesid查询
    public List<ItemsBean> queryForclassesid(String sn,String classesid){
        try{
            // Returns every row of that sn and classesid. A result with no rows becomes null.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().where().eq("sn",sn).and().eq("classesid",classesid).query();
            if(null!=list && list.size()>0){
                return list;
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    //根据classesid查询 按点击数
    public List<ItemsBean> queryForclassesidBy(String sn,String classesid){
        try{
            // orderBy("click", false) sorts in descending order, so rows with click 5, 12 and 3
            // come back as 12, 5, 3.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().orderBy("click",false).where().eq("sn",sn).and().eq("classesid",classesid).query();
            if(null!=list && list.size()>0){
                return list;
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    public List<ItemsBean> queryFordata(String sn,String zoneid,String classesid){
        try{
            // All three conditions must hold. Rows that match on classesid but not on zoneid are
            // left out.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().where().eq("sn",sn).and().eq("zoneid",zoneid).and().eq("classesid",classesid).query();
            if(null!=list && list.size()>0){
                return list;
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    //根据models查询
    public List<ItemsBean> queryFormodel(String sn,String models){
        try{
            // Same shape as queryForclassesid, keyed on models instead. An empty result becomes
            // null.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().where().eq("sn",sn).and().eq("models",models).query();
            if(null!=list && list.size()>0){
                return list;
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    //根据models查询 按点击数
    public List<ItemsBean> queryFormodelBy(String sn,String models){
        try{
            // Sorted by click in descending order, like queryForclassesidBy, but filtered on
            // models.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().orderBy("click",false).where().eq("sn",sn).and().eq("models",models).query();
            if(null!=list && list.size()>0){
                return list;
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    //根据models和zoneid查询
    public List<ItemsBean> queryFormodeldata(String sn,String models,String zoneid){
        try{
            // Narrows queryFormodel to a single zoneid. All three conditions must hold.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().where().eq("sn",sn).and().eq("models",models).and().eq("zoneid",zoneid).query();
            if(null!=list && list.size()>0){
                return list;
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }

    //根据sn查询
    public List<ItemsBean> queryForsn(String sn){
        try{
            // The only filter is sn, so this returns every item of that sn, or null when it has
            // none.
            List<ItemsBean> list=itemsBeanDao.queryBuilder().where().eq("sn",sn).query();
            if(null!=list && list.size()>0){
                return list;
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
    }
    //检索全部
    public List<ItemsBean> queryForAll(){
        // Starts as an empty list, so a failed query returns an empty list rather than null or an
        // exception, unlike the filtered lookups.
        List<ItemsBean> dataList = new ArrayList<>();
        try {
            dataList = itemsBeanDao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dataList;
    }
}
