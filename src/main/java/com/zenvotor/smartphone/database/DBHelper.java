/*
 * Opens the app's SQLite database, which all the DAO classes share through one lazily created
 * instance. When the file is first created, onCreate makes fifteen tables, one per bean class;
 * when the stored version is older than DB_VERSION, onUpgrade drops those tables and recreates
 * them, so an upgrade discards every stored row instead of migrating it. Each DAO class calls
 * getInstance and then getDao for its own bean type.
 */
package com.zenvotor.smartphone.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenvotor.smartphone.bean.AppConfigBean;
import com.zenvotor.smartphone.bean.ClassesBean;
import com.zenvotor.smartphone.bean.ControllersBean;
import com.zenvotor.smartphone.bean.DaliModel;
import com.zenvotor.smartphone.bean.ItemsBean;
import com.zenvotor.smartphone.bean.ModelPageBean;
import com.zenvotor.smartphone.bean.PosterLeftListBean;
import com.zenvotor.smartphone.bean.PosterRightListBean;
import com.zenvotor.smartphone.bean.ServersBean;
import com.zenvotor.smartphone.bean.SystemBean;
import com.zenvotor.smartphone.bean.SystemModel;
import com.zenvotor.smartphone.bean.VersionBean;
import com.zenvotor.smartphone.bean.WeatherBean;
import com.zenvotor.smartphone.bean.WeekBean;
import com.zenvotor.smartphone.bean.ZonesBean;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据库帮助类
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "iZenvotor.db";  // 数据库名称
    /**
     * Raising this number makes Android call onUpgrade the next time an older database file is
     * opened, which empties every table listed below.
     */
    private static final int DB_VERSION = 9;    //数据库版本

    /**
     * Created once by getInstance; the context passed on the first call is the one the helper
     * keeps.
     */
    private static DBHelper instance;   // 数据库帮助类对象

    private Map<String, Dao> daos = new HashMap<>();

    /** 单例模式获取数据库帮助类的实例 */
    public static DBHelper getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating a helper.
        if (instance == null) {
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context);
                }
            }
        }
        return instance;
    }

    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves an existing table and its rows untouched. If one call
            // throws, the tables after it in this list are not created and the exception is only
            // printed.
            TableUtils.createTableIfNotExists(connectionSource, SystemModel.class);
            TableUtils.createTableIfNotExists(connectionSource, ControllersBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ServersBean.class);
            TableUtils.createTableIfNotExists(connectionSource, SystemBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ZonesBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ClassesBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ItemsBean.class);
            TableUtils.createTableIfNotExists(connectionSource, ModelPageBean.class);
            TableUtils.createTableIfNotExists(connectionSource, VersionBean.class);
            TableUtils.createTableIfNotExists(connectionSource, PosterLeftListBean.class);
            TableUtils.createTableIfNotExists(connectionSource, PosterRightListBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WeatherBean.class);
            TableUtils.createTableIfNotExists(connectionSource, WeekBean.class);
            TableUtils.createTableIfNotExists(connectionSource, AppConfigBean.class);
            TableUtils.createTableIfNotExists(connectionSource, DaliModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag makes ORMLite ignore errors such as a missing table, so a failed drop
            // does not stop the remaining drops.
            TableUtils.dropTable(connectionSource, SystemModel.class, true);
            TableUtils.dropTable(connectionSource, ControllersBean.class, true);
            TableUtils.dropTable(connectionSource, ServersBean.class, true);
            TableUtils.dropTable(connectionSource, SystemBean.class, true);
            TableUtils.dropTable(connectionSource, ZonesBean.class, true);
            TableUtils.dropTable(connectionSource, ClassesBean.class, true);
            TableUtils.dropTable(connectionSource, ItemsBean.class, true);
            TableUtils.dropTable(connectionSource, ModelPageBean.class, true);
            TableUtils.dropTable(connectionSource, VersionBean.class, true);
            TableUtils.dropTable(connectionSource, PosterLeftListBean.class, true);
            TableUtils.dropTable(connectionSource, PosterRightListBean.class, true);
            TableUtils.dropTable(connectionSource, WeatherBean.class, true);
            TableUtils.dropTable(connectionSource, WeekBean.class, true);
            TableUtils.dropTable(connectionSource, AppConfigBean.class, true);
            TableUtils.dropTable(connectionSource, DaliModel.class, true);
            // Recreates the tables from the current class definitions; a bean class that is added
            // has to appear in both this create list and the drop list above.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Closes the helper's database connection first; the loop below then walks the daos map.
        super.close();
        Iterator<String> iterator = daos.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Dao dao = daos.get(key);
        }

    }
}
