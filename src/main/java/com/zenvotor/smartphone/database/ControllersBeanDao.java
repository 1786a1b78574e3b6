/*
 * Persists controller records (ControllersBean) through an ORMLite DAO obtained from the shared
 * DBHelper singleton. It offers upsert, a transactional batch upsert, update and delete, plus
 * lookups by sn, controllersid or clientsid. Single-record lookups return the first match, and
 * queryForid sorts a client's controllers by sid ascending. Every lookup returns null when nothing
 * matches and rethrows a SQLException as a RuntimeException, whereas queryForAll returns an empty
 * list on failure.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;

import com.zenvotor.smartphone.bean.ControllersBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 控制器记录的数据访问类
 * */
public class ControllersBeanDao {

    private DBHelper dbHelper;
    private Dao<ControllersBean, Integer> controllersBeanDao;

    public ControllersBeanDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
        try {
            this.controllersBeanDao = dbHelper.getDao(ControllersBean.class);
        } catch (SQLException e) {
            // The trace is printed and the DAO field stays null.
            e.printStackTrace();
        }
    }

    public void add(ControllersBean bean) {
        try {
            // Inserts when the bean's id is not yet stored, otherwise updates that row.
            controllersBeanDao.createOrUpdate(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same batch write as the other DAOs: one transaction, one commit after the loop, and
     * nothing done for a null or empty list. An exception stops the remaining items.
     */
    public void addList(List<ControllersBean> list){
        if (list != null && !list.isEmpty()) {
            try {
                // ORMLite commits the list in one transaction, or rolls it back and throws when an
                // upsert fails; the exception is printed.
                TransactionManager.callInTransaction(controllersBeanDao.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws SQLException {
                        for (ControllersBean controllersBean : list) {
                            controllersBeanDao.createOrUpdate(controllersBean);
                        }
                        return null;
                    }
                });
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
    public void delete(ControllersBean bean) {
        try {
            controllersBeanDao.delete(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void update(ControllersBean bean) {
        try {
            controllersBeanDao.update(bean);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ControllersBean queryForsn(String sn) {
        try {
            // queryForEq runs a single where sn = ? query; when several controllers share an sn
            // only the first returned is used.
            List<ControllersBean> temp = controllersBeanDao.queryForEq("sn", sn);
            if (temp != null && temp.size() > 0) {
                return temp.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public ControllersBean queryFordata(String dataid) {
        try {
            // The dataid argument is matched against the controllersid column, not against the
            // integer primary key.
            List<ControllersBean> temp = controllersBeanDao.queryForEq("controllersid", dataid);
            if (temp != null && temp.size() > 0) {
                return temp.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    public List<ControllersBean> queryForid(String clientsid){
        try{
            // orderBy is set on the builder before where(), giving ascending sid order; an empty
            // match still becomes null.
            List<ControllersBean> temp = controllersBeanDao.queryBuilder().orderBy("sid", true).where().eq("clientsid", clientsid).query();
            if (temp != null && temp.size() > 0) {
                return temp;
            }
        }catch (SQLException e){
            e.printStackTrace();
            throw new RuntimeException("查找出现异常.");
        }
        return null;
    }

    /** 获取所有的控制器对象数据*/
    public List<ControllersBean> queryForAll() {
        // Stays empty and is returned as is when queryForAll throws.
        List<ControllersBean> list = new ArrayList<>();
        try {
            list = controllersBeanDao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
