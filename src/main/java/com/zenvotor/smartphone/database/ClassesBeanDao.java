/*
 * Stores lighting-circuit rows (ClassesBean) through an ORMLite DAO obtained from the shared
 * DBHelper singleton. Writes go through single upserts, a transactional batch in addList, plain
 * update and delete, or a raw wipe in deleteAll. Lookups filter on sn combined with zone, circuit,
 * sub-page or name columns, and single-row lookups return the first match. Every filtered query
 * returns null rather than an empty list when nothing matches and turns a SQLException into a
 * RuntimeException, while queryForAll and the write methods only print the error.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ClassesBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 灯光回路记录的数据访问类
 * */
public class ClassesBeanDao {

    private DBHelper dbHelper;
    private Dao<ClassesBean, Integer> classesBeanDao;

    public ClassesBeanDao(Context context){
        dbHelper = DBHelper.getInstance(context);
        try {
            this.classesBeanDao = dbHelper.getDao(ClassesBean.class);
        }catch (SQLException e){
            // The trace is printed and the DAO field stays null.
            e.printStackTrace();
        }
    }

    public void add(ClassesBean bean) {
        try {
            // Upsert keyed on the integer id: a new row is inserted when the id is absent,
            // otherwise the existing row is overwritten.
            classesBeanDao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves every item in one transaction, committed once after the loop. A null or empty
     * list does nothing; an exception is printed and the rest of the list is skipped.
     */
    public void addList(List<ClassesBean> list){
        if (list != null && !list.isEmpty()) {
            try {
                // ORMLite commits the list in one transaction, or rolls it back and throws when an
                // upsert fails; the exception is printed.
                TransactionManager.callInTransaction(classesBeanDao.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        // The anonymous Callable reads the method parameter directly, so list has
                        // to stay effectively final for this to compile.
                        for (ClassesBean classesBean : list) {
                            classesBeanDao.createOrUpdate(classesBean);
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(ClassesBean bean) {
        try {
            classesBeanDao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll(Context context) {
        try {
            // Fetches the DAO again from the singleton with the given context and stores it in the
            // field before the wipe.
            classesBeanDao = DBHelper.getInstance(context).getDao(ClassesBean.class);
            // Removes every row of the table in one statement; the two raw statements are not
            // wrapped in a transaction.
            classesBeanDao.executeRaw("delete from ClassesBean");
            // Resets SQLite's AUTOINCREMENT counter for this table so the next generated id starts
            // at 1 again; when the table has no sqlite_sequence entry the update matches nothing.
            classesBeanDao.executeRaw("update sqlite_sequence SET seq = 0 where name ='ClassesBean'");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ClassesBean bean) {
        try {
            classesBeanDao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ClassesBean queryForsub(String sn, String subpageid){
        try {
            // Both columns must match exactly; if several rows share the same sn and subpageid,
            // the first one returned is used.
            List<ClassesBean> temp = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("subpageid", subpageid).query();
            if (temp != null && temp.size() > 0) {
                return temp.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public ClassesBean queryForid(String zoneid, String classesid){
        try {
            // Unlike the other lookups this one does not filter on sn, so rows from different sn
            // values with the same zoneid and classesid can match and the first one wins.
            List<ClassesBean> temp = classesBeanDao.queryBuilder().where().eq("zoneid", zoneid).and().eq("classesid", classesid).query();
            if (temp != null && temp.size() > 0) {
                return temp.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<ClassesBean> queryForzoneid(String sn, String zoneid){
        try{
            List<ClassesBean> temp = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid).query();
            // An empty result is mapped to null, so callers have to null-check instead of
            // iterating an empty list.
            if (temp != null && temp.size() > 0) {
                return temp;
            }
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<ClassesBean> queryForsn(String sn){
        try{
            List<ClassesBean> temp = classesBeanDao.queryBuilder().where().eq("sn", sn).query();
            if (temp != null && temp.size() > 0) {
                return temp;
            }
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<ClassesBean> queryForname(String sn, String name){
        try{
            List<ClassesBean> temp = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("name", name).query();
            if (temp != null && temp.size() > 0) {
                return temp;
            }
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<ClassesBean> queryForclassesid(String sn, String classesid){
        try{
            List<ClassesBean> temp = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("classesid", classesid).query();
            if (temp != null && temp.size() > 0) {
                return temp;
            }
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<ClassesBean> queryZoneClassesid(String sn, String zoneid, String classesid){
        try{
            // All three columns are joined with AND, so a row must match sn, zoneid and classesid
            // together.
            List<ClassesBean> temp = classesBeanDao.queryBuilder().where().eq("sn", sn).and().eq("zoneid", zoneid).and().eq("classesid", classesid).query();
            if (temp != null && temp.size() > 0) {
                return temp;
            }
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    /** 获取所有的灯光回路对象数据*/
    public List<ClassesBean> queryForAll() {
        // The preset empty list is what callers get when the query throws; on success it is
        // replaced by ORMLite's result.
        List<ClassesBean> list = new ArrayList<>();
        try {
            list = classesBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

}
