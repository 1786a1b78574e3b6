/*
 * Wraps an ORMLite DAO for PosterRightListBean rows. It offers upsert, delete and update by id,
 * and lookups that filter on sn together with id. addList calls add for each item in turn, with no
 * transaction, so a failing item is printed and the loop goes on with the rest. Lookups print
 * SQLException and throw a RuntimeException, and return null when no row matches. queryForAll
 * returns an empty list on failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PosterRightListBeanDao {
private Dao<PosterRightListBean, Integer> posterRightListBeanDao;
    private DBHelper dbHelper;
    public PosterRightListBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            // On SQLException the trace is printed and the field keeps its default null.
            posterRightListBeanDao = dbHelper.getDao(PosterRightListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //增加
    public void add(PosterRightListBean posterRightListBean){
        try {
            // Inserts when the bean's id is not yet stored and updates the stored row otherwise.
            posterRightListBeanDao.createOrUpdate(posterRightListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void addList(List<PosterRightListBean> list){
        if(list==null || list.isEmpty()){
            return;
        }
        // Each item is committed on its own. A failure partway through leaves the earlier items
        // stored.
        for(PosterRightListBean item:list){
            add(item);
        }
    }

    //删除单条
    public void delete(PosterRightListBean posterRightListBean){
        try {
            posterRightListBeanDao.delete(posterRightListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //更新
    public void update(PosterRightListBean posterRightListBean){
        try {
            posterRightListBeanDao.update(posterRightListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //根据id和pid查询
    public PosterRightListBean queryForpid(String sn,String id,String pid){
        try{
            // Matches sn, id and pid together. If several rows match, the first one returned is
            // used, and none is chosen by order.
            List<PosterRightListBean> list=posterRightListBeanDao.queryBuilder().where().eq("sn",sn).and().eq("id",id).and().eq("pid",pid).query();
            if(null!=list && list.size()>0){
                return list.get(0);
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            // The SQLException is printed and not carried as the cause.
            throw new RuntimeException("查找出现异常.");
        }
    }
    //根据id和subpageid查询结果集
    public List<PosterRightListBean> queryForsn(String sn, String id, String subpageid){
        try{
            // Returns every row with this sn, id and subpageid. An empty result becomes null, so
            // callers must check for null.
            List<PosterRightListBean> list=posterRightListBeanDao.queryBuilder().where().eq("sn",sn).and().eq("id",id).and().eq("subpageid",subpageid).query();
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
    public List<PosterRightListBean> queryForAll(){
        // Returns the empty list it starts with when the query throws.
        List<PosterRightListBean> dataList = new ArrayList<>();
        try {
            dataList = posterRightListBeanDao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dataList;
    }
}
