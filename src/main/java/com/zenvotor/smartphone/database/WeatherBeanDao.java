/*
 * Wraps an ORMLite Dao for WeatherBean rows with upsert, transactional batch upsert, delete,
 * update, a single-row lookup by sn and the isPhone flag, and a full-table read. Writes print a
 * SQLException and swallow it, queryForsn prints it and rethrows an unchecked RuntimeException,
 * and queryForAll returns a list even on failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.WeatherBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 功    能：数据库操作sql语句访问类
 */
public class WeatherBeanDao {
	private   DBHelper dbHelper;
	private Dao<WeatherBean, Integer> weatherBeanDao;
	
	public WeatherBeanDao(Context context){
		dbHelper=DBHelper.getInstance(context);
		try {
			weatherBeanDao=dbHelper.getDao(WeatherBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 增
	 * @param weather
	 */
	public void add(WeatherBean weather){
		try {
			// createOrUpdate inserts when the bean's id is absent from the table and overwrites
			// the row otherwise.
			weatherBeanDao.createOrUpdate(weather);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 批量添加，效率高
	 * @param list
	 */
	public void addList(List<WeatherBean> list){
		if(list==null||list.isEmpty()){
			return;
		}
		try {
			// ORMLite commits the list in one transaction, or rolls it back and throws when an
			// upsert fails; the exception is printed.
			TransactionManager.callInTransaction(weatherBeanDao.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					// Entries are upserted in list order; a later entry with the same id
					// overwrites an earlier one.
					for(WeatherBean m:list){
						weatherBeanDao.createOrUpdate(m);
					}
					return null;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 删除单个
	 * @param weather
	 */
	public void delete(WeatherBean weather){
		try {
			weatherBeanDao.delete(weather);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 更新
	 * @param weather
	 */
	public void update(WeatherBean weather){
		try {
			weatherBeanDao.update(weather);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据sn,isPhone查找单条记录
	 * @param sn
	 * @return
	 */
	public WeatherBean queryForsn(String  sn,boolean isPhone){
		try {
			// sn and isPhone are ANDed, so each sn can hold separate rows for isPhone true and
			// false; with no ordering, the first match is whichever the database returns first.
			List<WeatherBean> list=weatherBeanDao.queryBuilder().where().eq("sn", sn).and().eq("isPhone", isPhone).query();
			if(list!=null&&list.size()>0){
				return list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
		// Reached when no row matches, so callers must handle null.
		return null;
	}
	
	
	/**
	 * 查找所有
	 * @return
	 */
	public List<WeatherBean> queryForAll(){
		List<WeatherBean> list = new ArrayList<WeatherBean>();
		try {
			// A failed query leaves the empty list from above, so the result is never null.
			list = weatherBeanDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
		
	}
   
}
