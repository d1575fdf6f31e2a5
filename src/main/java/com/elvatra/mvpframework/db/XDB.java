/*
 * Holds one process-wide xUtils DbManager in a static field. getDb lazily opens "data.db" at
 * version 5 in the app's database directory, while initDB(daoConfig) replaces it with a custom
 * configuration that later getDb calls return. If opening fails, the error is logged and the field
 * stays null, so getDb returns null.
 */
package com.elvatra.mvpframework.db;

import com.elvatra.mvpframework.utils.XFileUtil;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.x;

public class XDB {

    static DbManager db;

    /**
     * Creating an instance only triggers the same lazy opening.
     */
    public XDB() {
        super();
        initDB();
    }

    private static void initDB() {
        if (db == null) {
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName("data.db")
                    .setDbDir(new File(XFileUtil.getDbDir(x.app())))
                    .setDbVersion(5);
            try {
                db = x.getDb(daoConfig);
            } catch (DbException e) {
                LogUtil.e("打开数据库失败", e);
            }
        }
    }

    /**
     * 使用自定义配置初始化db
     *
     * @param daoConfig
     */
    public static final void initDB(DbManager.DaoConfig daoConfig) {
        try {
            db = x.getDb(daoConfig);
        } catch (DbException e) {
            LogUtil.e("打开数据库失败", e);
        }
    }

    public static final DbManager getDb() {
        if (db == null)
            initDB();

        return db;
    }


}
