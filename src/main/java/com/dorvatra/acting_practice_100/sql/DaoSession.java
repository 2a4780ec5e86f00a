/*
 * Builds one DAO per entity table, OrderTrainingTipBeen and UserInfoDb, from a shared map of
 * configs. It registers each DAO under its entity class so that class-keyed session calls, such as
 * those CommonDaoUtils makes, reach the right table. Each session clones its configs, so its
 * identity scope, the cache of loaded entities, belongs to it alone.
 */
package com.dorvatra.acting_practice_100.sql;

import com.dorvatra.acting_practice_100.been.sql_been.OrderTrainingTipBeen;
import com.dorvatra.acting_practice_100.been.sql_been.UserInfoDb;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig orderTrainingTipBeenDaoConfig;
    private final DaoConfig userInfoDbDaoConfig;

    private final OrderTrainingTipBeenDao orderTrainingTipBeenDao;
    private final UserInfoDbDao userInfoDbDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig>daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps this session's cache apart from other sessions
        // built from the same map; a map without this DAO class makes get return null and the
        // constructor throw.
        orderTrainingTipBeenDaoConfig = daoConfigMap.get(OrderTrainingTipBeenDao.class).clone();
        orderTrainingTipBeenDaoConfig.initIdentityScope(type);

        userInfoDbDaoConfig = daoConfigMap.get(UserInfoDbDao.class).clone();
        userInfoDbDaoConfig.initIdentityScope(type);

        // The DAOs are built only after both configs have their identity scopes, so they start
        // with their caches ready.
        orderTrainingTipBeenDao = new OrderTrainingTipBeenDao(orderTrainingTipBeenDaoConfig, this);
        userInfoDbDao = new UserInfoDbDao(userInfoDbDaoConfig, this);

        registerDao(OrderTrainingTipBeen.class, orderTrainingTipBeenDao);
        registerDao(UserInfoDb.class, userInfoDbDao);
    }
    
    /**
     * Empties both entity caches, so later loads read fresh objects from the database instead of
     * returning earlier instances.
     */
    public void clear() {
        orderTrainingTipBeenDaoConfig.clearIdentityScope();
        userInfoDbDaoConfig.clearIdentityScope();
    }

    public OrderTrainingTipBeenDao getOrderTrainingTipBeenDao() {
        return orderTrainingTipBeenDao;
    }

    public UserInfoDbDao getUserInfoDbDao() {
        return userInfoDbDao;
    }

}
