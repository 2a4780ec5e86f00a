/*
 * Keeps one process-wide DaoManager that lazily opens the database from the application context
 * saved by init, and hands out a single cached DaoSession. getDaoSession and closeConnection hold
 * the same instance lock, so a close cannot interleave with an open. After a close, the next
 * getDaoSession builds a fresh helper and session.
 */
package com.dorvatra.acting_practice_100.sql;

import android.content.Context;

/**
 * 数据库管理类(单例):打开数据库并提供DaoSession,关闭后再次获取会重新打开
 */
public class DaoManager {
    private static final String DB_NAME = "acting_practice_100.db";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DaoManager manager;

    private Context context;
    private DaoMaster.DevOpenHelper helper;
    private DaoSession daoSession;

    private DaoManager() {
    }

    public static DaoManager getInstance() {
        if (manager == null) {
            synchronized (DaoManager.class) {
                if (manager == null) {
                    manager = new DaoManager();
                }
            }
        }
        return manager;
    }

    /**
     * 初始化(Application中调用),保存应用上下文
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * 获取DaoSession,数据库未打开时打开数据库
     */
    public synchronized DaoSession getDaoSession() {
        // Returns null while init has not run, since there is no context to open the database
        // with.
        if (daoSession == null && context != null) {
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    /**
     * 关闭数据库连接
     */
    public synchronized void closeConnection() {
        if (daoSession != null) {
            daoSession.clear();
            daoSession = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
