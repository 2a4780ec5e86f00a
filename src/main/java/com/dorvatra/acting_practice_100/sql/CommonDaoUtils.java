/*
 * Wraps common greenDAO operations for one entity type T keyed by String, combining the shared
 * DaoSession from DaoManager, whose calls look up the DAO by entity class, with a DAO for that
 * entity passed in by the caller. Most write methods catch every exception, print or drop it, and
 * report failure only as false, so callers never see the cause; updateSql reports nothing at all.
 * queryAll, queryById and queryByQueryBuilder have no try block, so their exceptions reach the
 * caller. DaoManager must already be able to hand out a session when an instance is constructed.
 */
package com.dorvatra.acting_practice_100.sql;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

public class CommonDaoUtils<T> {
    private static final String TAG = "CommonDaoUtils";

    /**
     * Fetched once in the constructor and shared with every other user of DaoManager's session, so
     * clearDaoSession also empties cached entities of the other entity types in it.
     */
    private DaoSession daoSession;
    /**
     * The key type is String, matching entities such as OrderTrainingTipBeen whose DAO uses the id
     * string as the key.
     */
    private AbstractDao<T, String> entityDao;
    private Class<T> entityClass;

    public CommonDaoUtils(Class<T> pEntityClass, AbstractDao<T, String> pEntityDao) {
        daoSession = DaoManager.getInstance().getDaoSession();
        this.entityClass = pEntityClass;
        this.entityDao = pEntityDao;
    }

    /**
     * 插入单条记录，如果已经存在则直接返回
     *
     * @param pEntity 插入的对象
     */
    public boolean insert(T pEntity) {
        // Starts false, so any exception below leaves it false, and the log line still runs.
        boolean state = false;
        // A plain insert rather than insertOrReplace, so a row whose key already exists breaks
        // SQLite's primary key constraint, and that exception is dropped here.
        try {
            //插入数据，
            long insert = entityDao.insert(pEntity);
            //失败返回-1
            state = insert !=-1;
        } catch (Exception e) {
        }
        Log.i(TAG, "insert 结果 :" + state + "-->" + pEntity.toString());
        return state;
    }


    /**
     * 插入多条数据，在一个事务中执行
     *
     * @param pEntityList 插入的集合
     */
    public boolean insertMulti(final List<T> pEntityList) {
        try {
            // runInTx commits only if run() finishes; if one insertOrReplace throws, the
            // transaction is rolled back, none of the list is kept, and the method returns false.
            // An empty list runs an empty transaction and returns true.
            daoSession.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (T entity : pEntityList) {
                        daoSession.insertOrReplace(entity);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 修改一条数据
     *
     * @param pEntity 需要修改的对象
     */
    public boolean update(T pEntity) {
        // A failure in either call returns false; the entity needs a non-null key so its row can
        // be found.
        try {
            entityDao.updateInTx(pEntity);
            entityDao.update(pEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 修改数据
     *
     * @param sql      sql语句
     * @param bindArgs 绑定参数
     */
    public void updateSql(String sql, String[] bindArgs) {
        try {
            // Runs any statement text with positional bind arguments; because the method is void,
            // callers cannot tell whether it ran.
            entityDao.getDatabase().execSQL(sql, bindArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改数据
     *
     * @param sql sql语句
     */
    public void updateSql(String sql) {
        try {
            entityDao.getDatabase().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从DB Fetch最新数据刷新对象
     *
     * @param pEntity 需要从DB Fetch最新数据对象
     * @return true 成功
     */
    public boolean refresh(T pEntity) {
        try {
            // Reloads every field of the given object from its row by key, overwriting changes
            // made to the object in memory.
            daoSession.refresh(pEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 插入一条记录，表存在时替换
     *
     * @param pEntity 待插入对象
     * @return true:成功
     */
    public boolean insertOrReplace(T pEntity) {
        try {
            daoSession.insertOrReplace(pEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 插入一条记录，表存在时替换
     *
     * @param pEntity 待插入对象
     * @return true:成功
     */
    public boolean insertOrReplaceTx(T pEntity) {
        try {
            // Same result as insertOrReplace, but the DAO wraps the single write in its own
            // transaction.
            entityDao.insertOrReplaceInTx(pEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除一条记录
     *
     * @param pEntity 需要删除的对象
     * @return 成功返回true
     */
    public boolean delete(T pEntity) {
        try {
            daoSession.delete(pEntity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 删除所有记录
     *
     * @return true:删除成功，false 删除失败
     */
    public boolean deleteAll() {
        try {
            // Removes every row of entityClass's table, not only rows that were loaded or cached.
            daoSession.deleteAll(entityClass);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 查询所有记录
     *
     * @return 所有数据List集合
     */
    public List<T> queryAll() {
        return daoSession.loadAll(entityClass);
    }

    /**
     * 按照ID查询唯一值
     *
     * @param key id
     * @return id 对应对象
     */
    public T queryById(String key) {
        // greenDAO returns null when no row has this key.
        return daoSession.load(entityClass, key);
    }

    /**
     * 原始查询，使用所有字段
     *
     * @param where 查询的where语句
     * @param args  占位参数
     * @return ArrayList
     */
    public List<T> queryByNativeSql(String where, String[] args) {
        // Starts as an empty list, so a failed query returns an empty list instead of null, and
        // the exception is dropped.
        List<T> result = new ArrayList<>();
        try {
            // greenDAO appends this text to the DAO's select-all statement, so it must be the part
            // that follows, such as a WHERE clause with ? placeholders filled from args.
            result = entityDao.queryRaw(where, args);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 查询按Entity对象条件构造
     *
     * @param cond     where 第一个条件
     * @param condMore where 更多的条件条件
     * @return ArrayList<T> List<T>集合
     */
    public List<T> queryByQueryBuilder(WhereCondition cond, WhereCondition... condMore) {
        // All conditions are joined with AND; for example cond plus two condMore entries gives
        // three ANDed terms.
        return daoSession.queryBuilder(entityClass).where(cond, condMore).list();
    }


    /**
     * 清楚数据缓存
     */
    public void clearDaoSession() {
        // daoSession is set in the constructor, so this check only matters if DaoManager returned
        // null.
        if (daoSession != null) {
            daoSession.clear();
        }
    }


}
