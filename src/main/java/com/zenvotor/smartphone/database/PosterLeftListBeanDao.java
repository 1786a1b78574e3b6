/*
 * Wraps an ORMLite DAO for PosterLeftListBean rows. It offers upsert, delete and update by id, and
 * two lookups that filter on sn. addList upserts each item through add on its own, with no
 * transaction. An item that fails is printed and skipped while the rest are still written. Lookups
 * throw a RuntimeException on SQLException and return null when nothing matches. queryForAll
 * returns an empty list on failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PosterLeftListBeanDao {
private Dao<PosterLeftListBean, Integer> posterLeftListBeanDao;
    private DBHelper dbHelper;
    public PosterLeftListBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            // On SQLException the trace is printed and the field keeps its default null.
            posterLeftListBeanDao = dbHelper.getDao(PosterLeftListBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //增加
    public void add(PosterLeftListBean posterLeftListBean){
        try {
            // Inserts when the id is not stored and updates the stored row otherwise. Failures are
            // only printed.
            posterLeftListBeanDao.createOrUpdate(posterLeftListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    public void addList(List<PosterLeftListBean> list){
        if(list==null || list.isEmpty()){
            return;
        }
        // Each item is a separate write. With three items where the second fails, the first and
        // third are still stored.
        for(PosterLeftListBean item:list){
            add(item);
        }
    }

    //删除单条
    public void delete(PosterLeftListBean posterLeftListBean){
        try {
            posterLeftListBeanDao.delete(posterLeftListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //更新
    public void update(PosterLeftListBean posterLeftListBean){
        try {
            posterLeftListBeanDao.update(posterLeftListBean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    //根据id查询
    public PosterLeftListBean queryForid(String sn, String id){
        try{
            // Returns the first row matching both sn and id, with no ordering applied, or null.
            List<PosterLeftListBean> list=posterLeftListBeanDao.queryBuilder().where().eq("sn",sn).and().eq("id",id).query();
            if(null!=list && list.size()>0){
                return list.get(0);
            }
            return null;
        }catch (SQLException e){
            e.printStackTrace();
            // The SQLException is printed but not set as the cause of this exception.
            throw new RuntimeException("查找出现异常.");
        }
    }
    //根据subpageid查询结果集
    public List<PosterLeftListBean> queryForsn(String sn, String subpageid){
        try{
            // Filters on sn and subpageid. A result with no rows is returned as null, not as an
            // empty list.
            List<PosterLeftListBean> list=posterLeftListBeanDao.queryBuilder().where().eq("sn",sn).and().eq("subpageid",subpageid).query();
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
    public List<PosterLeftListBean> queryForAll(){
        // Returns the empty list it starts with if the query throws.
        List<PosterLeftListBean> dataList = new ArrayList<>();
        try {
            dataList = posterLeftListBeanDao.queryForAll();
        }catch (SQLException e){
            e.printStackTrace();
        }
        return dataList;
    }
}
