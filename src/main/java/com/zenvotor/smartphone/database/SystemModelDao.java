/*
 * Wraps an ORMLite Dao for SystemModel rows, fetched from DBHelper in the constructor, with
 * upsert, batch upsert, delete, table clear and many filtered lookups. Each filtered query starts
 * with an equality on sn and ANDs further conditions onto it, so each lookup stays within one sn's
 * rows. Write methods print a SQLException and swallow it. Filtered queries print it and rethrow
 * an unchecked RuntimeException. Filtered queries return null rather than an empty list when
 * nothing matches, so callers must null-check, while queryForAll hands back a list even on
 * failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.SystemModel;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 功    能：数据库操作sql语句访问类
 */
public class SystemModelDao {
	/**
	 * Helper the Dao is fetched from when the instance is built.
	 */
	private   DBHelper dbHelper;
	/**
	 * Dao keyed by Integer ids that every method goes through; deleteAll replaces it with a
	 * freshly fetched one.
	 */
	private Dao<SystemModel, Integer> systemModelDao;
	
	/**
	 * A SQLException while fetching the Dao is only printed, so construction still completes and
	 * systemModelDao is left unassigned.
	 */
	public SystemModelDao(Context context){
		dbHelper=DBHelper.getInstance(context);
		try {
			systemModelDao=dbHelper.getDao(SystemModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 增
	 * @param systemModel
	 */
	public void add(SystemModel systemModel){
		try {
			// createOrUpdate inserts when no row has the model's id and updates that row
			// otherwise, so add also overwrites existing records.
			systemModelDao.createOrUpdate(systemModel);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 批量添加，效率高
	 * @param list
	 */
	public void addList(List<SystemModel> list){
		// A null or empty list returns before any transaction is begun.
		if(list==null||list.isEmpty()){
			return;
		}
		try {
			// ORMLite commits the list in one transaction, or rolls it back and throws when an
			// upsert fails; the exception is printed.
			TransactionManager.callInTransaction(systemModelDao.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws SQLException {
					// The list is captured by the anonymous Callable, so it must stay effectively
					// final; elements are upserted in list order, and two entries with the same id
					// leave the later one's values stored.
					for(SystemModel m:list){
						systemModelDao.createOrUpdate(m);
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
	 * @param model
	 */
	public void delete(SystemModel model){
		try {
			// ORMLite deletes the row matching the model's id; other fields are not compared.
			systemModelDao.delete(model);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 清空表，并重置自增id
	 * @param context
	 */
	public void deleteAll(Context context){
		try {
			// Refetches the Dao through the given context and stores it in the field, so later
			// calls on this instance use that Dao.
			systemModelDao=DBHelper.getInstance(context).getDao(SystemModel.class);
			// Removes every row; unlike the other writes, this goes through raw SQL.
			systemModelDao.executeRaw("delete from SystemModel");
			// sqlite_sequence holds the last AUTOINCREMENT value per table, so after clearing rows
			// with ids up to 57, setting seq to 0 makes the next insert receive id 1 again.
			systemModelDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='SystemModel'");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * 更新
	 * @param model
	 */
	public void update(SystemModel model){
		try {
			// Writes every mapped field to the row with the model's id; if no row has that id,
			// nothing is written.
			systemModelDao.update(model);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 根据sn,id,category查找单条记录
	 * @return
	 */
	public SystemModel queryForid(String  sn,String id,String  category){
		try {
			// The three equalities are joined with AND, so a row must match sn, id and category at
			// once.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("category", category).query();
			// The query has no ORDER BY, so when several rows match, which one comes first is up
			// to the database.
			if(list!=null&&list.size()>0){
				return list.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// Callers need no checked-exception handling, but a database error propagates to them
			// as an unchecked exception.
			throw new RuntimeException("查找出现异常.");
		}
		// Reached when no row matches, so a miss and an empty table both yield null.
		return null;
	}
	
	public SystemModel queryForKey(String  sn,String key,String  model){
		try {
			// Looks up by the key and model columns instead of id and category.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("key", key).and().eq("model", model).query();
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
	 * 根据sn,id,category查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForlistid(String  sn,String id,String  category){
		try {
			// Same conditions as queryForid, but every matching row is returned rather than the
			// first.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("category", category).query();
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
	 * 根据sn,id,name查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForname(String  sn,String id,String  name){
		try {
			// Filters on name instead of category.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().eq("name", name).query();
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
	 * 根据sn,id及category前缀查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForlistidByLike(String  sn,String id,String  category){
		try {
			// Appending % makes this a prefix match: category "light" matches "light", "lights"
			// and "light_1"; any % or _ inside category also acts as a wildcard, and SQLite's LIKE
			// ignores ASCII case by default.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and().like("category",category+"%").query();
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
	 * 根据sn,id,model查找单条记录
	 * @return
	 */
	public SystemModel queryFormodelid(String  sn,String id,String  model){
		try {
			// Returns only the first match for sn, id and model.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("id", id).and()
					.eq("model", model)
			.query();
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
	 * 根据sn,category,type查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForcategory(String sn,String category,String type){
		try {
			// Three-argument overload; the four-argument queryForcategory further down filters by
			// model and zoneid.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("category", category).and().eq("type", type).query();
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
	 * 根据sn,type查找记录集合
	 * @return
	 */
	public List<SystemModel> queryFortype(String sn,String type){
		try {
			// Only two conditions, so it returns every type-matching row across all categories for
			// the sn.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("type", type).query();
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
	 * 根据sn,category,type查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForstatus(String sn,String category,String type){
		try {
			// Builds the same conditions as the three-argument queryForcategory, so both return
			// the same rows.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("category", category).and().eq("type", type).query();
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
	 * 根据sn,category查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForcat(String  sn,String  category){
		try {
			// Two-argument overload; the four-argument queryForcat also narrows by model and
			// subpageid.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("category", category).query();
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
	 * 根据房间zoneid,subpageid查找记录集合，按name升序
	 * @return
	 */
	public List<SystemModel> queryForzoneid(String  sn,String  zoneid,String  subpageid){
		try {
			// orderBy("name", true) sorts ascending by name; placing it before where() does not
			// change the result.
			List<SystemModel> list=systemModelDao.queryBuilder().orderBy("name", true).where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("subpageid", subpageid).query();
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
	 * 根据zoneid,subpageid,model查找记录集合，按name升序
	 * @return
	 */
	public List<SystemModel> queryFormodeid(String  sn,String  zoneid,String  subpageid,String  model){
		try {
			// Same as queryForzoneid plus a model equality, still sorted by name ascending.
			List<SystemModel> list=systemModelDao.queryBuilder().orderBy("name", true).where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("subpageid", subpageid).and().eq("model", model).query();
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
	 * 根据房间roomid查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForroomid(String  sn,String  zoneid,String  roomid,String  subpageid){
		try {
			// Adds roomid to the zoneid and subpageid match; results are unsorted.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("roomid", roomid).and().eq("subpageid", subpageid).query();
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
	 * 根据sn,model查找记录集合
	 * @return
	 */
	public List<SystemModel> queryFormodel(String  sn,String  model){
		try {
			// Every row of the given model for this sn.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).query();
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
	 * 根据sn,model,category查找记录集合
	 * @return
	 */
	public List<SystemModel> queryFormodeltype(String  sn,String  model,String  category){
		try {
			// Narrows queryFormodel's result to one category.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("category", category).query();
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
	 * 根据sn,model,isChecked,zoneid查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForchecked(String  sn,String  model,boolean isChecked,String zoneid){
		try {
			// ORMLite binds the boolean isChecked as a parameter, so true and false each select
			// their own rows.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("isChecked", isChecked).and().eq("zoneid", zoneid).query();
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
	 * 根据sn,model,zoneid,subpageid查找记录集合
	 * @return
	 */
	public List<SystemModel> queryFordata(String  sn,String  model,String  zoneid,String  subpageid){
		try {
			// Four ANDed equalities: model, zoneid and subpageid within the sn.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("zoneid", zoneid).and().eq("subpageid", subpageid).query();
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
	 * 根据sn,model,zoneid,category查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForcategory(String  sn,String  model,String  zoneid,String  category){
		try {
			// Four-argument overload, distinguished from the three-argument one by parameter
			// count.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("zoneid", zoneid).and().eq("category", category).query();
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
	 * 根据sn,model,sceneType,zoneid查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForscene(String  sn,String  model,String  sceneType,String  zoneid){
		try {
			// Adds sceneType and zoneid to the model match.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("sceneType", sceneType).and().eq("zoneid", zoneid).query();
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
	 * 根据sn,model,sceneType查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForAllscene(String  sn,String  model,String  sceneType){
		try {
			// Like queryForscene without the zoneid condition, so it spans all zones.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("sceneType", sceneType).query();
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
	 * 根据sn,zoneid,model查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForMzone(String  sn,String  zoneid,String model){
		try {
			// Same conditions as queryForzone below in a different order; AND is
			// order-independent, so both return the same rows.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("zoneid", zoneid).query();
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
	 * 根据sn,model,subpageid查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForsub(String  sn,String  model,String  subpageid){
		try {
			// Rows of one model on one subpage; unsorted, unlike queryForsubBy.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).query();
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
	 * 根据sn,model,subpageid查找记录集合，按click降序
	 * @return
	 */
	public List<SystemModel> queryForsubBy(String  sn,String  model,String  subpageid){
		try {
			// orderBy("click", false) sorts descending, so the row with the highest click value
			// comes first.
			List<SystemModel> list=systemModelDao.queryBuilder().orderBy("click", false).where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).query();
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
    * 根据sn,model,subpageid,category查找记录集合
    * @return
    */
   public List<SystemModel> queryForcat(String  sn,String  model,String  subpageid,String  category){
	   try {
		   // Four-argument overload adding model and subpageid to the category match.
		   List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).and().eq("category", category).query();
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
    * 根据sn,model,subpageid,id查找记录集合
    * @return
    */
   public List<SystemModel> queryForcatId(String  sn,String  model,String  subpageid,String  id){
	   try {
		   // Matches on id within a model and subpage, returning all rows found.
		   List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).and().eq("id", id).query();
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
    * 根据sn,model,subpageid,name查找单条记录
    * @return
    */
   public SystemModel queryForzonename(String  sn,String  model,String  subpageid,String  name){
	   try {
		   // Returns only the first match, with no ordering applied.
		   List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("model", model).and().eq("subpageid", subpageid).and().eq("name", name).query();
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
	 * 根据sn,name查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForname(String sn,String name){
		try {
			// Two-argument overload matching name anywhere within the sn.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("name", name).query();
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
	public List<SystemModel> queryForAll(){
		// Starts with an empty list, so a failed query returns that list instead of null.
		List<SystemModel> list = new ArrayList<SystemModel>();
		try {
			// No sn filter: all rows of the table are loaded.
			list = systemModelDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	   
	/**
	 * 根据sn,isChecked查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForsign(String  sn, boolean isChecked){
		try {
			// Selects rows by the isChecked flag across all models and zones.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("isChecked", isChecked).query();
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
	 * 根据sn,isAdd查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForadd(String  sn, boolean isAdd){
		try {
			// Selects rows whose isAdd flag equals the argument.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("isAdd", isAdd).query();
			if(list!=null&&list.size()>0){
				return list;
			}else{
				// The explicit else returns null exactly as the trailing return in the other
				// queries does.
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
	}
	
	/**
	 * 根据sn,subpageid查找记录集合
	 * @return
	 */
	public List<SystemModel> queryFortypemodel(String  sn, String  subpageid){
		try {
			// Every row on the given subpage, regardless of model.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("subpageid", subpageid).query();
			if(list!=null&&list.size()>0){
				return list;
			}else{
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
	}
	
	
	/**
	 * 根据sn,zoneid,model查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForzone(String  sn, String zoneid, String model){
		try {
			// Returns null when no row matches, as the other filtered queries do.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("model", model).query();
			if(list!=null&&list.size()>0){
				return list;
			}else{
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
	}
	
	
	/**
	 * 根据sn,zoneid,model,name查找记录集合
	 * @return
	 */
	public List<SystemModel> queryForname(String  sn, String zoneid, String model,String name){
		try {
			// Four-argument overload of queryForname, narrowed by zoneid and model.
			List<SystemModel> list=systemModelDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("model", model).and().eq("name", name).query();
			if(list!=null&&list.size()>0){
				return list;
			}else{
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new RuntimeException("查找出现异常.");
		}
	}
	
}
