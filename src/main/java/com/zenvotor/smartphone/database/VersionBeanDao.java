/*
 * Wraps an ORMLite Dao for VersionBean rows with upsert, delete, update and lookups by id, by sn
 * or over the whole table. Writes print a SQLException and carry on, the two lookups rethrow it as
 * an unchecked RuntimeException and return null on no match, and queryForAll returns a list even
 * when the query fails.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.VersionBean;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功    能：数据库操作sql语句访问类
 */
public class VersionBeanDao {
	private   DBHelper dbHelper;
	private Dao<VersionBean, Integer> versionBeanDao;
	
	public VersionBeanDao(Context context){
		dbHelper=DBHelper.getInstance(context);
		try {
			versionBeanDao=dbHelper.getDao(VersionBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 增
	 * @param sessionBean
	 */
	public void add(VersionBean sessionBean){
		try {
			// Inserts when no row has the bean's id, updates that row otherwise.
			versionBeanDao.createOrUpdate(sessionBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 批量添加
	 * @param list
	 */
	public void addList(List<VersionBean> list){
		if(list==null||list.isEmpty()){
			return;
		}
		// Each element goes through add on its own, with no enclosing transaction, so a failing
		// element is printed and skipped while the rest are still written.
		for(VersionBean bean:list){
			add(bean);
		}
	}
	/**
	 * 删除单个
	 * @param sessionBean
	 */
	public void delete(VersionBean sessionBean){
		try {
			versionBeanDao.delete(sessionBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 更新
	 * @param sessionBean
	 */
	public void update(VersionBean sessionBean){
		try {
			versionBeanDao.update(sessionBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据id查找单条记录
	 * @param id
	 * @return
	 */
	public VersionBean queryForid(String  id){
		try {
			// queryForEq matches the single id column; the first match is returned.
			List<VersionBean> list=versionBeanDao.queryForEq("id", id);
			if(list!=null&&list.size()>0){
				return list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
		return null;
	}
	/**
	 * 根据sn查找记录集合
	 * @param sn
	 * @return
	 */
	public List<VersionBean > queryForsn(String  sn){
		try {
			// All versions stored for one sn, or null when there are none.
			List<VersionBean> list=versionBeanDao.queryBuilder().where().eq("sn", sn).query();
			if(list!=null&&list.size()>0){
				return list;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
		return null;
	}
	
	
	/**
	 * 查找所有
	 * @return
	 */
	public List<VersionBean> queryForAll(){
		List<VersionBean> list = new ArrayList<VersionBean>();
		try {
			// If the query throws, the empty list created above is returned instead.
			list = versionBeanDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
   
}
